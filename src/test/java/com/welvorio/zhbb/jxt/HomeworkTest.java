/*
 * Checks the homework screen reached from the class tab. In one test a teacher saves today's
 * homework, and a parent then reads it and steps back day by day; the other test checks the day
 * buttons across a month end. Both build their scripts with ClassTab.as and split the returned
 * text on "> screen", so each dump can be checked on its own; index 0 holds everything before the
 * first dump.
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

/** Homework: a day's homework, the day buttons, and a teacher publishing today's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeworkTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	@Test
	public void aTeacherPublishesTodaysHomeworkAndParentsReadIt() throws Exception {
		String shown = phone.play(ClassTab.as("teacher2", "item jxtfirst_listview2 3", "wait 2", "screen",
				"click top_but_sure_jrzy", "type content_homework 数一数 树叶", "click top_but_sure_jrzy", "wait 2"));
		// this year is in the year list and is the one selected
		assertTrue(shown, shown.contains("Spinner years_num (" + (Integer.parseInt(ClassTab.thisYear()) - 2010)
				+ " items)\n    TextView spinner_value \"" + ClassTab.thisYear() + "\""));
		assertFalse(shown, shown.contains("toast: 当前的时间不可用"));
		// Before saving, the content field is empty, because the teacher has no homework for today
		// yet.
		assertTrue("no homework yet today: " + shown, shown.contains("EditText content_homework \"\""));
		assertTrue(shown, shown.contains("toast: 作业已保存"));

		shown = phone.play(ClassTab.as("parent5", "item jxtfirst_listview2 3", "wait 2", "screen",
				"click day_up", "wait 2", "screen", "click day_up", "wait 2", "screen"));
		// screens[1] is the first dump, today's homework; screens[2] and screens[3] follow each
		// tap of day_up.
		String[] screens = shown.split("> screen");
		// The saved text is shown with six leading spaces, with the teacher's name below it. Each
		// day_up moves one day back, as the later dumps show.
		assertTrue(shown, screens[1].contains("EditText content_homework \"      数一数 树叶\"\n"
				+ "  EditText teacher_homework \"陈静老师\""));
		assertFalse("a parent does not edit: " + shown, screens[1].contains("top_but_sure_jrzy"));
		assertTrue(shown, screens[2].contains("EditText content_homework \"      数一数家里有几扇窗户。\""));
		assertTrue("two days back there is none: " + shown, screens[3].contains("EditText content_homework \"\""));
	}

	@Test
	public void theDayButtonsFollowTheCalendar() throws Exception {
		// 2023-03-01 back to 2023-02-28 and on again
		String shown = phone.play(ClassTab.as("parent5", "item jxtfirst_listview2 3", "wait 2", "item years_num 12",
				"item month_num 2", "item day_num 0", "wait 2", "click day_up", "wait 2", "screen", "click day_dn", "wait 2", "screen"));
		assertFalse(shown, shown.contains("the app threw"));
		String[] screens = shown.split("> screen");
		// Month item 2 and day item 0 select 03 and 01. day_up then shows 02-28, and day_dn
		// returns to 03-01, while the day spinner keeps 31 items in both months.
		assertTrue(shown, screens[1].contains("month_num (12 items)\n    TextView spinner_value \"02\""));
		assertTrue(shown, screens[1].contains("day_num (31 items)\n    TextView spinner_value \"28\""));
		assertTrue(shown, screens[2].contains("month_num (12 items)\n    TextView spinner_value \"03\""));
		assertTrue(shown, screens[2].contains("day_num (31 items)\n    TextView spinner_value \"01\""));
	}
}
