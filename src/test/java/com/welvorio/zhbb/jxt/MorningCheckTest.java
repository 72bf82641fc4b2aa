/*
 * Checks morning checks in the class tab: a manager picks a class and records one child, and a
 * teacher records several children at once. The tests split the text play returns on "> screen"
 * and count rows whose state is "--" to see how many children remain unchecked. They then look up
 * each saved record in the backend store by child id and today's date. today formats the current
 * date with TimeTool, and the result is compared with the stored date field.
 */
package com.welvorio.zhbb.jxt;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Store;
import com.welvorio.schy.unit.TimeTool;

import java.util.Date;
import phone.Runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Morning checks: the class list, the day's roster, and recording one child's check or several. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MorningCheckTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	/**
	 * Computed at each call from the device clock; the lookups match only if the stored date field
	 * uses the same format as TimeTool.dateToString.
	 */
	private static String today() {
		return TimeTool.dateToString(new Date());
	}

	@Test
	public void aManagerRecordsOneChildsCheckAndTheRosterShowsItChecked() throws Exception {
		String shown = phone.play(ClassTab.as("manager", "item jxtfirst_listview1 3", "wait 2", "item bjlb_bbjs_one 0",
				"wait 2", "screen", "item class_bbcj 1", "wait 1", "screen",
				"click sure_cj", "click shengbing", "click sure_cj",
				"item zhengzhuang_cj 4", "item tw_cj 3", "click sure_cj", "dialog positive", "wait 2", "screen"));
		String[] screens = shown.split("> screen");
		// Four children of the picked class start unchecked, and item 1 of the roster opens that
		// child's check form.
		assertEquals(shown, 4, ClassTab.count(screens[1], "members_state_no \"--\""));
		assertTrue(shown, screens[2].contains("TextView class_members \"李小红\""));
		// this year is in the year list and is the one selected
		assertTrue(shown, screens[2].contains("Spinner years_num (" + (Integer.parseInt(ClassTab.thisYear()) - 2010)
				+ " items)\n    TextView spinner_value \"" + ClassTab.thisYear() + "\""));
		assertFalse(shown, shown.contains("toast: 当前的时间不可用"));
		// Sure with nothing chosen asks for the body state; after 生病 is chosen it asks for the
		// temperature. Symptom item 4 and temperature item 3 then allow the save and its dialog.
		assertTrue(shown, shown.contains("toast: 请确定身体状态!"));
		assertTrue(shown, shown.contains("toast: 请确定体温！"));
		assertTrue(shown, shown.contains("toast: 晨检成功\n"));
		assertTrue(shown, screens[3].contains("screen: JxtFirst_Bbcj_first"));
		// Back on the roster only three rows are unchecked. The saved record holds 生病, the symptom
		// 发热 and temperature 38.
		assertEquals(shown, 3, ClassTab.count(screens[3], "members_state_no \"--\""));
		JsonObject check = phone.backend().store.first("morningChecks", k -> k.get("babyIdd").getAsLong() == 2 && today().equals(k.get("date").getAsString()));
		assertEquals("生病", check.get("stzt").getAsString());
		assertEquals("发热", check.get("bz").getAsString());
		assertEquals("38", check.get("tw").getAsString());
	}

	@Test
	public void aTeacherChecksSeveralChildrenAtOnceButNoneTwice() throws Exception {
		String shown = phone.play(ClassTab.as("teacher", "item jxtfirst_listview1 3", "wait 2", "click more_selected",
				"click select_box 0", "click select_box 2", "click select_box 3", "click more_selected", "wait 1",
				"screen", "click jiankang", "click sure_cj", "click sure_cj", "dialog positive", "wait 2", "screen"));
		String[] screens = shown.split("> screen");
		// Multi-select ticks boxes 0, 2 and 3. Box 0's child was checked already, so it is refused
		// with a toast, and only two names are joined with semicolons.
		assertTrue("张小明 is checked already: " + shown, shown.contains("toast: 已编辑"));
		assertTrue(shown, screens[1].contains("TextView class_members \"王小刚;赵小雨;\""));
		assertEquals(shown, 2, ClassTab.count(screens[2], "members_state_no \"--\""));
		Store store = phone.backend().store;
		// Each of the two ticked children gets a record of its own, with 健康 and temperature 37;
		// the script picked no temperature.
		for (long baby : new long[] {3, 4}) {
			JsonObject check = store.first("morningChecks", k -> k.get("babyIdd").getAsLong() == baby && today().equals(k.get("date").getAsString()));
			assertNotNull(check);
			assertEquals("健康", check.get("stzt").getAsString());
			assertEquals("37", check.get("tw").getAsString());
		}
	}

	@Test
	public void untickingAChildKeepsTheOtherChildsId() throws Exception {
		// Ticking box 1 twice removes it again, so only the child of box 5 remains, and it must be
		// saved under its own id, 102.
		String shown = phone.play(ClassTab.as("teacher", "item jxtfirst_listview1 3", "wait 2", "click more_selected",
				"click select_box 1", "click select_box 5", "click select_box 1", "click more_selected", "wait 1",
				"click jiankang", "click sure_cj", "click sure_cj", "dialog positive", "wait 2"));
		assertTrue(shown, shown.contains("toast: 晨检成功\n"));
		assertNotNull(shown, phone.backend().store.first("morningChecks", k -> k.get("babyIdd").getAsLong() == 102 && today().equals(k.get("date").getAsString())));
	}
}
