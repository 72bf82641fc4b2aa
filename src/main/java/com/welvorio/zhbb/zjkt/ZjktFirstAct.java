/*
 * Shows a menu screen with three short lists of fixed entries. Each entry is a map holding a
 * display name ("MC"), an id string ("IDD") and a drawable resource ("LOGO"), and each list has
 * its own adapter. Init fills all three data lists before attaching the adapters, then sizes each
 * ListView from its rows. Taps on the first two lists open ZjktSecondAct with that entry's IDD and
 * MC. Taps on the third list first make sure the package inside a fixed APK file is installed,
 * offering the installer if it is not. Ids 5 to 8 then fire a custom-scheme URI naming a subject,
 * and any other id opens ZjktThirdFlash.
 */
package com.welvorio.zhbb.zjkt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.jxt.newslistviewHeight;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZjktFirstAct extends Activity {
	private final String mTag = "ZjktFirstAct";
	private myAddper1 m_adapter1;
	private myAddper2 m_adapter2;
	private myAddper3 m_adapter3;
	private List<Map<String, Object>> fDate1 = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> fDate2 = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> fDate3 = new ArrayList<Map<String, Object>>();
	private ListView flistView1;
	private ListView flistView2;
	private ListView flistView3;
	private View.OnClickListener yhj_clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rtn_btn:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zjkt_center_act);
		YhxxData.getInstance().addActivity(this);
		Init();
	}

	private void Init() {
		// Replaces the lists made by the field initializers. The adapters read the fDate fields on
		// every call, so they see these new lists.
		fDate1 = new ArrayList<Map<String, Object>>();
		fDate2 = new ArrayList<Map<String, Object>>();
		fDate3 = new ArrayList<Map<String, Object>>();
		m_adapter1 = new myAddper1(this);
		m_adapter2 = new myAddper2(this);
		m_adapter3 = new myAddper3(this);
		flistView1 = (ListView) findViewById(R.id.zjkt_listview1);
		flistView2 = (ListView) findViewById(R.id.zjkt_listview2);
		flistView3 = (ListView) findViewById(R.id.zjkt_listview_dh);
		// The data must be filled before the adapters are set and the heights measured, so that
		// the height helper sees every row.
		InitData1();
		InitData2();
		InitData3();
		flistView1.setAdapter(m_adapter1);
		flistView2.setAdapter(m_adapter2);
		flistView3.setAdapter(m_adapter3);

		flistView1.setItemsCanFocus(false);
		flistView2.setItemsCanFocus(false);
		flistView3.setItemsCanFocus(false);

		flistView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The values are read back from the row's hidden TextViews, which getView filled
				// from the map. They are not taken from the adapter, whose getItem returns null.
				String idd = (String) ((TextView) view
						.findViewById(R.id.zjkt_idd)).getText();
				String mc = (String) ((TextView) view.findViewById(R.id.zjkt_mc))
						.getText();
				Intent intent = new Intent();
                intent.setClass(ZjktFirstAct.this,ZjktSecondAct.class);
                Bundle bundle=new Bundle();
                bundle.putString("IDD",idd);
                bundle.putString("MC",mc);
                intent.putExtras(bundle);
                ZjktFirstAct.this.startActivity(intent);
				// Marks the tapped row as selected after the next screen has been launched.
				view.setSelected(true);
			}
		});

		flistView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String idd = (String) ((TextView) view
						.findViewById(R.id.zjkt_idd)).getText();
				String mc = (String) ((TextView) view.findViewById(R.id.zjkt_mc))
						.getText();
				Intent intent = new Intent();
                intent.setClass(ZjktFirstAct.this,ZjktSecondAct.class);
                Bundle bundle=new Bundle();
                bundle.putString("IDD",idd);
                bundle.putString("MC",mc);
                intent.putExtras(bundle);
                ZjktFirstAct.this.startActivity(intent);
				view.setSelected(true);
			}
		});
		flistView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String idd = (String) ((TextView) view
						.findViewById(R.id.zjkt_idd)).getText();
				String mc = (String) ((TextView) view.findViewById(R.id.zjkt_mc))
						.getText();
				// This intent is used only in the final else branch below.
				Intent intent = new Intent();
                intent.setClass(ZjktFirstAct.this,ZjktThirdFlash.class);
                Bundle bundle=new Bundle();
                bundle.putString("IDD",idd);
                bundle.putString("MC",mc);
                intent.putExtras(bundle);
                String pkg = getpackgName_my();
                // This is true when no package name could be read (the APK is absent or cannot be
                // parsed) or when that package is installed. For example, with no file at the
                // fixed path pkg is "", so the tap goes on without an install prompt.
                boolean is = "".equals(pkg) || isInstall(pkg);
                if(!is){
                	install();
                	return;
                }
                
                // InitData3 gives this list ids "5" to "8", so the shown entries always take one
                // of the sendResult branches. The ZjktThirdFlash branch runs only for other ids.
                if (idd.equals("5")) {
                	sendResult("chinese");
                } else if (idd.equals("6")) {
                	sendResult("spell");
                } else if (idd.equals("7")) {
                	sendResult("math");
                } else if (idd.equals("8")) {
                	sendResult("english");
                } else {
                	ZjktFirstAct.this.startActivity(intent);
                	view.setSelected(true);
                }
			}
		});
		// 求listview的高度
		newslistviewHeight nHeight = new newslistviewHeight();
		// A new helper is created for each list, and each call is given its list after that list's
		// adapter is already set.
		nHeight.setListViewHeightBasedOnChildren(flistView1);
		nHeight = new newslistviewHeight();
		nHeight.setListViewHeightBasedOnChildren(flistView2);
		nHeight = new newslistviewHeight();
		nHeight.setListViewHeightBasedOnChildren(flistView3);
	}

	/**
	 * Each entry gets a fresh HashMap, because the same map object added twice would show the last
	 * values in both rows.
	 */
	private void InitData1() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("MC", "安全知识");
		map.put("IDD", "1");
		map.put("LOGO", R.drawable.zjktfirst_aqzs);
		fDate1.add(map);
		 map = new HashMap<String, Object>();
		map.put("MC", "儿歌");
		map.put("IDD", "2");
		map.put("LOGO", R.drawable.zjktfirst_eg);
		fDate1.add(map);
		 map = new HashMap<String, Object>();
		map.put("MC", "故事");
		map.put("IDD", "3");
		map.put("LOGO", R.drawable.zjktfirst_gs);
		fDate1.add(map);
	}

	private void InitData2() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("MC", "睡前MP3");
		map.put("IDD", "4");
		map.put("LOGO", R.drawable.zjktfirst_sqmp3);
		fDate2.add(map);
	}

	private void InitData3() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("MC", "宝宝学汉字");
		map.put("IDD", "5");
		map.put("LOGO", R.drawable.zjkt_xhz);
		fDate3.add(map);
		 map = new HashMap<String, Object>();
		map.put("MC", "宝宝学拼音");
		map.put("IDD", "6");
		map.put("LOGO", R.drawable.zjkt_xpy);
		fDate3.add(map);
		 map = new HashMap<String, Object>();
		map.put("MC", "宝宝学数学");
		map.put("IDD", "7");
		map.put("LOGO", R.drawable.zjkt_xsx);
		fDate3.add(map);
		 map = new HashMap<String, Object>();
		map.put("MC", "宝宝学英语");
		map.put("IDD", "8");
		map.put("LOGO", R.drawable.zjkt_xyy);
		fDate3.add(map);
	}
	
	private void sendResult(String result) {
		try {
			Intent i = Intent.parseUri("zaoxuepai://" + "args=" + result, Intent.URI_INTENT_SCHEME);
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			// Clearing the component leaves the target to be resolved by the system from the
			// parsed URI data and the browsable category.
			i.setComponent(null);
			// setFlags replaces all flags on the intent, including any parsed from the URI, with
			// this single value.
			i.setFlags(1024);
			startActivity(i);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	//读取本地安装包的包名
	private String getpackgName_my(){
		String apkPath= "/mnt/sdcard/SCHY/APK/xuexi.apk"; 
		File file = new File(apkPath);
		if (!file.exists()) {
            return "";
        }
		// getPackageArchiveInfo returns null when the file is not a parsable package, and that
		// case becomes "" just like a missing file.
		PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(apkPath,PackageManager.GET_ACTIVITIES);
		return packageInfo == null ? "" : packageInfo.applicationInfo.packageName;
	}
	
	//检查某个包名是否存在
	private boolean isInstall(String packgName) {
		// A null or empty name counts as not installed.
		if (packgName == null || "".equals(packgName))
			return false;
		ApplicationInfo info = null;
		try {
			// The flag widens the lookup to packages whose data was kept after they were
			// uninstalled. An unknown name throws NameNotFoundException, which ends as false.
			info = getPackageManager().getApplicationInfo(packgName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			info = null;
		}
		if (info == null || info == null) {
			return false;
		}
		return true;
	}
	
	private void install(){
		String apkPath= "/mnt/sdcard/SCHY/APK/xuexi.apk"; 
		// ACTION_VIEW with the package-archive MIME type passes the file to whatever handles APK
		// installs. The caller returns right after this, so the tap does not go on to open the
		// entry.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	/**
	 * Holds one row's three child views, stored in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	public final class ViewHolder {
		public ImageView LOGO;
		public TextView MC;
		public TextView IDD;
	}
	
	/**
	 * Adapter for fDate1. getCount follows the list size, and getView binds the map at each
	 * position.
	 */
	public class myAddper1 extends BaseAdapter {
		private LayoutInflater minflater;

		public myAddper1(Context context) {
			minflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fDate1.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A single field reused by every getView call. It only ever points at the holder of the
		 * row being bound.
		 */
		ViewHolder hoder;

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			// A new row is inflated only when there is no recycled view. A recycled row brings its
			// holder back through getTag.
			if (converView == null) {
				hoder = new ViewHolder();
				converView = minflater.inflate(R.layout.zjkt_listitem, null);
				hoder.IDD = (TextView) converView.findViewById(R.id.zjkt_idd);
				hoder.MC = (TextView) converView.findViewById(R.id.zjkt_mc);
				hoder.LOGO = (ImageView) converView.findViewById(R.id.zjkt_logo);
				converView.setTag(hoder);
			} else {
				hoder = (ViewHolder) converView.getTag();
			}
			hoder.IDD.setText((String) fDate1.get(position).get("IDD"));
			hoder.MC.setText((String) fDate1.get(position).get("MC"));
			// LOGO is stored as a boxed drawable id and unboxed here, so a map without "LOGO"
			// would throw.
			hoder.LOGO.setImageResource((Integer) fDate1.get(position).get("LOGO"));
			return converView;
		}
	}
	
	/**
	 * Same binding as myAddper1, backed by fDate2.
	 */
	public class myAddper2 extends BaseAdapter {
		private LayoutInflater minflater;

		public myAddper2(Context context) {
			minflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fDate2.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		ViewHolder hoder;

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			if (converView == null) {
				hoder = new ViewHolder();
				converView = minflater.inflate(R.layout.zjkt_listitem, null);
				hoder.IDD = (TextView) converView.findViewById(R.id.zjkt_idd);
				hoder.MC = (TextView) converView.findViewById(R.id.zjkt_mc);
				hoder.LOGO = (ImageView) converView.findViewById(R.id.zjkt_logo);
				converView.setTag(hoder);
			} else {
				hoder = (ViewHolder) converView.getTag();
			}
			hoder.IDD.setText((String) fDate2.get(position).get("IDD"));
			hoder.MC.setText((String) fDate2.get(position).get("MC"));
			hoder.LOGO.setImageResource((Integer) fDate2.get(position).get("LOGO"));
			return converView;
		}
	}
	
	/**
	 * Same binding as myAddper1, backed by fDate3.
	 */
	public class myAddper3 extends BaseAdapter {
		private LayoutInflater minflater;

		public myAddper3(Context context) {
			minflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fDate3.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		ViewHolder hoder;

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			if (converView == null) {
				hoder = new ViewHolder();
				converView = minflater.inflate(R.layout.zjkt_listitem, null);
				hoder.IDD = (TextView) converView.findViewById(R.id.zjkt_idd);
				hoder.MC = (TextView) converView.findViewById(R.id.zjkt_mc);
				hoder.LOGO = (ImageView) converView.findViewById(R.id.zjkt_logo);
				converView.setTag(hoder);
			} else {
				hoder = (ViewHolder) converView.getTag();
			}
			hoder.IDD.setText((String) fDate3.get(position).get("IDD"));
			hoder.MC.setText((String) fDate3.get(position).get("MC"));
			hoder.LOGO.setImageResource((Integer) fDate3.get(position).get("LOGO"));
			return converView;
		}
	}
	
	
}
