/*
 * Lets a user reset a forgotten password by entering an account, a phone number and a new password
 * twice. The click listener checks these fields and passes them to
 * BusinessProcess.userGetPassword, together with mhandler and the GETPASSWORD code, then shows a
 * loading tip. The handler hides the tip and reads msg.arg1. A value of 0 means obj holds plain
 * text, which is shown as a toast. Any other value means obj is JSON, parsed into CommonReBean,
 * and a getRe() of 0 closes the screen.
 */
package com.welvorio.zhbb.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvorio.schy.business.BusinessProcess;
import com.welvorio.schy.unit.HoosinShowTips;
import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;
import com.welvorio.zhbb.model.CommonReBean;

public class FindPwdAct extends Activity {
	private final String mTag = "FindPwdAct";
	private EditText forgetEtUser; // 用户名
	private EditText forgetEtPhone; // 手机号
	private EditText forgetEtNew1; // 新密码1
	private EditText forgetEtNew2; // 新密码2
	private BusinessProcess m_businessProcess = null;

	private void showToast(String showstr) {
		Toast.makeText(FindPwdAct.this, showstr, Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd_act);
		YhxxData.getInstance().addActivity(this);
		initView();
	}

	private void initView() {
		forgetEtUser = (EditText) findViewById(R.id.login_forgetpass_btn_user);
		forgetEtPhone = (EditText) findViewById(R.id.login_forgetpass_btn_phone);
		forgetEtNew1 = (EditText) findViewById(R.id.login_forgetpass_btn_pass1);
		forgetEtNew2 = (EditText) findViewById(R.id.login_forgetpass_btn_pass2);
		
		findViewById(R.id.rtn_btn).setOnClickListener(find_clk);
		findViewById(R.id.rgt_next_btn).setOnClickListener(find_clk);
		
		// dealForgetPassword uses this object, so initView must run before any click reaches it.
		m_businessProcess = new BusinessProcess();
	}
	
	private void dealForgetPassword(String username, String mobile, String password, long role) {
		// The only place the loading tip is hidden is the GETPASSWORD case in mhandler, so the
		// reply must come back with that code.
		m_businessProcess.userGetPassword(mhandler, GETPASSWORD, username, mobile, password, role);
		HoosinShowTips.showLoading(this, FindPwdAct.this, null);
	}

	/**
	 * This is the code given to userGetPassword, and the handler picks the reply out by it.
	 */
	private final int GETPASSWORD = 100;

	private Handler mhandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			int nRet;
			switch (msg.what) {
			case GETPASSWORD:
				HoosinShowTips.HideLoading();
				nRet = msg.arg1;
				// When arg1 is 0, obj is shown as it is and no JSON parsing happens.
				if(nRet == 0) {
					String OutTime = (String)msg.obj;
					showToast(OutTime);
					return;
				}
				String recvData = (String)msg.obj;
				Gson googleJson = new Gson();
				CommonReBean preBean;
				try {
					preBean = googleJson.fromJson(recvData, new TypeToken<CommonReBean>() {}.getType());
					// Gson returns null for empty input, and that case shows no toast at all.
					if(preBean != null) {
						// 0 表示成功
						if(preBean.getRe() == 0) {
							showToast("操作成功，请重新登录");
							finish();
						} else {
							showToast(preBean.getDe());
						}
					}
				} catch (JsonSyntaxException e) {
					showToast("网络异常!");
				}
				break;

			default:
				break;
			}
		}
	};
	private View.OnClickListener find_clk = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rtn_btn: //返回按钮
				FindPwdAct.this.finish();
				break;
			case R.id.rgt_next_btn: //下一步
				String username = forgetEtUser.getText().toString();
				if(username == null || username.length() == 0) {
					showToast("用户帐号不能为空");
					return;
				}
				String mobile = forgetEtPhone.getText().toString();
				// Only the length is checked, so any 11 characters pass, while a 10-character
				// entry is rejected.
				if(mobile.length() != 11) {
					showToast("请输入正确的手机号码");
					return;
				}
				String password = forgetEtNew1.getText().toString();
				if(password == null || password.length() == 0) {
					showToast("用户密码不为空");
					return;
				}
				String password2 = forgetEtNew2.getText().toString();
				if(password2 == null || password2.length() == 0) {
					showToast("确认密码不为空");
					return;
				}
				// The mismatch check runs before the length check, so "abc" and "abd" get the
				// mismatch message.
				if(!password2.equals(password)) {
					showToast("两次输入的密码不一致");
					return;
				}
				// The length is counted in chars, so 5 is rejected and 6 to 20 inclusive pass.
				if(password.length() < 6 || password.length() > 20) {
					showToast("密码长度应该为6-20个字节");
					return;
				}
				// This screen always sends a role of 0.
				dealForgetPassword(username, mobile, password, 0L);
				break;
			default:
				break;
			}

		}
	};
}
