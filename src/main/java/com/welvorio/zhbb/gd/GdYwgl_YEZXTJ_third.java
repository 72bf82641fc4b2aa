/*
 * Shows one month of attendance as a calendar grid, inside a parent activity group. onCreate reads
 * TIME and BBIDD from the intent, sets the year and month spinners from TIME, and sends the
 * request for that month. mHandler receives the reply and passes the parsed beans to getDate,
 * which builds the day cells in fDate and gives them to myadapter. The month buttons only move the
 * spinner selection; the spinner listener then asks for the new month. Back and the last_page
 * button swap the parent group's content to the second-level page.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.jskqDayBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 三级页面 ： 按月以日历形式显示考勤信息！
 */

public class GdYwgl_YEZXTJ_third extends Activity {

	/**
	 * Calendar grid; it is disabled in setclick, so it only displays.
	 */
	private GridView rili;
	private List<Map<String, Object>> listyear;
	private List<Map<String, Object>> listmonth;
	private Map<String, Object> map;
	private Map<String, Object> mapyear;
	private Map<String, Object> mapmonth;
	private myadapter madapter;
	private Button next_month, last_month,last_page;
	// 定义没一个数据的消息
	private final int JSKQ_MONTH_ALL_GET = 100;
	private Spinner yearSpinner,monthSpinner;
	private ProgressDialog mProgressDialog;
	private BusinessProcess mBusinessProcess = new BusinessProcess();
    /**
     * One map per grid cell: DAYS holds the day text (empty for leading blanks) and FLAG holds "0"
     * for a day with attendance or "1" otherwise.
     */
    private List<Map<String,Object>> fDate = new ArrayList<Map<String,Object>>();
    /**
     * Number of blank cells before day 1; myadapter hides positions below it.
     */
    private int mkong = 0;
    /**
     * Counts spinner selection callbacks so that the ones fired while the two spinners are first
     * laid out do not send requests.
     */
    private int cishu = 0;
    
    private TextView jsnameView,bjmcView,tsView;
    
    private String[] yearStrings = TimeTool.yearsFrom(2011);
    private String[] monthStrings = {"01","02","03","04","05","06","07","08","09","10","11","12"};
    
    private String intent_time = null,intent_bbidd = null,intent_bbname = null;
    
    /**
     * Attendance dates from the latest reply, filled by getcqtime.
     */
    private List<String> cqtime = new ArrayList<String>();
	// 该Handler用于处理网络通信得到的数据
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 == 0 means the request failed and obj carries the message to show; otherwise
			// obj is the JSON reply text.
			switch (msg.what) {
			// 处理考勤请求的返回数据
			case JSKQ_MONTH_ALL_GET:
				// Closes the dialog opened in jskq_month_all_get, whatever the result.
				mProgressDialog.dismiss();
				if (msg.arg1 == 0) {
					// 此为网络异常请求失败
					showtoast((String) msg.obj);
				} else {
					// 此为网络访问正常的返回数据
					String recvData = (String) msg.obj;
					Gson gson = new Gson();

					try {
						List<jskqDayBean> newsBeanList = gson.fromJson(recvData,
								new TypeToken<List<jskqDayBean>>() {
						        }.getType());
						// A null or empty list is reported as a network error rather than drawn.
						int  newsCount = newsBeanList==null?0:newsBeanList.size();

						if (newsCount > 0) {
							// Only the first bean's re and de are checked: re 0 means success, any
							// other value shows de as the error.
							if (newsBeanList.get(0).getRe() == 0) {
								    getDate(newsBeanList);
							} else {
								    showtoast(newsBeanList.get(0).getDe());
							}
						} else {
							    showtoast("网络异常!");
						}
					} catch (JsonSyntaxException e) {
						// Malformed JSON is logged and reported; the grid keeps the previous month.
						SystemLog.Log(5, "", "网络异常!");
						showtoast("网络异常!");
					}
				}
				break;
			default:
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated from the parent's context because this activity runs inside an ActivityGroup,
		// and the progress dialog is also shown on that parent.
		View layoutview = LayoutInflater.from(this.getParent()).inflate(R.layout.gdywgl_jskq_third, null);
		setContentView(layoutview);
		rili = (GridView) this.findViewById(R.id.rili_jskq);
		next_month = (Button) this.findViewById(R.id.month_dn_jskq_two);
		last_month = (Button) this.findViewById(R.id.month_up_jskq_two);
		last_page = (Button) this.findViewById(R.id.last_page);
		
		jsnameView = (TextView) this.findViewById(R.id.jsname);
		bjmcView = (TextView) this.findViewById(R.id.bjmc_jskq_three);
		tsView = (TextView) this.findViewById(R.id.cqrs_jskq_three);
		
		// TIME is read as yyyy-MM-dd, at least 10 characters, by getSpinnerDate and setTime.
		intent_time = this.getIntent().getExtras().getString("TIME");	
		intent_bbidd = this.getIntent().getExtras().getString("BBIDD");
		intent_bbname = this.getIntent().getExtras().getString("BBNAME");
		// Must run before requsetDate, because getTime reads the spinner selections that this sets
		// from TIME.
		getSpinnerDate();	
		setclick();
		requsetDate();
		last_month.setOnClickListener(clk);
		next_month.setOnClickListener(clk);
	    last_page.setOnClickListener(clk);
		// Listeners are attached last; cishu still skips the first two callbacks, which the
		// spinners' initial selections raise.
		spinnerclick(yearSpinner);
		spinnerclick(monthSpinner);
	}
	
	/**
	 * 显示提示信息
	 * 
	 * @param toastString
	 *            : 要显示的提示文字
	 */
	private void showtoast(String toastString) {
		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
	}
		
	/**
	 * Collects the user fields from the application's YhxxData plus the selected year and month,
	 * then sends the monthly request.
	 */
	private void requsetDate(){
		long yeyidd = ((YhxxData) this.getApplication()).getYhxxbBean()
				.getYeyidd();
		long yhidd = ((YhxxData) this.getApplication()).getYhxxbBean()
				.getIdd();
		long yhdj = ((YhxxData) this.getApplication()).getYhxxbBean()
				.getYhdj();
		String yhbh = ((YhxxData) this.getApplication()).getYhxxbBean()
				.getYhbh();
		String bbidd = intent_bbidd;
		String time = getTime();
		// getTime returns "yyyy-MM", so 0..4 is the year and 5..7 the month, e.g. "2012-03" gives
		// "2012" and "03".
		String year = time.substring(0, 4);
		String month = time.substring(5, 7);
		
		SystemLog.Log(5, "", "yeyidd:" + yeyidd + "\nyhidd:" + yhidd + "\nyhdj:"
				+ yhdj + "\nyhbh:" + yhbh + "\nbbidd:" + bbidd + "\ntime:" + time
				+ "\nyear:"+year+" - month:"+month);
		jskq_month_all_get(yeyidd, yhidd, yhdj, yhbh, bbidd, year, month);
	}
		
	private void getSpinnerDate(){
		yearSpinner  = (Spinner) this.findViewById(R.id.years_num);
		monthSpinner = (Spinner) this.findViewById(R.id.month_num);
		listyear = new ArrayList<Map<String, Object>>();
		listmonth = new ArrayList<Map<String, Object>>();
		// Each spinner row is a one-key map for SimpleAdapter, so getSelectedItem returns a map
		// and not a plain string.
		for(int i=0;i<yearStrings.length;i++){
			mapyear = new HashMap<String, Object>();
			mapyear.put("year", yearStrings[i]);
			listyear.add(mapyear);
		}
		for(int i=0;i<monthStrings.length;i++){
			mapmonth = new HashMap<String, Object>();
			mapmonth.put("month", monthStrings[i]);
			listmonth.add(mapmonth);
		}
		
		SimpleAdapter adapter_year = new SimpleAdapter(GdYwgl_YEZXTJ_third.this,
				listyear, R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "year" }, new int[] {R.id.spinner_value});
		SimpleAdapter adapter_month = new SimpleAdapter(GdYwgl_YEZXTJ_third.this,
				listmonth, R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "month" }, new int[] {R.id.spinner_value});
			
		
		yearSpinner.setAdapter(adapter_year);
		monthSpinner.setAdapter(adapter_month);
		
		      String time = intent_time;
		  String ys = time.substring(0, 4);
		  String ms = time.substring(5, 7);
		  String ds = time.substring(8, 10);
		  SystemLog.Log(5, "time", "ys:" + ys + "ms:" + ms + "ds:" + ds);
		  String sleyear = yearStrings[0];
		  int yai = Integer.parseInt(sleyear);
		  int ysi = Integer.parseInt(ys);
		  // The year's index is its offset from the first entry of yearStrings, e.g. a first entry
		  // of 2011 and a TIME of 2013 give index 2.
		  if(ysi-yai<0||ysi-yai>yearStrings.length-1){
		   showtoast("当前的时间不可用,请正确设置!");
		  }
		  int msi = Integer.parseInt(ms);
		  Integer.parseInt(ds);
		  yearSpinner.setSelection(ysi-yai);
		  // Months are listed "01".."12", so month m sits at index m-1.
		  monthSpinner.setSelection(msi-1);
		
	}
	
	 // spinner的确定事件
	 private void spinnerclick(Spinner spinner) {
	  spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	   public void onItemSelected(AdapterView<?> arg0, View arg1,
	     int arg2, long arg3) {
	    // Changing one spinner raises one callback, so each later change, including those made
	    // through setTime by the month buttons, reloads the data.
	    cishu++;
	    if (cishu > 2) {
	    	requsetDate();
	    } else {
	     // 过虑掉初始化时所产生的数据变化
	    }
	   }

	   public void onNothingSelected(AdapterView<?> arg0) {

	   }

	  });
	 }

	 /**
	  * 将选中的年份和月份拼成"年-月"
	  * 
	  * @return
	  */
	 private String getTime() {
	  // The selected item is a HashMap whose toString is "{year=2012}", so the value is cut out
	  // after the '=', 4 characters for the year and 2 for the month.
	  String year = yearSpinner.getSelectedItem()
	    .toString();
	  String month = monthSpinner.getSelectedItem()
	    .toString();
	  SystemLog.Log(5, "spinner", "year:" + year + "-month:" + month);
	  int start1 = year.indexOf("=");
	  int start2 = month.indexOf("=");
	  year = year.substring(start1 + 1, start1 + 5);
	  month = month.substring(start2 + 1, start2 + 3);
	  String time = year + "-" + month;
	  SystemLog.Log(5, "spinner", "year:" + year + "   month:" + month);
	  return time;
	 }
	 
	 /**
	  * Moves both spinners to the year and month of a yyyy-MM-dd string; the resulting selection
	  * callbacks send the request. A year outside yearStrings shows a toast and leaves the
	  * selection unchanged.
	  */
	 private void setTime(String time){
		  String ys = time.substring(0, 4);
		  String ms = time.substring(5, 7);
		  String ds = time.substring(8, 10);
		  SystemLog.Log(5, "time", "ys:" + ys + "ms:" + ms + "ds:" + ds);
		  String sleyear = yearStrings[0];
		  int yai = Integer.parseInt(sleyear);
		  int ysi = Integer.parseInt(ys);
		  if(ysi-yai<0||ysi-yai>yearStrings.length-1){
		   showtoast("当前的时间不可用,请正确设置!");
		   return;
		  }
		  int msi = Integer.parseInt(ms);
		  Integer.parseInt(ds);
		  yearSpinner.setSelection(ysi-yai);
		  monthSpinner.setSelection(msi-1);
	 }
	
	/**
	 * Rebuilds every grid cell for the selected month from the first bean of the reply and
	 * replaces the adapter.
	 */
	private void getDate(List<jskqDayBean> beans){
		String time = getTime()+"-"+"01";
		  String week = TimeTool.getFullDateWeekTime(time);
		  int max = getMonthDays(time);
		  // Sunday-first layout: the first day's weekday gives the number of leading blanks, e.g.
		  // a month that starts on 周三 gets 3 empty cells.
		  int add  = -1;
		  System.out.println(week);
		  if (week.equals("周日")) {
		   add = 0; // 空的个数
		  } else if (week.equals("周一")) {
		   add = 1; // 空的个数
		  } else if (week.equals("周二")) {
		   add = 2; // 空的个数
		  } else if (week.equals("周三")) {
		   add = 3; // 空的个数
		  } else if (week.equals("周四")) {
		   add = 4; // 空的个数
		  } else if (week.equals("周五")) {
		   add = 5; // 空的个数
		  } else if (week.equals("周六")) {
		   add = 6; // 空的个数
		  }
		  
          jsnameView.setText(beans.get(0).getYhName());
          bjmcView.setText(beans.get(0).getBjName());
          tsView.setText(beans.get(0).getCount()+"");
          
          String cq = beans.get(0).getKqtime();
          // getcqtime appends to this same list, so it must be emptied first or earlier months'
          // dates would stay marked.
          cqtime.clear();
          cqtime = getcqtime(cq);
          
          
		  fDate = new ArrayList<Map<String,Object>>();
		  for(int i=0;i<add;i++){
		   map = new HashMap<String, Object>();
		   map.put("DAYS", "");
		   map.put("FLAG", "1");
		   fDate.add(map);
		  }
		  for(int i=0;i<max;i++){
		   map = new HashMap<String, Object>();
		   map.put("DAYS", (i+1)+"");
		   for (int j = 0; j < cqtime.size(); j++) {
		    // The day is taken from character 8 onward, e.g. "2012-03-05" gives 5, so each entry
		    // must be in yyyy-MM-dd form.
		    String day = cqtime.get(j).substring(8);
		    int ds = Integer.parseInt(day);
		    if((i+1)==ds){
		     System.out.println(ds+"-------------");
		     map.put("FLAG", "0");
		     break;
		    }else{
		     map.put("FLAG", "1");
		    }
		    
		   }
		   if(cqtime.size()==0){
		    map.put("FLAG", "1");
		   }
		   fDate.add(map);
		  }
		  mkong = add;
		  madapter = new myadapter(this);
		  rili.setAdapter(madapter);
	}
	
	// 按逗号拆分考勤日期，逐个加入cqtime
	private List<String> getcqtime(String cq){
	    
		   // Recursively appends each piece that ends in a comma, e.g. "2012-03-05,2012-03-07,"
		   // adds both dates; text after the last comma is not added.
		   int wz = cq.indexOf(",");
		   if(wz==-1){
		    return cqtime;
		   }else{
		    String tt = cq.substring(0, wz);
		    cqtime.add(tt);
		    getcqtime(cq.substring(wz+1));
		   }
		   return cqtime;
		  }
	 /**
	  * 获得该月的天数
	  * 
	  * @param date
	  * @return
	  */
	 private static int getMonthDays(String date) {
	  // The day is set to 1 before year and month, so that a current day such as 31 cannot roll a
	  // short month into the next; getActualMaximum gives that month's length, e.g. "2012-02-01" gives 29.
	  Calendar calendar = Calendar.getInstance();
	  calendar.set(Calendar.DATE, 1);
	  calendar.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
	  calendar.set(Calendar.MONTH, Integer.parseInt(date.substring(5, 7)) - 1);

	  int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	  System.out.println(date+"最大天数："+maxDay);
	  return maxDay;
	 }
  
	
	/**
	 * UI的确定事件
	 */
	private View.OnClickListener clk = new View.OnClickListener() {
		public void onClick(View v) {
			// The current month as a Date on day 1, used as the base for stepping one month back
			// or forward.
			Date nowdate = TimeTool.StringToDate(getTime()+"-01", "yyyy-MM-dd");
			String lastTime,nextTime;
			Date  lastDate;
			Date  nextDate;
			switch (v.getId()) {
			case R.id.month_up_jskq_two:
				lastDate = TimeTool.getNextOrFrontMonth(nowdate, -1);
                 lastTime = TimeTool.dateToString(lastDate);
		        // Only the spinners are moved here; their listener triggers the reload.
		        setTime(lastTime);
				break;
			case R.id.month_dn_jskq_two:
				nextDate = TimeTool.getNextOrFrontMonth(nowdate, 1);
				nextTime = TimeTool.dateToString(nextDate);
				setTime(nextTime);
				break;
			case R.id.last_page:
				  // Goes back to the second-level page, passing TIME and the BJIDD and BJNAME
				  // extras it originally sent here.
				  Bundle bundle = new Bundle();
				  bundle.putString("TIME", intent_time);
				  bundle.putString("BJIDD", GdYwgl_YEZXTJ_third.this.getIntent().getExtras().getString("BJIDD"));
				  bundle.putString("BJNAME", GdYwgl_YEZXTJ_third.this.getIntent().getExtras().getString("BJNAME"));
				 Intent intent = new Intent(GdYwgl_YEZXTJ_third.this, GdYwgl_YEZXTJ_second.class);
				  intent.putExtras(bundle);
				  ((ActivityGroup) getParent()).getLocalActivityManager()
				    .removeAllActivities();
				  Window w = GdYwgl_YEZXTJ_Group.yezxtjGroup
				    .getLocalActivityManager().startActivity(
				      "GdYwgl_YEZXTJ_second", intent);
				  View views = w.getDecorView();
				  // Shows the new activity's window as the group's content, which replaces this
				  // page on screen.
				  GdYwgl_YEZXTJ_Group.yezxtjGroup.setContentView(views);
				break;
			}
		}
	};
	
	private void setclick(){
		// The grid is disabled, so the empty click listener below never acts.
		rili.setEnabled(false);
		 // 处理rili的点击事件
		 rili.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		   public void onItemClick(AdapterView<?> arg0, View view, int arg2,
		     long arg3) {

		   }
		  });
	}

	/**
	 * 返回事件
	 */
	public void onBackPressed() {

      	  Bundle bundle = new Bundle();
		  bundle.putString("TIME", intent_time);
		  bundle.putString("BJIDD", GdYwgl_YEZXTJ_third.this.getIntent().getExtras().getString("BJIDD"));
		  bundle.putString("BJNAME", GdYwgl_YEZXTJ_third.this.getIntent().getExtras().getString("BJNAME"));
		 Intent intent = new Intent(GdYwgl_YEZXTJ_third.this, GdYwgl_YEZXTJ_second.class);
		  intent.putExtras(bundle);
		  ((ActivityGroup) getParent()).getLocalActivityManager()
		    .removeAllActivities();
		  Window w = GdYwgl_YEZXTJ_Group.yezxtjGroup
		    .getLocalActivityManager().startActivity(
		      "GdYwgl_YEZXTJ_second", intent);
		  View view = w.getDecorView();
		  GdYwgl_YEZXTJ_Group.yezxtjGroup.setContentView(view);
	}

	private final class ViewHolder {
		public TextView DAYS;
	}

	private class myadapter extends BaseAdapter {
		private LayoutInflater minflater;

		public myadapter(Context context) {
			this.minflater = LayoutInflater.from(context);

		}

		public int getCount() {
			return fDate.size();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}
		

		/**
		 * Reuses recycled cells through ViewHolder, so every state is set again for each position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = minflater.inflate(
						R.layout.gdywgl_jskq_thrid_item, null);
				holder.DAYS = (TextView) convertView
						.findViewById(R.id.rili_day);		

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position < mkong) {
				// Leading blanks keep their place in the grid but are not shown.
				holder.DAYS.setVisibility(View.INVISIBLE);
			} else {
				holder.DAYS.setVisibility(View.VISIBLE);
			}
			String flag = (String) fDate.get(position).get("FLAG");
			if (flag.equals("0")) {
				holder.DAYS.setBackgroundResource(R.drawable.rili_day_bg);
			} else if (flag.equals("1")) {
				// Clears a background that a recycled cell may still carry from a marked day.
				holder.DAYS.setBackgroundResource(0);
			}

			holder.DAYS.setText((String) fDate.get(position).get("DAYS"));

			return convertView;
		}
	}

	/**
	 * 获得月份考勤信息
	 * 
	 * @param yeyidd
	 * @param yhidd
	 * @param yhdj
	 * @param yhbh
	 * @param bbidd
	 * @param year
	 * @param month
	 */
	private void jskq_month_all_get(long yeyidd, long yhidd, long yhdj,
			String yhbh, String bbidd, String year, String month) {
		mBusinessProcess.ywgl_yezxtj_xx_month_get(mHandler, JSKQ_MONTH_ALL_GET,
				yeyidd, yhidd, yhdj, yhbh, bbidd, year, month);
		// Any dialog still showing from an earlier request is closed before a new one is opened on
		// the parent.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = ProgressDialog.show(this.getParent(),
				"", "", true);
		mProgressDialog.setCancelable(true);
	}
	
}
