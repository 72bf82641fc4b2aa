/*
 * Logs the parent in, checks the camera grid filled from the backend's lsMembers data, and opens
 * the live view. Frames are checked through renderer fields read by reflection, and swipes come
 * from Finger. The other tests change the store before or after login to cover a password with an
 * ampersand, a device with no channels and a changed device code.
 */
package com.welvorio.zhbb.zxsp;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvorio.zhbb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The LS cameras (videotype "0", the parent): the devices from the sign-in server and their live streams. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LsVideoTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	private String login() throws Exception {
		return phone.play("start", "wait 3", "type log_zh_et parent", "type log_pw_et 123456", "click log_login_btn",
				"wait 3", "screen");
	}

	/** The renderer, which holds the last Y/U/V frame (GL draws nothing under Robolectric). */
	private Object renderer() {
		// The private render field is read again on each call, so it follows the view on the
		// current screen.
		return ReflectionHelpers.getField(phone.current().findViewById(R.id.gll_llayout_playview_ly), "render");
	}

	@Test
	public void devicesPlayTheirStreamsAFlingSwitchesAndTheScreenGoesFull() throws Exception {
		String shown = login();
		assertTrue(shown, shown.contains("TextView zxspfirstName_ls \"小一班教室\""));
		assertTrue(shown, shown.contains("TextView zxspfirstName_ls \"午睡室\""));

		shown = phone.play("item zxspfirst_gridview_ls 0", "wait 3", "screen");
		assertTrue(shown, shown.contains("TextView text_title \"小一班教室\""));
		assertEquals(352, (int) ReflectionHelpers.getField(renderer(), "frameWidth"));
		// The first U byte is kept to tell the streams apart: the next device's frame must differ
		// in it.
		byte tint = ((byte[]) ReflectionHelpers.getField(renderer(), "uFrame"))[0];

		View video = phone.current().findViewById(R.id.llayout_playview_ly);
		// dx -200 drags from 100 px right of the centre to 100 px left of it over 50 ms, which
		// switches to the next device.
		Finger.fling(video, -200, 0);
		shown = phone.play("wait 3", "screen");
		assertTrue(shown, shown.contains("TextView text_title \"午睡室\""));
		assertNotEquals(tint, ((byte[]) ReflectionHelpers.getField(renderer(), "uFrame"))[0]);
		Finger.fling(video, -200, 0);
		shown = phone.play("wait 1");
		assertTrue(shown, shown.contains("toast: 后面没有了！"));

		shown = phone.play("click quanping", "screen");
		assertTrue(shown, shown.contains("ImageButton quanping"));
		// Full screen hides the title and the list but keeps the quanping button to come back.
		assertTrue(shown, !shown.contains("text_title") && !shown.contains("zxspthird_listview"));
		shown = phone.play("click quanping", "screen");
		assertTrue(shown, shown.contains("TextView text_title \"午睡室\"") && shown.contains("zxspthird_listview"));
	}

	@Test
	public void aPasswordWithAnAmpersandAndADeviceWithoutChannelsStillListTheCameras() throws Exception {
		phone.play("start", "wait 3");
		// The user record and the member record get the same ampersand password before the login
		// reads them.
		phone.backend().store.first("users", u -> u.get("yhbh").getAsString().equals("parent")).addProperty("lsPassword", "12&34");
		JsonObject member = phone.backend().store.first("lsMembers", m -> true);
		member.addProperty("MemberPassword", "12&34");
		JsonArray devices = new JsonArray();
		// deepCopy keeps the added device from sharing its JSON with the first existing one.
		JsonObject hall = member.getAsJsonArray("Devices").get(0).getAsJsonObject().deepCopy();
		hall.addProperty("Name", "门厅");
		hall.add("Channels", new JsonArray());
		devices.add(hall); // a device not yet given a channel, first in the list
		devices.addAll(member.getAsJsonArray("Devices"));
		member.add("Devices", devices);
		String shown = phone.play("type log_zh_et parent", "type log_pw_et 123456", "click log_login_btn", "wait 3", "screen");
		assertTrue(shown, shown.contains("TextView zxspfirstName_ls \"午睡室\""));
		assertTrue(shown, !shown.contains("门厅"));
	}

	@Test
	public void wrongDeviceCodeToastsTheCamerasRefusal() throws Exception {
		login();
		JsonObject member = phone.backend().store.first("lsMembers", m -> true);
		// Changing the stored code after login lets the grid load but gets the device refused when
		// opened.
		member.getAsJsonArray("Devices").get(0).getAsJsonObject().addProperty("ACode", "changed");
		String shown = phone.play("item zxspfirst_gridview_ls 0", "wait 2");
		assertTrue(shown, shown.contains("toast: 设备密码核对错误.请核实.ErrorCode:401"));
	}
}
