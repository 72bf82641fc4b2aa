/*
 * Lists drafts stored as JSON under key CGX in the CGX_DATE preferences, and lets the user delete
 * one or reopen it in GdYelt_fatie. getDate calls getcgx to parse the stored JSON into caogaox,
 * copies the title, body and time of each draft into fDate for the adapter, and closes the screen
 * when there are none. Each row's delete button gets a click holding that row's position;
 * removeCgx drops that draft and writes the list back, and getDate then reloads. The back button
 * uses the same click class with position -1.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.CgxBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GdYelt_caogaoxiang extends Activity {

	private ListView listView;
	private Button back;
	private myadapter madapter;
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	private TextView titleView;
	/**
	 * Parsed drafts; their order matches fDate and the list rows because fDate is built from them
	 * in the same loop order.
	 */
	private List<CgxBean> caogaox = new ArrayList<CgxBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdyelt_caogaoxiang);

		titleView = (TextView) findViewById(R.id.title_name_bar_1);
		back = (Button) findViewById(R.id.back_bar_1);
		listView = (ListView) findViewById(R.id.cgx_list);

		titleView.setText("草稿箱");

		// Position -1 marks a listener that belongs to no row; the back button is matched by id
		// before the position is checked.
		click clk = new click(-1);

		back.setOnClickListener(clk);

		getDate();
		setclick();

	}

	private void getDate() {
		getcgx();
		// A new list on each reload, so a deleted draft does not remain in the rows.
		fDate = new ArrayList<Map<String, Object>>();
		

		if (caogaox != null) {

			if (caogaox.size() != 0) {
				for (int i = 0; i < caogaox.size(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("BT", caogaox.get(i).getBt());
					map.put("NR", caogaox.get(i).getNr());
					map.put("TIME", caogaox.get(i).getTime());
					fDate.add(map);
				}
			} else {
				// A duration of 0 equals Toast.LENGTH_SHORT; finish() does not return early, so
				// the adapter below is still set.
				Toast.makeText(this, "没有保存记录", 0).show();
				finish();
			}
		}
		if (caogaox == null) {
			Toast.makeText(this, "没有保存记录", 0).show();
			finish();
		}

		madapter = new myadapter(this);
		listView.setAdapter(madapter);
	}

	private void setclick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				// Ends the running GdYelt_fatie through its static fActivity field before a new
				// one is started with this draft; that field is dereferenced here, so it must be
				// set.
				GdYelt_fatie.fActivity.finish();
				// Title and body are read from the clicked row's TextViews, not from caogaox.
				String bt = ((TextView) view.findViewById(R.id.bt_cgx_item))
						.getText().toString();
				String nr = ((TextView) view.findViewById(R.id.nr_cgx_item))
						.getText().toString();
				Intent intent = new Intent(GdYelt_caogaoxiang.this,
						GdYelt_fatie.class);
				Bundle bundle = new Bundle();
				// TYPE is forwarded unchanged from this screen's own extras.
				bundle.putString("TYPE", getIntent().getExtras()
						.getString("TYPE"));
				// FLAG "C" and NUM, the draft's index in the stored list, are passed to the
				// editor.
				bundle.putString("FLAG", "C");
				bundle.putString("BT", bt);
				bundle.putString("NR", nr);
				bundle.putInt("NUM", position);
				intent.putExtras(bundle);
				System.out.println("bt :" + bt + "    nr:" + nr + "  type: "
						+ getIntent().getExtras().getString("TYPE"));
				startActivity(intent);
				finish();

			}
		});
	}

	/**
	 * 读取草稿箱的值
	 * 
	 */
	private void getcgx() {
		long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		String yhmc = ((YhxxData) getApplication()).getYhxxbBean().getYhmc();
		SharedPreferences cgx_Date = getSharedPreferences("CGX_DATE",
				MODE_PRIVATE);
		// An empty string is the default when nothing has been saved; getDate treats a null or
		// empty parsed result as having no drafts.
		String cgx = cgx_Date.getString("CGX", "");
		List<Map<String, Object>> bcDate = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		System.out.println(cgx);
		if (cgx.equals("[]")) {

		}

		Gson gson = new Gson();
		// The stored text is expected to be a JSON array of draft objects, the form removeCgx
		// writes back.
		caogaox = gson.fromJson(cgx, new TypeToken<List<CgxBean>>() {
		}.getType());

		if (caogaox != null) {
			for (int i = 0; i < caogaox.size(); i++) {
				System.out.println(caogaox.get(i).getNr());
			}
		} else {
			System.out.println("没有数据");
		}

	}

	/**
	 * 从草稿箱删除信息
	 * 
	 */
	private void removeCgx(int p) {
		long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		String yhmc = ((YhxxData) getApplication()).getYhxxbBean().getYhmc();
		// Removing by index shifts later drafts down, for example removing index 1 of three moves
		// the old index 2 to 1; getDate rebuilds the rows so positions stay aligned.
		caogaox.remove(p);
		List<Map<String, Object>> bcDate = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		if (caogaox != null) {
			for (int i = 0; i < caogaox.size(); i++) {
				map = new HashMap<String, Object>();
				map.put("bt", caogaox.get(i).getBt());
				map.put("nr", caogaox.get(i).getNr());
				map.put("yhmc", caogaox.get(i).getYhmc());
				map.put("yhidd", caogaox.get(i).getYhidd());
				map.put("time", caogaox.get(i).getTime());
				bcDate.add(map);
			}
		}
		// JSONArray built from a list of maps serialises to an array of JSON objects with the keys
		// bt, nr, yhmc, yhidd and time.
		JSONArray jsonArray = new JSONArray(bcDate);
		System.out.println(jsonArray.toString());
		SharedPreferences cgx_bcDate = getSharedPreferences("CGX_DATE",
				MODE_PRIVATE);
		// commit() writes synchronously, so the getDate call that follows reads the updated list.
		cgx_bcDate.edit().putString("CGX", jsonArray.toString()).commit();

	}
	
	/**
	 * Serves both the back button and each row's delete button, keeping the row position it was
	 * created with.
	 */
	class click implements View.OnClickListener{
		private int position;
		public click(int pos){
			position=pos;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_bar_1:
				finish();
				break;
			
			default:
				// The bounds check leaves a position that no longer exists in caogaox without
				// effect.
				if (position>=0&&position<caogaox.size()){
					System.out.println("删除当前条目"+position);
				removeCgx(position);
				Toast.makeText(GdYelt_caogaoxiang.this, "删除成功", Toast.LENGTH_SHORT).show();
				getDate();
				}
				break;
			}
			
		}
		
	}

	private class myadapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public myadapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fDate.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {

			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.gdyelt_cgx_item, null);
				holder.BT = (TextView) view.findViewById(R.id.bt_cgx_item);
				holder.NR = (TextView) view.findViewById(R.id.nr_cgx_item);
				holder.TIME = (TextView) view.findViewById(R.id.time_cgx_item);
				holder.DEL = (Button) view.findViewById(R.id.delete_cgx_item);
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.BT.setText((String) fDate.get(i).get("BT"));
			holder.NR.setText((String) fDate.get(i).get("NR"));
			holder.TIME.setText((String) fDate.get(i).get("TIME"));
			// A new listener on every bind, because a recycled row view may now show a different
			// position.
			click listen = new click(i);
			holder.DEL.setOnClickListener(listen);


			return view;
		}

	}

	/**
	 * Caches a row's views, including its delete button, so getView skips lookups on reuse.
	 */
	private class ViewHolder {
		public TextView BT;
		public TextView NR;
		public TextView TIME;
		public Button DEL;
	}

}
