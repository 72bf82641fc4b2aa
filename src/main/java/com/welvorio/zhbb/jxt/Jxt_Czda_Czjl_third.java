/*
 * Shows one growth series on a chart. onCreate reads a JSON "date" extra and posts it to mHandler,
 * which parses it with Gson into Czjl_thi_bean objects and calls setdate. setdate turns each bean
 * into a MONTH/SG/TZ map, works out the child's age in months from the stored birth date and
 * today, and hands both to the show_view chart. showY draws only the vertical axis, and the "flag"
 * extra picks the measure for both views.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.Czjl_thi_bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Jxt_Czda_Czjl_third extends Activity{
	
	private final String sTag="Jxt_Czda_Czjl_third";
	private final int GET_DATE=100;
	private Button backButton;
	private MyView show_view;
	private MyView showY;
	
	private void showtoast(String string){
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxt_czda_czjl_thi);
		getid();
		// getExtras() is assumed non-null. The JSON travels in a Message, so parsing runs later
		// from the main looper's queue, after onCreate returns, rather than inline.
		String date=getIntent().getExtras().getString("date");
		Message message=new Message();
		message.obj=date;
		message.what=GET_DATE;
		mHandler.sendMessage(message);
		
	}
	private void getid(){
		backButton=(Button) findViewById(R.id.back_bar_czjl_thi);
		show_view=(MyView) findViewById(R.id.qxt_czjl_thi);
		showY=(MyView) findViewById(R.id.qxt_y_czjl_thi);
		
		backButton.setOnClickListener(clk);
	}
	
	
	private View.OnClickListener clk=new View.OnClickListener()
	{

		@Override
		public void onClick(View view) 
		{
			switch (view.getId())
			{
			case R.id.back_bar_czjl_thi:
				finish();
			default:
			    break;	
			}
		}
		
	};
	
private Handler mHandler=new Handler(){
		
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			String date;
			switch (msg.what) {
			case GET_DATE:
				date=(String) msg.obj;
				Gson gson=new Gson();
				List<Czjl_thi_bean> bean=null;
				try{
					// A malformed string throws and is caught below. Gson can also return null
					// here, for example for null input, and the else branch logs that case instead
					// of drawing.
					bean=gson.fromJson(date, new TypeToken<List<Czjl_thi_bean>>(){}.getType());
					if(bean!=null){
						setdate(bean);
					}else{
						Log.e(sTag, "数据为空或错误");
					}
				}catch(Exception e){
					e.printStackTrace();
					Log.e(sTag, "解析错误");
				}
				break;

			}
		}
	};
	
	private void setdate(List<Czjl_thi_bean> bean){
		List<Map<String, Object>> listdata=new ArrayList<Map<String,Object>>();
		for(int i=0;i<bean.size();i++){
			Map<String, Object> map=new HashMap<String, Object>();
			// MyView later casts MONTH to Integer and SG/TZ to Float, so the bean getters' values
			// must box to those types or drawing throws ClassCastException.
			map.put("MONTH", bean.get(i).getMONTH());
			map.put("SG", bean.get(i).getSG());
			map.put("TZ", bean.get(i).getTZ());
			listdata.add(map);
		}
		String brith=((YhxxData)getApplication()).getYhxxbBean().getBrithDate();
		String time=TimeTool.dateToString(new Date());
		// The age in months decides how many age columns the chart shows: 11 up to 18 months, 17
		// beyond that.
		int month=getbirthMonth(brith, time);
		String flag=getIntent().getExtras().getString("flag");
		show_view.setnewLine(flag,listdata,month);
		// The same flag reaches both views so the axis labels match the curve's measure. Passing
		// false/true makes showY draw the Y axis alone.
		showY.SetshowXY(false,true,flag);
		showY.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Both strings must hold a four-digit year at 0–3, the month at 5–6 and the day at 8–9.
	 * Example: birth 2019-08-20 and today 2021-03-10 give year 2, month -5, day -10. The day
	 * borrow makes month -6, which becomes 6 with year 1, so the result is 1*12+6 = 18 months.
	 */
	private int getbirthMonth(String onetime,String twotime){
		String oneyear=onetime.substring(0, 4);
		String onemonth=onetime.substring(5, 7);
		String oneday=onetime.substring(8, 10);
		String twoyear=twotime.substring(0, 4);
		String twomonth=twotime.substring(5, 7);
		String twoday=twotime.substring(8, 10);
		int year=Integer.parseInt(twoyear)-Integer.parseInt(oneyear);
		int month=Integer.parseInt(twomonth)-Integer.parseInt(onemonth);
		int day=Integer.parseInt(twoday)-Integer.parseInt(oneday);
		if(day<0){
			month--;
			if(month<0){
				month=12+month;
				year--;
				if(year<0){
					return 0;
				}
			}
		}
		return year*12+month;
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
}
