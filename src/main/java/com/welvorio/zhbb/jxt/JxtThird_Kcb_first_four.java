/*
 * Shows and edits one weekday's timetable, the row whose week value is 4, in five text fields.
 * onCreate asks BusinessProcess for all rows, and m_Handler parses the JSON reply into
 * CourseReBean rows, copies them into kcb and fills the fields. A background thread polls the
 * "kcb_bianji" shared preferences every 500 ms and, through mhandle, first unlocks the fields and
 * later locks them and uploads their text with sendKcb. The stopthread flag pauses that polling;
 * onPause and the upload clear it, onResume sets it, and onDestroy interrupts the thread.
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

public class JxtThird_Kcb_first_four extends Activity {

	// 编辑宣告
	private EditText oneEditText;
	private EditText twoEditText;
	private EditText threeEditText;
	private EditText fourEditText;
	private EditText fiveEditText;
	private TextView iddkcb;
	// 网络消息编码宣告

	private final int JXT_KCB_GET = 100; // 获取课程表 
	private final int JXT_KCB_SEND = 101; // 上传课程表

	// 将从服务器获取到的课程信息存储查看定义的数组

	private BusinessProcess m_BusinessProcess = new BusinessProcess();
	/**
	 * Holds up to 100 received rows: column 0 is the week, 1 to 6 the three morning and three
	 * afternoon entries, 7 the row id, and 8 and 9 are never filled. A reply of more than 100 rows
	 * would throw in setDate.
	 */
	private String[][] kcb = new String[100][10];
	/**
	 * Scratch copy of the matched kcb row, which setDate reads the field values from.
	 */
	private String[] onekcb = new String[10];
	// 编辑课程表变量
	boolean stopthread = true;
	Thread mytThread;
	private Handler mhandle;

	// 数据显示
	Handler m_Handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case JXT_KCB_GET:
				// 结束加载框
				HoosinShowTips.HideLoading();
				// When arg1 is 0, obj is shown as-is but is still parsed below, and any exception
				// there, including get(0) on an empty list, is swallowed.
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				}
				String recvDate = (String) msg.obj;
				Gson gson = new Gson();
				try {
					List<CourseReBean> bean = gson.fromJson(
							recvDate,
							new TypeToken<List<CourseReBean>>() {
							}.getType()); // 转换
					if (bean != null) {
						// Only the first row's re and de decide the outcome: re 0 fills the
						// screen, otherwise de is shown.
						if (bean.get(0).getRe() == 0) {
							setDate(bean);
							SystemLog.Log(5, "1", "handle\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
						} else
							showtoast(bean.get(0).getDe());
					} else {
						showtoast("网络异常!");
					}
				} catch (Exception e) {
				}
				break;

			case JXT_KCB_SEND:
				HoosinShowTips.HideLoading();
				if (msg.arg1 == 0) {
					showtoast((String) msg.obj);
				}
				String recvDates = (String) msg.obj; // 转换为字符串
				Gson gsons = new Gson();
				try {
					List<CourseReBean> bean = gsons.fromJson(
							recvDates,
							new TypeToken<List<CourseReBean>>() {
							}.getType()); // 转换
					if (bean != null) {
						if (bean.get(0).getRe() == 0) {
							SystemLog.Log(5, "2", "handle\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
						} else
							showtoast(bean.get(0).getDe());
					} else {
						showtoast("网络异常!");
					}
				} catch (Exception e) {
					// Unlike the fetch branch, a failed parse of the upload reply is reported to
					// the user.
					showtoast("网络异常!");
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtthird_kcb_first_tab_one);
		                SystemLog.Log(5, "zq", "\ufffd\ufffd");
		getid();
		// The fetch is keyed by the logged-in user's yeyidd and bjidd from the application object
		// and by today's date string from TimeTool.
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = ((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		String time = TimeTool.dateToString(new Date());
		getKcbAll(yeyidd, bjidd, time);

		// Case 0 unlocks the fields and writes xg "04". Case 1 locks them, writes xg "14",
		// uploads, and clears stopthread so polling halts until the next onResume.
		mhandle = new Handler() {
			public void handleMessage(android.os.Message msg) {
				SharedPreferences bianjikcb = getSharedPreferences("kcb_bianji",
						MODE_PRIVATE);
				super.handleMessage(msg);

				// 编辑
				switch (msg.what) {
				case 0:
					oneEditText.setEnabled(true);
					twoEditText.setEnabled(true);
					threeEditText.setEnabled(true);
					fourEditText.setEnabled(true);
					fiveEditText.setEnabled(true);

					// Writing xg "04" arms the completion check in the polling loop, which also
					// needs sure "04" and xq "4".
					bianjikcb.edit().putString("xg", "04").commit();
					break;
				case 1:
					oneEditText.setEnabled(false);
					twoEditText.setEnabled(false);
					threeEditText.setEnabled(false);
					fourEditText.setEnabled(false);
					fiveEditText.setEnabled(false);
					bianjikcb.edit().putString("xg", "14").commit();
					sendKcb();
					stopthread = false;
					break;
				}
			}
		};

		// Nothing happens unless flag is "1". Example: with xq "4" and sure "14", message 0 is
		// posted every 500 ms while that holds. Once xg is "04", sure "04" with xq "4" posts
		// message 1.
		mytThread = new Thread() {
			public void run() {
				try {
					// The outer loop rereads flag. While stopthread is false it keeps cycling here
					// with no sleep until the thread is interrupted.
					while (!isInterrupted()) {
						SharedPreferences bianjikcb = getSharedPreferences(
								"kcb_bianji", MODE_PRIVATE);
						String flag = bianjikcb.getString("flag", "");
						if (flag.equals("1")) {
							// An interrupt from onDestroy surfaces in sleep as
							// InterruptedException, and the empty catch turns it into the end of
							// run.
							while (true && stopthread) {
								Thread.sleep(500);
								String xq = bianjikcb.getString("xq", "");
								String sure = bianjikcb.getString("sure", "");
								String xg = bianjikcb.getString("xg", "");                  SystemLog.Log(5,"",
								"\ufffd\u0436\ufffdflag: " +flag +"  xq: "+xq);
								if (flag.equals("1")) {
									if (xq.equals("4")&&sure.equals("14")) {
										Message msg = new Message();
										msg.what = 0;
										msg.obj = "bianji";
										mhandle.sendMessage(msg);
									}
								}
								if(sure.equals("04")&&xq.equals("4")&&xg.equals("04")){
									Message msg1=new Message();
									msg1.what=1;
									msg1.obj="wancheng";
									mhandle.sendMessage(msg1);
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}
		};
		    mytThread.start();
	}

	// 弹出提示信息
	private void showtoast(String strings) {
		Toast.makeText(JxtThird_Kcb_first_four.this, strings, Toast.LENGTH_SHORT)
				.show();
	}

	// 传递数据到服务器
	private void sendKcb() {
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		long bjidd = ((YhxxData) getApplication()).getYhxxbBean().getBjidd();
		long yhidd = ((YhxxData) getApplication()).getYhidd();
		// 取得日期
		Time t = new Time();
		t.setToNow();
		int day = t.monthDay; // Day of month (1-31)
		// Buckets the day of month into a week-of-month value: day 15 gives "3", and any day from
		// 22 to 31 gives "4".
		String time = "1";
		if (day > 0 && day <= 7) {
			time = "1";
		}
		if(day > 7 && day <= 14) {
			time = "2";
		}
		if (day > 14 && day <= 21) {
			time = "3";
		}
		if (day > 21) {
			time = "4";
		}
		// 取得星期
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// DAY_OF_WEEK counts Sunday as 1, so subtracting 1 gives 0 for Sunday and 4 for Thursday.
		String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)); // 星期-1
		int weeks = Integer.parseInt(week);
		weeks = weeks - 1;
		String amfir = oneEditText.getText().toString();
		String amsec = twoEditText.getText().toString();
		String amthi = threeEditText.getText().toString();
		String pmfir = fourEditText.getText().toString();
		String pmsec = fiveEditText.getText().toString();
		String pmthi = "null";
		String idd = iddkcb.getText().toString();
		SystemLog.Log(5, "time", time + "-------week:" + weeks);
		// The weekday sent is the fixed "4" of this screen, and pmthi is the literal text "null".
		// idd is whatever iddkcb shows, which setDate sets from the matched row's id.
		m_BusinessProcess.Kcb_allSend(m_Handler, JXT_KCB_SEND, yeyidd, bjidd,
				yhidd, "4", amfir, amsec, amthi, pmfir, pmsec, pmthi, idd); // 发送请求数据
		// 弹出加载框
		HoosinShowTips.showLoading(JxtThird_Kcb_first_four.this,
				JxtThird_Kcb_first_four.this, null);
	}

	// 获取Id信息的操作
	private void getid() {
		oneEditText = (EditText) findViewById(R.id.one_class);
		twoEditText = (EditText) findViewById(R.id.two_class);
		threeEditText = (EditText) findViewById(R.id.three_class);
		fourEditText = (EditText) findViewById(R.id.four_class);
		fiveEditText = (EditText) findViewById(R.id.five_class);
		iddkcb = (TextView) findViewById(R.id.idd_kcb);
	}

	// 设置星期几的值,把数据返回到数组中
	private void setxq(int i, String[] kcbxq) {
		// Copies all ten columns of row i, the two unfilled ones included, into kcbxq.
		for (int j = 0; j < kcb[i].length; j++) {
			kcbxq[j] = kcb[i][j];
			SystemLog.Log(5, "array", kcbxq[j]);
		}
	}

	// 按照星期循环遍历数据
	private void setDate(List<CourseReBean> bean) {
		SystemLog.Log(5, "", bean.size() + "");
		// Row y takes bean y. Rows past bean.size() keep what an earlier reply left, or null.
		for (int y = 0; y < bean.size(); y++) {
			kcb[y][0] = bean.get(y).getWeek();
			kcb[y][1] = bean.get(y).getAmfir();
			kcb[y][2] = bean.get(y).getAmsec();
			kcb[y][3] = bean.get(y).getAmthi();
			kcb[y][4] = bean.get(y).getPmfir();
			kcb[y][5] = bean.get(y).getPmsec();
			kcb[y][6] = bean.get(y).getPmthi();
			kcb[y][7] = bean.get(y).getIdd();
		}
		SystemLog.Log(5, "kcb.length", kcb.length + "");
		// Walks all 100 rows. Integer.parseInt throws on a null week, which ends the walk through
		// m_Handler's empty catch, so only rows before the first unset one are examined.
		for (int i = 0; i < kcb.length; i++) {
			String week = kcb[i][0];
			// 取得星期
			int weeks = Integer.parseInt(week);
			switch (weeks) {
			case 4:
				setxq(i, onekcb);
				SystemLog.Log(5, "", "XQ2");
				// Only week "4" fills the fields. If several rows carry it, the last one reached
				// wins.
				if (onekcb[0].equals("4")) {
					oneEditText.setText(onekcb[1]);
					twoEditText.setText(onekcb[2]);
					threeEditText.setText(onekcb[3]);
					fourEditText.setText(onekcb[4]);
					fiveEditText.setText(onekcb[5]);
					iddkcb.setText(onekcb[7]);
				}
				if (onekcb[0].equals("")) {
				}
				break;
			}
		}
	}

	// 从服务器获取数据
	private void getKcbAll(long yeyidd, long bjidd, String time) {
		SystemLog.Log(5, "kcb", "yeyidd---" + yeyidd + "---bjidd---" + bjidd
				+ "----time--" + time);
		// The reply comes back on m_Handler as JXT_KCB_GET, and that branch hides the loading
		// dialog shown next.
		m_BusinessProcess.Kcb_allGet(m_Handler, JXT_KCB_GET, yeyidd, bjidd,
				time);
		HoosinShowTips.showLoading(JxtThird_Kcb_first_four.this,
				JxtThird_Kcb_first_four.this, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing halts only the inner poll; the thread itself lives until onDestroy.
		stopthread = false;
		SystemLog.Log(5, "", "thread  stop");
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopthread = true;
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the polling thread, which would otherwise run on and hold this screen.
		mytThread.interrupt();
	}

}
