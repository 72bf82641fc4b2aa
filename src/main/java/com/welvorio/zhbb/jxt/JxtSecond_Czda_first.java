/*
 * Shows a two-level list for a chosen year, month and week: one group row per member returned by
 * the server (photo, name, id), and under each exactly two rows, school performance then home
 * performance, each with a star rating. onCreate wires the views and preselects today's period on
 * the three spinners, then requeseDate turns the selections into plain strings and asks
 * BusinessProcess for data. The JSON reply arrives in m_Handler, which parses it and rebuilds
 * groupList and childlist through setListDate before attaching a fresh adapter. Group clicks store
 * the member's id and name and track the expanded group in sign; child clicks hand those values
 * plus the row's data to JxtSecond_Czda_third. When the activity comes back, onRestart requests
 * again and onResume re-expands the group last clicked.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.GrowupRecordReBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxtSecond_Czda_first extends Activity {
	private String stag = "JxtSecond_Czda_first";
	private final int JXT_CZDA_ALL_MEMBERS = 100;
	private final int JXT_CZDA_GET_BX=101;
	private boolean m_loadpicture = true;
	private BusinessProcess m_BusinessProcess = new BusinessProcess();
	private List<Map<String, Object>>[] childObjcet = null;// 用来储存 对象
	private List<Map<String, Object>> listdate = new ArrayList<Map<String, Object>>();;
	/**
	 * Read again by onResume to re-expand the same group after the activity comes back into view.
	 */
	private int groupid = 0; // 用于一级列表的点击保存groupid
	private boolean returnedFromPause = false;
	/**
	 * flag counts selection callbacks from all three spinners together; sign is -1 when no group
	 * is expanded by the click logic.
	 */
	private int flag = -1, sign = -1; // spinner选择次数，前一次点击的groupid
	/**
	 * idd and member_n are set by the group click handler and read by the child click handler when
	 * building the extras.
	 */
	private String idd; // 发送请求的id
	private String member_n;// 家庭成员name
	private ExpandableListView members;
	private List<Map<String, Object>> groupList; // 一级list集合
	/**
	 * Indexed in step with groupList; each inner list holds the school row at index 0 and the home
	 * row at index 1.
	 */
	private List<List<Map<String, Object>>> childlist; // 二级list集合
	private myadapter m_adapter;
	private Map<String, Object> map;
	private List<Map<String, Object>> childDate; // 用于保存集合
	private Spinner monthSpinner;
	private String[] yearStrings = TimeTool.yearsFrom(2014);
	private String[] monthStrings = { "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", "11", "12" };
	private String[] weekStrings = { "1", "2", "3", "4" };
	private String[] mem_name={"张小明","赵晓东","周一鸣","吴雨桐","卢照邻","宋江","王安石","韩愈",
				"苏轼","李清照","郑浩然","冯佳怡","何思远","杨文博"};
	private Spinner yearSpinner, weekSpinner;
	private TextView s_title;
	private Map<String, Object> yearmap, monthmap, weekmap;
	private List<Map<String, Object>> yearlist, monthList, weekList;
	private Button titleButton;
	ImageView show_img;
	TextView show_name;
	String[] biaoxian_value = {"2","3","4","3","4","5","3","3","4"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_czda_first);
		String time = TimeTool.dateToString(new Date());
		SystemLog.Log(5,"时间","时间"+time);
		// 获取控件id
		getids();
		requeseDate();
	}

	/** 冒泡通知 */
	private void showtoast(String toaString) {
		Toast.makeText(JxtSecond_Czda_first.this, toaString, Toast.LENGTH_SHORT)
				.show();
	}

	/** 请求网络 */
	private void requeseDate() {
		// Each selected item is the single-key HashMap given to SimpleAdapter, so toString yields
		// text such as {year=2015} rather than the bare value.
		String year = yearSpinner.getSelectedItem().toString();
		String month = monthSpinner.getSelectedItem().toString();
		String week = weekSpinner.getSelectedItem().toString();
		monthSpinner.getChildAt((int)monthSpinner.getSelectedItemId());
		SystemLog.Log(5, "spinner", "year:" + year + "-month:" + month +"-week:"+ week+"-");
		/** 字符串处理 */
		int start1 = year.indexOf("=");
		int start2 = month.indexOf("=");
		int Start3 = week.indexOf("=");
		int ii=month.indexOf("}");
		year = year.substring(start1 + 1, start1 + 5);
		month = month.substring(start2 + 1,ii);
		week = week.substring(Start3 + 1, Start3 + 2);
		SystemLog.Log(5, "spinner", "year:" + year + "   month:" + month + "  week:" + week);
		// yeyidd, the Yhdj level and the user id come from the application-wide YhxxData; BJIDD
		// must be in the launching intent's extras, as BJMC must be for getids.
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = getIntent().getExtras().getLong("BJIDD");
		long lx = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		long yhidd = ((YhxxData) getApplication()).getYhidd();
		// Only starts the request; the result comes back later as a message to m_Handler.
		czdaBx(yeyidd,bjidd,lx,year,month,week,yhidd);	
	}

	/**
	 * Adapters and initial selections are set before the listeners are attached in setonclick, and
	 * the spinners still report those selections later, which is why spinnerclick skips its first
	 * callbacks.
	 */
	private void getids() {
		// 年份，月份，周数选择控份的id
		yearSpinner = (Spinner) findViewById(R.id.y_num);
		monthSpinner = (Spinner) findViewById(R.id.m_num);
		weekSpinner = (Spinner) findViewById(R.id.w_num);

		// 公用的控件id
		s_title = (TextView) findViewById(R.id.s_title);
		titleButton = (Button) findViewById(R.id.title_button);

		members = (ExpandableListView) findViewById(R.id.members);
		// A null indicator removes the default expand arrow from group rows.
		members.setGroupIndicator(null);
		s_title.setText(getIntent().getExtras().getString("BJMC"));
		setSpinnerDate();
		setonclick();
	}
	/**spinner点击事件*/
	private void spinnerclick(Spinner spinner){
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					//请求网络
					
					flag++;
					if(flag>2){
						requeseDate();
					}
				}
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
	}

	/** 各种点击的事件 */
	private void setonclick() {
		spinnerclick(yearSpinner);
		spinnerclick(monthSpinner);
		spinnerclick(weekSpinner);
		s_title.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(JxtSecond_Czda_first.this,
						s_title.getText(), Toast.LENGTH_SHORT).show();
			}
		});
		titleButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				JxtSecond_Czda_first.this.finish();
			}
		});
		members.setOnGroupClickListener(new OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Id and name come from the hidden and visible text views of the clicked group
				// row, filled in by getGroupView.
				groupid = groupPosition; // 点击的groupposition保存到groupid中
				String iddString = ((TextView) v.findViewById(R.id.idd_czda))
						.getText().toString();
				String mem_name=((TextView) v.findViewById(R.id.members_name))
						.getText().toString();
				
				SystemLog.Log(5, "", "group:"+groupPosition+"--idd--"+iddString+"---"+mem_name);
				idd = iddString;
				member_n=mem_name;
				// Three cases: nothing expanded, so expand this one; the same group again, so
				// collapse it; a different group, so collapse the old one first, keeping one open
				// at a time.
				if(sign==-1){
					members.expandGroup(groupPosition);
					members.setSelectedGroup(groupPosition);
					sign=groupPosition;
				}else if(sign==groupPosition){
					members.collapseGroup(sign);
					sign = -1;
				}else{
					members.collapseGroup(sign);
					members.expandGroup(groupPosition);
					members.setSelectedGroup(groupPosition);
					sign=groupPosition;
				}
				// Returning true consumes the click, so the list does not also toggle the group
				// itself and undo the expand or collapse done here.
				return true;
			}
		});

		members.setOnChildClickListener(new OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				int MARK = -1;
				// The group is collapsed before leaving, so on return onResume is what reopens it.
				members.collapseGroup(groupPosition);
				String nameString = (String) ((TextView) v
						.findViewById(R.id.show_name)).getText().toString();
				float num = (float) ((RatingBar) v.findViewById(R.id.show_value))
						.getRating();
				String cidd = ((TextView) v.findViewById(R.id.cidd)).getText()
						.toString();
				String pjString = ((TextView) v.findViewById(R.id.pj_czda)).getText()
						.toString();
				// An empty cidd means the row has no record; otherwise everything from the first
				// '.' is dropped, so "57.0" becomes "57".
				if(!cidd.equals("")){
					int wz = cidd.indexOf(".");
					cidd = cidd.substring(0, wz);
				}
				
				String bx=((TextView)v.findViewById(R.id.bx)).getText().toString();
				// MARK tells the next screen which record kind it got: 1 for home, 2 for school,
				// -1 if the title matches neither.
				if(nameString.equals("在家表现")){
					MARK=1;
				}
				if(nameString.equals("在校表现")){
					MARK=2;
				}
				SystemLog.Log(5, "", "跳转-----"+nameString+" pj :"+pjString);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putFloat("VALUE", num);
				bundle.putString("IDD", idd);
				bundle.putString("NAME", member_n);
				bundle.putString("CIDD", cidd);
				bundle.putString("BX",bx);
				bundle.putInt("MARK", MARK);
				bundle.putString("TITLE_NAME", nameString);
				// BJIDD is forwarded unchanged from this activity's own extras.
				bundle.putLong("BJIDD", getIntent().getExtras().getLong("BJIDD"));
				bundle.putString("PJ", pjString);
				intent.putExtras(bundle);
				intent.setClass(JxtSecond_Czda_first.this,
						JxtSecond_Czda_third.class);
				startActivity(intent);
				// Returning false lets the list run its default child-click handling after this
				// one.
				return false;
			}
		});
	}

	/** 设置spineer显示的时间 */
	private void setSpinnerDate() {
		// Each value is wrapped in its own single-key map, which is what makes getSelectedItem
		// return {key=value} text.
		yearlist = new ArrayList<Map<String, Object>>();
		monthList = new ArrayList<Map<String, Object>>();
		weekList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < yearStrings.length; i++) {
			yearmap = new HashMap<String, Object>();
			yearmap.put("year", yearStrings[i]);
			yearlist.add(yearmap);
		}
		for (int i = 0; i < monthStrings.length; i++) {
			monthmap = new HashMap<String, Object>();
			monthmap.put("month", monthStrings[i]);
			monthList.add(monthmap);
		}
		for (int i = 0; i < weekStrings.length; i++) {
			weekmap = new HashMap<String, Object>();
			weekmap.put("week", weekStrings[i]);
			weekList.add(weekmap);
		}
		SimpleAdapter adapter_year = new SimpleAdapter(this, yearlist,
				R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "year" }, new int[] { R.id.spinner_value });
		SimpleAdapter adapter_month = new SimpleAdapter(this, monthList,
				R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "month" }, new int[] { R.id.spinner_value });
		SimpleAdapter adapter_week = new SimpleAdapter(this, weekList,
				R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "week" }, new int[] { R.id.spinner_value });
		yearSpinner.setAdapter(adapter_year);
		monthSpinner.setAdapter(adapter_month);
		weekSpinner.setAdapter(adapter_week);
		// 获取当前时间
		String time = TimeTool.dateToString(new Date());
		// 获取当前时间-年
		String ys = time.substring(0, 4);
		String ms = time.substring(5, 7);
		String ds = time.substring(8, 10);
		SystemLog.Log(5, "time", "ys:" + ys + "ms:" + ms + "ds:" + ds);
		//年份
		String sleyear = yearStrings[0];
		int yai = Integer.parseInt(sleyear);
		int ysi = Integer.parseInt(ys);
		// The year index is the current year minus the first listed year; outside 0..length-1 a
		// warning is shown, but setSelection is still called with that index.
		if (ysi - yai < 0 || ysi - yai > yearStrings.length - 1) {
			showtoast("当前的时间不可用,请正确设置!");
		}
		//月份
		int msi = Integer.parseInt(ms);
		//天数
		int dsi = Integer.parseInt(ds);
		yearSpinner.setSelection(ysi - yai);
		// Months 1 to 12 map to indexes 0 to 11.
		monthSpinner.setSelection(msi - 1);
		
		// Days 1-7, 8-14, 15-21 and 22 onward pick weeks 1 to 4, so days 29-31 also fall in week
		// 4; for day 17 the index is 2 and the spinner shows "3".
		if (dsi > 0 && dsi <= 7) {
			weekSpinner.setSelection(0);
		}
		if (dsi >= 8 && dsi <= 14) {
			weekSpinner.setSelection(1);
		}
		if (dsi >= 15 && dsi <= 21) {
			weekSpinner.setSelection(2);
		}
		if (dsi >= 22) {
			weekSpinner.setSelection(3);
		}
	}

	/** 设置list的显示 */
	private void setListDate(List<GrowupRecordReBean> beans2) {
		// Both lists are rebuilt from scratch on every successful reply; the old ones are not
		// reused.
		groupList = new ArrayList<Map<String, Object>>();
		childlist = new ArrayList<List<Map<String, Object>>>();
		// 请求网络获得list里面的数据
		SystemLog.Log(5, "", "beans - size ---beans2 - size --" + beans2.size());
		((YhxxData) this.getApplication()).getYhxxbBean().getYhdj();
		for (int i = 0; i < beans2.size(); i++) {
			Map<String, Object> groupmap = new HashMap<String, Object>(); // 声明一级数据对象
			groupList.size();
			// IDD is stored as a String because getGroupView casts the value to String before
			// setText.
			groupmap.put("IDD", ""+beans2.get(i).getBabyIdd());
			groupmap.put("BBNAME", beans2.get(i).getBabyName());
			groupmap.put("CKZT", getResources().getDrawable(
					R.drawable.bianji002));
			groupmap.put("TXLJ", beans2.get(i).getBabyPhoto());
			groupList.add(groupmap);
			SystemLog.Log(5, "", "IDD-----" + beans2.get(i).getBabyIdd());
			SystemLog.Log(5, "", "BBNAME---" + beans2.get(i).getBabyName());
			childDate = new ArrayList<Map<String, Object>>();
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("LB", getResources().getDrawable(R.drawable.show101));
			map1.put("LBMC", "在校表现");

			String schoolnum = "0";
			// A null "flag" entry is taken to mean the record exists and holds its fields.
			if (beans2.get(i).getSchoolState().get("flag") == null) {
				schoolnum = beans2.get(i).getSchoolState().get("totalpoint")
						+ "";
				// 用于截取总分
				schoolnum = schoolnum.substring(0, 1);
				map1.put("LBZ", schoolnum);
				map1.put("CIDD", "" + beans2.get(i).getSchoolState().get("idd"));
				Map<String, Object> mapbx = new HashMap<String, Object>();
				mapbx = beans2.get(i).getSchoolState();
				// Nine fields joined in a fixed order with a trailing slash, for example
				// "3/4/4/5/3/4/4/3/5/"; the next screen receives this string as BX.
				String bxvalue=mapbx.get("mood")+"/"+mapbx.get("politeness")+"/"+mapbx.get("learn")+"/"+
					mapbx.get("play")+"/"+mapbx.get("health")+"/"+mapbx.get("jilv")+"/"+
					mapbx.get("chuqin")+"/"+mapbx.get("tabkefood")+"/"+mapbx.get("rest")+"/";
				map1.put("BX",bxvalue);
				map1.put("PJ", mapbx.get("comment"));
				SystemLog.Log(5, "schoolnum", schoolnum);
			} else {
				// Without a record the rating is "0" so Float.parseFloat still works, CIDD null
				// shows as empty text, BX is the literal string "null", and PJ is left unset.
				map1.put("LBZ", "" + 0);
				map1.put("CIDD", null);
				map1.put("BX","null");
			}

			childDate.add(map1);
			// A new map is needed for the home row because the school map was already added to
			// childDate.
			map1 = new HashMap<String, Object>();
			map1.put("LB", getResources().getDrawable(R.drawable.show102));
			map1.put("LBMC", "在家表现");
			String homenum = "0";
			if (beans2.get(i).getHomeState().get("flag") == null) {
				// 用于截取总分
				homenum = beans2.get(i).getHomeState().get("totalpoint") + "";
				homenum = homenum.substring(0, 1);
				map1.put("LBZ", homenum);
				map1.put("CIDD", "" + beans2.get(i).getHomeState().get("idd"));
				//保存bx、评价的数据
				Map<String, Object> mapbx=new HashMap<String, Object>();
				mapbx=beans2.get(i).getHomeState();
				String bxvalue=mapbx.get("mood")+"/"+mapbx.get("politeness")+"/"+mapbx.get("learn")+"/"+
							mapbx.get("play")+"/"+mapbx.get("health")+"/"+mapbx.get("jilv")+"/"+
							mapbx.get("chuqin")+"/"+mapbx.get("tabkefood")+"/"+mapbx.get("rest")+"/";
				map1.put("BX",bxvalue);
				map1.put("PJ", mapbx.get("comment"));
				SystemLog.Log(5, "homenum", homenum);
			} else {
				map1.put("LBZ", "" + 0);
				map1.put("CIDD", null);
				map1.put("BX","null");
			}
			childDate.add(map1);
			SystemLog.Log(5, "", "学校--" + schoolnum + "-----家------"
					+ homenum + "------i----" + i);
			childlist.add(childDate);
		}

		// A new adapter is created per reply, and sign resets to -1 because a freshly set adapter
		// shows every group collapsed.
		m_adapter = new myadapter(JxtSecond_Czda_first.this);
		members.setAdapter(m_adapter);
		sign = -1;
		m_adapter.notifyDataSetChanged();
	}

	/**
	 * Created during construction, so this Handler runs on the main thread and may touch views
	 * directly.
	 */
	private Handler m_Handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case JXT_CZDA_ALL_MEMBERS:// 请求您的所有园区下背班级儿童的信息
				HoosinShowTips.HideLoading();
				// With arg1 0 the object is shown as a message and then still handed to the
				// parser; if it is not JSON the catch below clears the list without a second
				// toast.
				if (msg.arg1 == 0) {
					showtoast((String)msg.obj);
				}
				String recvDate=(String)msg.obj;
				String obj=(String) msg.obj;
				Gson gson=new Gson();
				new Gson();
				try {
					// TypeToken keeps the generic element type so Gson builds GrowupRecordReBean
					// objects; Gson returns null for an empty reply.
					List<GrowupRecordReBean> beans = gson.fromJson(recvDate, new TypeToken<List<GrowupRecordReBean>>(){}.getType());
					if(beans!=null){
						// Success is decided by the first element's re; an empty array throws in
						// get(0) and ends in the catch, which empties the list.
						if (beans.get(0).getRe() == 0) {
							setListDate(beans);
							members.setAdapter(m_adapter);
							m_adapter.notifyDataSetChanged();
						} else {
							showtoast(beans.get(0).getDe());
						}
					}else{
						SystemLog.Log(5, "", "网络数据异常1");
						showtoast("网络异常!");
					}
				} catch (Exception e) {
					e.printStackTrace();
					SystemLog.Log(5,"","网络数据异常2");
					if (msg.arg1 != 0) {
						showtoast("网络异常!");
					}
					// groupList and m_adapter stay null until the first successful reply, so there
					// is nothing to clear before then.
					if (groupList != null && m_adapter != null) {
						groupList.clear();
						childlist.clear();
						m_adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Holds the group row's views, stored with setTag so recycled rows skip findViewById.
	 */
	private final class ViewHolder {
		public ImageView LOGO; // 大图表
		public ImageView CKZT; // 操作状态图标
		public TextView BBNAME; //成员名字
		public TextView IDD; //id
	}

	private final class childViewHolder {
		public TextView CIDD;
		public ImageView LB; // 这是图片
		public TextView LBMC;
		public RatingBar LBZ; // 星级
		public TextView BX; //表现
		public TextView PJ; //评价
	}

	/**
	 * Reads groupList and childlist directly; getGroup and getChild return null and every id is 0,
	 * so only the views carry data.
	 */
	private class myadapter extends BaseExpandableListAdapter {
		private LayoutInflater mInflater;

		public myadapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean arg2, View convertView, ViewGroup arg4) {
			// 相当于SimpleAdapter中的BaseAdapter 子ＩＴＥＭ适配器中的ｖｉｅｗ控件
			childViewHolder Holder = null;

			// The layout is inflated only when no recycled view is offered; otherwise the holder
			// from the tag is reused.
			if (convertView == null) {
				Holder = new childViewHolder();
				convertView = mInflater.inflate(
						R.layout.jxtsecond_czda_second_listitem, null);

				// 在家表现等的图片
				Holder.LB = (ImageView) convertView
						.findViewById(R.id.show_img);
				// 在家表现等的文本
				Holder.LBMC = (TextView) convertView
						.findViewById(R.id.show_name);
				// 星级ratingbar
				Holder.LBZ = (RatingBar) convertView
						.findViewById(R.id.show_value);
				// 在家在校的cidd
				Holder.CIDD = (TextView) convertView.findViewById(R.id.cidd);
				//表现的数据
				Holder.BX=(TextView)convertView.findViewById(R.id.bx);
				//拿到评价的内容
				Holder.PJ=(TextView) convertView.findViewById(R.id.pj_czda);
				convertView.setTag(Holder);
			} else {
				Holder = (childViewHolder) convertView.getTag();
			}
			Holder.CIDD.setText((String) ((Map<String, Object>) childlist.get(
					groupPosition).get(childPosition)).get("CIDD"));
			Holder.LB
					.setImageDrawable((Drawable) ((Map<String, Object>) childlist
							.get(groupPosition).get(childPosition)).get("LB"));
			Holder.LBMC.setText((String) ((Map<String, Object>) childlist.get(
					groupPosition).get(childPosition)).get("LBMC"));
			Holder.BX.setText((String) ((Map<String, Object>) childlist.get(groupPosition).get(childPosition)).get("BX"));
			Holder.PJ.setText((String) ((Map<String, Object>) childlist.get(
					groupPosition).get(childPosition)).get("PJ"));
			// LBZ is always a digit string written by setListDate, either the first character of
			// totalpoint or "0".
			String value = (String) ((Map<String, Object>) childlist.get(
					groupPosition).get(childPosition)).get("LBZ");
			SystemLog.Log(5, "value", "-----" + Float.parseFloat(value));
			Holder.LBZ.setRating(Float.parseFloat(value));
			SystemLog.Log(5, "", "设置");
			return convertView;
		}

		public int getChildrenCount(int groupPosition) {
			// Each inner list built by setListDate holds exactly two rows.
			return childlist.get(groupPosition).size();
		}

		public Object getGroup(int groupPosition) {
			return null;
		}

		public int getGroupCount() {
			return groupList.size();
		}

		public long getGroupId(int groupPosition) {
			return 0;
		}

		public View getGroupView(int groupPosition, boolean arg1,
				View convertView, ViewGroup arg3) {
			ViewHolder Holder = null;
			if (convertView == null) {
				Holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.jxtsecond_czda_first_listitem, null);
				//获取控件id
				Holder.IDD=(TextView) convertView.findViewById(R.id.idd_czda);
				Holder.BBNAME = (TextView) convertView
						.findViewById(R.id.members_name);
				Holder.CKZT = (ImageView) convertView
						.findViewById(R.id.members_state);
				Holder.LOGO = (ImageView) convertView
						.findViewById(R.id.members_img);
				convertView.setTag(Holder);
			} else {
				Holder = (ViewHolder) convertView.getTag();
			}
			Holder.IDD.setText((String) groupList.get(groupPosition).get("IDD"));
			Holder.BBNAME.setText((String) groupList.get(groupPosition).get("BBNAME"));
			Holder.CKZT
					.setImageDrawable((Drawable) groupList.get(groupPosition)
							.get("CKZT"));
			// The photo path is appended to the server base address; the placeholder shows until
			// Picasso has loaded the image.
			Picasso.with(JxtSecond_Czda_first.this)
					.load(IpConfig.businessip
							+ (String) groupList.get(groupPosition).get("TXLJ"))
					.placeholder(R.drawable.author_img).into(Holder.LOGO);
			return convertView;
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}

	}
	 /**
	  * onRestart runs before onResume, so returnedFromPause is already true when onResume checks
	  * it.
	  */
	 @Override
	 protected void onRestart() {
	 super.onRestart();
	 requeseDate();
	 returnedFromPause = true;
	 }
	 @Override
	 protected void onResume() {
	 super.onResume();
	 // groupList is null until the first successful reply, so there is no group to expand before
	 // then.
	 if (returnedFromPause&&groupList!=null) {
	 System.out.println(groupid+" group id");
	 // sign is set to the restored group because it is expanded directly here, without going through
	 // the click listener that normally tracks it.
	 sign = groupid;
	 members.expandGroup(groupid);
	 members.setSelectedGroup(groupid);
	 members.setSelection(groupid);
	 }
	 
	 }
	/** 请求列表 */
	private void czdaExpandablelist(long yeyidd, long bjidd, long lx) {
	}
	/** 请求当前班级成员的BX */
	private void czdaBx(long yeyidd, long bjidd, long lx, String year, String month, String week,long oauthidd){
		// The handler and the JXT_CZDA_ALL_MEMBERS code go together, since m_Handler only
		// processes messages with that what value.
		m_BusinessProcess.CzdaBX_get(m_Handler, JXT_CZDA_ALL_MEMBERS, yeyidd, bjidd, lx, year, month, week, oauthidd);
	}
}
