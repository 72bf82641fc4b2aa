/*
 * Shows one class's morning-check records for a chosen date inside an ActivityGroup. The class id
 * and name and a start date come from the intent extras; the date is loaded into three spinners,
 * and requsetDate reads it back from them to send a request through BusinessProcess. The reply
 * comes back to mHandler as a JSON string, and getDate turns it into summary counts and the fDate
 * rows that myadapter draws. New requests are sent from onResume and from spinner changes, which
 * the previous/next-day buttons cause through setTime. Back and the last-page button either finish
 * or replace the group's content with GdYwgl_CJTJ_first, depending on the user level.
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
import com.welvorio.zhbb.model.cjtjBjBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdYwgl_CJTJ_seconde extends Activity {
	/**
	 * Message what-code passed to BusinessProcess with mHandler; the handler only reacts to this
	 * value.
	 */
	private final int CJTJ_GR_TWO =100;
	private BusinessProcess mBusinessProcess = new BusinessProcess();
	private TextView cjrsView;
	private TextView dhView;
	private TextView zcView;
	private TextView ycView;
	private TextView zdgzView;
	private TextView bjnameView;
	private myadapter madapter;
	private ListView cjtjsecList;
	private Button next_day;
	private Button last_day;
	private Button last_page;
	/**
	 * One map per child with keys BBNAME, BZ and TIME; getDate replaces it, and myadapter reads
	 * the field on every call, so it always sees the newest list.
	 */
	private List<Map<String, Object>> fDate = new ArrayList<Map<String, Object>>();
	private Map<String, Object> map;
	private ProgressDialog mProgressDialog;
	/**
	 * The spinner index of a year is that year minus the first entry, which getSpinnerDate and
	 * setTime both compute.
	 */
	private String[] yearStrings = TimeTool.yearsFrom(2011);
	/**
	 * Each month or day sits at its number minus one, e.g. "05" at index 4, so setSelection(value
	 * - 1) picks it.
	 */
	private String[] monthStrings = new String[] { "01", "02", "03","04",
			"05", "06", "07","08","09","10","11","12" };
	private String[] dayStrings = new String[] { "01", "02", "03","04",
			"05", "06", "07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
	private Spinner yearSpinner;
	private Spinner monthSpinner;
	private Spinner daysSpinner;
	private List<Map<String, Object>> listyear;
	private Map<String, Object> mapyear;
	private List<Map<String, Object>> listmonth;
	private Map<String, Object> mapmonth;
	private List<Map<String, Object>> listdays;
	private Map<String, Object> mapdays;
	private int Dsian=0;
	/**
	 * Counts spinner selection callbacks; Android fires one per spinner when it first lays out, so
	 * the first three are skipped because onCreate has already requested the data.
	 */
	private int cishu=0;
	
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case CJTJ_GR_TWO:{
					// The dialog is closed first, whatever the outcome of the request.
					mProgressDialog.dismiss();
					Dsian=-1;
					// arg1 of 0 marks a failed request, and obj then holds the text to show.
					if(msg.arg1==0){
						showtoast((String)msg.obj);						
					}
					else{
						String recvData=(String)msg.obj;
						Gson gson=new Gson();
						try{
							// The reply is a JSON array of which only the first element is used.
							List<cjtjBjBean> beans=gson.fromJson(recvData, new TypeToken<List<cjtjBjBean>>() {
							}.getType());
							if(beans==null||beans.isEmpty()){
								showtoast("网络异常!");
								break;
							}
							int size=beans.get(0).getBabyMcList().size();
							System.out.println("------------------  "+size);
							// Rows are shown only when the list is non-empty and re is 0; a
							// non-zero re shows the server text from getDe instead.
							if(size>0){
								if(beans.get(0).getRe()==0){
									getDate(beans);
								}
								else{
									showtoast(beans.get(0).getDe());
								}								
							}
							else if(recvData.equals("")){
								showtoast("网络异常!");
							}
							else{
								// getDate still runs on the empty list, so the counts are updated
								// and a fresh adapter with no rows replaces the previous date's
								// list.
								fDate.clear();
								getDate(beans);
								showtoast("没有晨检信息!");
							}
						}
						catch(JsonSyntaxException e)
						{							
							// A parse failure is logged and reported; the screen keeps whatever it
							// showed before.
							SystemLog.Log(5, "", "网络异常!");
							showtoast("网络异常!");
						}
					}
					break;
				}
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Inflated through the hosting parent's context; getParent() must be non-null, as it is
		// also used for the progress dialog.
		View layoutview = LayoutInflater.from(GdYwgl_CJTJ_seconde.this.getParent()).inflate(R.layout.gdywgl_cjtj_seconde,null);
		setContentView(layoutview);
		cjtjsecList=(ListView)findViewById(R.id.cjtj_list_two);
		next_day=(Button)findViewById(R.id.day_dn_sec);
		last_day=(Button)findViewById(R.id.day_up_sec);
		last_page=(Button)findViewById(R.id.last_page);
		cjrsView=(TextView)findViewById(R.id.cjtj_cjrs);
		dhView=(TextView)findViewById(R.id.cjtj_dh);
		zcView=(TextView)findViewById(R.id.cjtj_zc);
		ycView=(TextView)findViewById(R.id.cjtj_yc);
		zdgzView=(TextView)findViewById(R.id.cjtj_zdgz);
		bjnameView=(TextView)findViewById(R.id.bjname);
		// Spinners must be filled and selected before requsetDate, which reads the date back from
		// them through getTime.
		getSpinnerDate();	
		setlistclick();
		requsetDate();
		next_day.setOnClickListener(clk);
		last_day.setOnClickListener(clk);
		last_page.setOnClickListener(clk);
		// Listeners are attached after the initial selections, but they still get the first layout
		// callbacks, which cishu absorbs.
		spinnerclick(yearSpinner);
		spinnerclick(monthSpinner);
		spinnerclick(daysSpinner);
	}
	
	private void showtoast(String string)
	{
		Toast.makeText(GdYwgl_CJTJ_seconde.this, string, Toast.LENGTH_SHORT).show();
	}
	private void systmelog(String title,String msg)
	{
		SystemLog.Log(5, title, msg);
	}
	/**
	 * The launching intent must carry extras with BJIDD and BJNAME; user fields come from the
	 * application-wide YhxxData.
	 */
	private void requsetDate() {//向服务器发送请求，获得数据
		String bjidd=getIntent().getExtras().getString("BJIDD");
		String bjname=getIntent().getExtras().getString("BJNAME");
		
		long yeyidd=((YhxxData)getApplication()).getYhxxbBean().getYeyidd();		
		String yhbh=((YhxxData)getApplication()).getYhxxbBean().getYhbh();
		long yhidd=((YhxxData)getApplication()).getYhxxbBean().getIdd();
		long yhdj=((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		// The date sent is the current spinner selection, not the TIME extra.
		String time=getTime();
		getIntent().getExtras().getString("TIME");
		bjnameView.setText(bjname);
		
		systmelog("","BJIDD:"+bjidd+" /"+
        		"BJNAME:"+bjname+" /"+
        		"YEYIDD:"+yeyidd+" /"+
        		"yhbh:"+yhbh+" /"+
        		"YHIDD:"+yhidd+" /"+
        		"YHDJ:"+yhdj+" /"+
        		"TIME:"+time);
		cjtj_grget(yeyidd, yhidd, yhdj, bjidd, yhbh, time);
	}
	/**
	 * Each spinner gets a list of one-key maps shown through SimpleAdapter, and is then set to the
	 * TIME extra, which must be in yyyy-MM-dd form.
	 */
	private void getSpinnerDate()
	{
		//Spinner控件
		yearSpinner=(Spinner)findViewById(R.id.years_num);
		monthSpinner=(Spinner)findViewById(R.id.month_num);
		daysSpinner=(Spinner)findViewById(R.id.day_num);
		listyear=new ArrayList<Map<String,Object>>();
		listmonth=new ArrayList<Map<String,Object>>();
		listdays=new ArrayList<Map<String,Object>>();
		int i;
		for(i=0;i<yearStrings.length;i++)
		{
			mapyear=new HashMap<String, Object>();
			mapyear.put("year", yearStrings[i]);
			listyear.add(mapyear);
		}
		for(i=0;i<monthStrings.length;i++)
		{
			mapmonth=new HashMap<String, Object>();
			mapmonth.put("month", monthStrings[i]);
			listmonth.add(mapmonth);
		}
		for(i=0;i<dayStrings.length;i++)
		{
			mapdays=new HashMap<String, Object>();
			mapdays.put("days", dayStrings[i]);
			listdays.add(mapdays);
		}
		SimpleAdapter adapter_year=new SimpleAdapter(this, listyear, R.layout.jxtsecond_czda_second_spinneritem, new String[]{"year"}, new int[]{R.id.spinner_value});
		SimpleAdapter adapter_month=new SimpleAdapter(this, listmonth, R.layout.jxtsecond_czda_second_spinneritem, new String[]{"month"}, new int[]{R.id.spinner_value});
		SimpleAdapter adapter_day=new SimpleAdapter(this, listdays, R.layout.jxtsecond_czda_second_spinneritem, new String[]{"days"}, new int[]{R.id.spinner_value});
		yearSpinner.setAdapter(adapter_year);
		monthSpinner.setAdapter(adapter_month);
		daysSpinner.setAdapter(adapter_day);
		String time=getIntent().getExtras().getString("TIME");
		// "2015-03-07" gives ys "2015", ms "03", ds "07".
		String ys=time.substring(0,4);
		String ms=time.substring(5,7);
		String ds=time.substring(8,10);
		SystemLog.Log(5, "time", "ys:"+ys+"ms:"+ms+"ds:"+ds);
		String sleyear=yearStrings[0];
		int yai=Integer.parseInt(sleyear);
		int ysi=Integer.parseInt(ys);
		// Valid year indexes are 0 to yearStrings.length - 1, so 2011 to this year. Outside that range,
		// only a toast is shown here.
		if((ysi-yai)<0||((ysi-yai)>yearStrings.length-1))
		{
			showtoast("当前的时间不可用,请正确设置!");
		}
		int msi=Integer.parseInt(ms);
		int dsi=Integer.parseInt(ds);
		// Continuing the example, the year index is 2015 minus the first year, the month index 2
		// and the day index 6.
		yearSpinner.setSelection(ysi-yai);
		monthSpinner.setSelection(msi-1);
		daysSpinner.setSelection(dsi-1);
	}
	private void spinnerclick(Spinner spinner)
	{
		//spinner选择后重新请求数据
				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {	
						cishu++;
						if(cishu>3)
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
	 * The current date comes from the spinners; the day buttons shift it by one and call setTime,
	 * whose selection changes fire the spinner listeners that send the new request.
	 */
	View.OnClickListener clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String time = getTime();
			Date nowdate = TimeTool.StringToDate(time,"yyyy-MM-dd");		
			switch(v.getId()){
			case R.id.last_page:
				long yhdj=((YhxxData)getApplication()).getYhxxbBean().getYhdj();
				// Levels 2 and 6 simply close this screen; levels 10 and 55 go back to the first
				// screen with the original TIME; any other level does nothing.
				if(yhdj==2 ||yhdj==6)
				{
					finish();
				}
				else if(yhdj==10 || yhdj==55)
				{
					Bundle bundle = new Bundle();
					bundle.putString("TIME",getIntent().getExtras().getString("TIME"));
					Intent intent = new Intent(GdYwgl_CJTJ_seconde.this,GdYwgl_CJTJ_first.class);
					intent.putExtras(bundle);
					((ActivityGroup)GdYwgl_CJTJ_seconde.this.getParent()).getLocalActivityManager().removeAllActivities();
					Window w = GdYwgl_CJTJ_Group.cjtjGroup.getLocalActivityManager().startActivity("GdYwgl_CJTJ_first", intent);         		
					View view = w.getDecorView();
					GdYwgl_CJTJ_Group.cjtjGroup.setContentView(view);
				}
				break;
			case R.id.day_up_sec:// 后退1天
				Date lastDate = TimeTool.getNextOrFrontDay(nowdate, -1);
				String lastTime = TimeTool.dateToString(lastDate);
				setTime(lastTime);
				break;
			case R.id.day_dn_sec:// 向前1天
				// Crossing a month end, e.g. 01-31 to 02-01, changes two spinners, and each change
				// can send its own request.
				Date nextDate = TimeTool.getNextOrFrontDay(nowdate, 1);
				String nextTime = TimeTool.dateToString(nextDate);
				setTime(nextTime);
				break;
			}		
		};
	};
	/**
	 * Spinner items are HashMaps, so toString gives text like "{month=03}"; the value is read at
	 * fixed width after "=", here indexOf 6 gives substring(7, 9), "03".
	 */
	private String getTime()
	{
		String year = yearSpinner.getSelectedItem().toString();
		String month = monthSpinner.getSelectedItem().toString();
		String day = daysSpinner.getSelectedItem().toString();
		SystemLog.Log(5, "spinner", "year:"+year+"-month:"+month+"-day:"+day+"-");
		int start1 = year.indexOf("=");
		int start2 = month.indexOf("=");
		int Start3 = day.indexOf("=");
		year = year.substring(start1 + 1, start1+5);
		month = month.substring(start2 + 1, start2+3);
		day = day.substring(Start3 + 1, Start3+3);
		String time = year + "-" + month + "-" + day;
		SystemLog.Log(5, "spinner", "year:"+year+"   month:"+month+"  day:"+day);
		return time;
	}
	/**
	 * Same parsing as in getSpinnerDate, but a year outside the spinner range returns early and
	 * leaves the selection unchanged.
	 */
	private void setTime(String time)
	{
		String ys=time.substring(0,4);
		String ms=time.substring(5,7);
		String ds=time.substring(8,10);
		SystemLog.Log(5, "time", "ys:"+ys+"ms:"+ms+"ds:"+ds);
		String sleyear=yearStrings[0];
		int yai=Integer.parseInt(sleyear);
		int ysi=Integer.parseInt(ys);
		if((ysi-yai)<0||((ysi-yai)>yearStrings.length-1))
		{
			showtoast("当前的时间不可用,请正确设置!");
			return;
		}
		int msi=Integer.parseInt(ms);
		int dsi=Integer.parseInt(ds);
		yearSpinner.setSelection(ysi-yai);
		monthSpinner.setSelection(msi-1);
		daysSpinner.setSelection(dsi-1);
	}
	/**
	 * Summary counts come from the first bean, and one row is built per child in its list.
	 */
	private void getDate(List<cjtjBjBean> beans) {//获得服务器返回来的数据
		cjrsView.setText(beans.get(0).getSum()+"");
		dhView.setText(beans.get(0).getTback()+"");
		zcView.setText(beans.get(0).getNormal()+"");
		ycView.setText(beans.get(0).getExcept()+"");
		zdgzView.setText(beans.get(0).getImpor()+"");
		fDate=new ArrayList<Map<String,Object>>();
		for(int i=0;i<beans.get(0).getBabyMcList().size();i++)
		{
			map=new HashMap<String, Object>();
			map.put("BBNAME", beans.get(0).getBabyMcList().get(i).getBabyname());
			// Status and temperature share the first line and the symptoms go on a second line.
			String bz="身体状态："+beans.get(0).getBabyMcList().get(i).getStzt()+"  --  "+"体温："+
		beans.get(0).getBabyMcList().get(i).getTemperature()+"℃\n"+"症状："+beans.get(0).getBabyMcList().get(i).getBz();
			map.put("BZ", bz);
			map.put("TIME", beans.get(0).getBabyMcList().get(i).getChecktime());
			fDate.add(map);
		}
		// A new adapter is set each time, so the ListView rebuilds from the new fDate.
		madapter = new myadapter(this);
		cjtjsecList.setAdapter(madapter);		
	}
	private void setlistclick() {
		cjtjsecList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			}
		});
	}
	@Override
	public void onBackPressed() {
		// Same level rules as the last-page button.
		long yhdj=((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		if(yhdj==2 ||yhdj==6)
		{
			finish();
		}
		else if(yhdj==10 || yhdj==55)
		{
			Bundle bundle = new Bundle();
			bundle.putString("TIME",getIntent().getExtras().getString("TIME"));
			Intent intent = new Intent(GdYwgl_CJTJ_seconde.this,GdYwgl_CJTJ_first.class);
			intent.putExtras(bundle);
			((ActivityGroup)GdYwgl_CJTJ_seconde.this.getParent()).getLocalActivityManager().removeAllActivities();
			Window w = GdYwgl_CJTJ_Group.cjtjGroup.getLocalActivityManager().startActivity("GdYwgl_CJTJ_first", intent);         		
			View view = w.getDecorView();
			GdYwgl_CJTJ_Group.cjtjGroup.setContentView(view);
		}
	}
	/**
	 * Skips the first onResume, which follows onCreate's request; every later resume asks the
	 * server again.
	 */
	private int enter_flag=0;
	@Override
	protected void onResume() {		
		super.onResume();
		if(enter_flag!=0)
		{
			requsetDate();
		}
		enter_flag=1;
	}
	/**
	 * 请求学生晨检信息
	 */
	private void cjtj_grget(long yeyidd, long yhidd, long yhdj, String bjidd,
			 String yhbh, String time){
		// The request is sent first and the dialog shown afterwards; any earlier dialog is
		// dismissed so only one is open.
		mBusinessProcess.ywgl_cjtj_xsxxget(mHandler, CJTJ_GR_TWO, yeyidd, yhidd, yhdj, bjidd, yhbh, time);

		if(mProgressDialog!=null)
		{
			mProgressDialog.dismiss();
		}
		mProgressDialog = ProgressDialog.show(
				GdYwgl_CJTJ_seconde.this.getParent(), "", "", true);
		mProgressDialog.setCancelable(true);

	}
	/**
	 * Draws fDate rows in gdywgl_cjtj_seconde_item; getCount follows the current fDate size.
	 */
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
			return null;
		}
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated only when none is recycled; its TextViews are cached in a
			// ViewHolder tag and reused.
			if(convertView == null){
				holder = new ViewHolder();

				convertView = minflater.inflate(R.layout.gdywgl_cjtj_seconde_item,null);
				holder.BBNAME = (TextView)convertView.findViewById(R.id.cjtj_bbname);

				holder.BZ       = (TextView)convertView.findViewById(R.id.cjtj_bbzz);
				holder.TIME       = (TextView)convertView.findViewById(R.id.time_cjtj_two);

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}		
			
			holder.BBNAME.setText((String) fDate.get(position).get("BBNAME"));
			holder.BZ.setText((String) fDate.get(position).get("BZ"));
			holder.TIME.setText((String) fDate.get(position).get("TIME"));
			return convertView;
		}		
	}
	private final class ViewHolder{
		public TextView BBNAME;	
		public TextView BZ;
		public TextView TIME;
	}
}
