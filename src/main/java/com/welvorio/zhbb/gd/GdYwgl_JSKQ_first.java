/*
 * Shows one month of attendance as a list of daily rows followed by a monthly total row, inside
 * the GdYwgl_JSKQ_Group activity group. Year and month spinners, seeded from the TIME intent
 * extra, choose the month. The previous/next buttons move those spinners, and a spinner change
 * sends a request through BusinessProcess whose JSON reply arrives at mHandler. A good reply is
 * cached in the Ywgl_date singleton, turned into row maps in fDate by getDate and drawn by
 * myadapter; when the cache already holds data, it is shown without a request. Tapping a daily row
 * opens GdYwgl_JSKQ_second in the same group for that day.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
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
import com.welvorio.zhbb.model.jskqMonthBean;
import com.welvorio.zhbb.util.Ywgl_date;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdYwgl_JSKQ_first extends Activity 
{
	private Button last_day,next_day;
	//提供查询是否操作数据库的
	private BusinessProcess mBusinessProcess=new BusinessProcess();
	//显示考勤列表的
	private ListView jskqfirstList;
	/**
	 * Scratch row map reused by getDate; each row gets a fresh instance before it is added to
	 * fDate.
	 */
	private Map<String, Object> map;
	//考勤的列表
	private List<Map<String, Object>> fDate=new ArrayList<Map<String,Object>>();
	//加载界面
	private ProgressDialog mProgressDialog;
    //教室考勤消息  查询月考勤
	private final int JSKQ_MONTH_GET=100;
	
	/**
	 * Rebuilt on every getDate call, so each new reply replaces the whole list view content.
	 */
	private myadapter madapter;
	private int Dsian=0;
	private Spinner yearSpinner,monthSpinner;
	/**
	 * Counts spinner selection callbacks so the first two, one per spinner for its initial
	 * selection, do not start another load.
	 */
	private int cishu=0;
	private String[] yearStrings=TimeTool.yearsFrom(2011);
	private String[] monthStrings={"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
	/**
	 * Process-wide cache of the first and second attendance screens' data; reading it in onCreate
	 * lets a recreated screen skip the network request.
	 */
	private Ywgl_date date=Ywgl_date.getinstance();
	private List<Map<String, Object>> listyear,listmonth;
	private Map<String, Object> mapyear,mapmonth;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Inflated with the parent group's context because this activity runs embedded in an
		// ActivityGroup; dialogs are likewise shown on getParent().
		View layoutview=LayoutInflater.from(getParent()).inflate(R.layout.gdywgl_jskq_first, null);
		setContentView(layoutview);	
		jskqfirstList=(ListView)findViewById(R.id.jskq_first_list);
	    next_day=(Button)findViewById(R.id.day_dn_jskq_one);
	    last_day=(Button)findViewById(R.id.day_up_jskq_one);
	    // Must run before requsetDate, since getTime reads the spinner selections that this call
	    // sets.
	    getSpinnerDate();
	    setclick();
	    // An empty cache is the only case that triggers a request here, which also guarantees
	    // getDate is never handed an empty list from this path.
	    if (date.getYwgl_jskq_first().size()==0) 
	    {
	    	requsetDate();
		}
	    else 
	    {
	    	SystemLog.Log(5, "", " 本地数据_jskq_first");
			getDate(date.getYwgl_jskq_first());
		}
	    
	    last_day.setOnClickListener(clk);
	    next_day.setOnClickListener(clk);
	    
		// Listeners are attached last; the spinners' initial selection callbacks are then absorbed
		// by the cishu counter.
		spinnerclick(yearSpinner);
		spinnerclick(monthSpinner);
	}
	
	//提示消息
	private void showtoast(String toastString)
	{
		Toast.makeText(GdYwgl_JSKQ_first.this,toastString, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Builds the request month from the spinners: for example, getTime giving "2015-03" yields
	 * time "2015-03-01", year "2015" and month "03".
	 */
	private void requsetDate()
	{
		//获得个人信息
		long yeyidd=((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
		long yhidd=((YhxxData)getApplication()).getYhxxbBean().getIdd();//用户账号编号
		long yhdj=((YhxxData)getApplication()).getYhxxbBean().getYhdj();//用户等级
		String yhbh=((YhxxData)getApplication()).getYhxxbBean().getYhbh();//用户编号
		String time =getTime()+"-"+"01";
		
		String year=time.substring(0,4);
		String month=time.substring(5,7);
		SystemLog.Log(5, "", "yeyidd:"+yeyidd+"\nyhidd:"+yhidd+"\nyhdj:"+yhdj+"\nyhbh:"+yhbh+"\ntime"+time+"\nyear:"+year+" - month:"+month);
		
		jskq_month_get(yeyidd, yhidd, yhdj, yhbh,year,month);
	}
	
	/**
	 * Each spinner item is a one-entry map ("year" or "month" key) shown through SimpleAdapter;
	 * getTime relies on that map shape when reading the selection back.
	 */
	private void getSpinnerDate()
	{
		yearSpinner=(Spinner)findViewById(R.id.years_num);
	    monthSpinner=(Spinner)findViewById(R.id.month_num);	
	    listyear=new ArrayList<Map<String,Object>>();
	    listmonth=new ArrayList<Map<String,Object>>();
	    for (int i = 0; i < yearStrings.length; i++) 
	    {
			mapyear=new HashMap<String, Object>();
			mapyear.put("year", yearStrings[i]);
			listyear.add(mapyear);			
		}
	    for (int i = 0; i < monthStrings.length; i++) 
	    {
			mapmonth=new HashMap<String, Object>();
			mapmonth.put("month", monthStrings[i]);
			listmonth.add(mapmonth);			
		}
	    
	    SimpleAdapter adapter_year=new SimpleAdapter(GdYwgl_JSKQ_first.this, listyear, R.layout.jxtsecond_czda_second_spinneritem, 
				 	new String[]{"year"}, new int[]{R.id.spinner_value});
	    SimpleAdapter adapter_month=new SimpleAdapter(GdYwgl_JSKQ_first.this, listmonth, R.layout.jxtsecond_czda_second_spinneritem, 
			 	new String[]{"month"}, new int[]{R.id.spinner_value});
	    yearSpinner.setAdapter(adapter_year);
	    monthSpinner.setAdapter(adapter_month);
	    
	    // TIME must be present and laid out as yyyy-MM-dd, because fixed positions 0-4, 5-7 and
	    // 8-10 are sliced; a shorter string throws.
	    String time=getIntent().getExtras().getString("TIME");
    	String ys=time.substring(0, 4);
		String ms=time.substring(5, 7);
		String ds=time.substring(8, 10);
		SystemLog.Log(5, "time", "ys:"+ys+"ms:"+ms+"ds:"+ds);
		String sleyear=yearStrings[0];
		int yai=Integer.parseInt(sleyear);
		int ysi=Integer.parseInt(ys);
		// The year index is year minus 2011, valid up to this year; the toast does not stop the
		// selection below.
		if(ysi-yai<0||ysi-yai>yearStrings.length-1)
		{
			showtoast("当前的时间不可用,请正确设置!");
		}
		int msi=Integer.parseInt(ms);
		Integer.parseInt(ds);
		// The year position is the offset from the first entry: with yearStrings[0] "2011" and
		// TIME "2013-05-20", the year index is 2 and the month index is 4.
		yearSpinner.setSelection(ysi-yai);
		monthSpinner.setSelection(msi-1);
	}
	
	private void spinnerclick(Spinner spinner)
	{
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				cishu++;
				// Counts above two are user or button driven changes; each such change reloads the
				// month.
				if (cishu>2) 
				{
					requsetDate();
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}
	
	/**
	 * The selected item is a HashMap, whose toString looks like "{year=2015}"; taking four
	 * characters after '=' gives "2015", and two after '=' in "{month=03}" gives "03", so the
	 * result is "2015-03".
	 */
	private String getTime()
	{
		String year=yearSpinner.getSelectedItem().toString();
		String month=monthSpinner.getSelectedItem().toString();
		SystemLog.Log(5, "spinner", "year:"+year+"-month:"+month);
		int start1=year.indexOf("=");
		int start2=month.indexOf("=");
		year=year.substring(start1+1, start1+5);
		month=month.substring(start2+1, start2+3);
		String time=year+"-"+month;
		SystemLog.Log(5, "spinner", "year:"+year+"   month:"+month);
		return time;
	}
	
	/**
	 * Moves the spinners to the given yyyy-MM-dd date. Unlike getSpinnerDate, an out-of-range year
	 * stops here without changing either spinner. A change in selection then fires the spinner
	 * listener, which reloads data.
	 */
	private void setTime(String time)
	{
		String ys=time.substring(0, 4);
		String ms=time.substring(5, 7);
		String ds=time.substring(8, 10);
		SystemLog.Log(5, "time", "ys:"+ys+"ms:"+ms+"ds:"+ds);
		String sleyear=yearStrings[0];
		int yai=Integer.parseInt(sleyear);
		int ysi=Integer.parseInt(ys);
		if(ysi-yai<0||ysi-yai>yearStrings.length-1)
		{
			showtoast("当前的时间不可用,请正确设置!");
			return;
		}
		int msi=Integer.parseInt(ms);
		Integer.parseInt(ds);
		yearSpinner.setSelection(ysi-yai);
		monthSpinner.setSelection(msi-1);
	}
	
	
	/**
	 * Caller must pass a non-empty list, since the total row reads beans.get(0); the handler only
	 * calls this when size > 0.
	 */
	private void getDate(List<jskqMonthBean> beans)
	{
		fDate = new ArrayList<Map<String,Object>>();
		for (int i = 0; i < beans.size(); i++) 
		{
			String timeS = beans.get(i).getTime();
			// A time such as "2015-03-07" becomes the label "03月07日", while TM keeps the full date
			// for the click handler.
			String tm = timeS.substring(5,7)+"月"+timeS.substring(8)+"日";
			// Drops the weekday prefix, so "星期五" is shown as "五".
			String xq = beans.get(i).getWeek().replace("星期","");
			map = new HashMap<String, Object>();
			map.put("TM", timeS);
			map.put("TIME",tm);
			map.put("XQ",xq);
			map.put("YCQ",beans.get(i).getYdrs());
			map.put("SD",beans.get(i).getSdrs());
			fDate.add(map);
		}
		// The appended total row takes the school-wide figures from the first bean only, and its
		// TIME label marks it as the row the click handler ignores.
		map = new HashMap<String,Object>();
		map.put("TM",beans.get(0).getTime());
		map.put("TIME","本月统计");
		map.put("XQ","");
		map.put("YCQ",beans.get(0).getSchoolYdrs());
		map.put("SD",beans.get(0).getSchoolSdrs());
		fDate.add(map);
		madapter = new myadapter(GdYwgl_JSKQ_first.this);
		jskqfirstList.setAdapter(madapter);
	}
	
	private void setclick()
	{
		jskqfirstList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				//最后一行是本月统计，不进入详情
				int ii = fDate.size()-1;
				if(arg2 < ii)
				{
					String time = ((TextView)arg1.findViewById(R.id.time_z_jskq)).getText().toString();
					Bundle bundle = new Bundle();
					bundle.putString("TIME", time);
					// Clearing the second screen's cache makes it fetch fresh data for the chosen
					// day instead of showing another day's rows.
					date.getYwgl_jskq_second().clear();
					Intent intent = new Intent(GdYwgl_JSKQ_first.this,GdYwgl_JSKQ_second.class);
					intent.putExtras(bundle);
					// Starts the detail activity inside the group's LocalActivityManager under a
					// fixed id and swaps the group's content to its window, keeping navigation
					// within the group.
					Window w = GdYwgl_JSKQ_Group.jskqGroup.
					getLocalActivityManager().startActivity("GdYwgl_JSKQ_second", intent);
					View view = w.getDecorView();
					GdYwgl_JSKQ_Group.jskqGroup.setContentView(view);
				}
			}
		});
	}
	
	/**
	 * Caches a row's five text views in the row view's tag so recycled rows skip findViewById.
	 */
	private final class ViewHolder {
		public TextView TIMES,TM,XQ,YCQ,SD;
	}
	
	private class myadapter extends BaseAdapter
	{

		private LayoutInflater minflater;
		public myadapter(Context context) {
			minflater=LayoutInflater.from(context);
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
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null)
			{
				holder=new ViewHolder();
				convertView=minflater.inflate(R.layout.gdywgl_jskq_first_item, null);
				holder.TIMES=(TextView)convertView.findViewById(R.id.times_jskq);
				holder.TM=(TextView)convertView.findViewById(R.id.time_z_jskq);
				holder.XQ=(TextView)convertView.findViewById(R.id.xq_jskq);
				holder.YCQ=(TextView)convertView.findViewById(R.id.ycq_jskq);
				holder.SD=(TextView)convertView.findViewById(R.id.sd_jskq);
				convertView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}
			// TIMES shows the short label and TM the full date; the click listener reads the date
			// back from TM, so both must stay bound.
			holder.TIMES.setText((String)fDate.get(position).get("TIME"));
			holder.TM.setText((String)fDate.get(position).get("TM"));
			holder.XQ.setText((String)fDate.get(position).get("XQ"));
			holder.YCQ.setText((String)fDate.get(position).get("YCQ"));
			holder.SD.setText((String)fDate.get(position).get("SD"));
			return convertView;
		}
		
	}
	 
	//本月考勤     月考勤
	private void jskq_month_get(long yeyidd,long yhidd,long yhdj,String yhbh,String year,String month)
	{
		//处理数据库
		mBusinessProcess.ywgl_jskq_monthget(
				mHandler, JSKQ_MONTH_GET, yeyidd, yhidd, yhdj, yhbh,year,month);
		//显示请等待
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
		// Any previous dialog was dismissed first, so repeated requests never stack dialogs; the
		// handler dismisses this one when the reply arrives.
		mProgressDialog = ProgressDialog.show(getParent(), "", "", true);
		mProgressDialog.setCancelable(true);
	}
	
	//教室考勤消息处理
	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
	        switch (msg.what)
			{  
	        		//月考勤
	        	case JSKQ_MONTH_GET:
	        		mProgressDialog.dismiss();	
	        		Dsian=-1;
	        		//数据库返回标识
	        		if(msg.arg1 == 0)
	        		{
	        			showtoast((String)msg.obj);
	        		}
	        		else
	        		{
	        			//显示成功！
	        			//通信试验测试接口-返回的是json字符串
	        			String recvData=(String)msg.obj;
	        			Gson gson=new Gson();
	        			try {
	        				List<jskqMonthBean> beans=(List<jskqMonthBean>)gson.
	        				fromJson(recvData,new TypeToken<List<jskqMonthBean>>(){}.getType());
	        				int size=beans==null?0:beans.size();
	        				if (size>0) 
	        				{
								// re == 0 on the first bean marks success; otherwise de holds the
								// error text. The cache is replaced only on success.
								if (beans.get(0).getRe()==0) 
								{
									date.getYwgl_jskq_first().clear();
									date.setYwgl_jskq_first(beans);
									getDate(beans);
								}
								else 
								{
									showtoast(beans.get(0).getDe());
								}
							}
	        				else 
	        				{
	        					showtoast("网络异常!");
							}
						} catch (JsonSyntaxException e) {
							// Bad JSON is logged and reported; the current list stays on screen.
							SystemLog.Log(5, "", "网络异常!");
							showtoast("网络异常!");
						}
	        			break;
	        		}
	        } 	
		}
	};
	
	View.OnClickListener clk=new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			// Starts from the first day of the selected month, shifts it one month back or
			// forward, and hands the result to setTime; the request follows from the spinner
			// change, not from this method.
			String timeString=getTime();
			Date nowdate=TimeTool.StringToDate(timeString+"-01","yyyy-MM-dd");
			switch (v.getId()) 
			{
				case R.id.day_up_jskq_one:
				{
			        Date lastDate= TimeTool.getNextOrFrontMonth(nowdate, -1);
			        String lastTime= TimeTool.dateToString(lastDate);
					setTime(lastTime);						
					break;
				}
				case R.id.day_dn_jskq_one:
				{
					Date nextDate= TimeTool.getNextOrFrontMonth(nowdate, 1);
			        String nextTime= TimeTool.dateToString(nextDate);
					setTime(nextTime);					
					break;
				}	
			}
		}
	};
}
