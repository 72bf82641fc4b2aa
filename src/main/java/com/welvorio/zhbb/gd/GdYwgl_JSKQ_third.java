/*
 * Shows one teacher's attendance for one month as a calendar grid, running as a child page inside
 * an ActivityGroup. The year and month selected in two spinners drive everything: onCreate selects
 * them from the TIME extra and requests that month, the month buttons move the spinners, and
 * spinner changes request again. The request goes through BusinessProcess, and its reply arrives
 * on mHandler as a JSON list. getDate turns the first bean into header texts and fills fDate with
 * blank lead-in cells plus one cell per day, flagged when that day appears in the attendance list.
 * myadapter renders fDate, using mkong to hide the lead-in cells.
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
 * 教师考勤第三页 日历表
 * 
 *
 */
public class GdYwgl_JSKQ_third extends Activity {
	/**
	 * Created by jskq_month_all_get for each request and dismissed by mHandler when the reply
	 * arrives.
	 */
	private ProgressDialog mProgressDialog;
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	private TextView jsnameView, bjmcView,tsView;
	private GridView rili;
	/**
	 * Cell model for the grid: one map per cell with DAYS (day number text, empty for lead-in
	 * cells) and FLAG ("0" attended, "1" not); replaced on every reply and read by myadapter.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	private Button next_month, last_month, last_page;
	/**
	 * Number of blank lead-in cells before day 1; myadapter hides the text of every position below
	 * it.
	 */
	private int mkong = 0;
	/**
	 * Counts spinner selection callbacks so spinnerclick can skip the initial ones.
	 */
	private int cishu=0;
	private Spinner yearSpinner, monthSpinner;
	private String[] yearStrings = TimeTool.yearsFrom(2011);
	private String[] monthStrings = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12"};

	private Map<String, Object> map;
	private Map<String, Object> mapyear;
	private Map<String, Object> mapmonth;
	private List<Map<String, Object>> listyear;
	private List<Map<String, Object>> listmonth;

	/**
	 * Attendance dates parsed from the reply; getcqtime appends into this same list, so it is
	 * cleared before each parse.
	 */
	private List<String> cqtime = new ArrayList<String>();

	/** 教师考勤月-全部 */
	private final int JSKQ_MONTH_ALL_GET = 100;

	private myadapter madapter;
	/**
	 * 获取消息
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case JSKQ_MONTH_ALL_GET:// 考勤月
				mProgressDialog.dismiss();
				// arg1 == 0 marks a failed request whose obj is the message to show; otherwise obj
				// is the JSON reply text.
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;// 接收返回的信息

					Gson gson = new Gson();
					try {
						List<jskqDayBean> beans = gson.fromJson(recvData,
								new TypeToken<List<jskqDayBean>>() {
								}.getType());
						// Only the first bean is read: a re of 0 means success, and otherwise de
						// holds the error text; a null or empty list is shown as a network error.
						int size = beans==null?0:beans.size();
						if (size > 0) {
							if ((beans.get(0).getRe()) == 0) {
								getDate(beans);
							} else {
								showtoast(beans.get(0).getDe());
							}
						} else {
							showtoast("网络异常!");
						}

					} catch (JsonSyntaxException e) {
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
		// Inflated with the parent's context because this activity is embedded in an
		// ActivityGroup.
		View layoutview = LayoutInflater.from(getParent()).inflate(			//获取当前视图的布局文件
				R.layout.gdywgl_jskq_third, null);
		setContentView(layoutview);

		rili = (GridView) findViewById(R.id.rili_jskq);
		next_month = (Button) findViewById(R.id.month_dn_jskq_two);
		last_month = (Button) findViewById(R.id.month_up_jskq_two);
		last_page = (Button) findViewById(R.id.last_page);
		jsnameView = (TextView) findViewById(R.id.jsname);
		bjmcView = (TextView) findViewById(R.id.bjmc_jskq_three);
		tsView=(TextView) findViewById(R.id.cqrs_jskq_three);
		// Order matters: the spinners must be filled and selected before requsetDate, which reads
		// the month from them.
		getSpinnerDate();
		setclick();
		requsetDate();
		last_month.setOnClickListener(clk);
		next_month.setOnClickListener(clk);
		last_page.setOnClickListener(clk);
		spinnerclick(yearSpinner);
		spinnerclick(monthSpinner);
	}

	private void showtoast(String toastString) {
		Toast.makeText(GdYwgl_JSKQ_third.this,toastString, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 要求数据
	 */
	private void requsetDate() {

		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long yhidd = ((YhxxData) getApplication()).getYhxxbBean().getIdd();
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		String yhbh = ((YhxxData) getApplication()).getYhxxbBean().getYhbh();

		String lsidd = getIntent().getExtras().getString("LSIDD");
		// Year and month come from the spinners, e.g. "2015-03" gives year "2015" and month "03".
		String time = getTime();
		String year = time.substring(0, 4);
		String month = time.substring(5, 7);

		SystemLog.Log(5, "", "yeyidd:" + yeyidd + "\nyhidd:"
				+ yhidd + "\nyhdj:" + yhdj + "\nyhbh:" + yhbh + "\nlsidd:"
				+ lsidd + "\ntime:" + time + "\nyear:" + year + " - month:"
				+ month);
		
		jskq_month_all_get(yeyidd, yhidd, yhdj, yhbh, lsidd, year, month);

	}

	/**
	 * 设置Spinner数据
	 */
	private void getSpinnerDate() {

		yearSpinner = (Spinner) findViewById(R.id.years_num);
		monthSpinner = (Spinner) findViewById(R.id.month_num);

		listyear = new ArrayList<Map<String, Object>>();
		listmonth = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < yearStrings.length; i++) {
			mapyear = new HashMap<String, Object>();
			mapyear.put("year", yearStrings[i]);
			listyear.add(mapyear);
		}
		for (int i = 0; i < monthStrings.length; i++) {
			mapmonth = new HashMap<String, Object>();
			mapmonth.put("month", monthStrings[i]);
			listmonth.add(mapmonth);
		}

		SimpleAdapter adapter_year = new SimpleAdapter(this, listyear,					//设置spinner值
				R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "year" }, new int[] { R.id.spinner_value });

		SimpleAdapter adapter_month = new SimpleAdapter(this, listmonth,
				R.layout.jxtsecond_czda_second_spinneritem,
				new String[] { "month" }, new int[] { R.id.spinner_value });

		yearSpinner.setAdapter(adapter_year);
		monthSpinner.setAdapter(adapter_month);

		// TIME must be at least 10 characters laid out as yyyy-MM-dd, since year, month and day
		// are cut from fixed positions.
		String time = getIntent().getExtras().getString("TIME");
		String ys = time.substring(0, 4);
		String ms = time.substring(5, 7);
		String ds = time.substring(8, 10);

		SystemLog.Log(5, "time", "ys:" + ys + "ms:" + ms
				+ "ds:" + ds);
		
		String sleyear = yearStrings[0];
		int yai = Integer.parseInt(sleyear);
		int ysi = Integer.parseInt(ys);
		// An out-of-range year only shows a toast and keeps the default selection.
		if (ysi - yai >= 0 && ysi - yai <= yearStrings.length - 1) {

		} else {
			showtoast("当前的时间不可用,请正确设置!");
			return;
		}
		int msi = Integer.parseInt(ms);
		int dsi = Integer.parseInt(ds);
		// Spinner positions are offsets: with yearStrings[0] of "2011" and TIME "2015-03-20", the
		// year position is 4 and the month position 2.
		yearSpinner.setSelection(ysi - yai);
		monthSpinner.setSelection(msi - 1);
		
	}

	private void spinnerclick(Spinner spinner) {
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The first two callbacks, which the two spinners deliver when their initial
				// selections are applied, are skipped because onCreate already requests that
				// month; later changes, including those made by setTime for the month buttons,
				// request again.
				cishu++;
				if(cishu>2){
					requsetDate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 获取spinner选择的时间
	 */
	private String getTime() {
		// The selected items are the HashMaps built in getSpinnerDate, so toString gives text such
		// as "{year=2015}"; the value is cut after the "=", four characters for the year and two
		// for the month, e.g. "{month=03}" yields "03".
		String year = yearSpinner.getSelectedItem().toString();
		String month = monthSpinner.getSelectedItem().toString();

		SystemLog.Log(5, "spinner", "year:" + year + "-month:"
				+ month);
		int start1 = year.indexOf("=");
		int start2 = month.indexOf("=");
		
		year=year.substring(start1+1, start1+5);
		month=month.substring(start2+1, start2+3);

		String time = year + "-" + month;
		SystemLog.Log(5, "spinner", "year:" + year
				+ "   month:" + month);

		return time;
	}

	/**
	 * 设置spinner选择的时间
	 */
	private void setTime(String time) {
		// Same slicing and range check as the end of getSpinnerDate; changing the selection here
		// fires the spinner listener, which issues the new request.
		String ys = time.substring(0, 4);
		String ms = time.substring(5, 7);
		String ds = time.substring(8, 10);

		SystemLog.Log(5, "time", "ys:"+ys+"ms:"+ms+"ds:"+ds);
		
		String sleyear = yearStrings[0];		
		int yai=Integer.parseInt(sleyear);
		int ysi=Integer.parseInt(ys);
		if(ysi-yai>=0&&ysi-yai<=yearStrings.length-1){
			
		}else{
			showtoast("当前的时间不可用,请正确设置!");
			return;
		}
		int msi=Integer.parseInt(ms);
		int dsi=Integer.parseInt(ds);
		yearSpinner.setSelection(ysi-yai);
		monthSpinner.setSelection(msi-1);
	}
	
	/**
	 * 获取到的数据赋值
	 * 
	 * @param beans
	 */
	private void getDate(List<jskqDayBean> beans) {
		// The first day of the selected month, e.g. "2015-03-01", fixes both the lead-in count and
		// the number of days.
		String time = getTime() + "-" + "01";
		String week = TimeTool.getFullDateWeekTime(time);
		int max = getMonthDays(time);
		int add = -1;
		System.out.println(week);
		// Sunday-first layout: the weekday of day 1 equals the number of blank cells before it,
		// e.g. 周三 gives 3. An unmatched name leaves add at -1, so no blanks are added and mkong
		// hides nothing.
		if (week.equals("周日")) {
			add = 0;
		} else if (week.equals("周一")) {
			add = 1;
		} else if (week.equals("周二")) {
			add = 2;
		} else if (week.equals("周三")) {
			add = 3;
		} else if (week.equals("周四")) {
			add = 4;
		} else if (week.equals("周五")) {
			add = 5;
		} else if (week.equals("周六")) {
			add = 6;
		}
		
		jsnameView.setText(beans.get(0).getYhName());
		bjmcView.setText(beans.get(0).getBjName());
		tsView.setText(beans.get(0).getCount()+"");
		String cq=beans.get(0).getKqtime();
		
		// getcqtime appends into cqtime and returns that same list, so without clearing, the
		// previous month's dates would remain.
		cqtime.clear();
		cqtime = getcqtime(cq);
		fDate=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < add; i++) {
			map = new HashMap<String, Object>();
			map.put("DAYS", "");
			map.put("FLAG", "1");
			fDate.add(map);
		}
		for (int i = 0; i < max; i++) {
			map = new HashMap<String, Object>();
			map.put("DAYS", (i + 1) + "");
            // The day is read from character 8 onward of each yyyy-MM-dd entry, e.g. "2015-03-05"
            // gives 5; a match sets FLAG "0" and stops the scan.
            for(int j=0;j<cqtime.size();j++){
            	String day=cqtime.get(j).substring(8);
            	int ds=Integer.parseInt(day);
            	if((i+1)==ds){
            		System.out.println(ds+"-------------");
            		map.put("FLAG", "0");
            		break;
            	}else{
            		map.put("FLAG", "1");
            	}
            }
            // With no dates the inner loop never runs, so FLAG is set here to give every day cell
            // one.
            if(cqtime.size()==0){
            	map.put("FLAG", "1");
            }
			fDate.add(map);
		}
		// Example: a 31-day month starting on Wednesday yields 3 blanks plus 31 day cells, 34 in
		// all, with day 1 at position 3.
		mkong = add;
		madapter = new myadapter(this);
		rili.setAdapter(madapter);
	}

	/**
	 * 获取有出勤日期
	 * 
	 * @param cq
	 */
	private List<String> getcqtime(String cq) {
		String tt;
		// Recursive split: each piece before a comma is appended to cqtime and the remainder is
		// parsed again, ending when no comma remains; text after the last comma is not added, so
		// "2015-03-02,2015-03-05," gives two dates.
		int wz = cq.indexOf(",");

		if (wz == -1) {
			return cqtime;
		} else {
			tt = cq.substring(0, wz);
			cqtime.add(tt);
			getcqtime(cq.substring(wz + 1));
		}

		return cqtime;
	}

	/**
	 * 获取月份天数
	 * 
	 * @param date
	 * @return
	 */
	private static int getMonthDays(String date) {
		Calendar calendar = Calendar.getInstance();// 获取Calendar实例
		// The day is set to 1 before year and month so that a current day such as the 31st cannot
		// roll a shorter month over into the next one when the fields are resolved.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
		calendar.set(Calendar.MONTH, Integer.parseInt(date.substring(5, 7)) - 1);
		int maxDay = calendar.getActualMaximum(Calendar.DATE); // 获取当前月最大天数
		System.out.println(date + "最大天数：" + maxDay);
		return maxDay;
	}

	/**
	 * 设置日历是否可以点击
	 */
	private void setclick() {
		// The grid only displays attendance; disabling it keeps day cells from reacting to
		// touches, and the listener does nothing.
		rili.setEnabled(false);
		rili.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

			}
		});
	}

	/**
	 * 手机返回键
	 */
	@Override
	public void onBackPressed() {
		// Levels 2 and 6 just close this page; others rebuild the second page inside the group,
		// passing back the TIME extra this page received.
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();

		if (yhdj == 2 || yhdj == 6) {
			finish();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("TIME", getIntent().getExtras().getString("TIME"));
			Intent intent = new Intent(GdYwgl_JSKQ_third.this,
					GdYwgl_JSKQ_second.class);
			intent.putExtras(bundle);
			((ActivityGroup) getParent()).getLocalActivityManager()
					.removeAllActivities();
			// Runs after the parent group's activities are removed, so the second page starts
			// fresh under its id; its decor view then becomes the group's content.
			Window w = GdYwgl_JSKQ_Group.jskqGroup.getLocalActivityManager()
					.startActivity("GdYwgl_JSKQ_second", intent);
			View view = w.getDecorView();
			GdYwgl_JSKQ_Group.jskqGroup.setContentView(view);
		}
	}

	/**
	 * 日历监听
	 */
	private View.OnClickListener clk = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both month buttons start from the spinners' current month, shift it by one month
			// through TimeTool and hand the result to setTime; the request itself comes from the
			// spinner listener.
			String time = getTime();
			java.util.Date nowdate = TimeTool
					.StringToDate(time + "-" + "01", "yyyy-MM-dd");

			switch (v.getId()) {

			// 月-下一个
			case R.id.month_dn_jskq_two:
				java.util.Date nextDate = TimeTool.getNextOrFrontMonth(nowdate,
						1);
				
				String nextTime = TimeTool.dateToString(nextDate);
				
				setTime(nextTime);
				
				
				break;

			// 月-上一个
			case R.id.month_up_jskq_two:
				java.util.Date lastDate = TimeTool.getNextOrFrontMonth(nowdate,
						-1);
				String lastTime = TimeTool.dateToString(lastDate);
				setTime(lastTime);
				
				break;

			// 返回上一个
			case R.id.last_page:
				// Same routing as onBackPressed.
				long yhdj = ((YhxxData) getApplication()).getYhxxbBean()
						.getYhdj();

				if (yhdj == 2 || yhdj == 6) {
					finish();
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("TIME", getIntent().getExtras()
							.getString("TIME"));
					Intent intent = new Intent(GdYwgl_JSKQ_third.this,
							GdYwgl_JSKQ_second.class);
					intent.putExtras(bundle);
					((ActivityGroup) getParent()).getLocalActivityManager()
							.removeAllActivities();
					Window w = GdYwgl_JSKQ_Group.jskqGroup
							.getLocalActivityManager().startActivity(
									"GdYwgl_JSKQ_second", intent);
					View view = w.getDecorView();
					GdYwgl_JSKQ_Group.jskqGroup.setContentView(view);
				}

				break;

			default:
				break;

			}

		}
	};

	/******************************************************************************************
	 * 内部类
	 * 
	 */
	/**
	 * 日历的适配器
	 * 
	 *
	 */
	private class myadapter extends BaseAdapter {
		private LayoutInflater minflater;

		public myadapter(Context context) {
			minflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return fDate.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = minflater.inflate(R.layout.gdywgl_jskq_thrid_item,
						null);
				holder.DAYS = (TextView) convertView.findViewById(R.id.rili_day);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Views are recycled, so visibility and background are set on every call rather than
			// only when the view is created.
			if (position < mkong) {
				holder.DAYS.setVisibility(View.INVISIBLE);
			} else {
				holder.DAYS.setVisibility(View.VISIBLE);
			}
			String flag = (String) fDate.get(position).get("FLAG");
			if (flag.equals("0")){
				holder.DAYS.setBackgroundResource(R.drawable.rili_day_bg);
			}else if(flag.equals("1")){
				// Clearing the background matters for a recycled view that last showed an attended
				// day.
				holder.DAYS.setBackgroundResource(0);
			}
			holder.DAYS.setText((String) fDate.get(position).get("DAYS"));
			return convertView;
		}

	}

	private final class ViewHolder {
		public TextView DAYS;

	}

	/**
	 * 教师考勤月－第一个 （全部）
	 */
	private void jskq_month_all_get(long yeyidd, long yhidd, long yhdj,
			String yhbh, String lsidd, String year, String month) {
		// Passes mHandler and JSKQ_MONTH_ALL_GET so the reply reaches the matching case in
		// handleMessage.
		mBusinessProcess.ywgl_jskq_all_month_get(mHandler, JSKQ_MONTH_ALL_GET,
				yeyidd, yhidd, yhdj, yhbh,lsidd, year, month);
		// A dialog still shown by an earlier request is dismissed so repeated month changes don't
		// stack dialogs; the new one uses the parent because this activity is embedded in a group.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = ProgressDialog.show(getParent(), "", "", true);
		mProgressDialog.setCancelable(true);
	}

}
