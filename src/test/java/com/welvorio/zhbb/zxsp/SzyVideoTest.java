/*
 * Drives the app through Runner scripts to check the camera list a manager sees after signing in.
 * Tapping the first grid item opens a player whose comment list is filled and whose PlayView holds
 * a decoded frame. The second and third items each raise a dialog whose positive button finishes
 * ZxspSecondAct. Each test builds its own Runner, and stopServers closes it after every test so
 * the servers it started end with the test.
 */
package com.welvorio.zhbb.zxsp;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import phone.Runner;
import szy.utility.PlayView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The SZY cameras (videotype "1", the manager): the list of ty 10, the platform sign-in and the PlayView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SzyVideoTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	/**
	 * Returns the transcript of the whole sign-in, whose last lines are the screen printed after
	 * the second three-second wait.
	 */
	private String login() throws Exception {
		return phone.play("start", "wait 3", "type log_zh_et manager", "type log_pw_et 123456", "click log_login_btn",
				"wait 3", "screen");
	}

	@Test
	public void aCameraPlaysInThePlayView() throws Exception {
		String shown = login();
		assertTrue(shown, shown.contains("TextView zxspfirstDes \"小一班教室\"") && shown.contains("TextView zxspfirstDes \"操场\""));
		shown = phone.play("item zxspfirst_gridview 0", "wait 3", "screen");
		assertTrue(shown, shown.contains("TextView text_title \"小一班教室\""));
		assertTrue(shown, shown.contains("ListView zxspthird_listview (2 items)")); // asked for on the first frame
		// The view is looked up in current(), the innermost child a group shows, so a player
		// running inside a tab or group is still found.
		Bitmap frame = ((PlayView) phone.current().findViewById(1269)).getBitmap();
		assertEquals(352, frame.getWidth());
		assertEquals(288, frame.getHeight());
	}

	@Test
	public void offlineAndExpiredCamerasCloseWithTheirTip() throws Exception {
		login();
		String shown = phone.play("item zxspfirst_gridview 1", "wait 1", "dialog positive");
		assertTrue(shown, shown.contains("message \"摄像头不在线\"") && shown.contains("finished: ZxspSecondAct"));
		shown = phone.play("item zxspfirst_gridview 2", "wait 1", "dialog positive");
		assertTrue(shown, shown.contains("message \"摄像头到期\"") && shown.contains("finished: ZxspSecondAct"));
	}
}
