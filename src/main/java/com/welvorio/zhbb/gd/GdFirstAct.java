/*
 * Builds the main menu from two lists backed by one adapter class. The sign passed to the adapter
 * picks which list it reads. Init must run after setContentView, because it looks up both
 * ListViews and then fills the data lists before attaching the adapters. Each click handler reads
 * the row's BH code back from its text view and switches on it to start the matching activity.
 * Logout also stops the stored service and finishes this screen.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.main.LoginAct;
import com.welvorio.zhbb.util.Ywgl_date;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdFirstAct extends Activity {
	private final String mTag = "GdFirstAct";
	private ListView flistView,secondeView;
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> fDate2 = new ArrayList<Map<String, Object>>();
	private myAddper m_adapter, mAddper2;
	private ProgressBar mProgressbar;
	private final int UPDATE = 100;
	private final int INSTALL = 105;
	private final int PROGRESS = 106;
	private BusinessProcess m_businessProcess = null;
	private void showToast(String showstr) {
		Toast.makeText(GdFirstAct.this, showstr, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdfirst_act);
		YhxxData.getInstance().addActivity(GdFirstAct.this);
		Init();
	}



	private void InitData() {
		// The application object must be a YhxxData instance, or this cast throws.
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		Map<String, Object> map = null;
		// The first entry is added only for these yhdj values. For other users the list starts
		// with BH 2, so list positions shift, which is why the click handlers switch on BH rather
		// than on position.
		if (yhdj == 2 || yhdj == 6 || yhdj == 10 || yhdj == 55) {
			map = new HashMap<String, Object>();
			map.put("MC", "园务管理");
			map.put("BH", "1");
			// LOGO holds an Integer drawable id, which getView casts back for setImageResource.
			map.put("LOGO", R.drawable.gdywgl_logo);
			fDate.add(map);
		}
		map = new HashMap<String, Object>();
		map.put("MC", "育儿论坛");
		map.put("BH", "2");
		map.put("LOGO", R.drawable.gdyelt_logo);
		fDate.add(map);
		map = new HashMap<String, Object>();

		map.put("MC", "个人中心");
		map.put("BH", "3");
		map.put("LOGO", R.drawable.gdgrzx_logo);
		fDate.add(map);
		map = new HashMap<String, Object>();
		map.put("MC", "关于我们");
		map.put("BH", "4");
		map.put("LOGO", R.drawable.gdgywm_logo);
		// Entries 4 and 5 go into fDate2, the second list, rather than fDate.
		fDate2.add(map);
		map = new HashMap<String, Object>();
		map.put("MC", "注销");
		map.put("BH", "5");
		map.put("LOGO", R.drawable.jxtfirst_bbwz);
		fDate2.add(map);
	}

	private void Init() {
		m_businessProcess = new BusinessProcess();
		// The lists are recreated empty before InitData so entries are not duplicated. The
		// adapters read the fDate and fDate2 fields on every call, so they see these new lists.
		fDate = new ArrayList<Map<String, Object>>();
		fDate2 = new ArrayList<Map<String, Object>>();
		m_adapter = new myAddper(this, 1);
		mAddper2 =  new myAddper(this, 2);
		flistView = (ListView) findViewById(R.id.gdfirst_listview);
		secondeView = (ListView) findViewById(R.id.gdseconde_listview);
		InitData();
		flistView.setAdapter(m_adapter);
		secondeView.setAdapter(mAddper2);
		flistView.setItemsCanFocus(false);
		secondeView.setItemsCanFocus(false);
		flistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				TextView textView = (TextView) arg1
						.findViewById(R.id.gdfirst_bh);
				String bh = (String) textView.getText();
				Intent intent = new Intent();
				// BH always holds one of the numeric codes set in InitData, so parseInt succeeds.
				// A code not matched by a case starts nothing but still marks the row selected.
				switch (Integer.parseInt(bh)) {
				case 1:
					intent.setClass(GdFirstAct.this, GdYwgl_first.class);
					startActivity(intent);
					break;
				case 2:
					intent.setClass(GdFirstAct.this, GdYelt_first.class);
					startActivity(intent);
					break;
				case 3:
					intent.setClass(GdFirstAct.this, GdGrzx_first.class);
					startActivity(intent);
					break;
				}
				arg1.setSelected(true);
			}});
		secondeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				TextView textView = (TextView) arg1.findViewById(R.id.gdfirst_bh);
				String bh = (String) textView.getText();
				Intent intent = new Intent();
				switch (Integer.parseInt(bh)) {
				case 4:
					intent.setClass(GdFirstAct.this, GdSecond_Gywm_Act.class);
					Bundle bundle = new Bundle();
					bundle.putString("BH", bh);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 5:
					// Logout resets the flag, then takes the service intent and clears it in the
					// application before stopping it. A service is stopped only if one was stored.
					Ywgl_date.getinstance().setTx_flag(0);
					Intent serverIntent = ((YhxxData) getApplication()).getServerIntent();
					((YhxxData) getApplication()).setServerIntent(null);
					if(serverIntent!=null)
					{
						stopService(serverIntent);
					}
					intent.setClass(GdFirstAct.this, LoginAct.class);
					Bundle bundle2 = new Bundle();
					bundle2.putString("BH", bh);
					intent.putExtras(bundle2);
					startActivity(intent);
					// Finishing removes the menu, so going back from the login screen does not
					// return to it.
					finish();
					break;
				}
				arg1.setSelected(true);
			}
		});

	}

	public final class ViewHolder {
		public TextView BH, MC;
		public ImageView LOGO;
	}

	/**
	 * Serves both lists: sign 1 reads fDate and sign 2 reads fDate2. Any other sign yields a count
	 * of 0 and binds nothing.
	 */
	public class myAddper extends BaseAdapter {
		private LayoutInflater minflater;
		private int sign = 0;

		public myAddper(Context context, int sign) {
			this.minflater = LayoutInflater.from(context);
			this.sign = sign;
		}

		@Override
		public int getCount() {
			int size=0;
			if(sign==1){
				size=fDate.size();
			}
			if(sign==2){
				size=fDate2.size();
			}
			return size;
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
			// A row layout is inflated only when no recycled view is given. Its child views are
			// cached in a ViewHolder stored as the view's tag, so recycled rows skip the
			// findViewById lookups.
			if (converView == null) {
				hoder = new ViewHolder();
				converView = minflater.inflate(R.layout.gdfirst_listitem, null);
				hoder.BH = (TextView) converView.findViewById(R.id.gdfirst_bh);
				hoder.MC = (TextView) converView.findViewById(R.id.gdfirst_mc);
				hoder.LOGO = (ImageView) converView.findViewById(R.id.gdfirst_logo);
				converView.setTag(hoder);
			} else {
				hoder = (ViewHolder) converView.getTag();
			}
			// Binds the text, hidden code and icon from the list chosen by sign. For example, with
			// sign 2 and position 1 the row shows the entry with BH "5".
			if(sign==1){
				hoder.BH.setText((String) fDate.get(position).get("BH"));
				hoder.MC.setText((String) fDate.get(position).get("MC"));
				hoder.LOGO.setImageResource((Integer) fDate.get(position).get(
						"LOGO"));
			}
			if(sign==2){
				hoder.BH.setText((String) fDate2.get(position).get("BH"));
				hoder.MC.setText((String) fDate2.get(position).get("MC"));
				hoder.LOGO.setImageResource((Integer) fDate2.get(position).get(
						"LOGO"));
			}
			return converView;
		}
	}
}
