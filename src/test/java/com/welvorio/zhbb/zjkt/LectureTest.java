/*
 * Logs in as teacher2, opens the lectures tab and checks one category's list. It taps a lecture
 * and reads the extras of the player activity's intent, then taps an entry whose intent leaves the
 * app.
 */
package com.welvorio.zhbb.zjkt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The expert lectures tab: the categories, a category's lectures with their logos, playing one, the learning app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LectureTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void aTappedLectureOpensThePlayerOnItsMedia() throws Exception {
		phone.play("start", "wait 3", "type log_zh_et teacher2", "type log_pw_et 123456", "click log_login_btn", "wait 3");
		String shown = phone.play("click radio_self", "item zjkt_listview1 0", "wait 2", "screen");
		assertTrue(shown, shown.contains("TextView zjktSecond_title \"安全知识\""));
		assertTrue(shown, shown.contains("ImageView zjktSecond_logo [image]\n    TextView zjktSecond_mc \"不跟陌生人走\""));

		shown = phone.play("item zjktSecond_listview 1");
		assertTrue(shown, shown.contains("started: VideoPlayerActivity"));
		// The media path is the backend's own address followed by the file path, so the player
		// gets a full URL.
		assertEquals(phone.backend().address() + "files/zjkt/1_2.mp4", phone.top().getIntent().getStringExtra("CFLJ"));
		assertEquals("不跟陌生人走", phone.top().getIntent().getStringExtra("MC"));

		shown = phone.play("back", "back", "item zjkt_listview_dh 3");
		// The runner records an intent aimed outside the app instead of starting it.
		assertTrue(shown, shown.contains("outside intent, not started: android.intent.action.VIEW zaoxuepai://args=english"));
	}
}
