/*
 * Shows a class's weekly timetable, one weekday at a time, and lets users at certain levels edit a
 * day and upload it. onCreate and onRestart call getKcbAll, which asks BusinessProcess for the
 * timetable. The JSON reply comes back as a JXT_KCB_GET message to m_Handler, which parses it into
 * bean and calls setdate to fill the five lesson fields. Tab clicks call setdate for another day.
 * The edit button toggles the fields editable, and on save sendKcb patches bean and uploads the
 * day; its reply arrives as JXT_KCB_SEND. weekn and iddclass carry the shown day between these
 * steps.
 */
package com.welvorio.zhbb.jxt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.log.SystemLog;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.schy.unit.TimeTool;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.BackBean;
import com.welvorio.zhbb.model.CourseReBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 课程表
 */
public class JxtThird_Kcb extends Activity {
	/** The back button. */
	private Button backButton, sureButton;

	/**
	 * Tabs one to five stand for Monday to Friday; the _c drawable marks the selected tab and _n
	 * the others.
	 */
	private Button oneB, twoB, thrB, fouB, fivB;
	/**
	 * These are looked up only inside setdate, so they stay null until a day has been shown once.
	 */
	private EditText oneText, twoText, thrText, fouText, fivText;

	/** The m_ business process. */
	private BusinessProcess m_BusinessProcess;

	/** The JXT_KCB_GET. */
	private final int JXT_KCB_GET = 100;
	/**
	 * Message code used for the upload reply, so m_Handler can tell it apart from the fetch reply.
	 */
	private final int JXT_KCB_SEND = 101;

	/**
	 * 0 means the fields are read-only and 1 means they are editable; the edit button flips it.
	 */
	private int flag = 0;

	/**
	 * Holds the idd of the entry on screen and is sent with an upload; it is set to an empty
	 * string when the shown day has no entry.
	 */
	private String iddclass = null;

	/**
	 * -1 until a day has been shown, then the shown day from 1 to 5; the handler and sendKcb both
	 * rely on it.
	 */
	private int weekn = -1;
	/**
	 * The last parsed timetable; sendKcb replaces the edited day in it so tab switches show the
	 * new text without a refetch.
	 */
	List<CourseReBean> bean;

	/**
	 * Instantiates a new jxt third_ kcb.
	 */
	public JxtThird_Kcb() {
		m_BusinessProcess = new BusinessProcess();
	}

	private void showtoast(String toastString) {
		Toast.makeText(this, toastString, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jxtthird_kcb);

		backButton = (Button) findViewById(R.id.top_but_back_kcb);
		sureButton = (Button) findViewById(R.id.top_but_sure_kcb);
		oneB = (Button) findViewById(R.id.tabs_xq1);
		twoB = (Button) findViewById(R.id.tabs_xq2);
		thrB = (Button) findViewById(R.id.tabs_xq3);
		fouB = (Button) findViewById(R.id.tabs_xq4);
		fivB = (Button) findViewById(R.id.tabs_xq5);
		oneB.setOnClickListener(clk);
		twoB.setOnClickListener(clk);
		thrB.setOnClickListener(clk);
		fouB.setOnClickListener(clk);
		fivB.setOnClickListener(clk);

		backButton.setOnClickListener(clk);

		// The school id comes from the logged-in user and the class id from the launching intent's
		// BJIDD extra.
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		Bundle bundle = this.getIntent().getExtras();// 为了获取班级id

		long bjidd = bundle.getLong("BJIDD");
		long yhdj = ((YhxxData) getApplication()).getYhxxbBean().getYhdj();
		String time = TimeTool.dateToString(new Date());
		System.out.println(yhdj + "等级");
		// 只有这些用户等级可以编辑课程表
		if(yhdj==2L ||yhdj==6L||yhdj==10L||yhdj==55L||yhdj==66L||yhdj==88L){
			sureButton.setVisibility(View.VISIBLE);
			sureButton.setOnClickListener(clk);
			sureButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bianji_btn));
		}else{
			sureButton.setVisibility(View.GONE);
		}
		// The fetch is asynchronous; its result arrives later in m_Handler, so the tab highlight
		// below is set before any data is shown.
		getKcbAll(yeyidd, bjidd, time);
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(System.currentTimeMillis()));
		int dayofweek = c.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7. On Saturday and Sunday no case
		// matches, so the tabs keep the backgrounds from the layout.
		switch (dayofweek) {
		case Calendar.MONDAY:
			oneB.setBackgroundResource(R.drawable.jxt_xq1_c);
			twoB.setBackgroundResource(R.drawable.jxt_xq2_n);
			thrB.setBackgroundResource(R.drawable.jxt_xq3_n);
			fouB.setBackgroundResource(R.drawable.jxt_xq4_n);
			fivB.setBackgroundResource(R.drawable.jxt_xq5_n);
			break;
		case Calendar.TUESDAY:
			oneB.setBackgroundResource(R.drawable.jxt_xq1_n);
			twoB.setBackgroundResource(R.drawable.jxt_xq2_c);
			thrB.setBackgroundResource(R.drawable.jxt_xq3_n);
			fouB.setBackgroundResource(R.drawable.jxt_xq4_n);
			fivB.setBackgroundResource(R.drawable.jxt_xq5_n);
			break;
		case Calendar.WEDNESDAY:
			oneB.setBackgroundResource(R.drawable.jxt_xq1_n);
			twoB.setBackgroundResource(R.drawable.jxt_xq2_n);
			thrB.setBackgroundResource(R.drawable.jxt_xq3_c);
			fouB.setBackgroundResource(R.drawable.jxt_xq4_n);
			fivB.setBackgroundResource(R.drawable.jxt_xq5_n);
			break;
		case Calendar.THURSDAY:
			oneB.setBackgroundResource(R.drawable.jxt_xq1_n);
			twoB.setBackgroundResource(R.drawable.jxt_xq2_n);
			thrB.setBackgroundResource(R.drawable.jxt_xq3_n);
			fouB.setBackgroundResource(R.drawable.jxt_xq4_c);
			fivB.setBackgroundResource(R.drawable.jxt_xq5_n);
			break;
		case Calendar.FRIDAY:
			oneB.setBackgroundResource(R.drawable.jxt_xq1_n);
			twoB.setBackgroundResource(R.drawable.jxt_xq2_n);
			thrB.setBackgroundResource(R.drawable.jxt_xq3_n);
			fouB.setBackgroundResource(R.drawable.jxt_xq4_n);
			fivB.setBackgroundResource(R.drawable.jxt_xq5_c);
			break;
		default:
			break;
		}

	}

	/**
	 * Returns without touching anything when the day is outside 1 to 5 or the list is null.
	 * Otherwise it shows the entry whose week string equals the day, or blank fields if there is
	 * none.
	 */
	private void setdate(List<CourseReBean> beans, int week) {
		if (week <= 5 && week >= 1) {
		} else {
			showtoast("星期输入错误");
			return;
		}
		if (beans == null) {
			return;
		}

		oneText = (EditText) findViewById(R.id.one_class);
		twoText = (EditText) findViewById(R.id.two_class);
		thrText = (EditText) findViewById(R.id.three_class);
		fouText = (EditText) findViewById(R.id.four_class);
		fivText = (EditText) findViewById(R.id.five_class);
		weekn = week;
		// Each entry that doesn't match blanks the fields; a match refills them and returns. An
		// empty list changes neither the text nor iddclass.
		for (int i = 0; i < beans.size(); i++) {

			SystemLog.Log(5, "", beans.get(i).getWeek() + "  week=" + week
					+ " size " + beans.size());

			if (beans.get(i).getWeek().equals(week + "")) {
				oneText.setText(beans.get(i).getAmfir());
				twoText.setText(beans.get(i).getAmsec());
				thrText.setText(beans.get(i).getAmthi());
				fouText.setText(beans.get(i).getPmfir());
				fivText.setText(beans.get(i).getPmsec());

				iddclass = beans.get(i).getIdd();
				// Parsed back from the matched week string, so it equals week.
				weekn = Integer.parseInt(beans.get(i).getWeek());

				SystemLog.Log(5, "", beans.get(i).getWeek() + "  week=" + week
						+ " size " + beans.size() + "  iddclass" + iddclass);

				return;
			}

			oneText.setText("");
			twoText.setText("");
			thrText.setText("");
			fouText.setText("");
			fivText.setText("");
			iddclass="";
		}

	}

	/** The handler. */
	Handler m_Handler = new Handler() {

		// Runs on the thread the Handler was created on, which here is the activity's thread, so
		// it can touch the views directly.
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				// 获取课程表
				case JXT_KCB_GET:
					HoosinShowTips.HideLoading();
					// arg1 of 0 shows obj as a toast, and parsing is still tried on the same text
					// afterwards.
					if (msg.arg1 == 0) {
						showtoast((String) msg.obj);
					}
					String recvDate = (String) msg.obj;
					Gson gson = new Gson();
					try {
						// If fromJson throws, the catch below drops the error, and bean keeps its
						// earlier value.
						bean = gson
								.fromJson( recvDate,
										new TypeToken<List<CourseReBean>>() {
										}.getType());
						if (bean != null) {
							// Success is read from re of the first element only; a nonzero re
							// shows that element's de text.
							if (bean.get(0).getRe() == 0) {

								Calendar c = Calendar.getInstance();
								c.setTime(new Date(System.currentTimeMillis()));
								int dayofweek = c.get(Calendar.DAY_OF_WEEK);

								// Monday, with a value of 2, gives setdate day 1, and Friday, with
								// 6, gives day 5.
								if(dayofweek>=2&&dayofweek<=6){
									// A weekn of -1 means no day has been shown yet, so today is
									// loaded. Otherwise the day the user last picked is reloaded.
									if (weekn == -1) {
										setdate(bean, dayofweek - 1);
									} else {
										setdate(bean, weekn);
									}
								}else{
									//周末设置周一
									setdate(bean, 1);
								}

								SystemLog.Log(5, "1", "handle\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
							} else {
								showtoast(bean.get(0).getDe());
							}
						} else {
							showtoast("网络异常!");
						}
					} catch (Exception e) {
					}
					break;
				// 上传课程表
				case JXT_KCB_SEND:
					HoosinShowTips.HideLoading();
					if (msg.arg1 == 0) {
						showtoast((String) msg.obj);
					}
				String recvDates = (String) msg.obj;
				Gson gsons = new Gson();
					try {
						// This local bean hides the field of the same name, so an upload reply
						// never changes the stored timetable.
						BackBean bean = gsons
								.fromJson(recvDates,
										new TypeToken<BackBean>() {
										}.getType());
						if (bean != null) {
							if (bean.getRe() == 0) {
								SystemLog.Log(5, "2", "handle\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
								showtoast(bean.getDe());
							} else {
								showtoast(bean.getDe());
							}
						} else {
							showtoast("网络异常!");
						}
					} catch (Exception e) {
					}
					break;

				default:
					break;
			}
		};
	};

	/**
	 * Clk.
	 */
	private View.OnClickListener clk = new View.OnClickListener() {
		// Every view that uses this listener is sorted by its id; back closes the activity.
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.top_but_back_kcb:
					finish();
					break;
				case R.id.top_but_sure_kcb:
					// 编辑 / 保存
					if (flag == 0) {
						// Before any day is shown the fields are unbound, so the press is ignored
						// and flag stays 0.
						if (oneText == null) {
							break;
						}
						sureButton.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.sure_btn));
						oneText.setEnabled(true);
						twoText.setEnabled(true);
						thrText.setEnabled(true);
						fouText.setEnabled(true);
						fivText.setEnabled(true);

						flag = 1;
					} else if (flag == 1) {
						sureButton.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.bianji_btn));
						oneText.setEnabled(false);
						twoText.setEnabled(false);
						thrText.setEnabled(false);
						fouText.setEnabled(false);
						fivText.setEnabled(false);
						flag = 0;
						sendKcb();
					}
					break;

				case R.id.tabs_xq1:
					// setdate also sets weekn when the list is non-null; the assignment after it
					// keeps the tab choice even when bean is still null.
					setdate(bean, 1);
					weekn = 1;
					oneB.setBackgroundResource(R.drawable.jxt_xq1_c);
					twoB.setBackgroundResource(R.drawable.jxt_xq2_n);
					thrB.setBackgroundResource(R.drawable.jxt_xq3_n);
					fouB.setBackgroundResource(R.drawable.jxt_xq4_n);
					fivB.setBackgroundResource(R.drawable.jxt_xq5_n);
					break;
				case R.id.tabs_xq2:
					setdate(bean, 2);
					weekn = 2;
					oneB.setBackgroundResource(R.drawable.jxt_xq1_n);
					twoB.setBackgroundResource(R.drawable.jxt_xq2_c);
					thrB.setBackgroundResource(R.drawable.jxt_xq3_n);
					fouB.setBackgroundResource(R.drawable.jxt_xq4_n);
					fivB.setBackgroundResource(R.drawable.jxt_xq5_n);
					break;
				case R.id.tabs_xq3:
					setdate(bean, 3);
					weekn = 3;
					oneB.setBackgroundResource(R.drawable.jxt_xq1_n);
					twoB.setBackgroundResource(R.drawable.jxt_xq2_n);
					thrB.setBackgroundResource(R.drawable.jxt_xq3_c);
					fouB.setBackgroundResource(R.drawable.jxt_xq4_n);
					fivB.setBackgroundResource(R.drawable.jxt_xq5_n);
					break;
				case R.id.tabs_xq4:
					setdate(bean, 4);
					weekn = 4;
					oneB.setBackgroundResource(R.drawable.jxt_xq1_n);
					twoB.setBackgroundResource(R.drawable.jxt_xq2_n);
					thrB.setBackgroundResource(R.drawable.jxt_xq3_n);
					fouB.setBackgroundResource(R.drawable.jxt_xq4_c);
					fivB.setBackgroundResource(R.drawable.jxt_xq5_n);
					break;
				case R.id.tabs_xq5:
					setdate(bean, 5);
					weekn = 5;
					oneB.setBackgroundResource(R.drawable.jxt_xq1_n);
					twoB.setBackgroundResource(R.drawable.jxt_xq2_n);
					thrB.setBackgroundResource(R.drawable.jxt_xq3_n);
					fouB.setBackgroundResource(R.drawable.jxt_xq4_n);
					fivB.setBackgroundResource(R.drawable.jxt_xq5_c);
					break;
			}
		}
	};

	/**
	 * Uploads the five fields for day weekn with iddclass. First it swaps that day's entry in bean
	 * for a new one built from the same text.
	 */
	private void sendKcb() {
		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		Bundle bundle = this.getIntent().getExtras();// 为了获取班级id

		long bjidd = bundle.getLong("BJIDD");

		long yhidd = ((YhxxData) getApplication()).getYhidd();

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int day = t.monthDay;
		// 按日期计算当月第几周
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

		String amfir = oneText.getText().toString();
		String amsec = twoText.getText().toString();
		String amthi = thrText.getText().toString();
		String pmfir = fouText.getText().toString();
		String pmsec = fivText.getText().toString();
		// The sixth slot has no field on screen and is always sent as the text "null".
		String pmthi = "null";

		// Removes only the first entry for this day before the replacement is appended.
		for (int i = 0; i < bean.size(); i++) {
			if ((weekn + "").equals(bean.get(i).getWeek())) {
				bean.remove(i);
				break;
			}
		}

		CourseReBean coures = new CourseReBean();// （周一：1周五：5）
		coures.setAmfir(amfir);
		coures.setAmsec(amsec);
		coures.setAmthi(amthi);
		coures.setPmfir(pmfir);
		coures.setPmsec(pmsec);
		coures.setPmthi(pmthi);
		coures.setIdd(iddclass);
		coures.setWeek(weekn + "");
		bean.add(coures);

		SystemLog
				.Log(5, "time", time + "-------" + "week:" + weekn + "  "
						+ iddclass);
		// The reply is posted to m_Handler under JXT_KCB_SEND, where HideLoading ends the loading
		// shown below.
		m_BusinessProcess.Kcb_allSend(m_Handler, JXT_KCB_SEND, yeyidd, bjidd,
				yhidd, weekn + "", amfir, amsec, amthi, pmfir, pmsec, pmthi,
				iddclass);
		HoosinShowTips.showLoading(this, JxtThird_Kcb.this, null);
		String ymd = TimeTool.dateToString(new Date());
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		long yeyidd = ((YhxxData) getApplication()).getYhxxbBean().getYeyidd();
		Bundle bundle = this.getIntent().getExtras();// 为了获取班级id

		long bjidd = bundle.getLong("BJIDD");
		String time = TimeTool.dateToString(new Date());
		getKcbAll(yeyidd, bjidd, time);

	}

	/**
	 * Logs the query and starts the fetch with a loading indicator; the reply, under JXT_KCB_GET,
	 * ends the indicator and fills bean.
	 */
	private void getKcbAll(long yeyidd, long bjidd, String time) {
		SystemLog.Log(5, "kcb", "yeyidd---" + yeyidd + "---" + "bjidd---"
				+ bjidd + "----time--" + time);
		m_BusinessProcess.Kcb_allGet(m_Handler, JXT_KCB_GET, yeyidd, bjidd,
				time);
		HoosinShowTips.showLoading(this, JxtThird_Kcb.this, null);
	}

}
