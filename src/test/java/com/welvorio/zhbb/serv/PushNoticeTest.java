/*
 * Logs a parent in, then publishes a teacher's notice straight through BusinessProcess with the
 * backend's recorder. It checks that the app turns the notice into a notification whose tap opens
 * the notice screen. After logout the service stops, and a second notice raises nothing.
 */
package com.welvorio.zhbb.serv;

import com.welvorio.schy.business.BusinessProcess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Runner;
import testing.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Push notices over XMPP, with prosody running: the teacher's notice reaches the logged-in parent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PushNoticeTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	/** The teacher publishes to her class (ty 104, as her notice screen sends it). */
	private void teacherPublishes(String text) {
		new BusinessProcess().Tz_send(new Backend.Recorder(), 1, "通知", 1, 1, 20, text, 1, "teacher");
	}

	@Test
	public void teachersNoticeBecomesTheParentsNotificationUntilLogout() throws Exception {
		String shown = phone.play("start", "wait 3", "type log_zh_et parent", "type log_pw_et 123456",
				"click log_login_btn", "wait 3");
		assertTrue(shown, shown.contains("service started: XMPPService"));

		teacherPublishes("周三去公园春游，请带水壶。");
		// The wait lets the notice arrive, and tapping notification 0 opens it.
		shown = phone.play("wait 3", "notification 0", "wait 2", "screen");
		assertTrue(shown, shown.contains("notification: 您有新的消息 / 周三去公园春游，请带水壶。"));
		assertTrue(shown, shown.contains("started: JxtThird_Tz_Act\n"));
		assertTrue(shown, shown.contains("jxtthird_tz_xxlx_nr \"周三去公园春游，请带水壶。\""));

		// text 注销 taps the logout entry under radio_more.
		shown = phone.play("back", "click radio_more", "text 注销");
		assertTrue(shown, shown.contains("service stopped: XMPPService"));
		teacherPublishes("周四照常上课。");
		// Waiting as long as before gives the second notice the same chance to arrive.
		shown = phone.play("wait 3");
		assertFalse(shown, shown.contains("notification:"));
	}
}
