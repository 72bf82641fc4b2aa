/*
 * Shows a list of records for one day, each with an id, a name, a class name and a flag, inside
 * the tab hosted by GdYwgl_JSKQ_Group. The day is picked with year, month and day spinners.
 * onCreate fills the spinners from the "TIME" extra, then either shows the list cached in the
 * Ywgl_date singleton or asks BusinessProcess for it. The reply comes back to mHandler, which
 * parses the JSON, replaces the cache and rebuilds the list through myadapter. The previous-day
 * and next-day buttons only move the spinners, and any spinner selection after the first three
 * sends a new request. Tapping a row swaps the group's content to GdYwgl_JSKQ_third, while back
 * and last_page swap it to GdYwgl_JSKQ_first.
 */
package com.welvorio.zhbb.gd;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ImageView;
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
import com.welvorio.zhbb.model.jskqDayBean;
import com.welvorio.zhbb.util.Ywgl_date;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdYwgl_JSKQ_second extends Activity{
	
	private ListView jskqlistview;
	private Button next_day;
	private Button last_day;
	private Button last_page;
	
	/**
	 * Message code handed to BusinessProcess and matched in mHandler to recognise the day reply.
	 */
	private final int JSKQ_DAY_GET=100;
	
	private BusinessProcess mBusinessProcess=new BusinessProcess();
	private ProgressDialog mProgressDialog;
	
	/**
	 * Rows backing myadapter, one map per bean with the keys LSIDD, LSNAME, LSBJ and QQ;
	 * getlistdate replaces the whole list rather than changing it.
	 */
	private List<Map<String, Object>> fDate=new ArrayList<Map<String,Object>>();
	private myadapter madapter;
	private Map<String, Object> map;
	
	private int Dsian=0;
	/**
	 * Counts spinner selection callbacks. The first three, one per spinner when it is first laid
	 * out, are ignored; every later one, including those caused by setTime, sends a request.
	 */
	private int cishu=0;
	
	private Spinner yearSpinner;
	private Spinner monthSpinner;
	private Spinner daysSpinner;
	
	/**
	 * Shared singleton holding the last downloaded list, so reopening this screen can show it
	 * without a network call.
	 */
	private Ywgl_date date=Ywgl_date.getinstance();
	
	/**
	 * A year's spinner index is that year minus YearStrings[0].
	 */
	private String YearStrings[]=TimeTool.yearsFrom(2011);
	/**
	 * Zero-padded two-character values, so index plus one is the month or day, and getTime can cut
	 * exactly two characters.
	 */
	private String MonthStrings[]={"01","02","03","04","05","06","07","08","09","10","11","12"};
	private String dayStrings[]={"01","02","03","04","05","06","07","08","09","10","11","12",
			"13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
	
	private List<Map<String, Object>> listyear;
	private List<Map<String, Object>> listmonth;
	private List<Map<String, Object>> listdays;
	private Map<String, Object> mapyear;
	private Map<String, Object> mapmonth;
	private Map<String, Object> mapdays;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with the parent activity's context because this activity is embedded in an
		// ActivityGroup.
		View layoutview=LayoutInflater.from(this.getParent()).inflate(R.layout.gdywgl_jskq_seconde, null);
		setContentView(layoutview);
		jskqlistview=(ListView) findViewById(R.id.jskq_second_list);
		next_day=(Button) findViewById(R.id.day_dn_jskq_two);
		last_day=(Button) findViewById(R.id.day_up_jskq_two);
		last_page=(Button) findViewById(R.id.last_page);
		
		getSpinnerDate();
		
		setclick();
		// An empty cache means nothing has been loaded yet; otherwise the cached list is shown as
		// is.
		if(date.getYwgl_jskq_second().size()==0){
			requsetDate();
			
		}else{
			SystemLog.Log(5, "","本地数据_jskq_second");
			getlistdate(date.getYwgl_jskq_second());
		}
		last_day.setOnClickListener(clk);
		next_day.setOnClickListener(clk);
		last_page.setOnClickListener(clk);
		
		// The listeners are attached after getSpinnerDate has set the selections, but the
		// callbacks still arrive once each spinner is laid out, which cishu absorbs.
		spinnerclick(yearSpinner);
		spinnerclick(monthSpinner);
		spinnerclick(daysSpinner);
		
		
	}
		
	private void showtoast(String toastString) {
		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();;
	}
	
	private void requsetDate(){
		// Reads the logged-in user's ids from the application object and the date currently shown
		// by the spinners. The result arrives later in mHandler, not as a return value.
		long yeyidd=((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
		long yhidd=((YhxxData)getApplication()).getYhxxbBean().getIdd();
		long yhdj=((YhxxData)getApplication()).getYhxxbBean().getYhdj();
		String yhbh=((YhxxData)getApplication()).getYhxxbBean().getYhbh();
		String time=getTime();
		SystemLog.Log(5, "", "yeyidd:"+yeyidd+"\n"+
											"yhidd:"+yhidd+"\n"+
											"yhdj:"+yhdj+"\n"+
											"yhbh:"+yhbh+
											"time:"+time);
		jskq_day_get(yeyidd, yhidd, yhdj, yhbh, time);
	}
	
	//获取spinner的开始时间
	private void getSpinnerDate(){
		
		yearSpinner=(Spinner) findViewById(R.id.years_num);
		monthSpinner=(Spinner)findViewById(R.id.month_num);
		daysSpinner=(Spinner)findViewById(R.id.day_num);
		
		
		// Each spinner's data is a list of single-entry maps, which SimpleAdapter binds by key to
		// R.id.spinner_value.
		listyear=new ArrayList<Map<String,Object>>();
		listmonth=new ArrayList<Map<String,Object>>();
		listdays=new ArrayList<Map<String,Object>>();
		
		String key="null";
		for(int i=0;i<YearStrings.length;i++){
			mapyear=new HashMap<String, Object>();
			key="year";
			mapyear.put(key, YearStrings[i]);
			listyear.add(mapyear);
		}
		for(int i=0;i<MonthStrings.length;i++){
			mapmonth=new HashMap<String, Object>();
			key="month";
			mapmonth.put(key, MonthStrings[i]);
			listmonth.add(mapmonth);
		}
		for(int i=0;i<dayStrings.length;i++){
			mapdays=new HashMap<String, Object>();
			key="days";
			mapdays.put(key, dayStrings[i]);
			listdays.add(mapdays);
		}
		
		SimpleAdapter adapter_year=new SimpleAdapter(this, listyear, 
						R.layout.jxtsecond_czda_second_spinneritem,
						new String[]{"year"}, new int[]{R.id.spinner_value});
		SimpleAdapter adapter_month=new SimpleAdapter(this, listmonth, 
						R.layout.jxtsecond_czda_second_spinneritem, 
						new String[]{"month"}, new int[]{R.id.spinner_value});
		SimpleAdapter adapter_day=new SimpleAdapter(this, listdays, 
						R.layout.jxtsecond_czda_second_spinneritem, 
						new String[]{"days"}, new int[]{R.id.spinner_value});
		
		yearSpinner.setAdapter(adapter_year);
		monthSpinner.setAdapter(adapter_month);
		daysSpinner.setAdapter(adapter_day);
		
		// TIME is read as yyyy-MM-dd: the fixed substrings take characters 0-3, 5-6 and 8-9, so
		// "2013-05-09" gives 2013, 05 and 09.
		String time=getIntent().getExtras().getString("TIME");
		String ys=time.substring(0, 4);
		String ms=time.substring(5, 7);
		String ds=time.substring(8, 10);
		SystemLog.Log(5, "time", "ys:"+ys+"ms:"+ms+"ds:"+ds);
		
		String sleyear=YearStrings[0];
		int yai=Integer.parseInt(sleyear);
		int ysi=Integer.parseInt(ys);
		// This only warns. When the year is listed, the selection below is set from the offset to
		// the first year, so "2013" selects index 2.
		if(ysi-yai<0||ysi-yai>YearStrings.length-1){
			showtoast("当前的时间不可用,请正确设置!");
		}
		int msi=Integer.parseInt(ms);
		int dsi=Integer.parseInt(ds);
		if(ysi-yai>=0&&ysi-yai<=YearStrings.length-1){
			yearSpinner.setSelection(ysi-yai);
		}
		// The month and day index is the value minus one, so 05 selects index 4.
		monthSpinner.setSelection(msi-1);
		daysSpinner.setSelection(dsi-1);
		
	}
	
	private void spinnerclick(Spinner spinner){
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				cishu++;
				if(cishu>3){
				requsetDate();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
	}
	//从下拉框获取时间
	private String getTime(){
		// getSelectedItem returns the row's HashMap, whose toString looks like "{year=2013}".
		// Cutting a fixed length after "=" gives "2013", and likewise "05" from "{month=05}" and
		// "09" from "{days=09}", joined as "2013-05-09".
		String year=yearSpinner.getSelectedItem().toString();
		String month=monthSpinner.getSelectedItem().toString();
		String day=daysSpinner.getSelectedItem().toString();
		SystemLog.Log(5, "spinner", "year:"+year+"-month:"+month+"-day:"+day+"-");
		
		int start1=year.indexOf("=");
		int start2=month.indexOf("=");
		int Start3=day.indexOf("=");
		year=year.substring(start1+1, start1+5);
		month=month.substring(start2+1, start2+3);
		day=day.substring(Start3+1, Start3+3);
		String Time=year+"-"+month+"-"+day;
		SystemLog.Log(5, "spinner", "year:"+year+"   month:"+month+"  day:"+day);
		
		return Time;
	}
	
	//根据日期字符串设置下拉框
	private void setTime(String time){
		// Inverse of getTime. Unlike getSpinnerDate, it returns early when the year is outside the
		// list, leaving all three spinners unchanged.
		String ys=time.substring(0, 4);
		String ms=time.substring(5, 7);
		String ds=time.substring(8, 10);
		SystemLog.Log(5, "time", "ys:"+ys+"ms:"+ms+"ds:"+ds);
		
		String sleyear=YearStrings[0];
		int yai=Integer.parseInt(sleyear);
		int ysi=Integer.parseInt(ys);
		if(ysi-yai<0||ysi-yai>YearStrings.length-1){
			showtoast("当前的时间不可用,请正确设置!");
			return;
		}
		int msi=Integer.parseInt(ms);
		int dsi=Integer.parseInt(ds);
		// Each setSelection that changes a spinner fires its listener, which is how the day
		// buttons reload the list.
		yearSpinner.setSelection(ysi-yai);         
		monthSpinner.setSelection(msi-1);          
		daysSpinner.setSelection(dsi-1);           
		
	}
	
	private void getlistdate(List<jskqDayBean> beans){
		// Builds a fresh row list and a new adapter on each call. yhidd is turned into text so
		// that every value is a String, as getView casts them.
		fDate=new ArrayList<Map<String,Object>>();
		for(int i=0;i<beans.size();i++){
			map=new HashMap<String, Object>();
			String LSIDD=beans.get(i).getYhidd()+"";
			String LSNAME=beans.get(i).getYhName();
			String LSBJ=beans.get(i).getBjName();
			String QUEQ=beans.get(i).getFlag();
			map.put("LSIDD",LSIDD);
			map.put("LSNAME", LSNAME);
			map.put("LSBJ", LSBJ);
			map.put("QQ",QUEQ);
			fDate.add(map);
		}
		madapter=new myadapter(GdYwgl_JSKQ_second.this);
		jskqlistview.setAdapter(madapter);
	}
	private void setclick(){
		jskqlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The id is read from the tapped row's view because myadapter.getItem returns
				// null.
				String LSIDD=((TextView)arg1.findViewById(R.id.lsidd)).getText().toString();
				// Uses the date currently in the spinners, which can differ from the TIME extra
				// this screen was opened with.
				String time=getTime();
				Bundle bundle=new Bundle();
				bundle.putString("LSIDD", LSIDD);
				bundle.putString("TIME", time);
				Intent intent=new Intent(GdYwgl_JSKQ_second.this,GdYwgl_JSKQ_third.class);
				intent.putExtras(bundle);
				// The next screen is started in the group's local activity manager under a fixed
				// id, and its decor view becomes the group's content.
				Window w= GdYwgl_JSKQ_Group.jskqGroup.getLocalActivityManager().startActivity("GdYwgl_JSKQ_third", intent);
				View view=w.getDecorView();
				GdYwgl_JSKQ_Group.jskqGroup.setContentView(view);
				
			}
		});
	}
	private Handler mHandler=new Handler(){

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case JSKQ_DAY_GET:
					// mProgressDialog was shown by jskq_day_get before this reply could arrive.
					mProgressDialog.dismiss();
					Dsian=-1;
					// An arg1 of 0 means failure, with the message text in obj.
					if(msg.arg1==0){
						showtoast((String) msg.obj);
						break;
					}
					String aString=(String) msg.obj;
					System.out.println("-------------"+aString);
					Gson gson=new Gson();
					try{
						List<jskqDayBean> beans=gson.fromJson(aString, new TypeToken<List<jskqDayBean>>() {

						}.getType());
					
					// Gson gives null for empty input, which counts as size 0 and is reported as a
					// network error.
					int size=beans==null?0:beans.size();
					System.out.println("size"+size);
						if(size>0){
							// The first element's re field decides success; a non-zero value shows
							// its de text instead of updating the list.
							if(beans.get(0).getRe()==0){
								
								// The cache is replaced, so the next visit to this screen shows
								// this list.
								date.getYwgl_jskq_second().clear();
								date.setYwgl_jskq_second(beans);
								getlistdate(beans);
							}else{
								showtoast(beans.get(0).getDe());
							}
						}else{
							showtoast("网络异常!");
						}
					}catch(JsonSyntaxException e){
						SystemLog.Log(5, "", "网络异常!");
						showtoast("网络异常!");
					}
					
					break;
					
			}
		};
	
	};
	
	private View.OnClickListener clk=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//获取当前日期
			Date nowdate=TimeTool.StringToDate(getTime(), "yyyy-MM-dd");
			switch (v.getId()) {
			case R.id.last_page:
				Bundle bundle=new Bundle();
				// Passes back the original TIME extra, not the date in the spinners.
				bundle.putString("TIME", getIntent().getExtras().getString("TIME"));
				Intent inu=new Intent(GdYwgl_JSKQ_second.this,GdYwgl_JSKQ_first.class);
				inu.putExtras(bundle);
				((ActivityGroup) GdYwgl_JSKQ_second.this.getParent())
				.getLocalActivityManager().removeAllActivities();
				Window w= GdYwgl_JSKQ_Group.jskqGroup.getLocalActivityManager().startActivity("GdYwgl_JSKQ_first", inu);
				View view=w.getDecorView();
				GdYwgl_JSKQ_Group.jskqGroup.setContentView(view);
				break;
				
			case R.id.day_up_jskq_two:
				// One day earlier, written back to the spinners, whose change triggers
				// requsetDate; TimeTool handles month and year boundaries.
				Date nd=TimeTool.getNextOrFrontDay(nowdate, -1);
				String st=TimeTool.dateToString(nd);
				setTime(st);
				break;
				
			case R.id.day_dn_jskq_two:
				Date nd2=TimeTool.getNextOrFrontDay(nowdate, 1);
				String st2=TimeTool.dateToString(nd2);
				setTime(st2);
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// Same navigation as the last_page button.
		Bundle bundle=new Bundle();
		bundle.putString("TIME", getIntent().getExtras().getString("TIME"));
		Intent inu=new Intent(GdYwgl_JSKQ_second.this,GdYwgl_JSKQ_first.class);
		inu.putExtras(bundle);
		((ActivityGroup) GdYwgl_JSKQ_second.this.getParent())
		.getLocalActivityManager().removeAllActivities();
		Window w= GdYwgl_JSKQ_Group.jskqGroup.getLocalActivityManager().startActivity("GdYwgl_JSKQ_first", inu);
		View view=w.getDecorView();
		GdYwgl_JSKQ_Group.jskqGroup.setContentView(view);
	}

	//请求当天考勤数据
	private void jskq_day_get(long yeyidd, long yhidd, long yhdj, String yhbh,String time) {
		// The request is started before the dialog is shown; mHandler dismisses the dialog when
		// the reply comes.
		mBusinessProcess.ywgl_jskq_dayget(mHandler, JSKQ_DAY_GET, yeyidd, yhidd, yhdj, yhbh, time);
		if(mProgressDialog!=null&&mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		// Any dialog still showing from an earlier request is closed first. The new one is
		// attached to the parent activity because this one is embedded, and it is cancelable, so
		// the user can close it while waiting.
		mProgressDialog=ProgressDialog.show(GdYwgl_JSKQ_second.this.getParent(), "", "", true);
		mProgressDialog.setCancelable(true);
	}

	
	/**
	 * Draws the rows of fDate, keeping a ViewHolder in each row view's tag so that reused views
	 * skip findViewById.
	 */
	private class myadapter extends BaseAdapter{
		private LayoutInflater minflater;
		
		public myadapter(Context context){
			this.minflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			
			return fDate.size();
		}

		@Override
		public Object getItem(int position) {
			
			// Not used by this screen; row clicks read the id from the row view instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			ViewHolder holder;
			
				if(convertview==null){
					
					holder=new ViewHolder();
					convertview=minflater.inflate(R.layout.gdywgl_jskq_seconde_item, null);
					
					holder.LSIDD=(TextView)convertview.findViewById(R.id.lsidd);
					holder.LSNAME=(TextView)convertview.findViewById(R.id.lsname);
					holder.LSBJ=(TextView)convertview.findViewById(R.id.lsbj);
					holder.QUEQ=(ImageView)convertview.findViewById(R.id.queqing);
					
					convertview.setTag(holder);
				}else{
					
					holder=(ViewHolder) convertview.getTag();
				}
				
				holder.LSIDD.setText((String)fDate.get(position).get("LSIDD"));
				holder.LSNAME.setText((String)fDate.get(position).get("LSNAME"));
				holder.LSBJ.setText((String)fDate.get(position).get("LSBJ"));
				// QQ must be integer text. 0 hides the icon and draws the name in black, 1 shows
				// the icon and draws the name in red, and any other value sets neither.
				int ii=Integer.parseInt((String)fDate.get(position).get("QQ"));
				if(ii==0){
					holder.QUEQ.setVisibility(View.INVISIBLE);
					holder.LSNAME.setTextColor(Color.BLACK);
				}else if(ii==1){

					holder.QUEQ.setVisibility(View.VISIBLE);
					holder.LSNAME.setTextColor(Color.RED);
				}	
		return convertview;
	}
	}
	/**
	 * Cached child views of one row, stored as the row view's tag.
	 */
	private final class ViewHolder{
		public TextView LSIDD;
		public TextView LSNAME;
		public TextView LSBJ;
		public ImageView QUEQ;
	}
	
}
