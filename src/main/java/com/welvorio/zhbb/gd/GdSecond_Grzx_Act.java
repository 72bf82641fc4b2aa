/*
 * Shows a two-entry menu list through a BaseAdapter over fDate. A click reads the row's BH code
 * and starts GdGrzx_first with that code as the "BH" extra. Init must follow setContentView,
 * because it looks up the ListView and fills fDate before attaching the adapter.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdSecond_Grzx_Act extends Activity {
	private final String mTag = "GdSecond_Grzx_Act";
	private ListView flistView;
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	private myAddper m_adapter;
	private void showToast(String showstr) {
		Toast.makeText(GdSecond_Grzx_Act.this, showstr, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdsecond_grzx_act);
		YhxxData.getInstance().addActivity(GdSecond_Grzx_Act.this);
		Init();
	}
	/**
	 * Both entries are fixed: BH "1" and "2", each with a drawable id stored as an Integer under
	 * LOGO.
	 */
	private void InitData(){
		Map<String, Object> map = null;
		map=new HashMap<String, Object>();
		map.put("MC", "个人资料");
		map.put("BH", "1");
		map.put("LOGO", R.drawable.jxtfirst_sp);
		fDate.add(map);
		map=new HashMap<String, Object>();
		map.put("MC", "个人账户");
		map.put("BH", "2");
		map.put("LOGO", R.drawable.jxtfirst_tz);
		fDate.add(map);
	}
	private void Init(){
		// The list is recreated empty before filling, and the adapter reads the fDate field on
		// each call, so it sees this new list.
		fDate = new ArrayList<Map<String, Object>>();
		m_adapter = new myAddper(this);
		flistView = (ListView) findViewById(R.id.gdsecond_grzx_listview);
		InitData();
		flistView.setAdapter(m_adapter);
		flistView.setItemsCanFocus(false);
		flistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				TextView textView = (TextView) arg1.findViewById(R.id.gdsecond_grzx_bh);
				String bh = (String) textView.getText();
				Intent intent = new Intent();
				// Both codes set the same target class, so the two entries differ only in the "BH"
				// extra added below.
				switch (Integer.parseInt(bh)) {
				case 1:
					intent.setClass(GdSecond_Grzx_Act.this, GdGrzx_first.class);
			break;
				case 2:
					intent.setClass(GdSecond_Grzx_Act.this, GdGrzx_first.class);
			break;
				}
				// The chosen code travels to the started activity as a String extra under "BH",
				// for example "2" for the second row.
				Bundle bundle = new Bundle();
				bundle.putString("BH", bh);
				intent.putExtras(bundle);
				startActivity(intent);
				arg1.setSelected(true);
			}
		});
	}
	public final class ViewHolder {
		public TextView BH, MC;
		public ImageView LOGO;
	}
	
	/**
	 * Reads the outer fDate directly, so its row count is the current size of that list.
	 */
	public class myAddper extends BaseAdapter {
		private LayoutInflater minflater;

		public myAddper(Context context) {
			this.minflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return fDate.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			ViewHolder hoder = null;
			// A row is inflated and its views cached in a ViewHolder tag only when no recycled
			// view is passed. Recycled rows reuse the cached views.
			if (converView == null) {
				hoder = new ViewHolder();
				converView = minflater.inflate(R.layout.gdsecond_grzx_listitem,null);
				hoder.BH = (TextView) converView.findViewById(R.id.gdsecond_grzx_bh);
				hoder.MC = (TextView) converView.findViewById(R.id.gdsecond_grzx_mc);
				hoder.LOGO = (ImageView) converView.findViewById(R.id.gdsecond_grzx_logo);
				converView.setTag(hoder);
			} else {
				hoder = (ViewHolder) converView.getTag();
			}
				// Each row gets its BH code, name and icon from the map at that position. The
				// click handler later reads the BH text back from this view.
				hoder.BH.setText((String) fDate.get(position).get("BH"));
				hoder.MC.setText((String) fDate.get(position).get("MC"));
				hoder.LOGO.setImageResource((Integer) fDate.get(position).get("LOGO"));
			return converView;
		}
	}
}
