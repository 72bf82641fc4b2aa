/*
 * Shows one child's morning check record for a single day and lets the user step one day back or
 * forward. The child id comes from the IDD extra and is kept in IDD for later requests. The
 * displayed day lives only in the header text view, which both day buttons read, shift with
 * Calendar and write back. Every request goes through BusinessProcess.getJxtSecondBbcj with
 * mhandler and ZJKTSECONDBBCJ. The reply fills the temperature, note and advice fields, which init
 * clears beforehand.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.model.JxtbbcjReBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JxtSecond_Bbcj_Act extends Activity {
	private final String mTag = "JxtSecond_Bbga_Act";
	private String IDD = null;
	private BusinessProcess m_businessProcess = new BusinessProcess();

	/**
	 * Used both when making requests and to pick out the reply in mhandler.
	 */
	private final int ZJKTSECONDBBCJ = 100; // 一个宝宝晨检的消息标识

	
	Map<String, Object> mapxx = new HashMap<String, Object>();

	private void showToast(String showstr) {
		Toast.makeText(JxtSecond_Bbcj_Act.this, showstr, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_bbcj_act);
		
		// The first day shown is today, formatted as yyyy-MM-dd, which is the same form the day
		// buttons later parse back.
		String time = dateToString(new Date());
		String week = getFullDateWeekTime(time);
		String idd = getIntent().getExtras().getString("IDD");
		String mc = getIntent().getExtras().getString("MC");

		((TextView) findViewById(R.id.jxtsecond_tz_headtext)).setText(mc);
		((TextView) findViewById(R.id.jxtsecond_bbga_headtext2)).setText(time);
		((TextView) findViewById(R.id.jxtsecond_bbga_headtextweek)).setText(week);
		IDD = idd;
		jxtSecondBbcj(idd,time);
		((ImageButton) findViewById(R.id.jxtsecond_bbga_headback2))
				.setOnClickListener(backclk);
		((ImageButton) findViewById(R.id.jxtsecond_bbga_headback3))
				.setOnClickListener(backclk);
		// Clearing the fields after the request is made does not wipe the result. mhandler runs on
		// this thread's looper, so it cannot handle the reply until onCreate returns.
		init();
		

	}

	private void init() {
		((TextView) findViewById(R.id.jxtsecond_bbcj_tw_2)).setText("");
		((TextView) findViewById(R.id.jxtsecond_bbcj_illness_2)).setText("");
		((TextView) findViewById(R.id.jxtsecond_bbcj_yj_2)).setText("");

	}

	/**
	 * 一个宝宝晨检的网络通信
	 * 
	 * @param idd
	 * @param time
	 */
	private void jxtSecondBbcj(String idd,String time) {

		m_businessProcess.getJxtSecondBbcj(mhandler, ZJKTSECONDBBCJ, idd,time);
		HoosinShowTips.showLoading(JxtSecond_Bbcj_Act.this,
				JxtSecond_Bbcj_Act.this, null);
	}

	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZJKTSECONDBBCJ:
				 
			{
				HoosinShowTips.HideLoading();
				
		
				if (msg.arg1 == 0) // 失败
				{
					
					showToast((String) msg.obj);
				} else {
					String recvData = (String) msg.obj;

					Gson gson = new Gson();
					try {
						JxtbbcjReBean bean = gson
								.fromJson(recvData,
										new TypeToken<JxtbbcjReBean>() {
										}.getType());
						if (bean != null) {

							// Only a re of 0 fills the fields. A non-zero re shows the server's
							// text, and a null bean leaves the cleared fields blank without any
							// message.
							if (bean.getRe() == 0) {

								
								setListData(bean);
							} else {
							
								showToast(bean.getDe());

							}
						}

					} catch (JsonSyntaxException e) {
						// Parse errors are logged under mTag and then shown to the user as a
						// generic network-data toast.
						Log.e(mTag, e.getMessage());
						showToast("网络数据异常");
					}
			
				}
				break;
			}

			}
		}
	};

	// 给视图赋值
	private void setListData(JxtbbcjReBean bean) {
		((TextView) findViewById(R.id.jxtsecond_bbcj_tw_2)).setText(""+bean.getTw());
		((TextView) findViewById(R.id.jxtsecond_bbcj_illness_2)).setText(bean.getBz());
		((TextView) findViewById(R.id.jxtsecond_bbcj_yj_2)).setText(bean.getJy());
	}
	
	// 头部的点击事件
	private View.OnClickListener backclk = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.jxtsecond_bbga_headback2: // 返回前一天
			{
				// The header text is the only record of the displayed day, so it is parsed back
				// here instead of being read from a field.
				String time = ((TextView) findViewById(R.id.jxtsecond_bbga_headtext2))
						.getText().toString();
				Date date = StringToDate(time, "yyyy-MM-dd");
				// Calendar.add carries across month and year ends. For example, one day back from
				// the first of a month lands on the last day of the previous month.
				Date curTime = getNextOrFrontDay(date, -1);
				String curStr = dateToString(curTime);
				String week = getFullDateWeekTime(curStr);
				((TextView) findViewById(R.id.jxtsecond_bbga_headtext2))
						.setText(curStr);
				((TextView) findViewById(R.id.jxtsecond_bbga_headtextweek))
						.setText(week);
				// The fields are cleared before the new request, so the previous day's values do
				// not stay on screen while the new day loads.
				init();
				jxtSecondBbcj(IDD,curStr);
				break;
			}
			case R.id.jxtsecond_bbga_headback3: // 返回后一天
			{
				String time = ((TextView) findViewById(R.id.jxtsecond_bbga_headtext2))
						.getText().toString();
				Date date = StringToDate(time, "yyyy-MM-dd");
				Date curTime = getNextOrFrontDay(date, 1);
				String curStr = dateToString(curTime);
				String week = getFullDateWeekTime(curStr);
				((TextView) findViewById(R.id.jxtsecond_bbga_headtext2))
						.setText(curStr);
				((TextView) findViewById(R.id.jxtsecond_bbga_headtextweek))
						.setText(week);
				init();
				jxtSecondBbcj(IDD,curStr);
				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * 时间转换成字符串
	 * 
	 * @param dt
	 * @return
	 */
	public String dateToString(Date dt) {
		// A fresh formatter is built on each call, so no SimpleDateFormat instance is shared
		// between calls.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(dt);
	}

	/**
	 * 日期操作,日期前移 后移
	 * 
	 * @param date
	 *            当前日期
	 * @param value
	 *            前移或后移的天数
	 * @return
	 */
	public Date getNextOrFrontDay(Date date, int value) {

		Calendar calendar =Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, value);
		return calendar.getTime();

	}
	
	/** 按格式把字符串转成时间类型
	 * @param dateStr
	 * @param formatStr
	 * @return
	 */
	public Date StringToDate(String dateStr, String formatStr) {
		DateFormat dd = new SimpleDateFormat(formatStr);
		Date date = null;
		try {
			// If the string does not match formatStr, the stack trace is printed and null is
			// returned.
			date = dd.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	 /** 
	 * 返回传入时间的星期 yyyy-MM-dd  （eg：星期四）
	 *  @param sDate 
	 * @return String
	 */

	public String getFullDateWeekTime(String sDate) {
		String s = "";
		try {
			String formater = "yyyy-MM-dd";
			SimpleDateFormat format = new SimpleDateFormat(formater);
			Date date = format.parse(sDate);
			// The same formatter is switched to pattern E, so the parsed date is printed as its
			// day-of-week name in the default locale. Any failure is logged and the result stays
			// empty.
			format.applyPattern("E");
			s = format.format(date);
		} catch (Exception ex) {
			Log.e(mTag, "TimeUtil getFullDateWeekTime" + ex.getMessage());
		}

		return s;
	}
}
