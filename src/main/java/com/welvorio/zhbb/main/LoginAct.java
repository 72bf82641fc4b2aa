/*
 * Login screen that fills in a saved account and password from the USERINFO preferences, can log
 * in automatically, and sends credentials through BusinessProcess. Each request reports back as a
 * Message to mhandler, and the message's what code decides which bean Gson parses the JSON reply
 * into. On success the user id, name and info bean go onto the YhxxData application object, the
 * credentials and the JZMM/ZDDL flags are written back to preferences, and ShopBomAct and
 * XMPPService are started. The two checkboxes keep the jzPw/zdLogin fields in step with the
 * JZMM/ZDDL preferences. onCreate also starts a background copy of a bundled APK asset to external
 * storage.
 */
package com.welvorio.zhbb.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.LoginReBean;
import com.welvorio.zhbb.model.YhxxReBean;
import com.welvorio.zhbb.serv.XMPPService;
import com.welvorio.zhbb.util.FileAccess;
import com.welvorio.zhbb.util.ParameterH;
import com.welvorio.zhbb.util.Ywgl_date;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 登录界面
 */
public class LoginAct extends Activity {

	private final String mTag = LoginAct.class.getSimpleName();
	// 记住密码，自动登陆
	private boolean jzPw = false, zdLogin = false;
	private ImageView jzGg, zdGg;
	private Intent rgtInt, fpwdInt;
	private BusinessProcess m_businessProcess = null;
	
	/**
	 * Message what codes that tie each BusinessProcess request to its branch in mhandler; the
	 * handler matches the first one by its literal value 100.
	 */
	private final int USER_LOGIN = 100;
	private final int USER_INFO = 101;
	private final int USER_LOGIN_2 = 123;
	private EditText rgtMobileEt, rgtpwdEt;
	
	private String m_username = "", m_userpass = "", m_remempass = "",
			m_autologin = "";
	/**
	 * Shared Ywgl_date singleton; the USER_LOGIN_2 success path stores the logged-in info bean in
	 * it.
	 */
	private Ywgl_date date = Ywgl_date.getinstance();
	private void showToast(String showstr) {
		Toast.makeText(this, showstr, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginfirst_act);
		Log.e(mTag, "onCreate-----------------11-----");
		YhxxData.getInstance().addActivity(this);
		Ywgl_date date = Ywgl_date.getinstance();
		// The copy thread is stored in the singleton's myThread field. An IOException from
		// writetosd is only printed, so the layout and login still load if the copy fails.
		date.myThread = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					writetosd();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		date.myThread.start();
		initView();
		Log.e(mTag, "onCreate-----------------22-----");

	}

	private void initView() {
		// 手机号码，密码
		rgtMobileEt = (EditText) findViewById(R.id.log_zh_et);
		rgtpwdEt = (EditText) findViewById(R.id.log_pw_et);
		ParameterH.txtTwFilter(rgtpwdEt, this);
		jzGg = (ImageView) findViewById(R.id.log_jzgg_img);
		zdGg = (ImageView) findViewById(R.id.log_zdgg_img);

		// 注册intent，密码找回intent
		rgtInt = new Intent(this, RegisterPerson.class);
		fpwdInt = new Intent(this, FindPwdAct.class);
		
		findViewById(R.id.log_jzpwd_lyt).setOnClickListener(log_clk);
		findViewById(R.id.log_zddl_lyt).setOnClickListener(log_clk);
		findViewById(R.id.log_login_btn).setOnClickListener(log_clk);
		findViewById(R.id.log_fgtpwd_tv).setOnClickListener(log_clk);
		findViewById(R.id.login_register).setOnClickListener(log_clk);
		m_businessProcess = new BusinessProcess();

		
		// Optional BH extra from the launching intent; the value "5" suppresses auto-login below.
		String bh =getIntent().getStringExtra("BH");
		// 本地临时保存登录打开记住密码还是自动登录
		SharedPreferences userinfosp = getSharedPreferences("USERINFO", 0);
		// JZMM and ZDDL are 0/1 flags; a missing key reads as 0, so a first run restores nothing.
		int jzmm = userinfosp.getInt("JZMM", 0);
		if (jzmm == 1) {
			rgtMobileEt = (EditText) findViewById(R.id.log_zh_et);
			rgtpwdEt = (EditText) findViewById(R.id.log_pw_et);
			String username = userinfosp.getString("USER", "");
			String password = userinfosp.getString("PASS", "");
			rgtMobileEt.setText(username);
			rgtpwdEt.setText(password);
			jzGg.setBackgroundResource(R.drawable.login_radio_yes);
			jzPw = true;
		}
		int zddl = userinfosp.getInt("ZDDL", 0);
		if (zddl == 1) {
			rgtMobileEt = (EditText) findViewById(R.id.log_zh_et);
			rgtpwdEt = (EditText) findViewById(R.id.log_pw_et);
			zdGg.setBackgroundResource(R.drawable.login_radio_yes);
			zdLogin = true;
			String username = userinfosp.getString("USER", "");
			String password = userinfosp.getString("PASS", "");
			rgtMobileEt.setText(username);
			rgtpwdEt.setText(password);
			// BH 为 "5" 时不自动登录
			if (bh == null
					|| bh.length() == 0||!bh.equals("5")) {
				// Any BH other than "5", including null or empty, logs in at once. For example, BH
				// "3" sends the request, while BH "5" only fills the fields and leaves the user on
				// this screen.
				userLogin_210(username, password);
		}
		}
	}


	/**
	 * Runs on the main thread and receives BusinessProcess replies. A non-zero arg1 means obj
	 * holds the JSON reply text; zero means obj holds a message that is shown as a toast.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100: {
				HoosinShowTips.HideLoading();
				if (msg.arg1 != 0) {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						// A malformed reply throws JsonSyntaxException and ends in the "网络数据异常"
						// toast. A null result, for example from an empty body, falls through with
						// no feedback.
						LoginReBean kclrBean = gson.fromJson(recvData,
								new TypeToken<LoginReBean>() {
								}.getType());
						if (kclrBean != null) {
							// re 0 marks success; any other value shows the server's de text.
							if (kclrBean.getRe() == 0) {
								((YhxxData) getApplication()).setYhidd(kclrBean
										.getIdd());
								((YhxxData) getApplication()).setYhmc(kclrBean
										.getMc());
								// Chains a second request whose reply arrives as USER_INFO. That
								// branch is the one that opens the next screen.
								getUserInfo(kclrBean.getIdd());

								// LS_SPLB always receives the account and password typed on this
								// screen, whatever the remember setting is.
								SharedPreferences splb = getSharedPreferences(
										"LS_SPLB", 0);
								splb.edit()
										.putString("USER",
												rgtMobileEt.getText()
														.toString()).commit();
								splb.edit()
										.putString("PASS",
												rgtpwdEt.getText().toString())
										.commit();

								new Thread() {
									@Override
									public void run() {
										super.run();

									}
								}.start();

								SharedPreferences userinfosp = getSharedPreferences(
										"USERINFO", 0);
								// The flags read here are the current checkbox state, because the
								// click handler commits JZMM/ZDDL as soon as a box is toggled.
								int jzmm = userinfosp.getInt("JZMM", 0);
								int zddl = userinfosp.getInt("ZDDL", 0);
								if (jzmm == 1) {
									userinfosp.edit()
											.putString("USER",
													rgtMobileEt.getText()
															.toString())
											.commit();
									userinfosp
											.edit()
											.putString("PASS",
													rgtpwdEt.getText()
															.toString())
											.commit();
									userinfosp.edit().putInt("JZMM", 1)
											.commit();
								} else {
									// Without remember-password, the saved USERINFO credentials
									// and the LS_SPLB password are blanked, so the next launch
									// starts with empty fields.
									userinfosp.edit().putString("USER", "")
											.commit();
									userinfosp.edit().putString("PASS", "")
											.commit();
									splb.edit().putString("PASS", "").commit();
									userinfosp.edit().putInt("JZMM", 0)
											.commit();
								}
								// The auto-login branch runs after the remember branch and writes
								// USER/PASS again, so with ZDDL 1 the credentials end up stored
								// even if the branch above blanked them.
								if (zddl == 1) {
									userinfosp.edit()
											.putString("USER",
													rgtMobileEt.getText()
															.toString())
											.commit();
									userinfosp
											.edit()
											.putString("PASS",
													rgtpwdEt.getText()
															.toString())
											.commit();
									userinfosp.edit().putInt("ZDDL", 1)
											.commit();
								} else {
									userinfosp.edit().putInt("ZDDL", 0)
											.commit();
								}

							} else {
								showToast(kclrBean.getDe());
							}
						}
					} catch (JsonSyntaxException e) {
						showToast("网络数据异常");
					}
				} else {
					String recvData = (String) msg.obj;
					showToast(recvData);
				}
			}
				break;

			// Second step of the USER_LOGIN flow. It keeps the full info bean on the application
			// before any activity or service that may read it is started.
			case USER_INFO: {
				HoosinShowTips.HideLoading();
				if (msg.arg1 != 0) {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						YhxxReBean kclrBean = gson.fromJson(recvData,
								new TypeToken<YhxxReBean>() {
								}.getType());
						if (kclrBean != null) {
							if (kclrBean.getRe() == 0) {
								((YhxxData) getApplication())
										.setYhxxBean(kclrBean);
								Intent intent = new Intent();
								intent.setClass(LoginAct.this, ShopBomAct.class);
								Bundle bundle = new Bundle();
								intent.putExtras(bundle);
								startActivity(intent);
								// The service intent is kept on the application object through
								// setServerIntent after it is started.
								Intent localIntent2 = new Intent(
										"server.track.START_TRACK_SERVICE");
								localIntent2.setClass(LoginAct.this,
										XMPPService.class);
								startService(localIntent2);
								((YhxxData) getApplication())
										.setServerIntent(localIntent2);
							
							} else {
								showToast(kclrBean.getDe());
							}
						}
					} catch (JsonSyntaxException e) {
						showToast("网络异常!");
					}
				} else {
					String recvData = (String) msg.obj;
					showToast(recvData);
				}
			}
				break;
			case USER_LOGIN_2:
				if (msg.arg1 != 0) {
					String recvData = (String) msg.obj;
					Gson gson = new Gson();
					try {
						YhxxReBean kclrBean = gson.fromJson(recvData,
								new TypeToken<YhxxReBean>() {
								}.getType());
						if (kclrBean != null) {
							long re = kclrBean.getRe();
							long iddss = kclrBean.getIdd();
							// Accepts re 0, or re 1 when an id is present. For example, re 1 with
							// idd 42 logs in, while re 1 with idd 0 shows de as an error.
							if (re == 0 || (re == 1 && iddss != 0)) {
								((YhxxData) getApplication()).setYhidd(kclrBean
										.getIdd());
								((YhxxData) getApplication()).setYhmc(kclrBean
										.getYhmc());
								((YhxxData) getApplication())
										.setYhxxBean(kclrBean);
								// Copies the bean into the Ywgl_date singleton as well, so both
								// the application object and the singleton hold it.
								date.setYhxxReBean(((YhxxData) getApplication())
										.getYhxxbBean());
								SharedPreferences splb = getSharedPreferences(
										"LS_SPLB", 0);
								splb.edit()
										.putString("USER",
												rgtMobileEt.getText()
														.toString()).commit();
								splb.edit()
										.putString("PASS",
												rgtpwdEt.getText().toString())
										.commit();

								SharedPreferences userinfosp = getSharedPreferences(
										"USERINFO", 0);
								int jzmm = userinfosp.getInt("JZMM", 0);
								int zddl = userinfosp.getInt("ZDDL", 0);
								if (jzmm == 1) {
									userinfosp.edit()
											.putString("USER",
													rgtMobileEt.getText()
															.toString())
											.commit();
									userinfosp
											.edit()
											.putString("PASS",
													rgtpwdEt.getText()
															.toString())
											.commit();
									userinfosp.edit().putInt("JZMM", 1)
											.commit();
								} else {
									userinfosp.edit().putString("USER", "")
											.commit();
									userinfosp.edit().putString("PASS", "")
											.commit();
									splb.edit().putString("PASS", "").commit();
									userinfosp.edit().putInt("JZMM", 0)
											.commit();
								}
								if (zddl == 1) {
									userinfosp.edit()
											.putString("USER",
													rgtMobileEt.getText()
															.toString())
											.commit();
									userinfosp
											.edit()
											.putString("PASS",
													rgtpwdEt.getText()
															.toString())
											.commit();
									userinfosp.edit().putInt("ZDDL", 1)
											.commit();
								} else {
									userinfosp.edit().putInt("ZDDL", 0)
											.commit();
								}
								// Unlike USER_LOGIN, this flow gets id, name and info in one
								// reply, so it navigates directly with no USER_INFO request.
								Intent intent = new Intent();
								intent.setClass(LoginAct.this, ShopBomAct.class);
								Bundle bundle = new Bundle();
								intent.putExtras(bundle);
								startActivity(intent);
								Intent localIntent2 = new Intent(
										"server.track.START_TRACK_SERVICE");
								localIntent2.setClass(LoginAct.this,
										XMPPService.class);
								startService(localIntent2);
								((YhxxData) getApplication())
										.setServerIntent(localIntent2);
							} else {
								showToast(kclrBean.getDe());
							}
						}

					} catch (JsonSyntaxException e) {
						showToast("网络异常!");
					}
				} else {
					String recvData = (String) msg.obj;
					showToast(recvData);
				}
				// In this branch the loading dialog is hidden after the reply is handled, not
				// before, so it stays up while preferences are written and activities are started.
				HoosinShowTips.HideLoading();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * On USER_LOGIN_2, it calls Login_second.getSPLB with the stored name and password only when
	 * the typed account equals the bean's Lsname. getSPLB errors are printed and not shown to the
	 * user.
	 */
	private Handler handler_m = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == USER_LOGIN_2) {
				SharedPreferences splb = getSharedPreferences("LS_SPLB", 0);
				String naString = rgtMobileEt.getText().toString();
				String name = ((YhxxData) getApplication()).getYhxxbBean()
						.getLsname();
				String pass = ((YhxxData) getApplication()).getYhxxbBean()
						.getLsPassword();
				if (naString.equals(name)) {
					Login_second l_s = new Login_second(LoginAct.this);
					try {
						l_s.getSPLB(name, pass);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
	};

	private View.OnClickListener log_clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Remember-password cannot be changed while ZDDL is 1, because auto-login depends on
			// the stored credentials.
			case R.id.log_jzpwd_lyt:// 记住密码按钮

				SharedPreferences userinfosp = getSharedPreferences("USERINFO",
						0);
				int zddl = userinfosp.getInt("ZDDL", 0);
				if (zddl == 1) {
					showToast("请先取消自动登录");
				} else {
					if (jzPw == true) {
						jzGg.setBackgroundResource(R.drawable.login_radio_no);
						userinfosp.edit().putInt("JZMM", 0).commit();
						jzPw = false;
						m_remempass = "0";
						// 取消同时 取消自动登录
						zdLogin = false;
						// Clearing remember also clears the in-memory auto-login state; the ZDDL
						// preference is left as it is.
						m_autologin = "0";
						
					} else {
						jzGg.setBackgroundResource(R.drawable.login_radio_yes);
						userinfosp.edit().putInt("JZMM", 1).commit();
						jzPw = true;
						m_remempass = "1";
					}
				}
				break;
		
		
			// Toggles auto-login from the in-memory zdLogin field, not from the preference.
			// Turning it on also sets remember-password, both in the UI and in JZMM.
			case R.id.log_zddl_lyt:// 自动登录按钮
				 userinfosp = getSharedPreferences("USERINFO",
						0);
				if (zdLogin == true) {
					zdGg.setBackgroundResource(R.drawable.login_radio_no);
					userinfosp.edit().putInt("ZDDL", 0).commit();
					zdLogin = false;
					m_autologin = "0";
				} else {
					zdGg.setBackgroundResource(R.drawable.login_radio_yes);
					userinfosp.edit().putInt("ZDDL", 1).commit();
					zdLogin = true;
					// 自动登录的同时 记住密码
					m_remempass = "1";
					m_autologin = "1";
					jzGg.setBackgroundResource(R.drawable.login_radio_yes);
					userinfosp.edit().putInt("JZMM", 1).commit();
					jzPw = true;
				}
				break;
			case R.id.log_login_btn: {// 登陆按钮
				// Re-fetches the fields into locals that shadow the members, so the values come
				// straight from the layout.
				EditText rgtMobileEt = (EditText) findViewById(R.id.log_zh_et);
				EditText rgtpwdEt = (EditText) findViewById(R.id.log_pw_et);
				String mobile = rgtMobileEt.getText().toString();
				String pass = rgtpwdEt.getText().toString();
				// getText().toString() does not return null, so in practice only the length checks
				// reject the input. An empty account or empty password stops the request.
				if (mobile == null || pass == null || mobile.length() == 0
						|| pass.length() == 0) {
					showToast("请输入用户名或是密码");
				} else {
					// The request is only queued here; the reply comes to mhandler later as
					// USER_LOGIN_2.
					userLogin_210(mobile, pass);
					m_username = mobile;
					m_userpass = pass;
				}
			}
				break;

			case R.id.log_fgtpwd_tv:// 忘记密码界面
				startActivity(fpwdInt);
				break;

			case R.id.login_register:// 注册界面
				startActivity(rgtInt);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Placeholder behaviour for the fields: gaining focus clears the hint text and switches to
	 * black (masked for the password), and losing focus while empty puts the hint back and unmasks
	 * it so the hint is readable.
	 */
	private View.OnFocusChangeListener log_ofcl = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean f) {
			if (f) {
				switch (v.getId()) {
				case R.id.log_zh_et:
					if (rgtMobileEt.getText().toString().equals("请输入手机号")) {
						rgtMobileEt.setText("");
						rgtMobileEt.setTextColor(Color.parseColor("#000000"));
					}
					break;

				case R.id.log_pw_et:
					if (rgtpwdEt.getText().toString().equals("请输入密码")) {
						rgtpwdEt.setText("");
						rgtpwdEt.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
						rgtpwdEt.setTextColor(Color.parseColor("#000000"));
					}
					break;
				}
			} else {
				// On blur only an empty field gets the hint; any typed text is left unchanged.
				switch (v.getId()) {
				case R.id.log_zh_et:
					if (rgtMobileEt.getText().toString().equals("")) {
						rgtMobileEt.setText("请输入手机号");
						rgtMobileEt.setTextColor(R.color.edit_dft_clo);
					}
					break;

				case R.id.log_pw_et:
					if (rgtpwdEt.getText().toString().equals("")) {
						rgtpwdEt.setText("请输入密码");
						rgtpwdEt.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
						rgtpwdEt.setTextColor(R.color.edit_dft_clo);
					}
					break;
				}
			}
		}
	};

	/**
	 * 用户登录
	 * 
	 * @param mobile
	 * @param pass
	 */
	private void userLogin(String mobile, String pass) {
		// Starts the two-step USER_LOGIN flow, whose success reply triggers getUserInfo.
		m_businessProcess.userLogin(mhandler, USER_LOGIN, mobile, pass);
		HoosinShowTips.showLoading(LoginAct.this, this, null);
	}

	/**
	 * 用户登录_2.1.0
	 * 
	 * @param mobile
	 * @param pass
	 */
	private void userLogin_210(String mobile, String pass) {
		// Every login path on this screen, both the button and auto-login, goes through this
		// method. The loading dialog is hidden in the USER_LOGIN_2 branch of mhandler.
		m_businessProcess.userLogin_2(mhandler, USER_LOGIN_2, mobile, pass);
		HoosinShowTips.showLoading(LoginAct.this, this, null);
	}

	/**
	 * 获取用户基本信息
	 * 
	 * @param rev
	 */
	private void getUserInfo(long rev) {
		// rev is the user id that the USER_LOGIN branch got from the login reply.
		m_businessProcess.getUserInfo(mhandler, USER_INFO, rev);
		HoosinShowTips.showLoading(LoginAct.this, this, null);
	}

	/**
	 * Rewrites one flag in the userinfo.dat map whose keys are "0" account, "1" password, "2"
	 * remember, "3" auto-login. For example, operType 0 with oper "1" sets key "2" to "1"; any
	 * other operType writes key "3".
	 */
	private void passwordOperate(String oper, int operType) {
		String filename = "data/data/" + this.getApplicationInfo().packageName
				+ "/files/userinfo.dat";
		HashMap<String, String> userdata = FileAccess.getUserInfo(filename);

		String username = userdata.get("0");
		String userpass = userdata.get("1");
		String remempass = userdata.get("2");
		String autologin = userdata.get("3");

		if (operType == 0) {
			remempass = oper;
		} else {
			autologin = oper;
		}

		userdata.put("0", username);
		userdata.put("1", userpass);
		userdata.put("2", remempass);
		userdata.put("3", autologin);

		FileAccess.setUserInfo(filename, userdata);

	}

	/**
	 * Opens an activity in another package by explicit component name and passes three string
	 * extras. Any exception from startActivity, such as ActivityNotFoundException when that app is
	 * absent, is ignored.
	 */
	@SuppressWarnings("unused")
	private void startxx() {
		// 包名：com.neusoft.activity 类名：com.neusoft.activity.MainActivity
		ComponentName componetName = new ComponentName("com.neusoft.activity",
				"com.neusoft.activity.MainActivity");
		try {
			Intent intent = new Intent();
			intent.setComponent(componetName);
			Bundle b = new Bundle();
			b.putString("NodeId", "1");
			b.putString("ParentId", "2");
			b.putString("NodeName", "3");
			intent.putExtras(b);
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * A Back key-down opens the exit confirmation and is not passed to super, so the activity does
	 * not close on its own. All other key events, including Back key-up, go to the default
	 * dispatch.
	 */
	public boolean dispatchKeyEvent(android.view.KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				ParameterH.backDialog(this, this, 1);// 提示是否退出
				return false;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	/**
	 * Copies the bundled asset to a fixed path on external storage, only if the target file does
	 * not exist yet.
	 */
	private void writetosd() throws IOException {
		String foldname = "/mnt/sdcard/SCHY/APK";
		File fle = new File(foldname);
		if (!fle.exists()) {
			fle.mkdirs();
		}
		File file = new File(foldname + "/xuexi.apk");
		// An existing file is never checked or overwritten, so a complete earlier copy is reused
		// as it is.
		if (!file.exists()) {
			try (OutputStream myoutput = new FileOutputStream(foldname
						+ "/xuexi.apk");
					InputStream myinput = getAssets().open("zaoxuepai.apk")) {
				byte[] buffe = new byte[1024];
				int len = myinput.read(buffe);
				// read returns -1 at end of stream; the loop also stops on 0, which is safe here
				// because the buffer is never empty.
				while (len > 0) {
					myoutput.write(buffe, 0, len);
					len = myinput.read(buffe);
				}
				myoutput.flush();
			} catch (IOException e) {
				// Deletes the partial file before rethrowing so that the existence check lets the
				// next launch try the copy again.
				file.delete();
				throw e;
			}
		} else {
			Log.e("", "文件已存在");
		}
	}

}
