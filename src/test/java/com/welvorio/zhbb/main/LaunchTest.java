/*
 * Starts the app from its splash and checks what the login screen leads to. A correct login opens
 * the tabs and starts the XMPP service, and the two tick boxes decide what is written to the
 * USERINFO and LS_SPLB preferences. A wrong password shows the server's message, stored
 * credentials skip the login screen, and back asks before quitting.
 */
package com.welvorio.zhbb.main;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The splash, the login and the tabs, as the phone's user meets them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void rightPasswordOpensTheTabsAndKeepsTheTicks() throws Exception {
		String shown = phone.play("start", "wait 3", "type log_zh_et teacher", "type log_pw_et 123456",
				"click log_jzpwd_lyt", "click log_zddl_lyt", "click log_login_btn", "wait 3");
		assertTrue(shown, shown.contains("started: ShopBomAct"));
		assertTrue(shown, shown.contains("service started: XMPPService"));
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
		assertEquals(1, saved.getInt("JZMM", 0));
		assertEquals(1, saved.getInt("ZDDL", 0));
		assertEquals("teacher", saved.getString("USER", ""));

		shown = phone.play("click radio_serach", "screen");
		// The search tab shows JxtFirstAct inside ShopBomAct.
		assertTrue(shown, shown.contains("screen: ShopBomAct > JxtFirstAct"));
	}

	@Test
	public void withoutTheTicksNoPasswordIsKept() throws Exception {
		String shown = phone.play("start", "wait 3", "type log_zh_et teacher", "type log_pw_et 123456", "click log_login_btn", "wait 3");
		assertTrue(shown, shown.contains("started: ShopBomAct"));
		Context app = RuntimeEnvironment.getApplication();
		// With neither box ticked PASS must read empty in both stores, and an absent key satisfies
		// this as well.
		assertEquals("", app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).getString("PASS", ""));
		assertEquals("", app.getSharedPreferences("LS_SPLB", Context.MODE_PRIVATE).getString("PASS", ""));
	}

	@Test
	public void wrongPasswordToastsTheServersText() throws Exception {
		String shown = phone.play("start", "wait 3", "type log_zh_et teacher", "type log_pw_et 654321",
				"click log_login_btn", "wait 3");
		assertTrue(shown, shown.contains("toast: 密码错误"));
		assertFalse(shown, shown.contains("started: ShopBomAct"));
	}

	@Test
	public void savedUserLogsInSilently() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so both stores hold the account before the splash reads
		// them.
		app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit().putString("USER", "parent").commit();
		app.getSharedPreferences("LS_SPLB", Context.MODE_PRIVATE).edit().putString("USER", "parent").putString("PASS", "123456").commit();
		String shown = phone.play("start", "wait 3");
		assertTrue(shown, shown.contains("started: ShopBomAct"));
		assertFalse(shown, shown.contains("started: LoginAct"));
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		// The negative button keeps LoginAct on top, and the positive one, after a second back,
		// ends the process.
		String shown = phone.play("start", "wait 3", "back", "dialog negative");
		assertTrue(shown, shown.contains("message \"确定要退出吗？\""));
		assertEquals("LoginAct", phone.top().getClass().getSimpleName());
		shown = phone.play("back", "dialog positive");
		assertTrue(shown, shown.contains("the app ended its process"));
	}
}
