/*
 * Saves a timetable edit through one role's script and reads it back through another's, all on the
 * same Runner and backend. A save made under the first login is therefore what the second login
 * loads. The teacher's test checks one weekday from both sides, and the manager's test saves a day
 * and reopens it.
 */
package com.welvorio.zhbb.jxt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import phone.Runner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The timetable: a teacher's or manager's edit by weekday, and a parent's week. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TimetableTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void aTeachersTuesdayIsWhatTheParentsWeekShows() throws Exception {
		// top_but_sure_kcb is pressed once before the typing and once after it, and the save toast
		// is expected only after the second press and its wait.
		String shown = phone.play(ClassTab.as("teacher", "item jxtfirst_listview2 2", "wait 2", "click tabs_xq2", "screen",
				"click top_but_sure_kcb", "type one_class 绘本阅读", "type five_class 户外游戏", "click top_but_sure_kcb",
				"wait 2"));
		assertTrue(shown, shown.contains("EditText one_class \"音乐\"\n  TextView \"第二节\"\n  EditText two_class \"科学\""));
		assertTrue(shown, shown.contains("toast: 保存成功"));

		shown = phone.play(ClassTab.as("parent", "item jxtfirst_listview2 2", "wait 2", "scroll kcb_list_new top", "screen"));
		assertTrue(shown, shown.contains("started: JxtKcb_first_new"));
		// The 绘本阅读 typed into one_class has replaced 音乐 as the morning's first line, and the 户外游戏
		// typed into five_class shows as the afternoon's second line; the untouched lessons sit
		// between them.
		assertTrue(shown, shown.contains("TextView kcb_value_xq \"星期二\"\n      TextView time_value_kcb\n"
				+ "    TextView \"上午\"\n    TextView kcb_sw_nr \"绘本阅读\n科学\n户外活动\"\n    TextView \"下午\"\n    TextView kcb_xw_nr \"手工\n户外游戏\""));
		assertFalse("a parent does not edit: " + shown, shown.contains("top_but_sure_kcb"));
	}

	@Test
	public void aManagerPicksAClassAndEditsADayItNeverHad() throws Exception {
		String shown = phone.play(ClassTab.as("manager", "item jxtfirst_listview2 2", "wait 2", "screen", "item bjlb_bbjs_one 1",
				"wait 2", "click tabs_xq4", "click top_but_sure_kcb", "type one_class 美术", "click top_but_sure_kcb",
				"wait 2", "back", "item bjlb_bbjs_one 1", "wait 2", "click tabs_xq4", "screen"));
		assertTrue(shown, shown.contains("TextView title_bbjs_bjlb \"课程表\""));
		assertTrue(shown, shown.contains("toast: 保存成功"));
		// Splitting on "> screen" leaves at index 2 only the text after the second screen command,
		// so the check sees the reopened page rather than the class list.
		assertTrue(shown, shown.split("> screen")[2].contains("EditText one_class \"美术\"\n"));
	}
}
