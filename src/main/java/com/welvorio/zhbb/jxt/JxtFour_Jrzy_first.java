/*
 * Shows a class's homework for a date picked with year, month and day spinners, and lets users
 * with the yhdj values listed in getsurebutton edit the entry for the current date. getTime turns
 * the spinners' selected maps into yyyy-mm-dd text. requesDate adds ids from the application
 * object and the intent, and getjrzy sends a query (flag "0") or an edit (flag "1") through
 * BusinessProcess. Replies reach m_Handler as JSON, and getlist writes them into the homework,
 * teacher and hwidd views. The previous and next day buttons move the spinners. The shared spinner
 * listener, gated by cishu and other_day, then rechecks the edit button and issues a new query.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.HomeworkReBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class JxtFour_Jrzy_first extends Activity {
	private Spinner yearSpinner;
	private Spinner monthSpinner;
	private Spinner daysSpinner;
	private Button sureButton;//确定
	private Button backButton;
	private Button lastday;
	private Button nextday;
	private EditText homework;//内容作业
	private EditText teachers;//老师
	private TextView hwidd;
	/**
	 * The what codes of m_Handler's two reply kinds: 100 answers a query and 101 answers an edit;
	 * getjrzy picks one from its flag.
	 */
	private final int JXT_JRZY_LOOK = 100;
	private final int JXT_JRZY_BJ = 101;
	private BusinessProcess m_BusinessProcess = new BusinessProcess();
	/**
	 * At 0 the next sureButton click enters edit mode; at 1 it submits, and it is reset to 0 after
	 * submitting.
	 */
	private int flag = 0;// 控制sureButton变化
	/**
	 * Counts selection callbacks from all three spinners together, starting at -1 so the first
	 * three (values 0 to 2) are ignored.
	 */
	private int cishu = -1;
	/**
	 * Set by the day buttons before they move more than one spinner. At 2 the listener swallows
	 * the next callback; at 1 the next callback clears it without stopping that callback's
	 * request.
	 */
	private int other_day = 0;

	/**
	 * Index arithmetic elsewhere treats these as consecutive years starting at yearStrings[0], so
	 * a year's index is its value minus yearStrings[0].
	 */
	private String[] yearStrings = TimeTool.yearsFrom(2011);

	/**
	 * Two-digit values, so getTime can cut a fixed two characters; a month's index is its value
	 * minus 1.
	 */
	private String[] monthStrings={"01","02","03","04","05","06","07","08","09"
		,"10","11","12"};
	/**
	 * Always 31 entries whatever the month, so a date such as 02-30 can be picked; the next-day
	 * code treats any day at or past a month's end as that end.
	 */
	private String[] dayStrings={"01","02","03","04","05","06","07","08","09"
		,"10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25",
		"26","27","28","29","30","31"};
	List<Map<String, Object>> listyear;
	List<Map<String, Object>> listmonth;

	List<Map<String, Object>> listdays;

	Map<String, Object>  mapyear;
	Map<String, Object>  mapmonth;

	Map<String, Object>  mapdays;

	// 获得的集合

	List<Map<String, Object>> list_homework;

	Map<String, Object>  map_homework;
	// 循环ListView的
	List<Map<String, Object>> list_listview;
	Map<String, Object>  maplist;
	/**
	 * Both message kinds carry a JSON list of HomeworkReBean in obj. When arg1 is 0, obj is shown
	 * as a toast first and then still parsed. Any parse failure, including an empty list at
	 * get(0), ends in the catch, which shows a network error toast.
	 */
	private Handler m_Handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			
			switch (msg.what) {
			case JXT_JRZY_LOOK:
			{ 
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				}
				String recvDate=(String) msg.obj;
				Gson gson=new Gson();
				try {
					java.lang.reflect.Type type = new TypeToken<List<HomeworkReBean>>(){}.getType();
					List<HomeworkReBean> bean= gson.fromJson(recvDate, type);
					if(bean!=null){
						// Only the first element's re and de are read as the status. A re of 0
						// passes the whole list to getlist, which picks the entry for the selected
						// date. An exception inside getlist, for example from a null time or
						// homework, also lands in the catch below and clears both fields.
						if(bean.get(0).getRe()==0){
							
							getlist(bean);
						}else{
							// A nonzero re hides the edit button until the next date change runs
							// getsurebutton again.
							sureButton.setVisibility(View.INVISIBLE);
							showtoast(bean.get(0).getDe());
						}
					}else{
						showtoast("网络异常!");
					}
				} catch (Exception e) {
					homework.setText("");
					teachers.setText("");
					showtoast("网络异常!");
				}
			}
			break;

			case JXT_JRZY_BJ:
			{ 
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				}
				String recvDate=(String) msg.obj;
				Gson gson=new Gson();
				try {
					java.lang.reflect.Type type = new TypeToken<List<HomeworkReBean>>(){}.getType();
					List<HomeworkReBean> bean= gson.fromJson(recvDate, type);
					if(bean!=null){
						if(bean.get(0).getRe()==0){
							// For an edit reply the message de is shown whether re is 0 or not;
							// only the button visibility differs.
							showtoast(bean.get(0).getDe());
						}else{
							sureButton.setVisibility(View.INVISIBLE);
							showtoast(bean.get(0).getDe());
						}
					}else{
						showtoast("网络异常!");
					}
				} catch (Exception e) {
					showtoast("网络异常!");
				}
			}
			break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtfour_jrzy_first);

		yearSpinner=(Spinner)findViewById(R.id.years_num);
		monthSpinner=(Spinner)findViewById(R.id.month_num);

		daysSpinner=(Spinner)findViewById(R.id.day_num);
		sureButton=(Button)findViewById(R.id.top_but_sure_jrzy);
		backButton=(Button)findViewById(R.id.top_but_back_jrzy);
		lastday = (Button)findViewById(R.id.day_up);
		nextday = (Button)findViewById(R.id.day_dn);

		homework = (EditText)findViewById(R.id.content_homework);

		teachers = (EditText)findViewById(R.id.teacher_homework);

		hwidd = (TextView)findViewById(R.id.zyidd);
		sureButton.setVisibility(View.INVISIBLE);// 隐藏确定键
		// 设置edittext不能获得焦点不能编写
		homework.setFocusableInTouchMode(false);
		teachers.setFocusableInTouchMode(false);
		// getSpinnerDate must run first, because getTime (used by getsurebutton and requesDate)
		// reads the spinners' selected items, which exist only once the adapters are set.
		getSpinnerDate();
		setclick();
		getsurebutton();
		// The first query is for the date getSpinnerDate selected, with no id and no text.
		requesDate("0", "", "");
	}

	private void showtoast(String toastString){
		Toast.makeText(JxtFour_Jrzy_first.this,toastString,Toast.LENGTH_SHORT).show();
	}

	private void requesDate(String flags,String idd,String hwString){

			String time = getTime()  ;//选择的时间
			// timenow is only logged here.
			String timenow = TimeTool.dateToString(new Date());//系统的时间
			long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
			// Needs the intent to carry extras; a missing BJIDD key reads as 0 from
			// Bundle.getLong.
			long bjidd = getIntent().getExtras().getLong("BJIDD");
			long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();//得到等级
			long yhidd = ((YhxxData) getApplication()).getYhidd();
			SystemLog.Log(5, "",  "yeyidd:"+yeyidd+" bjidd:"+bjidd+" yhdj:"+yhdj+" yhidd:"+yhidd );
			SystemLog.Log(5, "time", "time:"+time+"---timenow:"+timenow+"flags"+flags);
			SystemLog.Log(5, "",hwString+"idd:"+idd);
			getjrzy(yeyidd, bjidd, yhdj, time,flags,idd,yhidd,hwString);
	}

	private String getTime() {
		String year = yearSpinner.getSelectedItem().toString();
		String month = monthSpinner.getSelectedItem().toString();
		String day = daysSpinner.getSelectedItem().toString();
		SystemLog.Log(5, "spinner",   "year:"+year+"-month:"+month+"-day:"+day
				+"-");

		// Each selected item is a HashMap built in getSpinnerDate, so its toString gives text like
		// "{month=03}". The value is cut at a fixed width after the '=': 4 characters for the year
		// and 2 for month and day. For "{month=03}", indexOf gives 6 and substring(7, 9) is "03".
		int start1 = year.indexOf("=");
		int start2 = month.indexOf("=");

		int start3 = day.indexOf("=");

		year = year.substring(start1+1, start1+5);

		month = month.substring(start2+1, start2+3);

		day = day.substring(start3+1, start3+3);

		// The yyyy-mm-dd result is the same form getlist compares against each entry's time.
		String time = year+"-"+month+"-"+day;
		SystemLog.Log(5, "spinner",   "year:"+year+"   month:"+month+"  day:"+day);

		return time;
	}


	private void getSpinnerDate(){
		// Builds one single-key map per value, keyed "year", "month" or "days" to match the
		// from-keys given to each SimpleAdapter.
		listyear = new ArrayList<Map<String,Object>>();
		listmonth = new ArrayList<Map<String,Object>>();
		listdays = new ArrayList<Map<String,Object>>();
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
		for (int i = 0; i < dayStrings.length; i++) {
			mapdays = new HashMap<String, Object>();
			mapdays.put("days", dayStrings[i]);
			listdays.add(mapdays);

		}
		SimpleAdapter adapter_year = new SimpleAdapter(JxtFour_Jrzy_first.this, listyear, R.layout.jxtsecond_czda_second_spinneritem, 
				new String[]{"year"}, new int[]{R.id.spinner_value});
		SimpleAdapter adapter_month = new SimpleAdapter(JxtFour_Jrzy_first.this, listmonth, R.layout.jxtsecond_czda_second_spinneritem, 
				new String[]{"month"}, new int[]{R.id.spinner_value});
		SimpleAdapter adapter_day = new SimpleAdapter(JxtFour_Jrzy_first.this, listdays, R.layout.jxtsecond_czda_second_spinneritem, 
				new String[]{"days"}, new int[]{R.id.spinner_value});
		yearSpinner.setAdapter(adapter_year);
		monthSpinner.setAdapter(adapter_month);
		daysSpinner.setAdapter(adapter_day);

		// Today's date is read at fixed positions 0-4, 5-7 and 8-10 of TimeTool's string, the same
		// layout getsurebutton and nextday rely on.
		String time = TimeTool.dateToString(new Date());
		String ys = time.substring(0,4);
		String ms = time.substring(5,7);
		String ds = time.substring(8,10);

		SystemLog.Log(5, "time", "ys:"+ys+"ms:"+ms+"ds:"+ds);

		String sleyear = yearStrings[0];
		int yai = Integer.parseInt(sleyear);
		int ysi = Integer.parseInt(ys);
		// Only the listed years pass this check. The selection below is set even when the toast
		// is shown.
		if (ysi-yai<0||ysi-yai>yearStrings.length-1) {
			showtoast("当前的时间不可用,请正确设置!");
		}
		int msi = Integer.parseInt(ms);
		int dsi = Integer.parseInt(ds);
		// The year index is the year's offset from yearStrings[0], so a year three after the first
		// selects index 3; month and day indexes are their values minus 1.
		yearSpinner.setSelection(ysi-yai);
		monthSpinner.setSelection(msi-1);
		daysSpinner.setSelection(dsi-1);

	}



	private void spinnerclick(Spinner spinner){
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// All three spinners share this logic and the fields cishu and other_day, so
				// counts are kept across spinners, not per spinner.
				cishu++;
				if (cishu>2) {
					// With other_day 2 this callback only lowers it to 1. With 1 it is set to 0,
					// and since the next test then sees 0, the query still goes out in the same
					// callback. Each query first reruns getsurebutton so the edit button matches
					// the new date.
					if (other_day==2) {
						other_day = 1;
					}else {
						if (other_day==1) {
							other_day = 0;
						}
						if (other_day==0) {

							getsurebutton();
							requesDate("0", "", "");
						}


					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {	
			}	
		});			
	}


	private void setclick(){
		//Spinner的监听事件
		spinnerclick(yearSpinner);
		spinnerclick(monthSpinner);
		spinnerclick(daysSpinner);
		// The button starts with the edit image; clicks swap it between the edit and confirm
		// images as flag changes.
		sureButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianji_btn));
		sureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag == 0) {
					sureButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sure_btn));
					// Only the homework field becomes editable; the teacher field stays read-only.
					homework.setEnabled(true);
					homework.setFocusableInTouchMode(true);
					flag = 1;
				} else if (flag == 1) {

					sureButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianji_btn));
					homework.setEnabled(false);
					teachers.setEnabled(false);
					homework.setFocusableInTouchMode(false);
					teachers.setFocusableInTouchMode(false);

					String name = ((YhxxData) getApplication())
							.getYhxxbBean()
							.getName();
					String homeString = homework.getText().toString();
					homework.setText(homeString);
					// The teacher field is refilled with the logged-in user's name, not the
					// publisher name that getlist showed.
					teachers.setText(name+"老师");
					
					// Removes the leading spaces, including the six-space indent that getlist puts
					// before the displayed homework.
					homeString = homeString.replaceFirst("^ +", "");
					// hwidd holds the id written by getlist from the last query reply; the edit is
					// sent with that id and the selected date.
					String idd = hwidd.getText().toString();
					
					SystemLog.Log(5, "idd修改", idd);
					
					requesDate("1",idd,homeString);
					flag = 0;
					SystemLog.Log(5, "中间", "修改后查看");

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					
				}
			}
		});

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//设置上一日的点击事件
		lastday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//监听一下选中的信息
				String day = daysSpinner.getSelectedItem().toString();
				String month = monthSpinner.getSelectedItem().toString();
				String year = yearSpinner.getSelectedItem().toString();
				SystemLog.Log(5, "spinner", "day:"+day+"-");

				String selecter = yearStrings[0];
				//判断应该怎么设置
				int start3 = day.indexOf("=");
				int start2 = month.indexOf("=");
				int start1 = year.indexOf("=");
				day = day.substring(start3+1, start3+3);
				month = month.substring(start2+1, start2+3);
				year = year.substring(start1+1, start1+5);
				int ds = Integer.parseInt(day);
				int ms = Integer.parseInt(month);
				int ys = Integer.parseInt(year);
				int yi = Integer.parseInt(selecter);
				//当前为该月第一天
				if (ds-1==0) {
					other_day = 1;
					if (ms>1) {
						// Month m sits at index m-1, so index ms-2 is the previous month.
						monthSpinner.setSelection(ms-2);
					}

					if (ms==1) {
						if (ys>2011) {
							other_day = 2;
							// ys-yi-1 is the previous year's index; December is month index 11 and
							// day 31 is index 30.
							yearSpinner.setSelection(ys-yi-1);
							monthSpinner.setSelection(11);
							daysSpinner.setSelection(30);
						}
						else {
							showtoast("前面没有了！");
						}

					}else if (ms==5||ms==7||ms==10||ms==12) {
						// These branches test the selected month ms but set the last day of the
						// previous month. May, July, October and December follow 30-day months, so
						// index 29.
						daysSpinner.setSelection(29);
					} else if (ms==3) {
						// February comes before March, and the selected year is also February's
						// year; its last day is index 28 in a leap year and 27 otherwise.
						daysSpinner.setSelection(new GregorianCalendar().isLeapYear(ys) ? 28 : 27);
					} else if(ms==8){
						// August follows July, so index 30 for day 31; the branches below do the
						// same for April, June, September, November and February, which also
						// follow 31-day months.
						daysSpinner.setSelection(30);
					} else if (ms==4||ms==6||ms==9||ms==11) {
						daysSpinner.setSelection(30);
					} else if (ms==2) {
						daysSpinner.setSelection(30);
					}

				}else {
					// Day ds sits at index ds-1, so ds-2 is the day before.
					daysSpinner.setSelection(ds-2);
				}


			}
		});

		nextday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String day = daysSpinner.getSelectedItem().toString();
				String month = monthSpinner.getSelectedItem().toString();
				String year = yearSpinner.getSelectedItem().toString();
				SystemLog.Log(5, "spinner", "day:"+day+"-");

				String selecter = yearStrings[0];
				//判断应该怎么设置
				int start3 = day.indexOf("=");
				int start2 = month.indexOf("=");
				int start1 = year.indexOf("=");
				day = day.substring(start3+1, start3+3);
				month = month.substring(start2+1, start2+3);
				year = year.substring(start1+1, start1+5);
				int ds = Integer.parseInt(day);
				int ms = Integer.parseInt(month);
				int ys = Integer.parseInt(year);
				int yi = Integer.parseInt(selecter);



				//获取系统时间，对于当前时间做限制。
				String timeString = TimeTool.dateToString(new Date());

				String yy = timeString.substring(0,4);
				String mm = timeString.substring(5,7);
				String dd = timeString.substring(8,10);

				int yys= Integer.parseInt(yy);
				int mms= Integer.parseInt(mm);
				int dds= Integer.parseInt(dd);

				//跟当前时间比较
				//时间为当前月份
				if (mms==ms&&yys==ys) {
					//当前日期
					if (ds==dds) {
						showtoast("明天作业尚未安排，请等待！");
					} else {//获取到的选择日期不为当前日期

						daysSpinner.setSelection(ds-1+1);
					}
				} else if (ms>=mms&&ms<=mms&&ys==yys) {
					daysSpinner.setSelection(ds-1+1);
				} else {


					// Outside today's month, a day at or past the month's end moves to the first
					// of the next month, whose index is ms; otherwise index ds is the following
					// day. For month 04 with day 30, month index 4 and day index 0 are selected.
					if (ms==4||ms==6||ms==9||ms==11) {
						if (ds>=30) {
							other_day = 1;
							monthSpinner.setSelection(ms);
							daysSpinner.setSelection(0);
						} else {
							daysSpinner.setSelection(ds);
						}
					} if (ms==2) {
						// February ends at 29 in a leap year ys and at 28 otherwise, so reaching
						// either bound starts the next month.
						if (ds>=29 || (ds>=28 && !new GregorianCalendar().isLeapYear(ys))) {
							other_day = 1;
							monthSpinner.setSelection(ms);
							daysSpinner.setSelection(0);
						} else {
							daysSpinner.setSelection(ds);
						}
					}if (ms==1||ms==3||ms==5||ms==7||ms==8||ms==10) {
						if (ds>=31) {
							other_day = 1;
							monthSpinner.setSelection(ms);
							daysSpinner.setSelection(0);
						} else {
							daysSpinner.setSelection(ds);
						}
					}if (ms==12) {
						if (ds>=31) {
							// The last year in yearStrings is this year, so no further year can be
							// selected.
							if (ys-yi>=yearStrings.length-1) {
								showtoast("后面没有了！");
							} else {
								// Year, month and day all change here, so other_day is 2.
								other_day = 2;
								yearSpinner.setSelection(ys-yi+1);
								monthSpinner.setSelection(0);
								daysSpinner.setSelection(0);
							}
						} else {
							daysSpinner.setSelection(ds);
						}
					}

				}

			}
		});

	}

	private void getlist(List<HomeworkReBean> beans){
		SystemLog.Log(5, "size", beans.size()+"");
		
		int beansize = beans.size();
		// Copies each bean's time, id, publisher and text into a map; the list is rebuilt on every
		// call.
		list_homework = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < beansize; i++) {
			map_homework = new HashMap<String, Object>();
			map_homework.put("time", beans.get(i).getTime());
			map_homework.put("homeidd", beans.get(i).getIdd());
			map_homework.put("publishman", beans.get(i).getPublishman());
			map_homework.put("homework", beans.get(i).getHomework());
			
			list_homework.add(map_homework);
			
		}
		
		
		
		String time = getTime();
		for (int i = 0; i < beansize; i++) {
			// Entries are matched by their time text against getTime's yyyy-mm-dd string. If
			// several match, the last one wins. If none matches and none has an empty time, the
			// fields keep their earlier text.
			if (time.equals(list_homework.get(i).get("time"))) {
				
				
				// The six-space indent is only for display; the submit click strips leading spaces
				// before sending.
				homework.setText(("      ")+(String)list_homework.get(i).get("homework"));
				teachers.setText(((String)list_homework.get(i).get("publishman"))+"老师");
				hwidd.setText(""+list_homework.get(i).get("homeidd"));
			}
			// An entry with an empty time clears the text fields but still stores its id in hwidd,
			// so a later edit is sent with that id.
			if (list_homework.get(i).get("time").equals("")) {
				
				homework.setText("");
				teachers.setText("");
				hwidd.setText(""+list_homework.get(i).get("homeidd"));
			}
			SystemLog.Log(5, "idd", ""+list_homework.get(i).get("homeidd"));
			
			SystemLog.Log(5, "length", ((String)list_homework.get(i).get("homework")).length()+"");
			
			SystemLog.Log(5, "", homework.getText().length()+"");
			
		}

	}




	/**
	 * Runs in onCreate and before each date query, so hwidd may hold an earlier value here. The
	 * button shows only when the selected date is today and yhdj is one of the listed values.
	 */
	private void getsurebutton(){
		String time = getTime() ;
		String timenow = TimeTool.dateToString(new Date());
		SystemLog.Log(5, "", " time:"+time+"  timenow : "+timenow);
		String ys = time.substring(0,4);
		String ms = time.substring(5,7);
		String ds = time.substring(8,10);					
		String ytn = timenow.substring(0,4);
		String mtn = timenow.substring(5,7);
		String dtn = timenow.substring(8,10);

		// Both strings are split at the same positions, so getTime's and TimeTool's formats must
		// keep year, month and day there.
		int ysi = Integer.parseInt(ys);
		int msi = Integer.parseInt(ms);
		int dsi = Integer.parseInt(ds);
		int ytni = Integer.parseInt(ytn);
		int mtni = Integer.parseInt(mtn);
		int dtni = Integer.parseInt(dtn);

		String workidd = hwidd.getText().toString();
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		//设置权限
		if (dsi==dtni&&msi==mtni&&ysi==ytni) {
			if( yhdj ==  2||
					yhdj  ==  6||
					yhdj  ==  10||
					yhdj  ==  55||
					yhdj  ==  66||
					yhdj  == 88){  
				SystemLog.Log(5, "", "允许修改，添加yhdj "+yhdj);
				sureButton.setVisibility(View.VISIBLE);
			}

		} else {
			// For any other date the button is GONE in both cases; workidd only picks which
			// message is logged.
			if (workidd.equals("0")) {
				SystemLog.Log(5, "", "不能添加");
				//不可以添加
				sureButton.setVisibility(View.GONE);
			} else {//可以修改
				SystemLog.Log(5, "", "可以修改");
				sureButton.setVisibility(View.GONE);
			}
		}	

	}






	//获取今日作业的方法
	private void getjrzy(long yeyidd,long bjidd,long yhdj,String time,String flag,String workidd,long yhidd,String zynr){
		// Flag "0" sends a query answered under JXT_JRZY_LOOK and "1" sends an edit answered under
		// JXT_JRZY_BJ; any other flag sends nothing.
		if (flag.equals("0")) {
			//先从网络上取得数据
			m_BusinessProcess.Jrzy_allGet(m_Handler,
					JXT_JRZY_LOOK,yeyidd,
					bjidd,yhdj,time,flag,workidd,yhidd,zynr);
		}
		if (flag.equals("1")) {
			m_BusinessProcess.Jrzy_allGet(m_Handler,
					JXT_JRZY_BJ,yeyidd,
					bjidd,yhdj,time,flag,workidd,yhidd,zynr);
		}			
		// The loading view is shown for every flag and hidden in m_Handler when a reply arrives.
		HoosinShowTips.showLoading(this, this , null);
	}
}
