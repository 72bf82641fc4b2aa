/*
 * Same screen logic as the week-"3" activity, but bound to the timetable row whose week value is
 * "2", and it saves under that value. On creation it requests every row via BusinessProcess, and
 * m_Handler turns the JSON reply into CourseReBean objects and places the matching row into five
 * EditTexts and a hidden id TextView. A polling thread reads the "kcb_bianji" preferences every
 * 500 ms and posts to mhandle, which first enables editing and then, once the preferences signal
 * completion, disables it and sends the values through sendKcb. The "xg" key written by mhandle
 * orders the two stages, and stopthread pauses polling across onPause, onResume and a finished
 * save.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.widget.EditText;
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
import com.welvorio.zhbb.model.CourseReBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class JxtThird_Kcb_first_two extends Activity {
	
	/**
	 * Passed to BusinessProcess and returned in msg.what to m_Handler, which switches on them to
	 * separate fetch replies from save replies.
	 */
	private final int JXT_KCB_GET = 100;
	private final int JXT_KCB_SEND = 101;
	private BusinessProcess m_BusinessProcess = new BusinessProcess();
	
	private EditText oneEditText;
	private EditText twoEditText;
	private EditText threeEditText;
	private EditText fourEditText;
	private EditText fiveEditText;
	private TextView iddkcb;	
	/**
	 * Row layout written by setDate: column 0 week, columns 1 to 6 slot texts, column 7 id, and
	 * columns 8 and 9 left null.
	 */
	private String[][] kcb = new String[100][10];   //获取课程表内容
	private String[] onekcb = new String[10];
	/**
	 * Shared between lifecycle callbacks, mhandle and the polling thread; once it is false, the
	 * inner loop exits after finishing its current 500 ms sleep.
	 */
	boolean stopthread = true;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtthird_kcb_first_tab_one);
		
		//获取编辑框	
		getid();
		SystemLog.Log(5, "zq", "\ufffd\ufffd");
		//模块每次启动获取后台课程表数据
		long yeyidd = ((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = ((YhxxData)getApplication()).getYhxxbBean().getBjidd();
		String time = TimeTool.dateToString(new Date());
		// The fields looked up by getid just above are written when this request's reply arrives.
		getKcbAll(yeyidd,bjidd,time);
		
		mytThread = new Thread()

		{

			public void run()

			{

				try

				{

					// onDestroy's interrupt ends the loop here, or via the InterruptedException
					// thrown by the sleep, which the empty catch ends quietly.
					while (!isInterrupted())

					{
						final SharedPreferences bianjikcb = getSharedPreferences(
								"kcb_bianji", Context.MODE_PRIVATE);
						String flag = bianjikcb.getString("flag", "");
						// The inner loop is entered only while the flag is "1"; the flag is not
						// re-read inside it.
						if (flag.equals("1")) {
							while (stopthread)

							{

								Thread.sleep(500);
								String xq = bianjikcb.getString("xq", "");
								String sure = bianjikcb.getString("sure", "");
								String xg = bianjikcb.getString("xg", "");
								SystemLog.Log(5, "", "\ufffd\u0436\ufffdflag: "+flag +"  xq: "+xq);
								// Repeats every half second while sure stays "12", each time
								// enabling the fields and storing "xg" = "02", which is the
								// precondition of the save check that follows.
								if (flag.equals("1") && xq.equals("2") && sure.equals("12")) {
									Message msg = new Message();
									msg.what = 0;
									msg.obj = "bianji";
									mhandle.sendMessage(msg);
								}
								// Requires the "02" that an unlock stored in xg. After saving,
								// mhandle changes xg to "12" and clears stopthread, so the send is
								// not repeated.
								if ((sure.equals("02") && xq.equals("2"))&&xg.equals("02")) {	
									Message msg = new Message(); 
									msg.what=1; 
									msg.obj="wancheng";
									mhandle.sendMessage(msg); 	
								}

							}
						}
					}

				} catch (Exception e)

				{

				}

			}

		};

		mytThread.start();
		
	}
		
	/**
	 * Handles replies on the main thread. A zero arg1 turns obj into a toast, and the same text is
	 * then still fed to Gson.
	 */
	Handler m_Handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case JXT_KCB_GET:
				HoosinShowTips.HideLoading();
				List<CourseReBean> mcourseRebean = null;
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				}
				String recvDate = (String) msg.obj;
				Gson gson = new Gson();
				try {
					mcourseRebean = gson.fromJson(recvDate,
							new TypeToken<List<CourseReBean>>() {
							}.getType());
					if (mcourseRebean != null) {
						// The status is read from the first list element only. An empty reply
						// throws at get(0), and this, like any error in parsing or setDate, goes
						// to the catch with nothing shown.
						if(mcourseRebean.get(0).getRe() == 0){
							setDate(mcourseRebean);
							SystemLog.Log(5, "1", "handle\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
						}else{							
							showtoast(mcourseRebean.get(0).getDe());
						}						
					}else {
						showtoast("网络异常!");
					}
				} catch (Exception e) {

				}
				break;
			// Here a parse error does produce the network-error toast.
			case JXT_KCB_SEND:
				HoosinShowTips.HideLoading();
				List<CourseReBean> mcourseRebean2 = null;
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				}
				String recvDates = (String) msg.obj;
				Gson gsons = new Gson();
				try {
					mcourseRebean2 = gsons.fromJson(recvDates,
							new TypeToken<List<CourseReBean>>() {
							}.getType());
					if (mcourseRebean2 != null) {
						if(mcourseRebean2.get(0).getRe() == 0){
							SystemLog.Log(5, "2", "handle\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
						}else{							
							showtoast(mcourseRebean2.get(0).getDe());
						}
					}else {
						showtoast("网络异常!");
					}
				} catch (Exception e) {
					showtoast("网络异常!");
				}
				break;
			}

		}
	};
	
	private void showtoast(String toastString) {
		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Sends the edited slots and the id that setDate put into iddkcb, with "2" as the week value.
	 * m_Handler's JXT_KCB_SEND branch hides the loading view that this method shows last.
	 */
	private void sendKcb(){		
		long yeyidd = ((YhxxData)getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = ((YhxxData)getApplication()).getYhxxbBean().getBjidd();
		long yhidd = ((YhxxData)getApplication()).getYhidd();
		
		//更改周
		Time t = new Time();
		t.setToNow();
		int monthnum = t.monthDay;
		String time = "1";
		// Maps the day of the month to a value from "1" to "4": day 9, for example, passes only
		// the 8-to-14 test and gives "2". Neither this nor weeks is passed to the server; both are
		// only logged.
		if(monthnum>0 && monthnum<=7){
			time = "1";
		}if(monthnum>7 && monthnum<=14){
			time = "2";
		}if(monthnum>14 && monthnum<=21){
			time = "3";
		}if(monthnum>21){
			time = "4";
		}
		
		//获取星期
		Calendar calendar = Calendar.getInstance();
		// 使用东八区时区
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		int weeks = Integer.parseInt(week);
		// Turns the Sunday-is-1 DAY_OF_WEEK into Sunday-is-0, so Tuesday (3) becomes 2.
		weeks--;
		
		String amfir = oneEditText.getText().toString();
		String amsec = twoEditText.getText().toString();
		String amthi = threeEditText.getText().toString();
		String pmfir = fourEditText.getText().toString();
		String pmsec = fiveEditText.getText().toString();
		// This screen has no sixth field, and the string "null" is sent in that slot's place.
		String pmthi = "null";
		String idd = iddkcb.getText().toString();
		
		SystemLog.Log(5, "time", time+"-------week:"+weeks);
		m_BusinessProcess.Kcb_allSend(m_Handler, JXT_KCB_SEND, yeyidd, bjidd,yhidd,"2", amfir, amsec, amthi, pmfir, pmsec, pmthi,idd);
		HoosinShowTips.showLoading(this, this, null);
	}	
	
	private void getid(){		
		oneEditText = (EditText)findViewById(R.id.one_class);
		twoEditText = (EditText)findViewById(R.id.two_class);
		threeEditText = (EditText)findViewById(R.id.three_class);
		fourEditText = (EditText)findViewById(R.id.four_class);
		fiveEditText = (EditText)findViewById(R.id.five_class);
		iddkcb = (TextView)findViewById(R.id.idd_kcb);
	}
	
	/**
	 * Fills content with all ten entries of row a and replaces whatever the previous call left
	 * there.
	 */
	private void setxq(int a,String[] content){
		for (int j = 0; j < kcb[a].length; j++) {
			content[j] = kcb[a][j];
			SystemLog.Log(5, "array", content[j]);
		}
	}
	
	//获取课程表数据
	private void setDate(List<CourseReBean> mcourseRebean){
		// Reply entries go into rows 0 onward in order; a reply of more than 100 entries overruns
		// the array and throws before any view is updated.
		for (int k = 0; k < mcourseRebean.size(); k++) {//保持8个数据
			kcb[k][0] = mcourseRebean.get(k).getWeek();
			kcb[k][1] = mcourseRebean.get(k).getAmfir();
			kcb[k][2] = mcourseRebean.get(k).getAmsec();
			kcb[k][3] = mcourseRebean.get(k).getAmthi();
			kcb[k][4] = mcourseRebean.get(k).getPmfir();
			kcb[k][5] = mcourseRebean.get(k).getPmsec();
			kcb[k][6] = mcourseRebean.get(k).getPmthi();
			kcb[k][7] = mcourseRebean.get(k).getIdd();
		}
		SystemLog.Log(5, "kcb.length", new StringBuilder(String.valueOf(kcb.length)).toString());
		// Walks all 100 rows; parseInt throws on the null week of the first unfilled row, the
		// exception reaches the handler's catch, and any earlier match is already shown.
		for (int a = 0; a < kcb.length; a++) {
			String week_local = kcb[a][0];
			int nowweek = Integer.parseInt(week_local);
			switch (nowweek) {
			case 2:			
				setxq(a, onekcb);					
				SystemLog.Log(5, "", "XQ2");
				// A week of "02" parses to 2 and reaches this case, but this string test rejects
				// it. When more than one row holds "2", the later row overwrites the earlier one.
				if(onekcb[0].equals("2")){					
					oneEditText.setText(onekcb[1]);
					twoEditText.setText(onekcb[2]);
					threeEditText.setText(onekcb[3]);
					fourEditText.setText(onekcb[4]);
					fiveEditText.setText(onekcb[5]);	
					iddkcb.setText(onekcb[7]);	
				}
				if(onekcb[0].equals("")){
				}				
				break;
			default:
				break;
			}
		}
	}
		
	//从后台获取课程表数据上显示
	private void getKcbAll(long yeyidd,long bjidd,String time){
		SystemLog.Log(5, "kcb", "yeyidd---"+yeyidd+"---bjidd---"+bjidd+"----time--"+time);
		m_BusinessProcess.Kcb_allGet(m_Handler, JXT_KCB_GET, yeyidd, bjidd, time);
		HoosinShowTips.showLoading(this, this, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the inner polling loop end while the activity is paused; the outer loop keeps
		// checking the flag.
		stopthread = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes polling, also after a save set the flag to false.
		stopthread = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the polling thread, which would otherwise run on and hold this screen.
		mytThread.interrupt();
	}

	Thread mytThread;
	
	/**
	 * Created on the main thread with the activity, so the polling thread only posts messages
	 * here, and all view changes happen on that thread.
	 */
	private Handler mhandle = new Handler() {

		public void handleMessage(android.os.Message msg) {
			final SharedPreferences bianjikcb = getSharedPreferences(
					"kcb_bianji", Context.MODE_PRIVATE);
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				oneEditText.setEnabled(true);
				twoEditText.setEnabled(true);
				threeEditText.setEnabled(true);
				fourEditText.setEnabled(true);
				fiveEditText.setEnabled(true);
				// Storing "02" arms the save condition checked by the polling thread.
				bianjikcb.edit().putString("xg", "02").commit();
				break;
			case 1:
				oneEditText.setEnabled(false);
				twoEditText.setEnabled(false);
				threeEditText.setEnabled(false);
				fourEditText.setEnabled(false);
				fiveEditText.setEnabled(false);
				// Storing "12" keeps the save condition from matching until the next unlock stores
				// "02".
				bianjikcb.edit().putString("xg", "12").commit();
				sendKcb();
				stopthread = false;
				break;
			}
		}
	};

}
