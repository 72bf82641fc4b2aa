/*
 * Logs in as teacher2, taps 注销 on the More tab, and reads the recorded log for three things: the
 * login screen started, the push service stopped, and the main screen finished.
 */
package com.welvorio.zhbb.gd;

import com.welvorio.zhbb.global.YhxxData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logout from the More tab: the push service stops and the login screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LogoutTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void logoutStopsThePushServiceAndOpensTheLogin() throws Exception {
		phone.play("start", "wait 3", "type log_zh_et teacher2", "type log_pw_et 123456", "click log_login_btn", "wait 3");
		String shown = phone.play("click radio_more", "text 注销", "wait 1");
		assertTrue(shown, shown.contains("started: LoginAct"));
		assertTrue(shown, shown.contains("service stopped: XMPPService"));
		assertTrue(shown, shown.contains("finished: ShopBomAct"));
		assertEquals("LoginAct", phone.top().getClass().getSimpleName());
		// The login screen is opened with the extra BH set to "5", and the application's stored
		// service intent is cleared to null.
		assertEquals("5", phone.top().getIntent().getStringExtra("BH"));
		assertNull(((YhxxData) RuntimeEnvironment.getApplication()).getServerIntent());
	}
}
