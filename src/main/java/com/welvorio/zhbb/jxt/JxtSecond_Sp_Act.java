/*
 * Shows and edits five text fields for each weekday from Monday to Friday, loaded from the server
 * as a JSON list of JxtbbspReBean. onCreate picks today's weekday, highlights its button and asks
 * BusinessProcess for the list. The reply comes back to mhandler, which parses it into beanlist
 * and fills the fields through setListData. The weekday buttons redisplay beanlist for another
 * day. surebtn toggles the fields between read-only and editable, and its second press sends the
 * edited day through sendSPDate. beanlist, xqString and iddString are shared by the handler, the
 * click listener and sendSPDate.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.JxtbbspReBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JxtSecond_Sp_Act extends Activity{
	private final String mTag = "JxtSecond_Sp_Act";
	Button btn_back,btn_sure;
	Button btn_xq1,btn_xq2,btn_xq3,btn_xq4,btn_xq5;
	EditText zcText,zdText,wcText,wdText,wfText;
	/**
	 * Last parsed server list, or the list patched locally by sendSPDate; it is null until a reply
	 * has been parsed.
	 */
	List<JxtbbspReBean> beanlist;
	private BusinessProcess m_businessProcess=new BusinessProcess();
	/**
	 * Message code used for both the initial load and the save request, so a save reply is parsed
	 * and displayed the same way as a load reply.
	 */
	private final int ZJKTSECONDSP = 100;
	private final int SPSEND = 101;
	/**
	 * idd of the bean last shown by setListData, sent with a save; it is empty when the last
	 * search found no matching bean.
	 */
	private String iddString = "";
	/**
	 * Selected weekday as a number, 1 for Monday to 5 for Friday; onCreate can set 0 or 6 at
	 * weekends.
	 */
	private int xqString = 1;
	/**
	 * Edit mode flag for surebtn: 0 means the fields are read-only, -1 means they are being
	 * edited.
	 */
	private int sign = 0;
	private Handler mhandler=new Handler(){
		// Runs on the main thread. An arg1 of 0 means obj holds an error text to show; otherwise
		// obj holds the JSON array, the first element's re decides success (0), and its de carries
		// the message.
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case ZJKTSECONDSP:
				HoosinShowTips.HideLoading();
				if(msg.arg1 == 0){
					showToast(((String)msg.obj));
				}else{
					String recvData=(String)msg.obj;
					Gson gson = new Gson();
					try {
						beanlist = gson.fromJson(recvData, new TypeToken<List<JxtbbspReBean>>() {}.getType());
						if(beanlist != null){
							long re = beanlist.get(0).getRe();
							if(re == 0){
								// Uses the day currently selected, so a reply that arrives after
								// the user switched days shows the newly chosen day.
								setListData(beanlist,xqString);
							}else{
								showToast(beanlist.get(0).getDe());
							}
						}
					} catch (JsonSyntaxException e) {
						showToast("数据解析错误");
					}
				}
				break;
			// Shows the first element's de whether re is zero or not, and displays no data.
			case SPSEND:
				if(msg.arg1 == 0){
					showToast(((String)msg.obj));
				}else{
					String recvData=(String)msg.obj;
					Gson gson = new Gson();
					try {
						beanlist = gson.fromJson(recvData, new TypeToken<List<JxtbbspReBean>>() {}.getType());
						if(beanlist != null){
							long re = beanlist.get(0).getRe();
							if(re == 0){
								showToast(beanlist.get(0).getDe());
							}else{
								showToast(beanlist.get(0).getDe());
							}
						}
					} catch (JsonSyntaxException e) {
						showToast("数据解析错误");
					}
				}
				break;
			}
		}
	};

	private void showToast(String showstr) {
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtsecond_sp_act);
		zcText = (EditText)findViewById(R.id.jxtsecond_sp_zc);
		zdText = (EditText)findViewById(R.id.jxtsecond_sp_zd);
		wcText = (EditText)findViewById(R.id.jxtsecond_sp_wc);
		wdText = (EditText)findViewById(R.id.jxtsecond_sp_wd);
		wfText = (EditText)findViewById(R.id.jxtsecond_sp_wf);
		// Today in yyyy-MM-dd form; the same string is sent as the request date.
		String time = dateToString(new Date());
		getFullDateWeekTime(time);
		// User, school and class identifiers and the user level come from the application object
		// and go into the request.
		long idd = ((YhxxData) getApplication()).getYhidd();
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = ((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_sure = (Button) findViewById(R.id.surebtn);
		btn_xq1 = (Button) findViewById(R.id.jxt_xq1_btn);
		btn_xq2 = (Button) findViewById(R.id.jxt_xq2_btn);
		btn_xq3 = (Button) findViewById(R.id.jxt_xq3_btn);
		btn_xq4 = (Button) findViewById(R.id.jxt_xq4_btn);
		btn_xq5 = (Button) findViewById(R.id.jxt_xq5_btn);
		btn_back.setOnClickListener(clk);
		btn_sure.setOnClickListener(clk);
		btn_xq1.setOnClickListener(clk);
		btn_xq2.setOnClickListener(clk);
		btn_xq3.setOnClickListener(clk);
		btn_xq4.setOnClickListener(clk);
		btn_xq5.setOnClickListener(clk);
		Calendar  c  =  Calendar.getInstance(); 
		c.setTime(new Date(System.currentTimeMillis())); 
		int dayofweek=c.get(Calendar.DAY_OF_WEEK); 
		// Calendar counts Sunday as 1, so Monday (2) becomes 1 and Friday (6) becomes 5. Sunday
		// gives 0 and Saturday gives 6; no case below matches them, so no button background is
		// set, and setListData later rejects that week.
		xqString = dayofweek-1;
		switch(dayofweek){
		case 2:
			btn_xq1.setBackgroundResource(R.drawable.jxt_xq1_c);
			btn_xq2.setBackgroundResource(R.drawable.jxt_xq2_n);
			btn_xq3.setBackgroundResource(R.drawable.jxt_xq3_n);
			btn_xq4.setBackgroundResource(R.drawable.jxt_xq4_n);
			btn_xq5.setBackgroundResource(R.drawable.jxt_xq5_n);
			break;
		case 3:
			btn_xq2.setBackgroundResource(R.drawable.jxt_xq2_c);
			btn_xq1.setBackgroundResource(R.drawable.jxt_xq1_n);
			btn_xq3.setBackgroundResource(R.drawable.jxt_xq3_n);
			btn_xq4.setBackgroundResource(R.drawable.jxt_xq4_n);
			btn_xq5.setBackgroundResource(R.drawable.jxt_xq5_n);
			break;
		case 4:
			btn_xq3.setBackgroundResource(R.drawable.jxt_xq3_c);
			btn_xq2.setBackgroundResource(R.drawable.jxt_xq2_n);
			btn_xq1.setBackgroundResource(R.drawable.jxt_xq1_n);
			btn_xq4.setBackgroundResource(R.drawable.jxt_xq4_n);
			btn_xq5.setBackgroundResource(R.drawable.jxt_xq5_n);
			break;
		case 5:
			btn_xq4.setBackgroundResource(R.drawable.jxt_xq4_c);
			btn_xq2.setBackgroundResource(R.drawable.jxt_xq2_n);
			btn_xq3.setBackgroundResource(R.drawable.jxt_xq3_n);
			btn_xq1.setBackgroundResource(R.drawable.jxt_xq1_n);
			btn_xq5.setBackgroundResource(R.drawable.jxt_xq5_n);
			break;
		case 6:
			btn_xq5.setBackgroundResource(R.drawable.jxt_xq5_c);
			btn_xq2.setBackgroundResource(R.drawable.jxt_xq2_n);
			btn_xq3.setBackgroundResource(R.drawable.jxt_xq3_n);
			btn_xq4.setBackgroundResource(R.drawable.jxt_xq4_n);
			btn_xq1.setBackgroundResource(R.drawable.jxt_xq1_n);
			break;
		}
		System.out.println(yhdj+"");
		// User levels 1, 3 and 4 get no edit button; any other level can edit.
		if(yhdj==1 || yhdj==3 || yhdj==4){
			btn_sure.setVisibility(View.GONE);
		}else{
			btn_sure.setVisibility(View.VISIBLE);
		}
		// The button starts with the edit image, matching sign 0.
		btn_sure.setBackgroundResource(R.drawable.bianji_btn);
		SystemLog.Log(5, "", "----"+time);
		// The load is started last, once every view and xqString are ready for the reply.
		jxtSecondSp(idd,yeyidd,bjidd,time);
	}
	
	/**
	 * Starts the request and shows the loading indicator; the ZJKTSECONDSP case of mhandler hides
	 * it again.
	 */
	private void jxtSecondSp(long idd,long yeyidd,long bjidd,String time) {
		m_businessProcess.getJxtSecondSp(mhandler, ZJKTSECONDSP, idd,yeyidd,bjidd,time);
		HoosinShowTips.showLoading(this, JxtSecond_Sp_Act.this, null);
	}

	/**
	 * Clears the five fields, then copies the first bean whose xq equals week into them and
	 * records its idd. If no bean matches, the fields stay empty and iddString ends empty. With a
	 * null or empty list, iddString keeps its previous value. A week outside 1 to 5 leaves the
	 * fields untouched.
	 */
	private void setListData(List<JxtbbspReBean> beans,int week) {
		if(week>5 || week<1){
			showToast("星期输入错误");
			return;
		}
		((EditText)findViewById(R.id.jxtsecond_sp_zc)).setText("");
		((EditText)findViewById(R.id.jxtsecond_sp_zd)).setText("");
		((EditText)findViewById(R.id.jxtsecond_sp_wc)).setText("");
		((EditText)findViewById(R.id.jxtsecond_sp_wd)).setText("");
		((EditText)findViewById(R.id.jxtsecond_sp_wf)).setText("");
		for(int i=0;beans != null && i<beans.size();i++){
			if(week == beans.get(i).getXq().intValue()){
				((TextView)findViewById(R.id.jxtsecond_sp_zc)).setText(beans.get(i).getZc());
				((TextView)findViewById(R.id.jxtsecond_sp_zd)).setText(beans.get(i).getZd());
				((TextView)findViewById(R.id.jxtsecond_sp_wc)).setText(beans.get(i).getWc());
				((TextView)findViewById(R.id.jxtsecond_sp_wd)).setText(beans.get(i).getWd());
				((TextView)findViewById(R.id.jxtsecond_sp_wf)).setText(beans.get(i).getWf());
				iddString = beans.get(i).getIdd();
				return;
			}else{
				iddString = "";
			}
		}
	}

	/**
	 * Each weekday case shows that day from beanlist, stores it in xqString and swaps the five
	 * backgrounds so only the chosen button uses its _c image.
	 */
	private final View.OnClickListener clk = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.jxt_xq1_btn:
				setListData(beanlist,1);
				xqString = 1;
				btn_xq1.setBackgroundResource(R.drawable.jxt_xq1_c);
				btn_xq2.setBackgroundResource(R.drawable.jxt_xq2_n);
				btn_xq3.setBackgroundResource(R.drawable.jxt_xq3_n);
				btn_xq4.setBackgroundResource(R.drawable.jxt_xq4_n);
				btn_xq5.setBackgroundResource(R.drawable.jxt_xq5_n);
				break;
			case R.id.jxt_xq2_btn:
				setListData(beanlist,2);
				xqString = 2;
				btn_xq2.setBackgroundResource(R.drawable.jxt_xq2_c);
				btn_xq1.setBackgroundResource(R.drawable.jxt_xq1_n);
				btn_xq3.setBackgroundResource(R.drawable.jxt_xq3_n);
				btn_xq4.setBackgroundResource(R.drawable.jxt_xq4_n);
				btn_xq5.setBackgroundResource(R.drawable.jxt_xq5_n);
				break;
			case R.id.jxt_xq3_btn:
				setListData(beanlist,3);
				xqString = 3;
				btn_xq3.setBackgroundResource(R.drawable.jxt_xq3_c);
				btn_xq2.setBackgroundResource(R.drawable.jxt_xq2_n);
				btn_xq1.setBackgroundResource(R.drawable.jxt_xq1_n);
				btn_xq4.setBackgroundResource(R.drawable.jxt_xq4_n);
				btn_xq5.setBackgroundResource(R.drawable.jxt_xq5_n);
				break;
			case R.id.jxt_xq4_btn:
				setListData(beanlist,4);
				xqString = 4;
				btn_xq4.setBackgroundResource(R.drawable.jxt_xq4_c);
				btn_xq2.setBackgroundResource(R.drawable.jxt_xq2_n);
				btn_xq3.setBackgroundResource(R.drawable.jxt_xq3_n);
				btn_xq1.setBackgroundResource(R.drawable.jxt_xq1_n);
				btn_xq5.setBackgroundResource(R.drawable.jxt_xq5_n);
				break;
			case R.id.jxt_xq5_btn:
				setListData(beanlist,5);
				xqString = 5;
				btn_xq5.setBackgroundResource(R.drawable.jxt_xq5_c);
				btn_xq2.setBackgroundResource(R.drawable.jxt_xq2_n);
				btn_xq3.setBackgroundResource(R.drawable.jxt_xq3_n);
				btn_xq4.setBackgroundResource(R.drawable.jxt_xq4_n);
				btn_xq1.setBackgroundResource(R.drawable.jxt_xq1_n);
				break;
			case R.id.surebtn:
				// The first press unlocks the fields and shows the confirm image. The second press
				// locks them, saves and returns sign to 0.
				if(sign == 0){
					btn_sure.setBackgroundResource(R.drawable.sure_btn);
					zcText.setEnabled(true);
					zdText.setEnabled(true);
					wcText.setEnabled(true);
					wdText.setEnabled(true);
					wfText.setEnabled(true);
					sign = -1;
				}else if(sign == -1){
					btn_sure.setBackgroundResource(R.drawable.bianji_btn);
					zcText.setEnabled(false);
					zdText.setEnabled(false);
					wcText.setEnabled(false);
					wdText.setEnabled(false);
					wfText.setEnabled(false);
					sendSPDate();
					sign = 0;
				}
				break;
			}
		}
	};
	/**
	 * Replaces the first bean for xqString in beanlist with a new one built from the fields, so
	 * switching days still shows the edit before the server answers. The new bean has no idd; the
	 * request carries iddString instead. The reply goes to the ZJKTSECONDSP case, which replaces
	 * beanlist with the server's list and redisplays the selected day.
	 */
	private void sendSPDate() {
		final String zc = zcText.getText().toString();
		final String zd = zdText.getText().toString();
		final String wc = wcText.getText().toString();
		final String wd = wdText.getText().toString();
		final String wf = wfText.getText().toString();
		zcText.setText(zc);
		zdText.setText(zd);
		wcText.setText(wc);
		wdText.setText(wd);
		wfText.setText(wf);
		if(beanlist == null){
			beanlist = new ArrayList<JxtbbspReBean>();
		}
		// The loop breaks right after removing, so the index stays valid and only the first match
		// is removed.
		for(int i=0;i<beanlist.size();i++){
			if(beanlist.get(i).getXq() != null && beanlist.get(i).getXq().intValue() == xqString){
				beanlist.remove(i);
				break;
			}
		}
		//重新组装对象传给界面
		JxtbbspReBean spBean = new JxtbbspReBean();
		spBean.setXq(xqString);
		spBean.setZc(zc);
		spBean.setZd(zd);
		spBean.setWc(wc);
		spBean.setWd(wd);
		spBean.setWf(wf);
		beanlist.add(spBean);
		
		final long yhidd = ((YhxxData) getApplication()).getYhidd();
		final String yhbh = ((YhxxData) getApplication()).getYhxxbBean().getYhbh();
		final long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		final long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		dateToString(new Date());
		// Sends the selected weekday as text, for example "3" for Wednesday, together with the
		// five field values and the user data read above.
		m_businessProcess.sendJxtSecondSp(mhandler, ZJKTSECONDSP, iddString, xqString+"", zc, zd, wc, wd, wf, yhidd, yhbh, yeyidd, yhdj);
		System.out.println("idd "+iddString+"/n"+"xq "+xqString+"/n");
		try {
			Thread.sleep(2*1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats with a four-digit year, then the two-digit month and day, joined by hyphens.
	 */
	public String dateToString(Date data){ 
		String formatStyle = "yyyy-MM-dd"; 
		SimpleDateFormat sdf = new SimpleDateFormat(formatStyle);
		return sdf.format(data); 
	} 
	/**
	 * 计算明天或N天后日期
	 * @param date
	 * @param value
	 * 1为明天,或N天后日期
	 * -1为昨天,或N天前日期
	 * @return
	 */
	public Date getNextOrFrontDay(Date date, int value) {
		// Calendar.add carries across month and year ends, so adding 1 to the last day of a month
		// gives the first day of the next month.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, value);
		return calendar.getTime();
	}
	/**
	 * 将指定日期的格式化(String类型)，转为指定格式(Date类型)
	 * @param dateStr 日期字符串
	 * @param formatStr 字符串日期的格式:("yyyy-MM-dd HH:mm")等
	 * @return
	 */
	public Date StringToDate(String dateStr, String formatStr) {
		// An invalid pattern throws IllegalArgumentException here. A string that does not match
		// the pattern prints a stack trace and returns null.
		DateFormat dd = new SimpleDateFormat(formatStr);
		Date date = null;
		try {
			date = dd.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * Parses a yyyy-MM-dd string, then reformats it with pattern E, which gives the short weekday
	 * name in the default locale. Any failure is logged and an empty string is returned.
	 */
	public  String getFullDateWeekTime(String sDate) 
	{
			String s = "";
			try
			{	//字符串sDate的格式应为"yyyy-MM-dd"
				String formater = "yyyy-MM-dd";
				SimpleDateFormat format = new SimpleDateFormat(formater);
				Date date = format.parse(sDate);
				format.applyPattern("E");
				s = format.format(date);
			}
			catch(Exception ex)
			{
				Log.e(mTag, "TimeUtil getFullDateWeekTime"+  ex.getMessage());
			}
			return s;
	}

}
