/*
 * Shows and edits the Friday row of a class timetable. onCreate requests the whole timetable
 * through BusinessProcess; the JSON reply reaches m_Handler, and setDate copies the rows into kcb
 * and puts the row whose week is "5" into five EditTexts and a hidden id view. A background thread
 * polls the "kcb_bianji" preferences written by the tab host. Sure "15" with xq "5" makes mhandle
 * enable the fields and set xg "05"; sure "05" with xg "05" makes it disable them, set xg "15" and
 * send the row back. onPause and onResume switch the polling on and off through stopthread, and
 * onDestroy interrupts the thread.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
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

public class JxtThird_Kcb_first_five extends Activity {
	/*
	 * 声明控件
	 */
	private EditText oneEditText;
	private EditText twoEditText;
	private EditText threeEditText;
	private EditText fourEditText;
	private EditText fiveEditText;
	/**
	 * Holds the server id of the Friday row on show. setDate sets it and sendKcb sends it back, so
	 * the update targets that row.
	 */
	private TextView iddkcb;
	/*
	 * 声明业务类
	 */
	private BusinessProcess m_BusinessProcess = new BusinessProcess();
	/*
	 * 声明变量
	 */
	private final int JXT_KCB_GET = 100;
	/**
	 * Like JXT_KCB_GET, this is the what code BusinessProcess tags its reply with, so m_Handler
	 * can tell the send reply from the fetch reply.
	 */
	private final int JXT_KCB_SEND = 101;
	/**
	 * Parsed timetable with one row per received entry: column 0 is the week, 1 to 6 are the three
	 * morning and three afternoon entries, and 7 is the id. Columns 8 and 9 stay null, and at most
	 * 100 rows fit.
	 */
	private String[][] kcb = new String[100][10];
	/**
	 * Scratch row that setxq copies the Friday row into before it is shown.
	 */
	private String[] onekcb = new String[10];
	Thread mytThread;
	/**
	 * Keeps the inner polling loop running. The polling thread reads it; the main thread clears it
	 * in onPause and in case 1 of mhandle, and sets it again in onResume.
	 */
	boolean stopthread = true;
	
	/**
	 * 接收消息
	 */
	Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the main thread, so it may touch views. Both cases first hide the loading
			// indicator that was shown when the request was made.
			switch (msg.what) {
            case JXT_KCB_GET:
            	HoosinShowTips.HideLoading();
           	 
				// An arg1 of 0 marks a failed request, and its obj is shown as it is. The same obj
				// is still parsed afterwards, and a Gson error there goes to the empty catch.
				if (msg.arg1 == 0) {
					JxtThird_Kcb_first_five.this.showtoast((String) msg.obj);
				}
				String recvDate = (String) msg.obj;
	              Gson gson = new Gson();
	              try {
               	   // The reply is a JSON array of CourseReBean, and the first element's re decides
               	   // for the whole reply: 0 means success, anything else shows that element's de.
               	   // An empty array makes get(0) throw, and the catch below takes it.
               	   List<CourseReBean> bean = gson.fromJson(recvDate, new TypeToken<List<CourseReBean>>() {}.getType());
               	   if (bean != null) {
						if (bean.get(0).getRe() == 0) {
							setDate(bean);
							SystemLog.Log(5, "1", "handle\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
						} else {
							JxtThird_Kcb_first_five.this.showtoast(bean.get(0).getDe());
						}
               	   } else {
						JxtThird_Kcb_first_five.this.showtoast("网络异常!");
					}
	               } catch (Exception e) {

	               }
            	break;
            case JXT_KCB_SEND:
            	HoosinShowTips.HideLoading();
            	 
  				// Same reply handling as JXT_KCB_GET, but success only logs, since the fields
  				// already hold what was sent, and a parse error shows the network-error toast.
  				if (msg.arg1 == 0) {
  					JxtThird_Kcb_first_five.this.showtoast((String) msg.obj);
  				}
  				String recvDates = (String) msg.obj;
  	              Gson gsons = new Gson();
  	              try {
                 	   List<CourseReBean> bean = gsons.fromJson(recvDates, new TypeToken<List<CourseReBean>>() {}.getType());
                 	   if (bean != null) {
  						if (bean.get(0).getRe() == 0) {
  							SystemLog.Log(5, "2", "handle\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
  						} else {
  							JxtThird_Kcb_first_five.this.showtoast(bean.get(0).getDe());
  						}
                 	   } else {
  						JxtThird_Kcb_first_five.this.showtoast("网络异常!");
  					}
  	              }catch(Exception e){
  	            	  JxtThird_Kcb_first_five.this.showtoast("网络异常!");
  	              }
              	break;
}
}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getid must run before any reply reaches setDate, because setDate writes to the views
		// that getid looks up.
		setContentView(R.layout.jxtthird_kcb_first_tab_one);
		SystemLog.Log(5,"zq", "\ufffd\ufffd");
		
		getid();
		
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = ((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		// Today's date, formatted by TimeTool, goes with yeyidd and bjidd from the logged-in
		// user's record to fetch the whole timetable.
		String time = TimeTool.dateToString(new Date());
		getKcbAll(yeyidd, bjidd, time);
		
		mytThread = new Thread() {
			@Override
			public void run() {
				try {
					String flag;
					String xq;
					while (!isInterrupted()) {
						SharedPreferences bianjikcb = JxtThird_Kcb_first_five.this.getSharedPreferences(
																											"kcb_bianji", 0);
						flag = bianjikcb.getString("flag", "");
						if (flag.equals("1")) {
							while (stopthread) {
								// Polls every half second. An interrupt from onDestroy makes sleep
								// throw InterruptedException, and the catch turns that into a
								// return from run.
								Thread.sleep(500);
								xq = bianjikcb.getString("xq", "");
								String sure = bianjikcb.getString("sure", "");
								String xg = bianjikcb.getString("xg", "");
								SystemLog.Log(5, "", "?\ufffd\ufffd?flag: " + flag
										+ "  xq: " + xq);
								// Start condition: the tab host sets sure "15" for tab 5 when no
								// edit is open. The message repeats every half second while these
								// values hold, and enabling the fields and writing xg "05" again
								// changes nothing.
								if (flag.equals("1") && xq.equals("5") && sure.equals("15")) {
									Message msg = new Message();
									msg.what = 0;
									msg.obj = "bianji";
									mhandle.sendMessage(msg);
								}
								// Save condition: sure "05" with xg "05" means the button was
								// pressed again while this tab was being edited. Case 1 of mhandle
								// sets xg to "15", so the condition stops holding once the handler
								// has run.
								if (sure.equals("05") && xq.equals("5") && xg.equals("05")) {
									Message msg = new Message();
									msg.what = 1;
									msg.obj = "wancheng";
									mhandle.sendMessage(msg);
								}
							}
						}
					}
				} catch (Exception e) {
					return;
				}
			}
		};
		mytThread.start();
	}

	/**
	 * Carries out the polling thread's decisions on the main thread, where the EditTexts may be
	 * changed.
	 */
	private Handler mhandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			SharedPreferences bianjikcb = JxtThird_Kcb_first_five.this.getSharedPreferences(
																								"kcb_bianji", 0);
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				oneEditText.setEnabled(true);
				twoEditText.setEnabled(true);
				threeEditText.setEnabled(true);
				fourEditText.setEnabled(true);
				fiveEditText.setEnabled(true);

				// xg "05" tells the tab host that an edit is open here, so its next press writes
				// the save code "05".
				bianjikcb.edit().putString("xg", "05").commit();
				break;

			case 1:
				oneEditText.setEnabled(false);
				twoEditText.setEnabled(false);
				threeEditText.setEnabled(false);
				fourEditText.setEnabled(false);
				fiveEditText.setEnabled(false);

				// xg "15" no longer matches "05", so the host's next press writes the start code
				// "15" again.
				bianjikcb.edit().putString("xg", "15").commit();
				sendKcb();
				// Ends the inner polling loop after this save; only onResume sets it true again.
				stopthread = false;

				break;

			default:
				break;
			}
		}
	};
	private void showtoast(String toastString) {
		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
	}
	/*
	 * 方法名：sendKcb() 描	述：发送周五的课程表
	 */
	private void sendKcb() {
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = ((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		long yhidd = ((YhxxData) getApplication()).getYhidd();

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		// monthDay runs from 1 to 31 and is bucketed into a week of the month: 1–7 gives "1", 8–14
		// gives "2", 15–21 gives "3" and 22 onward gives "4". Day 10, for example, gives "2". Both
		// time and weeks feed only the log line below.
		int day = t.monthDay;
		String time = "1";
		if (day > 0 && day <= 7) {
			time = "1";
		}
		if (day > 7 && day <= 14) {
			time = "2";
		}
		if (day > 14 && day <= 21) {
			time = "3";
		}
		if (day > 21) {
			time = "4";
		}
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_WEEK counts 1 for Sunday to 7 for Saturday, here in GMT+8, so after the decrement
		// Monday is 1 and Friday is 5.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
		int weeks = Integer.parseInt(week);

		weeks--;

		String amfir = oneEditText.getText().toString();
		String amsec = twoEditText.getText().toString();
		String amthi = threeEditText.getText().toString();
		String pmfir = fourEditText.getText().toString();
		String pmsec = fiveEditText.getText().toString();
		// There is no field for the third afternoon entry, so the literal text "null" is sent in
		// its place.
		String pmthi = "null";
		String idd = iddkcb.getText().toString();
		SystemLog.Log(5, "time", time + "-------week:" + weeks);
		// The weekday is fixed at "5" for this screen. idd from the hidden view picks the stored
		// row to update, and the reply returns on m_Handler as JXT_KCB_SEND.
		m_BusinessProcess.Kcb_allSend(m_Handler, JXT_KCB_SEND, yeyidd, bjidd, yhidd, "5",
										amfir, amsec, amthi, pmfir, pmsec, pmthi, idd);
		HoosinShowTips.showLoading(this, this, null);
	}
	/*
	 * 方法名：getid() 描	述：获取所有的控件Id
	 */
	private void getid() {
		oneEditText = (EditText) findViewById(R.id.one_class);
		twoEditText = (EditText) findViewById(R.id.two_class);
		threeEditText = (EditText) findViewById(R.id.three_class);
		fourEditText = (EditText) findViewById(R.id.four_class);
		fiveEditText = (EditText) findViewById(R.id.five_class);
		iddkcb = (TextView) findViewById(R.id.idd_kcb);
	}
	// 存储星期的课程表
	private void setxq(int i, String[] array) {
		// Copies all ten columns of row i, so array must hold at least ten entries; columns 8 and
		// 9 come across as null.
		for (int j = 0; j < kcb[i].length; j++) {
			array[j] = kcb[i][j];
			SystemLog.Log(5, "array", array[j]);
		}
	}
	/*
	 * 方法名：setDate() 描	述：填入默认课程表
	 */
	private void setDate(List<CourseReBean> beans) {
		SystemLog.Log(5, "", beans.size() + "");
		// Rows are stored in reply order, one per bean.
		for (int i = 0; i < beans.size(); i++) {
			kcb[i][0] = beans.get(i).getWeek();
			kcb[i][1] = beans.get(i).getAmfir();
			kcb[i][2] = beans.get(i).getAmsec();
			kcb[i][3] = beans.get(i).getAmthi();
			kcb[i][4] = beans.get(i).getPmfir();
			kcb[i][5] = beans.get(i).getPmsec();
			kcb[i][6] = beans.get(i).getPmthi();
			kcb[i][7] = beans.get(i).getIdd();
		}
		SystemLog.Log(5, "kcb.length", kcb.length + "");
		// Walks the rows of kcb looking for week 5. The switch uses the parsed number, so a week
		// of "05" also reaches case 5.
		for (int i = 0; i < kcb.length; i++) {
			String week = kcb[i][0];
			int weeks = Integer.parseInt(week);
			switch (weeks) {
			case 5:
				setxq(i, onekcb);
				SystemLog.Log(5, "", "XQ2");
				// A week of "05" parses to 5 but fails this text check, so the fields are filled
				// only when the week reads exactly "5".
				if(onekcb[0].equals("5")){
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
	/**
	 * Shows the loading indicator after starting the request; m_Handler hides it when the reply
	 * arrives.
	 */
	private void getKcbAll(long yeyidd, long bjidd, String time) {
		SystemLog.Log(5, "kcb", "yeyidd---" + yeyidd + "---bjidd---" + bjidd
				+ "----time--" + time);
		m_BusinessProcess.Kcb_allGet(m_Handler, JXT_KCB_GET, yeyidd, bjidd, time);
		HoosinShowTips.showLoading(this, this, null);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the inner polling loop at its next check, so no edit is started or saved while the
		// screen is paused.
		stopthread = false;
		SystemLog.Log(5, "", "thread  stop");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Lets the polling thread enter its inner loop again once flag reads "1".
		stopthread = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the polling thread, which would otherwise run on and hold this screen.
		mytThread.interrupt();
	}
}
