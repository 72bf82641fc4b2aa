/*
 * Logs the teacher in, checks her camera grid, opens a channel and swipes to the next one. The
 * channel chosen is read each time by reflection from YhxxData.mf.
 */
package com.welvorio.zhbb.zxsp;

import com.welvorio.zhbb.R;
import com.welvorio.zhbb.global.YhxxData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mg cameras (videotype "2", the teacher): her channels, opened through the vendor's MainForm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MgVideoTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void aChannelOpensAndAFlingOpensTheNext() throws Exception {
		String shown = phone.play("start", "wait 3", "type log_zh_et teacher", "type log_pw_et 123456",
				"click log_login_btn", "wait 3", "screen");
		assertTrue(shown, shown.contains("TextView zxspfirstName_mg \"小一班教室\""));
		assertTrue(shown, shown.contains("TextView zxspfirstName_mg \"小一班午睡室\""));
		// isConnected must already be true right after login, before any camera is opened.
		assertTrue(YhxxData.mf.isConnected());

		phone.play("item zxspfirst_gridview 0", "wait 1");
		// Grid item 0 leaves deviceId MG1001 and channel 0 on that object.
		assertEquals("MG1001", ReflectionHelpers.getField(YhxxData.mf, "deviceId"));
		assertEquals(0, (int) ReflectionHelpers.getField(YhxxData.mf, "channel"));

		// A left fling moves to channel 1, and the title follows it.
		Finger.fling(phone.current().findViewById(R.id.llayout_playview_ly), -200, 0);
		shown = phone.play("wait 1", "screen");
		assertTrue(shown, shown.contains("TextView text_title \"小一班午睡室\""));
		assertEquals(1, (int) ReflectionHelpers.getField(YhxxData.mf, "channel"));
	}
}
