/*
 * Shows a grid of per-person daily entries for one class and date inside an ActivityGroup, with
 * year, month and day spinners for the date. onCreate reads the class id, class name and date from
 * the intent, sets the spinners to that date, then either shows the list cached in the Ywgl_date
 * singleton or asks BusinessProcess for fresh data. The reply comes back on mHandler, which parses
 * the JSON with Gson, refreshes the cache and rebuilds fDate, the row list the inner adapter reads
 * directly. Spinner changes after setup and the previous/next day buttons lead to new requests.
 * Tapping a cell opens the next screen, and back or the last-page button returns to the first
 * screen.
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
import android.widget.GridView;
import android.widget.ImageView;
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

public class GdYwgl_YEZXTJ_second extends Activity {
	private Button next_day,last_day,last_page;
	private Spinner yearSpinner,monthSpinner,daysSpinner;
	private TextView bjmc;
	
	/**
	 * Each row map holds one spinner entry under a single key; getTime later relies on that
	 * single-entry layout.
	 */
	private List<Map<String, Object>> listyear,listmonth,listdays;
	private Map<String, Object> mapyear,mapmonth,mapdays=null;
	
	private GridView yezxGridView;
	private ProgressDialog mProgressDialog;
	private BusinessProcess mBusinessProcess=new BusinessProcess();
	/**
	 * Request code handed to BusinessProcess and matched again in mHandler.handleMessage.
	 */
	private final int YEZX_ALL_MONTH_BJ_GET=100;
	
	/**
	 * Grid rows with keys BBIDD, BBNAME and QQ, rebuilt by getlistdate; myadapter reads this field
	 * on every call.
	 */
	private List<Map<String,Object>> fDate=new ArrayList<Map<String, Object>>();
    private Map<String, Object> map;
    private myadapter madapter;
    
    /**
     * The year spinner position is the year's offset from the first entry here, so the two must
     * stay in the same order.
     */
    private String[] yearStrings=TimeTool.yearsFrom(2011);
    private String[] monthStrings=new String[]{"01","02","03","04","05","06","07",
    	"08","09","10","11","12",};
	private String[] dayStrings=new String[]{"01","02","03","04","05","06","07",
		"08","09","10","11","12","13","14","15","16","17","18","19","20",
		"21","22","23","24","25","26","27","28","29","30","31",};
	/**
	 * The three intent_ fields are copied from the launching intent's extras and passed on
	 * unchanged when this screen navigates away.
	 */
	private String intent_time=null;
	private String intent_bjidd=null;
	private String intent_bjname=null;

	/** Counts spinner selections; the first three come from initial setup and are ignored. */
	private int cishu=0;
	
	private Ywgl_date date=Ywgl_date.getinstance();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with the hosting ActivityGroup as its context, because this
        // activity is embedded in that group.
        View layoutview=LayoutInflater.from(getParent()).inflate(R.layout.gdywgl_yezxtj_seconde,null);
        setContentView(layoutview);
        
        // getWidget must run before getSpinnerDate, since it fills intent_time, which
        // getSpinnerDate parses.
        getWidget();
        getSpinnerDate();
        setclick();
        // Only the cached list's size is checked, so any non-empty cached list is shown without a
        // network request.
        if (date.getYwgl_yezc_second().size()==0) {
			requsetDate();
		}else {
			SystemLog.Log(5, "", "本地数据_yezx_second");
			getlistdate(date.getYwgl_yezc_second());
		}
        
        last_day.setOnClickListener(clk);
        next_day.setOnClickListener(clk);
        last_page.setOnClickListener(clk);
        
        spinnerclick(yearSpinner);
        spinnerclick(monthSpinner);
        spinnerclick(daysSpinner);
    }
    
    private void showtoast(String toastString){
		Toast.makeText(GdYwgl_YEZXTJ_second.this, toastString, Toast.LENGTH_SHORT).show();
	}
    
    private void requsetDate() {
    	// User identity comes from the Application's YhxxData bean, the class id from the intent,
    	// and the date from the current spinner selection.
    	long yeyidd=((YhxxData)(GdYwgl_YEZXTJ_second.this.getApplication())).getYhxxbBean().getYeyidd();
      	long yhidd=((YhxxData)(GdYwgl_YEZXTJ_second.this.getApplication())).getYhxxbBean().getIdd();
    	long yhdj=((YhxxData)(GdYwgl_YEZXTJ_second.this.getApplication())).getYhxxbBean().getYhdj();
    	String yhbh=((YhxxData)(GdYwgl_YEZXTJ_second.this.getApplication())).getYhxxbBean().getYhbh();
    	String bjidd=intent_bjidd;
    	String time=getTime();
    	 
    	SystemLog.Log(5, "", "yeyidd:"+yeyidd+"\nyhidd:"+yhidd+"\nyhdj:"+yhdj+
    			"\nyhbh:"+yhbh+"\ntime"+time+"\nbjidd:"+bjidd);
    	
    	yezx_bj_month_get(yeyidd, yhidd, yhdj, yhbh, bjidd, time);
	}
    private void getSpinnerDate() {
    	yearSpinner=(Spinner)findViewById(R.id.years_num);
    	monthSpinner=(Spinner)findViewById(R.id.month_num);
    	daysSpinner=(Spinner)findViewById(R.id.day_num);

    	listyear=new ArrayList<Map<String,Object>>();
    	listmonth=new ArrayList<Map<String,Object>>();
    	listdays=new ArrayList<Map<String,Object>>();

    	for (int i = 0; i < yearStrings.length; i++) {
    	   mapyear=new HashMap<String, Object>();
    	   mapyear.put("year", yearStrings[i]);
    	   listyear.add(mapyear);
    	}
    	for (int i = 0; i < monthStrings.length; i++) {
     	   mapmonth=new HashMap<String, Object>();
     	   mapmonth.put("month", monthStrings[i]);
     	   listmonth.add(mapmonth);
     	}
    	for (int i = 0; i < dayStrings.length; i++) {
      	   mapdays=new HashMap<String, Object>();
      	   mapdays.put("days", dayStrings[i]);
      	   listdays.add(mapdays);
    	}
    	 
        SimpleAdapter adapter_year= new SimpleAdapter(GdYwgl_YEZXTJ_second.this,
                    listyear, 
                    R.layout.jxtsecond_czda_second_spinneritem, 
                    new String[] { "year" },
                    new int[] { R.id.spinner_value });
        SimpleAdapter adapter_month= new SimpleAdapter(GdYwgl_YEZXTJ_second.this,
                    listmonth, 
                    R.layout.jxtsecond_czda_second_spinneritem, 
                    new String[] { "month" },
                    new int[] { R.id.spinner_value });
        SimpleAdapter adapter_day= new SimpleAdapter(GdYwgl_YEZXTJ_second.this,
                    listdays, 
                    R.layout.jxtsecond_czda_second_spinneritem, 
                    new String[] { "days" },
                    new int[] { R.id.spinner_value });

    	yearSpinner.setAdapter(adapter_year);
    	monthSpinner.setAdapter(adapter_month);
    	daysSpinner.setAdapter(adapter_day);
		String time=intent_time;
		// intent_time must be non-null and in yyyy-MM-dd form: "2013-05-07" gives ys "2013", ms
		// "05", ds "07".
		String ys=time.substring(0, 4);
		String ms=time.substring(5,7);
		String ds=time.substring(8,10);
		SystemLog.Log(5, "time", "ys:"+ys+"ms:"+ms+"ds:"+ds);
		
		// The first year entry is the base year, and the other positions count up from it.
		String sleyear=yearStrings[0];
		int yai=Integer.parseInt(sleyear);
		int ysi=Integer.parseInt(ys);
		if (ysi-yai<0 || ysi-yai>yearStrings.length-1) {
			showtoast("当前的时间不可用,请正确设置!");
		}
		// Month and day map straight to positions, so 05 selects index 4 and 07 selects index 6.
		int msi=Integer.parseInt(ms);
		int dsi=Integer.parseInt(ds);
					
		// The year position is its offset from the first entry, so 2013 selects index 2. A year
		// outside 2011..this year only gets a toast before this call.
		yearSpinner.setSelection(ysi-yai);
		monthSpinner.setSelection(msi-1);
		daysSpinner.setSelection(dsi-1);
	}
    private void spinnerclick(Spinner spinner){
    	spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

    	public void onItemSelected(AdapterView<?> parent, View view,
    			int position, long id) {
    		// Every spinner whose selection changes lands here, so a date change that moves both
    		// month and day can start more than one request.
    		cishu++;
    		if (cishu>3) {
				requsetDate();
			}
    	}
	
    	public void onNothingSelected(AdapterView<?> parent) {
    	}
    });}
    
	/** Builds "yyyy-MM-dd" from the spinners; each selected item's toString() is a map like "{year=2013}". */
	private String getTime() {
		String year = yearSpinner.getSelectedItem().toString();
		String month = monthSpinner.getSelectedItem().toString();
		String day = daysSpinner.getSelectedItem().toString();
		SystemLog.Log(5, "spinner", "year:"+year+"-month:"+month+"-day:"+day+"-");
		int start1,start2,Start3;
	    // Each item's toString() has the form "{key=value}", so the value starts one character
	    // after "=".
	    start1=year.indexOf("=");
	    start2=month.indexOf("=");
	    Start3=day.indexOf("=");

	    // For "{year=2013}" the "=" is at index 5, so substring(6, 10) gives "2013"; for
	    // "{month=05}" the "=" is at 6, so substring(7, 9) gives "05".
	    year=year.substring(start1+1, start1+5);
		month=month.substring(start2+1, start2+3);
		day=day.substring(Start3+1, Start3+3);
		
		String time =year+"-"+month+"-"+day;
		SystemLog.Log(5, "spinner", "year:"+year+"   month:"+month+"  day:"+day);
		return time;
	}
	

	/**
	 * Selects the spinner positions for a yyyy-MM-dd string; "2013-02-28" selects month index 1
	 * and day index 27.
	 */
	private void setTime(String time) {
		String ys=time.substring(0, 4);
		String ms=time.substring(5,7);
		String ds=time.substring(8,10);
		SystemLog.Log(5, "time", "ys:"+ys+"ms:"+ms+"ds:"+ds);
		
		String sleyear=yearStrings[0];
		int yai=Integer.parseInt(sleyear);
		int ysi=Integer.parseInt(ys);
		// Unlike getSpinnerDate, an out-of-range year returns here and leaves all three spinners
		// unchanged.
		if (ysi-yai<0 || ysi-yai>yearStrings.length-1) {
			showtoast("当前的时间不可用,请正确设置!");
			return;
		}
		int msi=Integer.parseInt(ms);
		int dsi=Integer.parseInt(ds);
		
		// The listener in spinnerclick picks up these selection changes, and that listener is what
		// reloads the data.
		yearSpinner.setSelection(ysi-yai);
		monthSpinner.setSelection(msi-1);
		daysSpinner.setSelection(dsi-1);
	}
    
	private void setclick(){
		yezxGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				String time=getTime();
				// The ids and names are read back from the clicked cell's TextViews, which
				// myadapter filled from fDate.
				String bbidd=((TextView)(itemView.findViewById(R.id.bbidd))).getText().toString();
				String bbname=((TextView)(itemView.findViewById(R.id.bbname))).getText().toString();
				
				Bundle bundle = new Bundle();
				bundle.putString("TIME", time);
				bundle.putString("BBIDD", bbidd);
				bundle.putString("BBNAME", bbname);
				bundle.putString("BJIDD", intent_bjidd);
				bundle.putString("BJNAME", intent_bjname);
				Intent intent=new Intent(GdYwgl_YEZXTJ_second.this,GdYwgl_YEZXTJ_third.class);
				intent.putExtras(bundle);
				// The next screen is started in the group's LocalActivityManager, and its decor
				// view replaces the group's content.
				Window w=GdYwgl_YEZXTJ_Group.yezxtjGroup.getLocalActivityManager().startActivity("GdYwgl_YEZXTJ_second", intent);
				View view=w.getDecorView();
				GdYwgl_YEZXTJ_Group.yezxtjGroup.setContentView(view);
				
			}
		});
	}
	
    private void getWidget() {
    	yezxGridView=(GridView)findViewById(R.id.yezxtj_second_grid);
    	next_day=(Button)findViewById(R.id.day_dn_yezxtj_two);
    	last_day=(Button)findViewById(R.id.day_up_yezxtj_two);
    	last_page=(Button)findViewById(R.id.last_page);
    	bjmc=(TextView)findViewById(R.id.bjname);
    	
    	// getExtras() must not be null, and TIME, BJIDD and BJNAME are expected among the extras.
    	intent_time = getIntent().getExtras().getString("TIME");
    	intent_bjidd = getIntent().getExtras().getString("BJIDD");
    	intent_bjname = getIntent().getExtras().getString("BJNAME");
    	bjmc.setText(intent_bjname);
	}

	
	private View.OnClickListener clk=new View.OnClickListener() {
		
		public void onClick(View v) {
			// The current spinner date is parsed first, for every button, including last_page,
			// which does not use it.
			Date nowdate=TimeTool.StringToDate(getTime(), "yyyy-MM-dd");
			Date lastdate;
			Date nextdate;
			switch (v.getId()) {
			case R.id.last_page:
				
				Bundle bundle = new Bundle();
				// The first screen gets the date this screen was opened with, not the date now
				// shown in the spinners.
				bundle.putString("TIME", intent_time);
				bundle.putString("BJIDD", intent_bjidd);
				bundle.putString("BJNAME", intent_bjname);
				Intent intent=new Intent(GdYwgl_YEZXTJ_second.this,GdYwgl_YEZXTJ_first.class);
				intent.putExtras(bundle);
				
				((ActivityGroup)getParent()).getLocalActivityManager().removeAllActivities();
				Window w=GdYwgl_YEZXTJ_Group.yezxtjGroup.getLocalActivityManager().startActivity("GdYwgl_YEZXTJ_first", intent);
				View view=w.getDecorView();
				GdYwgl_YEZXTJ_Group.yezxtjGroup.setContentView(view);
				
				break;
			case R.id.day_up_yezxtj_two:
				// The shifted date goes back into the spinners through setTime, which expects the
				// yyyy-MM-dd layout.
				lastdate=TimeTool.getNextOrFrontDay(nowdate, -1);
				String lastTime=TimeTool.dateToString(lastdate);
				setTime(lastTime);
				
				break;
			case R.id.day_dn_yezxtj_two:
				nextdate=TimeTool.getNextOrFrontDay(nowdate, 1);
				String nextTime=TimeTool.dateToString(nextdate);
				setTime(nextTime);
				
				break;

			default:
				break;
			}
			
		}
	};
	
	private void getlistdate(List<jskqDayBean> ta) {
		// A new list and a new adapter are made each time, because the adapter keeps no copy and
		// reads fDate directly.
		fDate=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < ta.size(); i++) {
			map=new HashMap<String, Object>();
			
			map.put("BBIDD", ta.get(i).getYhidd()+"");
			map.put("BBNAME", ta.get(i).getYhName());
			// The flag is stored as returned; myadapter later casts it to String and parses it as
			// an int.
			map.put("QQ", ta.get(i).getFlag());
			
			fDate.add(map);
		}
		madapter=new myadapter(GdYwgl_YEZXTJ_second.this);
		yezxGridView.setAdapter(madapter);
	}
	
	
	@Override
	public void onBackPressed() {
		Bundle bundle = new Bundle();
		bundle.putString("TIME", intent_time);
		bundle.putString("BJIDD", intent_bjidd);
		bundle.putString("BJNAME", intent_bjname);
		Intent intent=new Intent(GdYwgl_YEZXTJ_second.this,GdYwgl_YEZXTJ_first.class);
		intent.putExtras(bundle);
		
		((ActivityGroup)this.getParent()).getLocalActivityManager().removeAllActivities();
		Window w=GdYwgl_YEZXTJ_Group.yezxtjGroup.getLocalActivityManager().startActivity("GdYwgl_YEZXTJ_first", intent);
		View view=w.getDecorView();
		GdYwgl_YEZXTJ_Group.yezxtjGroup.setContentView(view);
		}
	
	private void yezx_bj_month_get(long yeyidd,long yhidd,long yhdj,String yhbh,String bjidd,String time){
		// The request is sent before the dialog is shown, and its result arrives later on mHandler
		// under YEZX_ALL_MONTH_BJ_GET.
		mBusinessProcess.ywgl_yezxtj_bj_month_get(mHandler,YEZX_ALL_MONTH_BJ_GET, yeyidd, yhidd, yhdj, yhbh, bjidd, time);
		// Any dialog still showing is dismissed first, so only one progress dialog is kept in
		// mProgressDialog.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// The dialog is shown on the parent activity because this activity is embedded in the
		// group.
		mProgressDialog = ProgressDialog.show(GdYwgl_YEZXTJ_second.this.getParent(), "", "数据加载中...", true);
	    mProgressDialog.setCancelable(true);
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case YEZX_ALL_MONTH_BJ_GET:
				mProgressDialog.dismiss();
				// arg1 of 0 marks a failed call, and obj then holds the message text to show;
				// otherwise obj holds the JSON reply.
				if (msg.arg1 == 0) {
					showtoast((String)msg.obj);
				} else {
					String recvData = (String)msg.obj;
			        Gson gson = new Gson();
			        try {
			        	List<jskqDayBean> beans= gson.fromJson(recvData, 
			        			new TypeToken<List<jskqDayBean>>() {}.getType());
			        	 // A null or empty array counts as a network error, and a non-zero re on
			        	 // the first element means the server refused, with de as the reason.
			        	 int size=beans==null?0:beans.size();
			        	 if (size>0) {
							if (beans.get(0).getRe()==0) {
								// The cache is replaced so that a later onCreate can show this
								// list without a request.
								date.getYwgl_yezc_second().clear();
								date.setYwgl_yezc_second(beans);
								getlistdate(beans);
								}else {
									showtoast(beans.get(0).getDe());
								}
						}else {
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

    /**
     * Keeps a cell's three child views in its tag, so a recycled cell skips the findViewById
     * lookups.
     */
    private final class ViewHolder{
    	public TextView BBIDD;
    	public TextView BBNAME;
    	public ImageView QUEQ;
      }
      
      /**
       * The grid adapter: its count and rows come straight from the outer fDate list.
       */
      private class myadapter extends BaseAdapter{
      	private LayoutInflater minflater;
      	public myadapter(Context context) {
  			this.minflater = LayoutInflater.from(context);
  		}
  		public int getCount() {
  			return fDate.size();
  		}
  		
  		
  		public Object getItem(int position) {
  			return null;
  		}

  		public long getItemId(int position) {
  			
  			return 0;
  		}
  		public View getView(int position, View convertView, ViewGroup parent) {
  				ViewHolder holder = null;
  				if (convertView == null) {
  					holder = new ViewHolder();
  					convertView = minflater.inflate(R.layout.gdywgl_yezxtj_seconde_item, null);
  					holder.BBIDD=(TextView) convertView.findViewById(R.id.bbidd);
  					holder.BBNAME=(TextView) convertView.findViewById(R.id.bbname);
  					holder.QUEQ=(ImageView) convertView.findViewById(R.id.queqing_bb);
  					convertView.setTag(holder);
  				} else
  					holder = (ViewHolder) convertView.getTag();
  				holder.BBIDD.setText((String)fDate.get(position).get("BBIDD"));
  				holder.BBNAME.setText((String)fDate.get(position).get("BBNAME"));
  				// A flag of 0 hides the icon and shows the name in black, and 1 shows the icon
  				// with the name in red; any other value leaves the recycled cell's icon and colour
  				// as they were.
  				int ii=Integer.parseInt((String)fDate.get(position).get("QQ"));
  				if (ii==0) {
  					holder.QUEQ.setVisibility(View.INVISIBLE);
  					holder.BBNAME.setTextColor(Color.BLACK);
				}else if (ii==1) {
					holder.QUEQ.setVisibility(View.VISIBLE);
					holder.BBNAME.setTextColor(Color.RED);
				}
  				
  		return convertView;
  		}
      }
      
}
