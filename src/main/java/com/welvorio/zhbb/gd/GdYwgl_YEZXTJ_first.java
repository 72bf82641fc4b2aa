/*
 * Shows a month of per-day records for one class as a list, inside the activity group
 * GdYwgl_YEZXTJ_Group.yezxtjGroup. The launching intent supplies the starting month, the class id
 * and the class name. Year and month spinners hold the displayed month, and the previous/next
 * buttons move it by changing the spinner selections; the spinner listener then sends a request
 * through BusinessProcess. Replies arrive in mHandler, which parses the JSON into yezxDayBean
 * rows, stores them in the shared Ywgl_date singleton and rebuilds fDate for the adapter. Tapping
 * a row opens GdYwgl_YEZXTJ_second in the same group.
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
import android.widget.ListView;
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
import com.welvorio.zhbb.model.yezxDayBean;
import com.welvorio.zhbb.util.Ywgl_date;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdYwgl_YEZXTJ_first extends Activity {

	/**
	 * Rows shown by myadapter. getDate replaces the whole list, and each map is keyed TM, TIME,
	 * BJIDD, XQ, YCQ and SD.
	 */
	private  List<Map<String, Object>> fDate = new ArrayList<Map<String,Object>>();
	private ListView jskqfirstList;
	private myadapter madapter;
	private Map<String, Object> map;
	private  ProgressDialog  mProgressDialog ;
	/**
	 * Both spinner listeners share this counter, so the first two selection callbacks (one initial
	 * callback per spinner) are ignored and every later one triggers a request.
	 */
	private int cishu = 0;//跳过spinner初始化时触发的选择回调
	private Ywgl_date date = Ywgl_date.getinstance();
	private Button next_day;//向后一个月
	private Button last_day;//向前一个月
	private Button last_page;//向上翻一页
	private String intent_time = null;
	private String intent_bjidd = null;
	private String intent_bjname = null;
	private Spinner yearSpinner;
	private Spinner monthSpinner;
	private Spinner bjSpinner;
	/**
	 * setTime and getSpinnerDate compute a spinner index as the year minus yearStrings[0], so
	 * these entries are treated as consecutive years.
	 */
	private  String[] yearStrings = TimeTool.yearsFrom(2011);
	private String[] monthStrings  = {"01","02","03","04","05","06","07","08","09","10","11","12"};
	private List<Map<String, Object>> listyear;
	private List<Map<String, Object>> listmonth;
	private Map<String, Object> mapyear;
	private Map<String, Object> mapmonth;
	private List<Map<String, Object>> bjlist;
	private String[] bjStrings = {"大一班","小一班","蒙一班","托一班"};

	/**
	 * The what code that ties requests made in yezx_month_get to their replies in mHandler.
	 */
	private final int YEZX_MONTH_GET = 100;
	private BusinessProcess mBusinessProcess = new BusinessProcess();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layoutview = 
				LayoutInflater.from(getParent()).inflate(R.layout.gdywgl_yezxtj_first, null);
		setContentView(layoutview); 

		jskqfirstList = (ListView) findViewById(R.id.jskq_first_list);
		next_day = (Button) findViewById(R.id.day_dn_yezxtj_one);
		last_day = (Button) findViewById(R.id.day_up_ywzxtj_one);
		last_page = (Button) findViewById(R.id.last_page);


		// The extras must be present. TIME is read as yyyy-MM, and BJIDD is sent with every
		// request and passed on to the next screen.
		intent_time = getIntent().getExtras().getString("TIME");
		intent_bjidd = getIntent().getExtras().getString("BJIDD");
		intent_bjname = getIntent().getExtras().getString("BJNAME");
		getSpinnerDate();
		setclick();
		// Rows cached in the Ywgl_date singleton are shown when any exist, so returning to this
		// screen does not request again; an empty cache triggers a request for the spinner month.
		if(date.getYwgl_yezx_first().size() == 0) {
			requsetDate();
		}else{
			SystemLog.Log(5, "", "本地数据_yezx_first");
			getDate(date.getYwgl_yezx_first());
		}
		last_day.setOnClickListener(clk);
		next_day.setOnClickListener(clk);
		last_page.setOnClickListener(clk);

		// The listeners are attached after getSpinnerDate has set the first selections; the
		// callbacks those selections produce are the ones cishu skips.
		spinnerclick(yearSpinner);
		spinnerclick(monthSpinner);

	}

	private void showtoast(String toastString) {
		Toast.makeText(GdYwgl_YEZXTJ_first.this,toastString,Toast.LENGTH_SHORT).show();
	}

	private void requsetDate() {
		// The user fields come from the application-wide YhxxbBean and go with every request.
		long yeyidd = ((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
		long yhidd = ((YhxxData)getApplication()).getYhxxbBean().getIdd();
		long yhdj = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		String yhbh = ((YhxxData)getApplication()).getYhxxbBean().getYhbh();
		String bjidd = intent_bjidd;
		// getTime gives yyyy-MM, for example 2015-03; with -01 appended, the substrings below give
		// year 2015 and month 03.
		String time = getTime()+"-"+"01";//获取对应的时间加上01

		String year = time.substring(0, 4);//截取年份
		String month = time.substring(5, 7);//截取月份

		SystemLog.Log(5, "",
				"yeyidd:"+yeyidd+"\n"+"yhidd:"+yhidd+"\n"+"yhdj:"+yhdj+"\n"+"yhbh:"+yhbh+"\n"+
						"time"+time+"\n"+"bjidd:"+bjidd+"\n"+"year:"+year+" - " +"month:"+month);
		yezx_month_get(yeyidd, yhidd, yhdj, yhbh, bjidd, year, month);
	};

	//初始化日期spinner 并选中传入的时间
	private void getSpinnerDate() {
		yearSpinner = (Spinner) findViewById(R.id.years_num);
		monthSpinner = (Spinner) findViewById(R.id.month_num);
		listyear = new ArrayList<Map<String,Object>>();
		listmonth = new ArrayList<Map<String,Object>>();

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

		SimpleAdapter adapter_year = new SimpleAdapter(this, listyear,R.layout.jxtsecond_czda_second_spinneritem,
				new String[]{"year"},new int[]{R.id.spinner_value});
		SimpleAdapter adapter_month = new SimpleAdapter(this, listmonth,R.layout.jxtsecond_czda_second_spinneritem,
				new String[]{"month"},new int[]{R.id.spinner_value});

		yearSpinner.setAdapter(adapter_year);
		monthSpinner.setAdapter(adapter_month);

		// intent_time is expected as yyyy-MM; appending -01 lets the day substring below read
		// characters 8 to 10.
		String time = intent_time+"-01";
		String ys = time.substring(0, 4);//截取年份
		String ms = time.substring(5, 7);//截取月份
		String ds = time.substring(8, 10);//截取日
		SystemLog.Log(5, "time", 
				"ys:"+ys+"ms:"+ms+"ds:"+ds);
		String sleyear = yearStrings[0];
		int yai = Integer.parseInt(sleyear);
		int ysi = Integer.parseInt(ys);

		if((ysi-yai)<0||(ysi-yai)>yearStrings.length-1){
			showtoast("当前的时间不可用,请正确设置!");
		}
		int msi = Integer.parseInt(ms);
		int dsi = Integer.parseInt(ds);

		// The year index is the offset from the first listed year, so 2015 in a list starting at
		// 2011 gives index 4; month 03 gives index 2.
		yearSpinner.setSelection(ysi-yai);
		monthSpinner.setSelection(msi-1);
	}

	//spinner的监听函数
	private void spinnerclick(Spinner spinner_ys) {
		spinner_ys.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Every callback after the first two reloads data for the month now shown.
				cishu++;
				if(cishu>2){
					requsetDate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
				
			}
		});

	}

	//获取spinner选择的时间
	private String getTime() {
		// The selected item is a HashMap from listyear or listmonth, so toString gives text like
		// {year=2015}. The value is cut out after the '=' as 4 characters for a year and 2 for a
		// month, so {month=03} gives 03.
		String year = yearSpinner.getSelectedItem().toString();
		String month = monthSpinner.getSelectedItem().toString();
		SystemLog.Log(5, "spinner", "year:"+year+"-"+"month:"+month);
		int start1 = year.indexOf("=");
		int start2 = month.indexOf("=");
		year = year.substring(start1+1, start1+5);
		month = month.substring(start2+1, start2+3);

		String time = year+"-"+month;//就获得了时间
		SystemLog.Log(5, "spinner",
				"year:"+year+"   "+"month:"+month);
		return time;
	}

	//带入时间
	private void setTime(String time) {

		// time must be yyyy-MM-dd or longer, because the day is read from characters 8 to 10.
		String ys = time.substring(0, 4);//截取年份
		String ms = time.substring(5, 7);//截取月份
		String ds = time.substring(8, 10);//截取日
		SystemLog.Log(5, "time", 
				"ys:"+ys+"ms:"+ms+"ds:"+ds);
		String sleyear = yearStrings[0];
		int yai = Integer.parseInt(sleyear);
		int ysi = Integer.parseInt(ys);

		// A year outside the spinner's range leaves the selection unchanged and shows a toast, so
		// no request is made.
		if((ysi-yai)<0||(ysi-yai)>yearStrings.length-1){
			showtoast("当前的时间不可用,请正确设置!");
			return;
		}
		int msi = Integer.parseInt(ms);
		int dsi = Integer.parseInt(ds);

		// Changing a selection fires the spinner listener, which requests the new month; when both
		// year and month change, each spinner fires once.
		yearSpinner.setSelection(ysi-yai);
		monthSpinner.setSelection(msi-1);
	}

	//列表数据生成函数
	private void getDate(List<yezxDayBean> ywgl_yezx) {
		// A new list and a fresh adapter are built on each call, so earlier rows are dropped.
		fDate = new ArrayList<Map<String,Object>>();
		for(int i = 0 ; i < ywgl_yezx.size() ; i++) {
			String timeS = ywgl_yezx.get(i).getTime();
			// For example, 2015-03-07 becomes 03月07日, and week text such as 星期六 becomes 六.
			String tm = timeS.substring(5, 7)+"月"+timeS.substring(8)+"日";
			String xq = ywgl_yezx.get(i).getWeek().replace("星期", "");
			map = new HashMap<String, Object>();
			map.put("TM", ywgl_yezx.get(i).getTime());//完整日期
			map.put("TIME", tm);
			map.put("BJIDD", ywgl_yezx.get(i).getClassId());
			map.put("XQ", xq);
			map.put("YCQ", ywgl_yezx.get(i).getYdrs());
			map.put("SD", ywgl_yezx.get(i).getSdrs());
			fDate.add(map);
		}
		madapter = new myadapter(this);
		jskqfirstList.setAdapter(madapter);
	}

	private void setclick() {
		jskqfirstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The full date is read from the row's time_z_jskq view, which getView fills from
				// TM, because the adapter's getItem returns null.
				String time = (String) ((TextView) arg1.findViewById(R.id.time_z_jskq)).getText().toString();
				String bjidd = GdYwgl_YEZXTJ_first.this.getIntent().getExtras().getString("BJIDD");
				Bundle bundle = new Bundle();
				bundle.putString("TIME",time);
				bundle.putString("BJIDD", bjidd);
				bundle.putString("BJNAME", GdYwgl_YEZXTJ_first.this.getIntent().getExtras().getString("BJNAME"));
				// Empties the shared second-level list in Ywgl_date before the second screen
				// starts.
				date.getYwgl_yezc_second().clear();
				Intent intent = new Intent(GdYwgl_YEZXTJ_first.this, GdYwgl_YEZXTJ_second.class);
				intent.putExtras(bundle);
				// The new activity runs inside the group, and its decor view replaces the group's
				// content.
				Window w = GdYwgl_YEZXTJ_Group.yezxtjGroup.getLocalActivityManager().
						startActivity("GdYwgl_YEZXTJ_second", intent);
				View view = w.getDecorView();
				GdYwgl_YEZXTJ_Group.yezxtjGroup.setContentView(view);
			}
		});
	}

	//按钮点击事件
	private View.OnClickListener clk = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The shown month is rebuilt from the spinners as its first day, such as 2015-03-01.
			// Previous gives February 2015, which setTime then selects, and the spinner listener
			// loads it.
			Date nowdate = TimeTool.StringToDate(getTime()+"-01", "yyyy-MM-dd");//获取当前的显示时间
			switch(arg0.getId()) {
			case R.id.day_up_ywzxtj_one:
				Date lastDate = TimeTool.getNextOrFrontMonth(nowdate, -1);
				String lastTime = TimeTool.dateToString(lastDate);//转化成string
				setTime(lastTime);
				break;
			case R.id.day_dn_yezxtj_one:
				Date nextDate = TimeTool.getNextOrFrontMonth(nowdate, 1);
				String nextTime = TimeTool.dateToString(nextDate);//转化成string
				setTime(nextTime);
				break;
			case R.id.last_page:
				long yhdjz = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();
				// The action depends on the user level yhdj: 2 or 6 finish this activity, 10 or 55
				// go back to the class list GdYwgl_YEZXTJ_bjlb with the intent time, and any other
				// value does nothing.
				if(yhdjz==2L ||yhdjz==6L) {
					GdYwgl_YEZXTJ_first.this.finish();
				}else if (yhdjz==10L||yhdjz==55L) {
					Bundle bundle = new Bundle();
					bundle.putString("TIME",intent_time);
					Intent intent = new Intent(GdYwgl_YEZXTJ_first.this, GdYwgl_YEZXTJ_bjlb.class);
					intent.putExtras(bundle);
					((ActivityGroup) GdYwgl_YEZXTJ_first.this.getParent()).getLocalActivityManager().removeAllActivities();//清除
					Window w = GdYwgl_YEZXTJ_Group.yezxtjGroup.getLocalActivityManager().
							startActivity("GdYwgl_YEZXTJ_bjlb", intent);
					View view = w.getDecorView();
					GdYwgl_YEZXTJ_Group.yezxtjGroup.setContentView(view);
				}
				break;
			}
		}
	};


	/**<p>适配器</p>*/
	private class myadapter extends BaseAdapter{
		private LayoutInflater minflater;

		public myadapter(Context context) {
			minflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fDate.size();
		}

		@Override
		public Object getItem(int arg0) {
			// getItem and getItemId hold no data; row clicks read the clicked view instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
			// when a row is first inflated.
			if(convertView==null) {
				holder = new ViewHolder();
				convertView = minflater.inflate(R.layout.gdywgl_jskq_first_item, null);
				holder.TM = (TextView) convertView.findViewById(R.id.time_z_jskq);
				holder.TIMES = (TextView) convertView.findViewById(R.id.times_jskq);
				holder.XQ = (TextView) convertView.findViewById(R.id.xq_jskq);
				holder.YCQ = (TextView) convertView.findViewById(R.id.ycq_jskq);
				holder.SD = (TextView) convertView.findViewById(R.id.sd_jskq);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.TM.setText((String)fDate.get(position).get("TM"));
			holder.TIMES.setText((String)fDate.get(position).get("TIME"));
			holder.XQ.setText((String)fDate.get(position).get("XQ"));
			// YCQ and SD are cast to String, so getYdrs and getSdrs must hold Strings or null.
			holder.YCQ.setText((String)fDate.get(position).get("YCQ"));
			holder.SD.setText((String)fDate.get(position).get("SD"));
			return convertView;
		}

	}
	/**<p>列表项控件缓存</p>*/
	private final class ViewHolder{
		public TextView XQ;
		public TextView TM;
		public TextView YCQ;
		public TextView SD;
		public TextView TIMES;
	}
	//返回函数
	@Override
	public void onBackPressed() {
		// Same level rules as the last_page button: 2 or 6 finish, 10 or 55 switch the group to
		// the class list, and other levels ignore Back.
		long yhdjz = ((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		if(yhdjz==2L ||yhdjz==6L) {
			finish();
		}else if (yhdjz==10L||yhdjz==55L) {
			Bundle bundle = new Bundle();
			bundle.putString("TIME",intent_time);
			Intent intent = new Intent(GdYwgl_YEZXTJ_first.this, GdYwgl_YEZXTJ_bjlb.class);
			intent.putExtras(bundle);
			((ActivityGroup) getParent()).getLocalActivityManager().removeAllActivities();//清除
			Window w = GdYwgl_YEZXTJ_Group.yezxtjGroup.getLocalActivityManager().
					startActivity("GdYwgl_YEZXTJ_bjlb", intent);
			View view = w.getDecorView();
			GdYwgl_YEZXTJ_Group.yezxtjGroup.setContentView(view);
		}

	}


	/**
	 * <p>请求班级在校统计数据</p>
	 * */
	private void yezx_month_get(long yeyidd, long yhidd, long yhdj, String yhbh, 
			String bjidd, String year, String month) {
		// The request goes through BusinessProcess, which replies to mHandler with what set to
		// YEZX_MONTH_GET.
		mBusinessProcess.ywgl_yezxtj_bj_day_get(mHandler, YEZX_MONTH_GET, 
				yeyidd, yhidd, yhdj, yhbh, bjidd, year, month);
		// Any earlier dialog is dismissed first so that repeated requests do not stack dialogs;
		// the new one is shown on the parent activity, the group's window.
		if (mProgressDialog != null) mProgressDialog.dismiss();
		mProgressDialog = ProgressDialog.show(this.getParent(),"", "数据加载中...", true);
		mProgressDialog.setCancelable(true);
	}
	@SuppressWarnings("unchecked")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case YEZX_MONTH_GET:
				// This dismisses without a null check, so a dialog from yezx_month_get must
				// already exist when a reply arrives.
				mProgressDialog.dismiss();
				// An arg1 of 0 marks a failed request with the error text in obj; otherwise obj
				// holds the JSON reply.
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try { 
						List<yezxDayBean> yezxpageDay = gson.fromJson(
								recvData, new TypeToken<List<yezxDayBean>>(){}.getType());
						int size = yezxpageDay==null?0:yezxpageDay.size();
						if ( size > 0) {
							// The status is on the first element: a re of 0 means success, and
							// otherwise its de holds the message shown.
							if(yezxpageDay.get(0).getRe()==0) {
								// The cache is replaced only on success, so a failed reply leaves
								// the previous rows both cached and displayed.
								date.getYwgl_yezx_first().clear();
								date.setYwgl_yezx_first(yezxpageDay);
								getDate(yezxpageDay);
							}else {
								showtoast(yezxpageDay.get(0).getDe());
							}
						} else {
							// A null or empty list gets the same toast as a parse failure.
							showtoast("网络异常!");
						}
					} catch (JsonSyntaxException e) {
						SystemLog.Log(5, "", "网络异常!");
						showtoast("网络异常!");
					}
				}
				break;
			}
		}
	};


}
