/*
 * Splash screen that either sends the user to LoginAct or logs in automatically with saved
 * credentials, and afterwards opens the main screen. When the USER entry in "USERINFO" is empty, a
 * Timer opens LoginAct after 2 seconds. Otherwise BusinessProcess sends a login request with the
 * user and password stored in "LS_SPLB", and the reply comes back to mHandler. A watchdog thread
 * opens LoginAct if no path has navigated within 8000 ms. The volatile flag timebool is shared by
 * all these paths: whichever one navigates first clears it, and the others then stand down.
 */
package com.welvorio.zhbb.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.YhxxReBean;
import com.welvorio.zhbb.serv.XMPPService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页面
 * 
 */
public class ShopLodingAct extends Activity {

	private final String mTag = "ShopLodingAct";

	private BusinessProcess mBusinessProcess = new BusinessProcess();

	/**
	 * The message "what" code under which BusinessProcess delivers the login reply to mHandler.
	 */
	private final int LOGIN_USER_INFO = 100;

	/**
	 * The start of the watchdog's 8000 ms window, set only once the login request has been issued.
	 */
	private long time = 0;
	/**
	 * Volatile because the main-thread handler and the Timer thread write it while the watchdog
	 * thread reads it. True means no path has navigated away yet.
	 */
	private volatile boolean timebool = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_loding_act);
		YhxxData.getInstance().addActivity(this);
		new Thread() {
			public void run() {
				super.run();
			}
		}.start();
		// The credentials that are sent come from "LS_SPLB", but only the USER entry in "USERINFO"
		// decides whether an automatic login is tried.
		SharedPreferences userinfosp = getSharedPreferences("LS_SPLB", 0);
		String nameString = userinfosp.getString("USER", "");
		String passString = userinfosp.getString("PASS", "");

		SharedPreferences userinfo = getSharedPreferences("USERINFO", 0);
		String name = userinfo.getString("USER", "");
		userinfo.getString("PASS", "");
		Log.e("", "laname: " + nameString);
		if (name.equals("") || name.equals(null)) {
			// Cleared before the watchdog thread starts, so its loop exits at once and only the
			// 2-second timer navigates.
			timebool = false;  
			timer.schedule(tmsk, 2000);
		} else {
			userLogin_210(nameString, passString);
			// Stamped after the request call returns, so the 8 seconds are measured from here. For
			// example, if the request goes out at time T, the watchdog fires at its first poll
			// after T+8000.
			time = System.currentTimeMillis();
		}
		new Thread() {
			public void run() {
				super.run();
				// Polls every 100 ms and stops as soon as any path clears timebool.
				while (timebool) {
					if ((System.currentTimeMillis() - time) > 8000) {
						Log.e("", "超时跳转-----");
						timebool = false; 
						Intent i = new Intent(ShopLodingAct.this, LoginAct.class);
						startActivity(i);
						ShopLodingAct.this.finish();
						break;
					}

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			};
		}.start();
		init();
	}

	/**
	 * 延时跳转到登录页面
	 */
	Timer timer = new Timer();
	/**
	 * Clears timebool first so that any later login reply is ignored by the check in mHandler.
	 */
	TimerTask tmsk = new TimerTask() { 
		@Override
		public void run() {
			try { 
				timebool = false;  
				Intent i = new Intent(ShopLodingAct.this, LoginAct.class);
				startActivity(i);
				ShopLodingAct.this.overridePendingTransition(R.anim.popshow_anim, R.anim.pophidden_anim);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/***
	 * 登陆
	 */
	private void userLogin_210(String name, String pwd) {

		// Judging by mHandler, a reply with arg1 == 0 carries a String message in obj, and any
		// other reply carries a JSON string in obj.
		mBusinessProcess.userLogin_2(mHandler, LOGIN_USER_INFO, name, pwd);
	}

	/**
	 * Stores the display's pixel width and height on the YhxxData application, and passes them to
	 * setMeteic along with the fixed pair 480 and 800.
	 */
	private void init() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		int W = mDisplayMetrics.widthPixels;
		int H = mDisplayMetrics.heightPixels;
		((YhxxData) getApplication()).setWidth(W);
		((YhxxData) getApplication()).setHeight(H);
		((YhxxData) getApplication()).setMeteic(480, 800, W, H);

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Runs before the switch, independently of it: a message with what 11 creates
			// Login_second and calls getUserName_pass.
			if (msg.what == 11) {
				Login_second login = new Login_second(ShopLodingAct.this);

				login.getUserName_pass();
			}

			switch (msg.what) {
			case LOGIN_USER_INFO:// 登陆请求
				HoosinShowTips.HideLoading();
				// A false flag means the timeout or the timer has already opened LoginAct, so a
				// late reply is dropped.
				if (!timebool) {
					break;
				}
				// On arg1 == 0, the text in obj is shown as a toast and the user is sent to the
				// login screen.
				if (msg.arg1 == 0) {
					timebool = false;
					showToast((String) msg.obj);
					Intent i = new Intent(ShopLodingAct.this, LoginAct.class);
					startActivity(i);
					ShopLodingAct.this.finish();
				} else {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						YhxxReBean bean = gson.fromJson(recvData, new TypeToken<YhxxReBean>() {
						}.getType());
						// If the bean is null, or re is neither 0 nor 1 with a nonzero idd,
						// timebool stays true and the watchdog opens LoginAct once 8000 ms have
						// passed.
						if (null != bean) {
							long re = bean.getRe();
							long idd = bean.getIdd();
							if (re == 0) {// 登录成功
								((YhxxData) getApplication()).setYhidd(bean.getIdd());
								((YhxxData) getApplication()).setYhmc(bean.getYhmc());
								((YhxxData) getApplication()).setYhxxBean(bean);
								// Cleared before ShopBomAct starts so the watchdog loop ends
								// instead of also opening LoginAct.
								timebool = false;

								Intent intent = new Intent();
								intent.setClass(ShopLodingAct.this, ShopBomAct.class);
								Bundle bundle = new Bundle();
								intent.putExtras(bundle);
								startActivity(intent);

								// 启动 XMPPService
								Intent serverIntent = new Intent("server.track.START_TRACK_SERVICE");
								// setClass makes this an explicit intent for XMPPService. The same
								// intent is kept on the application through setServerIntent.
								serverIntent.setClass(ShopLodingAct.this, XMPPService.class);
								startService(serverIntent);
								((YhxxData) getApplication()).setServerIntent(serverIntent);
							} else if (re == 1 && idd != 0) {
								((YhxxData) getApplication()).setYhidd(bean.getIdd());
								((YhxxData) getApplication()).setYhmc(bean.getYhmc());
								((YhxxData) getApplication()).setYhxxBean(bean);
								// This branch, re == 1 with a nonzero idd, stores the user and
								// navigates exactly as the re == 0 branch does.
								timebool = false;

								Intent intent = new Intent();
								intent.setClass(ShopLodingAct.this, ShopBomAct.class);
								Bundle bundle = new Bundle();
								intent.putExtras(bundle);
								startActivity(intent);

								// 启动 XMPPService
								Intent serverIntent = new Intent("server.track.START_TRACK_SERVICE");
								serverIntent.setClass(ShopLodingAct.this, XMPPService.class);
								startService(serverIntent);
								((YhxxData) getApplication()).setServerIntent(serverIntent);
							}
						}
					} catch (JsonSyntaxException e) {
						// A reply that is not valid JSON is handled like a network failure: a
						// toast is shown and the user goes back to LoginAct.
						timebool = false;
						showToast("网络异常!");
						Intent i = new Intent(ShopLodingAct.this, LoginAct.class);
						startActivity(i);
						ShopLodingAct.this.finish();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private void showToast(String showstr) {
		Toast.makeText(this, showstr, Toast.LENGTH_LONG).show();
	}

}
