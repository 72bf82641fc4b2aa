/*
 * Shows a feature menu split across three ListViews. Each list is backed by maps whose MC key
 * holds the label, IDD a numeric code as a string, and LOGO a drawable id. Init fills the lists,
 * attaches one adapter per list and then sizes each ListView to its rows. Row clicks read the code
 * back from the row's jxtfirst_bh text view. Using the user level yhdj from the application's
 * YhxxReBean, they pick which screen to start and which extras to pass; levels with no route get a
 * toast and nothing starts. The third list is hidden.
 */
package com.welvorio.zhbb.jxt;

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

import com.welvorio.schy.log.SystemLog;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxtFirstAct extends Activity {
	private final String mTag = "jxtfirst_Act";
	private void showToast(String showstr){
		Toast.makeText(JxtFirstAct.this, showstr, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtfirst_act);
		Init();
	}
	private myAddper1 m_adapter1;
	private myAddper2 m_adapter2;
	private myAddper3 m_adapter3;
	private List<Map<String, Object>> fDate1 = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> fDate2 = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> fDate3 = new ArrayList<Map<String, Object>>();
	private ListView flistView1,flistView2,flistView3;
	 /**
	  * Builds the first menu: codes 1 to 3 for every user, and code 4 only for levels 2, 6, 10,
	  * 55, 66 and 88. The application's YhxxReBean must already be set, since getYhxxbBean() is
	  * dereferenced directly.
	  */
	 private void InitData1(){
		 //初始化列表数据
//		 1,通知   2,食谱  3,宝宝接送 4,宝宝晨检
		 
		 Map<String, Object> map = new HashMap<String, Object>(); 
		 map.put("MC", "通知");
		 map.put("IDD", "1");
		 map.put("LOGO", R.drawable.jxtfirst_tz);
		 fDate1.add(map);
		 map = new HashMap<String, Object>(); 
		 map.put("MC", "食谱");
		 map.put("IDD", "2");
		 map.put("LOGO", R.drawable.jxtfirst_sp);
		 fDate1.add(map);
		 map = new HashMap<String, Object>();
		 map.put("MC", "宝宝接送");
		 map.put("IDD", "3");
		 map.put("LOGO", R.drawable.jxtfirst_bbjs);
		 fDate1.add(map);
		 long yhdj = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		 if(yhdj == 2 || yhdj == 6 || yhdj == 10 ||yhdj == 55 || yhdj == 66 || yhdj == 88){ 
			 map = new HashMap<String, Object>();
			 map.put("MC", "宝宝晨检");
			 map.put("IDD", "4");
			 map.put("LOGO", R.drawable.jxtfirst_bbcj);
			 fDate1.add(map);
		 }
		 
	 }
	 
	 /**
	  * Fixed entries with codes 5 to 8; the second listener in Init handles their clicks.
	  */
	 private void InitData2(){
		 Map<String, Object> map = new HashMap<String, Object>(); 
		 map.put("MC", "才艺天地");
		 map.put("IDD", "5");
		 map.put("LOGO", R.drawable.jxtfirst_cytd);
		 fDate2.add(map);
		 map = new HashMap<String, Object>(); 
		 map.put("MC", "成长档案");
		 map.put("IDD", "6");
		 map.put("LOGO", R.drawable.jxtfirst_czda);
		 fDate2.add(map);
		 map = new HashMap<String, Object>(); 
		 map.put("MC", "课程表");
		 map.put("IDD", "7");
		 map.put("LOGO", R.drawable.jxtfirst_kcb);
		 fDate2.add(map);
		 map = new HashMap<String, Object>(); 
		 map.put("MC", "今日作业");
		 map.put("IDD", "8");
		 map.put("LOGO", R.drawable.jxtfirst_jrzy);
		 fDate2.add(map);
	 }
	 
	 /**
	  * Single entry with code 9; Init hides its list.
	  */
	 private void InitData3(){
		 Map<String, Object> map = new HashMap<String, Object>(); 
		 map.put("MC", "宝宝位置");
		 map.put("IDD", "9");
		 map.put("LOGO", R.drawable.jxtfirst_bbwz);
		 fDate3.add(map);
	 }
	 
	 private void Init(){
		 
		 // Creates fresh lists on every call. The adapters read these fields at call time, so they
		 // see these lists rather than the ones from the field initializers.
		 fDate1 = new ArrayList<Map<String, Object>>();
		 fDate2 = new ArrayList<Map<String, Object>>();
		 fDate3 = new ArrayList<Map<String, Object>>();
		 m_adapter1 = new myAddper1(this);
		 m_adapter2 = new myAddper2(this);
		 m_adapter3 = new myAddper3(this);
		 
		 flistView1 = (ListView) findViewById(R.id.jxtfirst_listview1);
		 flistView2 = (ListView) findViewById(R.id.jxtfirst_listview2);
		 flistView3 = (ListView) findViewById(R.id.jxtfirst_listview3);
		 
		 // Hidden from the start, so the code 9 entry is built but not shown.
		 flistView3.setVisibility(View.GONE);
		 //初始化第一个 ListView 控件
		 InitData1();
		 InitData2();
		 InitData3();
		 flistView1.setAdapter(m_adapter1);
		 flistView1.setItemsCanFocus(false);
		 flistView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The code comes from the row's text view rather than from position or getItem,
				// which returns null. Integer.parseInt therefore needs that text to be one of the
				// numeric IDD strings.
				TextView textView = (TextView)view.findViewById(R.id.jxtfirst_bh);
				String str			=	(String)textView.getText();
				TextView textView2 = (TextView)view.findViewById(R.id.jxtfirst_mc);
				String str2			=	(String)textView2.getText();
				Intent intent = new Intent();
				Bundle bbjsBundle	=	new Bundle();
				// yhdj chooses the route. yhidd is the bean's own id and is sent as PARENTID.
				long yhdj 			=	((YhxxData)(getApplication())).getYhxxbBean().getYhdj();
				long yhidd 			=	((YhxxData)(getApplication())).getYhxxbBean().getIdd();
				switch (Integer.parseInt(str)) {
				case 1:
					intent.setClass(JxtFirstAct.this, JxtThird_Tz_Act.class);
					break;
				case 2:
					intent.setClass(JxtFirstAct.this, JxtSP_first_new.class);
					break;
				// Level 3 is sent with PARENTID to JxtSecond_Bbjs_Act, and levels 2 and 6 with
				// their class name and id as BJMC and BJIDD. Levels 10, 55, 66 and 88 get no
				// route-specific extras. Any other level only sees a toast, and no target is set.
				case 3:
					if(yhdj == 3){
						SystemLog.Log(5, "parentid", ""+yhidd);
						bbjsBundle.putString("PARENTID",""+yhidd);
						intent.setClass(JxtFirstAct.this, JxtSecond_Bbjs_Act.class);
					}else if(yhdj == 2 || yhdj == 6){
						String bjmc	 =	((YhxxData)(getApplication())).getYhxxbBean().getBj();
						long bjidd	 =	((YhxxData)(getApplication())).getYhxxbBean().getBjidd();
						bbjsBundle.putString("BJMC",bjmc);
						bbjsBundle.putLong("BJIDD",bjidd);
						intent.setClass(JxtFirstAct.this, JxtSecond_Bbjs_xslb.class);
					}else if(yhdj == 10 || yhdj == 88 || yhdj == 55 || yhdj == 66){
						intent.setClass(JxtFirstAct.this, JxtSecond_Bbjs_bjlb.class);
					}else {
						showToast("无权访问该信息");
					}
					break;
				// InitData1 adds code 4 only for levels 2, 6, 10, 55, 66 and 88, so only those
				// levels reach this case.
				case 4:
					if(yhdj == 3){
						SystemLog.Log(5, "parentid", ""+yhidd);
						bbjsBundle.putString("PARENTID",""+yhidd);
					}else if(yhdj == 2 || yhdj == 6){
						String bjmc	 =	((YhxxData)(getApplication())).getYhxxbBean().getBj();
						long bjidd	 =	((YhxxData)(getApplication())).getYhxxbBean().getBjidd();
						bbjsBundle.putString("BJMC",bjmc);
						bbjsBundle.putLong("BJIDD",bjidd);
						intent.setClass(JxtFirstAct.this, JxtFirst_Bbcj_first.class);
					}else if(yhdj == 10 || yhdj == 88 ||  yhdj == 55 || yhdj == 66){
						intent.setClass(JxtFirstAct.this, JxtFirst_Bbcj_bjlb.class);
					}else {
						showToast("无权访问该信息");
					}
					
					break;
				}
				
				// putExtras merges, so the IDD and MC extras added next sit beside the
				// route-specific ones. IDD here comes from the application's own yhidd field, not
				// from the bean.
				intent.putExtras(bbjsBundle);	
				String idd			=	((YhxxData)(getApplication())).getYhidd() + "";		
				Bundle bbjs = new Bundle();
				bbjs.putString("IDD", idd);
				bbjs.putString("MC", str2);
				intent.putExtras(bbjs);	
				// 未设置目标页面（如无权访问）时不启动
				if(intent.getComponent() != null){
					startActivity(intent);
				}
				// Marks the tapped row as selected whether or not a screen was started.
				view.setSelected(true);
			}
		});	
		 flistView2.setAdapter(m_adapter2);
		 flistView2.setItemsCanFocus(false);
		 flistView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView textView = (TextView)view.findViewById(R.id.jxtfirst_bh);
				String str			=	(String)textView.getText();
				Intent intent = new Intent();
				long yhdj 			=	((YhxxData)(getApplication())).getYhxxbBean().getYhdj();
				((YhxxData)(getApplication())).getYhxxbBean().getIdd();
				// Code 5 starts its screen for every level with no extras. Codes 6 to 8 route by
				// yhdj as in the first list and start only when a target class was set.
				switch (Integer.parseInt(str)) {
				case 5:
					intent.setClass(JxtFirstAct.this, JxtFirst_Cytd_first.class);
					startActivity(intent);
					break;
				// Level 3 goes to Jxt_Czda_main_second with an empty bundle; only levels 2 and 6
				// carry BJMC and BJIDD.
				case 6:
					Bundle czdaBundle	=	new Bundle();
					if(yhdj == 2 || yhdj == 6){
						String bjmc	 =	((YhxxData)(getApplication())).getYhxxbBean().getBj();
						long bjidd	 =	((YhxxData)(getApplication())).getYhxxbBean().getBjidd();
						czdaBundle.putString("BJMC",bjmc);
						czdaBundle.putLong("BJIDD",bjidd);
						intent.setClass(JxtFirstAct.this, JxtSecond_Czda_first.class);
					}else if(yhdj == 10 || yhdj == 88 || yhdj == 55 || yhdj == 66){
						intent.setClass(JxtFirstAct.this, JxtSecond_Czda_bjlb.class);
					}else if(yhdj == 3){
						intent.setClass(JxtFirstAct.this, Jxt_Czda_main_second.class);
					}
					else {
						showToast("无权访问该信息");
					}
					intent.putExtras(czdaBundle);
					if(intent.getComponent() != null){
						startActivity(intent);
					}
					break;
				// Levels 2, 6 and 3 all carry their class name and id, but level 3 lands on
				// JxtKcb_first_new while levels 2 and 6 land on JxtThird_Kcb.
				case 7:
					Bundle kcbBundle	=	new Bundle();
					if(yhdj == 2 || yhdj == 6 || yhdj == 3){
						String bjmc	 =	((YhxxData)(getApplication())).getYhxxbBean().getBj();
						long bjidd	 =	((YhxxData)(getApplication())).getYhxxbBean().getBjidd();
						kcbBundle.putString("BJMC",bjmc);
						kcbBundle.putLong("BJIDD",bjidd);
						if(yhdj == 3){
							intent.setClass(JxtFirstAct.this, JxtKcb_first_new.class);
						}else{
							intent.setClass(JxtFirstAct.this, JxtThird_Kcb.class);
						}
					}else if(yhdj == 10 || yhdj == 88 || yhdj == 55 || yhdj == 66){
						intent.setClass(JxtFirstAct.this, JxtThird_kcb_bjlb.class);
					}else {
						showToast("无权访问该信息");
					}
					intent.putExtras(kcbBundle);
					if(intent.getComponent() != null){
						startActivity(intent);
					}
					break;
				// Levels 2, 6 and 3 share JxtFour_Jrzy_first with their class extras; levels 10,
				// 55, 66 and 88 get JxtFour_Jrzy_bjlb without them.
				case 8:
					Bundle jrzyBundle	=	new Bundle();
					if(yhdj == 2 || yhdj == 6 || yhdj == 3){
						String bjmc	 =	((YhxxData)(getApplication())).getYhxxbBean().getBj();
						long bjidd	 =	((YhxxData)(getApplication())).getYhxxbBean().getBjidd();
						jrzyBundle.putString("BJMC",bjmc);
						jrzyBundle.putLong("BJIDD",bjidd);
						intent.setClass(JxtFirstAct.this, JxtFour_Jrzy_first.class);
					}else if(yhdj == 10 || yhdj == 88 || yhdj == 55 || yhdj == 66){
						intent.setClass(JxtFirstAct.this, JxtFour_Jrzy_bjlb.class);
					}else {
						showToast("无权访问该信息");
					}
					intent.putExtras(jrzyBundle);
					if(intent.getComponent() != null){
						startActivity(intent);
					}
					break;
				}
			}
		});
		 flistView3.setAdapter(m_adapter3);
		 flistView3.setItemsCanFocus(false);
		 flistView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView textView = (TextView)view.findViewById(R.id.jxtfirst_bh);
				String str			=	(String)textView.getText();
				// Only code 9 is handled, and it just shows a toast.
				switch (Integer.parseInt(str)) {
				case 9:
					showToast("下个版本推出，敬请期待！");
					break;
				}
			}
		});
		 //调整 listview高度。
		 newslistviewHeight nl = new newslistviewHeight();
		 // Runs after setAdapter, so each ListView's height can fit the rows its adapter now
		 // reports. Each list gets its own helper object.
		 nl.setListViewHeightBasedOnChildren(flistView1);
		 nl = new newslistviewHeight();
		 nl.setListViewHeightBasedOnChildren(flistView2);
		 nl = new newslistviewHeight();
		 nl.setListViewHeightBasedOnChildren(flistView3);
		 

	}
	 
	 /**
	  * Caches a row's three child views in its tag, so a recycled row skips the findViewById
	  * lookups. All three adapters share it because they inflate the same row layout.
	  */
	 public final class ViewHolder
	 {
	  public TextView IDD;
	  public TextView MC;
	  public ImageView LOGO;
	 }
	 /**
	  * Renders fDate1 into jxtfirst_listitem rows. getItem and getItemId return placeholders
	  * because the click handlers read the code from the row's views instead.
	  */
	 public class myAddper1 extends BaseAdapter
	 { 
		 private LayoutInflater minflater;
	
		 public myAddper1(Context context) 
		 {
			 minflater =  LayoutInflater.from(context);
		 }
		
		 public int getCount() 
		 {
					 // Reads the field on each call, so it reflects the list Init assigned.
					 return fDate1.size();
		 }
		
		 public Object getItem(int position) 
		 {
			 return null;
		 }
		
		 public long getItemId(int position) 
		 {
			 return 0;
		 }
		
		 public View getView(int position, View convertView, ViewGroup parent) 
		 {
			 ViewHolder h; 
			 // convertView is null only for a row not inflated yet; a recycled row's tag already
			 // holds the ViewHolder set below.
			 if(convertView == null)
			 {
			  h= new ViewHolder();
			  convertView= minflater.inflate(R.layout.jxtfirst_listitem, null);
			  h.IDD = (TextView) convertView.findViewById(R.id.jxtfirst_bh);
			  h.MC = (TextView) convertView.findViewById(R.id.jxtfirst_mc);
			  h.LOGO = (ImageView) convertView.findViewById(R.id.jxtfirst_logo);
			  convertView.setTag(h);
			 }
			 else
			 {
			  h =(ViewHolder) convertView.getTag();
			 }
			 // LOGO must be an Integer drawable id, and IDD and MC must be Strings, as InitData1
			 // fills each map. Any other type fails these casts.
			 h.IDD.setText((String)fDate1.get(position).get("IDD"));
			 h.MC.setText((String)fDate1.get(position).get("MC"));
			 h.LOGO.setImageResource((Integer)fDate1.get(position).get("LOGO"));
			
			
			 return convertView;
		 }
	}
	 
	 /**
	  * Same as myAddper1, but over fDate2, the entries with codes 5 to 8.
	  */
	 public class myAddper2 extends BaseAdapter
	 { 
		 private LayoutInflater minflater;
	
		 public myAddper2(Context context) 
		 {
			 minflater =  LayoutInflater.from(context);
		 }
		
		 public int getCount() 
		 {
					 return fDate2.size();
		 }
		
		 public Object getItem(int position) 
		 {
			 return null;
		 }
		
		 public long getItemId(int position) 
		 {
			 return 0;
		 }
		
		 public View getView(int position, View convertView, ViewGroup parent) 
		 {
			 ViewHolder h; 
			 if(convertView == null)
			 {
			  h= new ViewHolder();
			  convertView= minflater.inflate(R.layout.jxtfirst_listitem, null);
			  h.IDD = (TextView) convertView.findViewById(R.id.jxtfirst_bh);
			  h.MC = (TextView) convertView.findViewById(R.id.jxtfirst_mc);
			  h.LOGO = (ImageView) convertView.findViewById(R.id.jxtfirst_logo);
			  convertView.setTag(h);
			 }
			 else
			 {
			  h =(ViewHolder) convertView.getTag();
			 }
			 // Same key and type expectations as in myAddper1.
			 h.IDD.setText((String)fDate2.get(position).get("IDD"));
			 h.MC.setText((String)fDate2.get(position).get("MC"));
			 h.LOGO.setImageResource((Integer)fDate2.get(position).get("LOGO"));
			
			 return convertView;
		 }
	}
	 
	 /**
	  * Same as myAddper1, but over fDate3, which holds only the code 9 entry.
	  */
	 public class myAddper3 extends BaseAdapter
	 { 
		 private LayoutInflater minflater;
	
		 public myAddper3(Context context) 
		 {
			 minflater =  LayoutInflater.from(context);
		 }
		
		 public int getCount() 
		 {
					 return fDate3.size();
		 }
		
		 public Object getItem(int position) 
		 {
			 return null;
		 }
		
		 public long getItemId(int position) 
		 {
			 return 0;
		 }
		
		 public View getView(int position, View convertView, ViewGroup parent) 
		 {
			 ViewHolder h; 
			 if(convertView == null)
			 {
			  h= new ViewHolder();
			  convertView= minflater.inflate(R.layout.jxtfirst_listitem, null);
			  h.IDD = (TextView) convertView.findViewById(R.id.jxtfirst_bh);
			  h.MC = (TextView) convertView.findViewById(R.id.jxtfirst_mc);
			  h.LOGO = (ImageView) convertView.findViewById(R.id.jxtfirst_logo);
			  convertView.setTag(h);
			 }
			 else
			 {
			  h =(ViewHolder) convertView.getTag();
			 }
			 h.IDD.setText((String)fDate3.get(position).get("IDD"));
			 h.MC.setText((String)fDate3.get(position).get("MC"));
			 h.LOGO.setImageResource((Integer)fDate3.get(position).get("LOGO"));
			
			 return convertView;
		 }
	}
}
