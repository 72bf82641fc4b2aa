/*
 * Walks the forgotten-password form from the login screen through three outcomes in order: new
 * passwords that differ, a mobile that does not belong to the account, then the right mobile.
 * After the last, only the new password logs in.
 */
package com.welvorio.zhbb.main;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Finding the password: the account's own mobile sets a new one, which then logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FindPwdTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void theRightMobileSetsANewPasswordThatLogsIn() throws Exception {
		String shown = phone.play("start", "wait 3", "click log_fgtpwd_tv", "type login_forgetpass_btn_user parent2",
				"type login_forgetpass_btn_phone 13800000099", "type login_forgetpass_btn_pass1 newpass1",
				"type login_forgetpass_btn_pass2 newpass2", "click rgt_next_btn");
		assertTrue(shown, shown.contains("toast: 两次输入的密码不一致"));
		shown = phone.play("type login_forgetpass_btn_pass2 newpass1", "click rgt_next_btn", "wait 2");
		assertTrue(shown, shown.contains("toast: 账号与手机号不匹配"));
		// The refused reset has left user 31's stored password at the seed value 123456.
		assertEquals("123456", phone.backend().store.byId("users", 31).get("password").getAsString());

		// 13800000031 is the mobile that matches parent2, so this reset succeeds and returns to
		// the login screen.
		shown = phone.play("type login_forgetpass_btn_phone 13800000031", "click rgt_next_btn", "wait 2");
		assertTrue(shown, shown.contains("toast: 操作成功，请重新登录"));
		assertTrue(shown, shown.contains("finished: FindPwdAct, back to LoginAct"));
		shown = phone.play("type log_zh_et parent2", "type log_pw_et 123456", "click log_login_btn", "wait 2");
		// The old password must now fail to reach the tabs.
		assertFalse(shown, shown.contains("started: ShopBomAct"));
		shown = phone.play("type log_pw_et newpass1", "click log_login_btn", "wait 3");
		assertTrue(shown, shown.contains("started: ShopBomAct"));
	}
}
