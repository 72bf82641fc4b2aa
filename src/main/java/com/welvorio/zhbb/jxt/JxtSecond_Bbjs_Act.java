/*
 * Shows two pictures for one child on one date, chosen with year, month and day spinners or
 * stepped a day at a time with the previous and next buttons. onCreate fills the spinner lists,
 * takes the start date from today or the TIME extra, and selects it. The day spinner's listener
 * checks the date, asks BusinessProcess for that day's record and stores the date in timespinner.
 * The reply reaches mhandler, which parses it and hands it to setListData to load both pictures
 * with Picasso. Tapping a picture opens JxtSecond_Bbjs_img with the parent id, the chosen date and
 * which of the two pictures was tapped.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.Config.IpConfig;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.JxtbbgaReBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JxtSecond_Bbjs_Act extends Activity{
	private final String mTag = "JxtSecond_Bbjs_Act";
	/**
	 * Parent id from the PARENTID extra; it is sent with every request and passed on when a
	 * picture is opened.
	 */
	private String IDD = null;
	private Spinner spinneryear;
	private Spinner spinnermonth;
	private Spinner spinnerday;
	private ArrayAdapter<String> adapteryear;
	private ArrayAdapter<String> adaptermonth;
	private ArrayAdapter<String> adapterday;
	/**
	 * Spinner backing lists, filled once by initData; selectyear, selectmonth and selectday hold
	 * positions in these lists.
	 */
	List<String> year = new ArrayList<String>();
	List<String> month = new ArrayList<String>();
	List<String> day = new ArrayList<String>();
	/**
	 * Current spinner positions, written by the three listeners and read to rebuild a yyyy-MM-dd
	 * string; selectyear starts at 0, so onCreate reads the first listed year through it.
	 */
	int selectyear = 0;
	int selectmonth = 0;
	int selectday = 0;
	/**
	 * Date the day listener last accepted and requested; it stays null until then and is passed as
	 * TIME when a picture is opened.
	 */
	private String timespinner = null;
	TextView bbname;
	TextView bbbj;
	private ImageView imgto;
	private ImageView imgback;
	private BusinessProcess m_businessProcess = new BusinessProcess();
	/**
	 * Message what value that ties the request made in jxtSecondBbga to its reply case in
	 * mhandler.
	 */
	private final int ZJKTSECONDBBGA = 100;
	Map<String, Object> mapxx = new HashMap<String, Object>();
	
	/**
	 * Created on the activity's thread, so replies are handled on the thread that may touch the
	 * views.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZJKTSECONDBBGA:
				HoosinShowTips.HideLoading();
				// An arg1 of 0 means the request failed and obj is a text shown as is; any other
				// value means obj is the JSON body.
				if (msg.arg1 == 0) {
					String recvData = (String) msg.obj;
					showToast(recvData);
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						JxtbbgaReBean bean = gson.fromJson(recvData,
								new TypeToken<JxtbbgaReBean>() {
								}.getType());

						if (bean != null) {
							// A re of 0 is success; otherwise de holds the message to show. A null
							// bean, as Gson returns for an empty body, shows nothing.
							if (bean.getRe() == 0) {
								setListData(bean);
							} else {
								showToast(bean.getDe());
							}
						}
					} catch (JsonSyntaxException e) {
						showToast("网络异常!");
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Starts the request and shows the loading tip; mhandler hides the tip when the reply arrives.
	 */
	private void jxtSecondBbga(String idd,String time){
		SystemLog.Log(5, "this time", time);
		m_businessProcess.getJxtSecondBbga(mhandler, ZJKTSECONDBBGA, idd, time);
		HoosinShowTips.showLoading(this, this, null);
	}
	
	/**
	 * Loads the first picture (tps) into imgto and the second (tpf) into imgback, each as a path
	 * appended to IpConfig.businessip; each placeholder shows until its load finishes.
	 */
	private void setListData(JxtbbgaReBean bean) {

		String imageUrl = IpConfig.businessip+bean.getTps();
		String imgname = bean.getTps();

		Picasso.with(JxtSecond_Bbjs_Act.this).load(imageUrl)
				.placeholder(R.drawable.jxtsecond_1).into(imgto);

		imageUrl = IpConfig.businessip+bean.getTpf();
		imgname = bean.getTpf();

		Picasso.with(JxtSecond_Bbjs_Act.this).load(imageUrl)
				.placeholder(R.drawable.jxtsecond_2).into(imgback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_bbga_act);
		String time = TimeTool.dateToString(new Date());
		// The launching intent must carry extras with PARENTID; without extras getExtras() returns
		// null and this line throws.
		String pararent=			getIntent().getExtras().getString("PARENTID");
		String bj= ((YhxxData) this.getApplication()).getYhxxbBean().getBj();
		String yhm= ((YhxxData) this.getApplication()).getYhxxbBean().getYhmc();
		long yhdj= ((YhxxData) this.getApplication()).getYhxxbBean().getYhdj();
		String babyname= ((YhxxData) this.getApplication()).getYhxxbBean().getBabyName();
		
		
		bbbj=(TextView) findViewById(R.id.jxtsecond_bbbj); //班级
		bbname=(TextView) findViewById(R.id.jxtsecond_bbname); //名字
		imgto=(ImageView) findViewById(R.id.jxtsecond_bbga_sxtp1);
		imgback=(ImageView) findViewById(R.id.jxtsecond_bbga_fxtp2);
		SystemLog.Log(5, "parentid", pararent+"   idd"
				);
		// A user of level 3 sees the child and class from their own user data; other levels see
		// the names passed in as BBMC and BJMC.
		if(yhdj==3){
			bbname.setText(babyname);
			bbbj.setText(bj);
		}else{
			bbname.setText( getIntent().getExtras().getString("BBMC"));
			bbbj.setText( getIntent().getExtras().getString("BJMC"));
		}
		
		// This has to run before the adapters are built and before the year index below is
		// computed, because that computation reads the first entry of year.
		initData();
		
		IDD = pararent;
		// An optional TIME extra replaces today's date. Only its first 10 characters, the
		// yyyy-MM-dd part, are kept, so the extra must be at least that long.
		String timeF = getIntent().getStringExtra("TIME");
		if(timeF != null){
			time = timeF.substring(0, 10);
		}
		
		// A single listener serves the two day-step buttons, the back button and both pictures,
		// and chooses its action by view id.
		final View.OnClickListener backclk = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.jxtsecond_bbga_next:
					Log.e(mTag,"下一天");
					// Rebuilds the shown date from the spinner positions and steps one day
					// forward; for example, 2016-12-31 becomes 2017-01-01.
					String timenextday= year.get(selectyear)+"-"+month.get(selectmonth) +"-"+day.get(selectday);
					Date date = TimeTool.StringToDate(timenextday,"yyyy-MM-dd");
					String curtime = TimeTool.dateToString(TimeTool.getNextOrFrontDay(date, 1));
					String week = TimeTool.getFullDateWeekTime(curtime);
					
					String ys = curtime.substring(0, 4);
					String ms = curtime.substring(5, 7);
					String ds = curtime.substring(8, 10);
					
					String sleyear=year.get(selectyear);
					// Crossing into a new year moves the year index up. At the last listed year
					// there is no later entry, so the step is refused with a toast.
					if(!sleyear.equals(ys)){
						if(selectyear<(year.size()-1)){ 
							selectyear++;
						}else{
							showToast("时间不正确");
							return;
						}
					}
					int msi = Integer.parseInt(ms);
					int dsi = Integer.parseInt(ds);
					// Months and days are listed from 01, so month 01 and day 01 are both position
					// 0. The request itself is made by the day spinner's listener, not here.
					spinneryear.setSelection(selectyear);
					spinnermonth.setSelection(msi-1);
					spinnerday.setSelection(dsi-1);
					setListData(new JxtbbgaReBean());
					break;
					
				case R.id.jxtsecond_bbga_front:
					Log.e(mTag,"上一天");
					// Works like the next-day case but steps back; for example, 2016-01-01 becomes
					// 2015-12-31 and the year index moves down. At the first listed year the step
					// is refused.
					String timebefore= year.get(selectyear)+"-"+month.get(selectmonth) +"-"+day.get(selectday);
					Date datebefore = TimeTool.StringToDate(timebefore,"yyyy-MM-dd");
					String curtimebefore = TimeTool.dateToString(TimeTool.getNextOrFrontDay(datebefore, -1));
					String weekbefore = TimeTool.getFullDateWeekTime(curtimebefore);
					
					String weektime = TimeTool.dateToString(datebefore);
					System.out.println("date:"+weektime+"\n"+"curtime:"+curtimebefore+"\n"+" week"+weekbefore);
					
					ys = curtimebefore.substring(0, 4);
					ms = curtimebefore.substring(5, 7);
					ds = curtimebefore.substring(8, 10);
					
					String sleyear2=year.get(selectyear);
					if(!sleyear2.equals(ys)){
						if(selectyear>0){ 
							selectyear--;
						}else{
							showToast("时间不正确");
							return;
						}
					}
					msi = Integer.parseInt(ms);
					dsi = Integer.parseInt(ds);
					spinneryear.setSelection(selectyear);
					spinnermonth.setSelection(msi-1);
					spinnerday.setSelection(dsi-1);
					setListData(new JxtbbgaReBean());
					break;
					
				case R.id.headback:// 返回
					finish();
					break;
				case R.id.jxtsecond_bbga_sxtp1:
					// FLAG 0 marks the first picture and 1 the second; TIME is the date last
					// requested, or null if none has been.
					Intent intent = new Intent();
					Bundle bundle=new Bundle();
					SystemLog.Log(5, "idd", IDD+" -- "+timespinner);
					bundle.putString("IDD", IDD);
					bundle.putString("TIME", timespinner);
					bundle.putInt("FLAG", 0);
					intent.putExtras(bundle);
					intent.setClass(JxtSecond_Bbjs_Act.this,JxtSecond_Bbjs_img.class);
					startActivity(intent);
					break;
				case R.id.jxtsecond_bbga_fxtp2:
					 Intent intent2=new Intent();
					Bundle bundle2=new Bundle();
					bundle2.putString("IDD",IDD);
					bundle2.putString("TIME", timespinner);
					bundle2.putInt("FLAG", 1);
					intent2.putExtras(bundle2);
					intent2.setClass(JxtSecond_Bbjs_Act.this,JxtSecond_Bbjs_img.class);
					startActivity(intent2);
				default:
					break;
				}
			}
		};
		Button front = (Button) findViewById(R.id.jxtsecond_bbga_front);// 上一天
		front.setOnClickListener(backclk);
		Button next = (Button) findViewById(R.id.jxtsecond_bbga_next);// 下一天
		next.setOnClickListener(backclk);
		Button headback = (Button) findViewById(R.id.headback);// 返回
		headback.setOnClickListener(backclk);
		
		spinneryear = (Spinner)findViewById(R.id.regiedit_year);
		spinnermonth = (Spinner)findViewById(R.id.regiedit_month);
		spinnerday = (Spinner)findViewById(R.id.regiedit_day);
		adapteryear = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, year);
		adapteryear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinneryear.setAdapter(adapteryear);
		spinneryear.setOnItemSelectedListener(new SpinnerYearSelectedListener());
		
		adaptermonth = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, month);
		adaptermonth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnermonth.setAdapter(adaptermonth);
		spinnermonth.setOnItemSelectedListener(new SpinnerMonthSelectedListener());
		
		adapterday = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, day);
		adapterday.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerday.setAdapter(adapterday);
		spinnerday.setOnItemSelectedListener(new SpinnerDaySelectedListener());
		
		imgto.setOnClickListener(backclk);
		imgback.setOnClickListener(backclk);
		
		 // Splits the start date at fixed character positions, which assumes the yyyy-MM-dd
		 // layout.
		 String ys = time.substring(0, 4);
		 String ms = time.substring(5, 7);
		 String ds = time.substring(8, 10);
		 
		 // The year index is the offset from the first listed year, so 2016 minus 2014 gives index
		 // 2. Valid offsets run to the last listed year.
		 int yai = Integer.parseInt(year.get(selectyear));
		 int ysi = Integer.parseInt(ys);
		 if(ysi-yai<0 || ysi-yai>year.size()-1){
			 showToast("时间不正确");
		 }
		 int msi = Integer.parseInt(ms);
		 int dsi = Integer.parseInt(ds);
		spinneryear.setSelection(ysi-yai);
		spinnermonth.setSelection(msi-1);
		spinnerday.setSelection(dsi-1);
	}



	/**
	 * Years run from 2014 to this year. Months and days are zero-padded to two digits so they match the
	 * yyyy-MM-dd strings that are built and parsed.
	 */
	private void initData(){
		for(String y : TimeTool.yearsFrom(2014)){
			year.add(y);
		}

		for(int j = 0; j < 12; j++){
			if(j+1 < 10){
				month.add("0"+(j+1));
			}else{
				month.add(""+(j+1));
			}
		}
		
		// All 31 days are listed for every month. A date that does not exist, such as 02-30, is
		// caught later by the day listener.
		for(int y = 0; y < 31; y++){
			if(y+1 < 10){
				day.add("0"+(y+1));
			}else{
				day.add(""+(y+1));
			}
		}
	}
	
	private void showToast(String showstr){
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The year and month listeners only record the new position; a request is sent only when the
	 * day spinner reports a selection.
	 */
	class SpinnerYearSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			Log.e(mTag,"Year");
			selectyear = position;
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	class SpinnerMonthSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			Log.e(mTag,"Month");
			selectmonth = position;
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
	class SpinnerDaySelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			Log.e(mTag,"Day");
			selectday = position;
			 // Builds the date from all three positions, so a year or month change takes effect at
			 // the next day selection.
			 String curtime = year.get(selectyear)+"-"+ month.get(selectmonth) +"-" +day.get(selectday);
			 Date date = TimeTool.StringToDate(curtime,"yyyy-MM-dd");
				String timclrcur = TimeTool.dateToString(date);
				// 日期不存在时(如 02-30)格式化结果与所选不同
				if(!curtime.equals(timclrcur)){
					showToast("时间不正确");
					return ;
				}
				String ys = timclrcur.substring(0, 4);
				String ms = timclrcur.substring(5, 7);
				String ds = timclrcur.substring(8, 10);
				
				String sleyear=year.get(selectyear);
				if(!sleyear.equals(ys)){
					if(selectyear>0){ 
						selectyear--;
					}else{
						showToast("时间不正确");
						return ;
					}
				}
				int msi = Integer.parseInt(ms);
				int dsi = Integer.parseInt(ds);
				spinneryear.setSelection(selectyear);
				spinnermonth.setSelection(msi-1);
				spinnerday.setSelection(dsi-1);
				
				// Resets both picture views from a newly constructed bean, requests the new date's
				// record, and then stores that date for the picture screen.
				setListData(new JxtbbgaReBean());
				jxtSecondBbga(IDD, timclrcur);
				timespinner =timclrcur;
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
}
