/*
 * Logs in as manager or teacher, opens 园务管理 as entry 0 of the More tab's list, and compares each
 * statistics screen with counts computed from the backend store's rows. Expected numbers come from
 * attendance and morningChecks rows filtered by kind, class id (bjidd), person id (who), date and
 * flag, where flag "0" counts as present and "1" as absent. Dates come from LocalDate.now(), so
 * the expectations follow the day the test runs.
 */
package com.welvorio.zhbb.gd;

import com.google.gson.JsonObject;
import com.welvorio.schy.business.BusinessProcess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Predicate;

import phone.Runner;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 园务管理: the morning-check statistics, the teachers' attendance and the children in school. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class YwglTest {
	private final Runner phone = new Runner();

	@After
	public void stopServers() {
		phone.close();
	}

	private void login(String user) throws Exception {
		phone.play("start", "wait 3", "type log_zh_et " + user, "type log_pw_et 123456", "click log_login_btn", "wait 3");
	}

	/** Opens 园务管理 from the 更多 tab. */
	private String open() throws Exception {
		return phone.play("click radio_more", "item gdfirst_listview 0", "wait 1", "screen");
	}

	private List<JsonObject> rows(String table, Predicate<JsonObject> where) {
		return phone.backend().store.select(table, where);
	}

	/**
	 * Attendance rows of one kind, "teacher" or "child", that also pass where.
	 */
	private List<JsonObject> attendance(String kind, Predicate<JsonObject> where) {
		return rows("attendance", a -> a.get("kind").getAsString().equals(kind) && where.test(a));
	}

	/**
	 * Counts the occurrences by how much the text shrinks when part is removed: a 2-character part
	 * found 3 times shortens it by 6, giving 6 / 2 = 3.
	 */
	private static long count(String text, String part) {
		return (text.length() - text.replace(part, "").length()) / part.length();
	}

	@Test
	public void morningCheckStatisticsFollowTheTeachersChecks() throws Exception {
		login("manager");
		String today = LocalDate.now().toString();
		Backend.Recorder answer = new Backend.Recorder();
		// Records one morning check for today through the business API before the screen opens, so
		// today's class row includes it and reads 3, 0, 1, 1, 1 across its five count fields.
		new BusinessProcess().Bbcj_Set(answer, 1, "2", "1", 1, "31", today + "  08:30:00", "生病", "发烧", "38.5", "小一班", "李小红");
		assertTrue(answer.await().obj.toString().contains("晨检成功"));

		String shown = open();
		assertTrue(shown, shown.contains("screen: GdYwgl_first > GdYwgl_CJTJ_Group > GdYwgl_CJTJ_first"));
		assertTrue(shown, shown.contains("spinner_value \"" + LocalDate.now().getYear() + "\""));
		// The dump prints each view on its own indented line, so each expected value must directly
		// follow the previous view line with four spaces of indent.
		assertTrue(shown, shown.contains("cjtj_class_name \"小一班\"\n    TextView cjtj_cjrs \"3\"\n    TextView cjtj_dh \"0\"\n"
				+ "    TextView cjtj_zc \"1\"\n    TextView cjtj_yc \"1\"\n    TextView cjtj_zdgz \"1\""));

		shown = phone.play("item cjtj_list 0", "wait 1", "screen");
		assertTrue(shown, shown.contains("GdYwgl_CJTJ_seconde"));
		assertTrue(shown, shown.contains("cjtj_bbname \"李小红\"\n    TextView cjtj_bbzz \"身体状态：生病  --  体温：38.5℃\n症状：发烧\""));

		LocalDate yesterday = LocalDate.now().minusDays(1);
		// Yesterday's expected count for class 1 comes straight from morningChecks. day_up_sec
		// steps back one day, and the day spinner shows it with two digits, so day 5 shows as
		// "05".
		int checked = rows("morningChecks", c -> c.get("bjidd").getAsLong() == 1
				&& c.get("date").getAsString().equals(yesterday.toString())).size();
		shown = phone.play("click day_up_sec", "wait 1", "screen");
		assertTrue(shown, shown.contains(String.format("spinner_value \"%02d\"", yesterday.getDayOfMonth())));
		assertTrue(shown, shown.contains("cjtj_cjrs \"" + checked + "\""));
	}

	@Test
	public void teachersAttendanceByMonthDayAndTeacher() throws Exception {
		login("manager");
		open();
		// Last month as yyyy-MM, taken as the first 7 characters of the ISO date; a run in March
		// gives February's prefix.
		String month = LocalDate.now().minusMonths(1).toString().substring(0, 7);
		TreeSet<String> days = new TreeSet<>();
		attendance("teacher", a -> a.get("date").getAsString().startsWith(month)).forEach(a -> days.add(a.get("date").getAsString()));
		// The first two distinct teacher attendance days of that month, in string order, which is
		// date order for ISO dates; the store must hold at least two such days.
		String first = days.first(), second = days.higher(first);

		// day_up_jskq_one steps back one month, so the screen shows the month computed above.
		String shown = phone.play("click ywgl_jskq", "wait 1", "click day_up_jskq_one", "wait 1", "screen");
		assertTrue(shown, shown.contains("GdYwgl_JSKQ_first"));
		long present = attendance("teacher", a -> a.get("date").getAsString().equals(first) && a.get("flag").getAsString().equals("0")).size();
		// getDayOfWeek gives 1 for Monday through 7 for Sunday, so value - 1 indexes the string;
		// Sunday gives index 6, 日.
		String week = String.valueOf("一二三四五六日".charAt(LocalDate.parse(first).getDayOfWeek().getValue() - 1));
		// The day's row shows MM月dd日, then the weekday, 2 teachers expected, and the number
		// present that day.
		assertTrue(shown, shown.contains("times_jskq \"" + first.substring(5, 7) + "月" + first.substring(8) + "日\"\n    TextView xq_jskq \""
				+ week + "\"\n    TextView ycq_jskq \"2\"\n    TextView sd_jskq \"" + present + "\""));

		// A second day after the first one shows its own teachers, absent ones marked.
		shown = phone.play("item jskq_first_list 0", "wait 1", "click last_page", "wait 1", "item jskq_first_list 1", "wait 1", "screen");
		assertTrue(shown, shown.contains("GdYwgl_JSKQ_second"));
		assertTrue(shown, shown.contains("spinner_value \"" + second.substring(8) + "\""));
		assertTrue(shown, shown.contains("lsname \"李静\""));
		// Each teacher absent on the second day gets exactly one queqing image.
		assertEquals(attendance("teacher", a -> a.get("date").getAsString().equals(second) && a.get("flag").getAsString().equals("1")).size(),
				count(shown, "queqing [image]"));

		shown = phone.play("item jskq_second_list 0", "wait 1", "screen");
		assertTrue(shown, shown.contains("GdYwgl_JSKQ_third"));
		// Present days in that month for teacher id 20, the teacher opened on the third screen.
		int days20 = attendance("teacher", a -> a.get("who").getAsLong() == 20 && a.get("date").getAsString().startsWith(month)
				&& a.get("flag").getAsString().equals("0")).size();
		assertTrue(shown, shown.contains("jsname \"李静\"\n  TextView bjmc_jskq_three \"小一班\"\n  TextView cqrs_jskq_three \"" + days20 + "\""));
	}

	@Test
	public void childrenInSchoolByClassDayAndChild() throws Exception {
		login("manager");
		open();
		String month = LocalDate.now().minusMonths(1).toString().substring(0, 7);
		String shown = phone.play("click ywgl_yezxtj", "wait 1", "click day_up_ywzxtj_one", "wait 1", "screen");
		// Class 2's child rows for last month: the row total is all of them, and those present are
		// the rows with flag 0.
		List<JsonObject> class2 = attendance("child", a -> a.get("bjidd").getAsLong() == 2 && a.get("date").getAsString().startsWith(month));
		long present2 = class2.stream().filter(a -> a.get("flag").getAsString().equals("0")).count();
		assertTrue(shown, shown.contains("times_jskq \"中一班\"\n    TextView xq_jskq \"本月统计\"\n    TextView ycq_jskq \""
				+ class2.size() + "\"\n    TextView sd_jskq \"" + present2 + "\""));

		// The second class after the first one shows its own days: seven children a day.
		shown = phone.play("item jskq_first_list 0", "wait 1", "click last_page", "wait 1", "item jskq_first_list 1", "wait 1", "screen");
		assertTrue(shown, shown.contains("GdYwgl_YEZXTJ_first"));
		assertTrue(shown, shown.contains("ycq_jskq \"7\""));

		// The earliest date among class 2's rows, whose absences the second screen must mark.
		String first = class2.stream().map(a -> a.get("date").getAsString()).min(String::compareTo).get();
		shown = phone.play("item jskq_first_list 0", "wait 1", "screen");
		assertTrue(shown, shown.contains("GdYwgl_YEZXTJ_second"));
		assertTrue(shown, shown.contains("bjname \"中一班\""));
		// Seven children are listed, one bbname line each, with one queqing_bb image for each
		// child absent on that date.
		assertEquals(7, count(shown, "bbname \""));
		assertEquals(class2.stream().filter(a -> a.get("date").getAsString().equals(first) && a.get("flag").getAsString().equals("1")).count(),
				count(shown, "queqing_bb [image]"));

		shown = phone.play("item yezxtj_second_grid 0", "wait 1", "screen");
		assertTrue(shown, shown.contains("GdYwgl_YEZXTJ_third"));
		// Present days for child id 5 within class 2's rows for the month.
		long days5 = class2.stream().filter(a -> a.get("who").getAsLong() == 5 && a.get("flag").getAsString().equals("0")).count();
		assertTrue(shown, shown.contains("jsname \"陈小东\"\n  TextView bjmc_jskq_three \"中一班\"\n  TextView cqrs_jskq_three \"" + days5 + "\""));
	}

	@Test
	public void reopenedStatisticsShowTheMonthTheirSpinnersShow() throws Exception {
		login("manager");
		open();
		// The current month, because reopening the screens starts again from it, not from the
		// month stepped to before leaving.
		String month = LocalDate.now().toString().substring(0, 7);
		phone.play("click ywgl_jskq", "wait 1", "click day_up_jskq_one", "wait 1", "click ywgl_yezxtj", "wait 1",
				"click day_up_ywzxtj_one", "wait 1", "click top_but_back");
		String shown = phone.play("item gdfirst_listview 0", "wait 1", "click ywgl_jskq", "wait 1", "screen");
		assertTrue(shown, shown.contains("times_jskq \"" + month.substring(5) + "月"));
		List<JsonObject> class2 = attendance("child", a -> a.get("bjidd").getAsLong() == 2 && a.get("date").getAsString().startsWith(month));
		shown = phone.play("click ywgl_yezxtj", "wait 1", "screen");
		assertTrue(shown, shown.contains("times_jskq \"中一班\"\n    TextView xq_jskq \"本月统计\"\n    TextView ycq_jskq \"" + class2.size() + "\""));
	}

	@Test
	public void theMonthArrowsStopAtTheLastListedYear() throws Exception {
		login("manager");
		open();
		String year = "spinner_value \"" + LocalDate.now().getYear() + "\"";
		List<String> steps = new ArrayList<>(List.of("click ywgl_jskq", "wait 1"));
		// One down-click for each month from the current one up to 12 inclusive, which is one more
		// than December needs; in October that is 3 clicks, 2 reaching December and the third
		// refused with a toast, leaving the current year and 12.
		for (int m = LocalDate.now().getMonthValue(); m <= 12; m++) {
			steps.add("click day_dn_jskq_one");
			steps.add("wait 1");
		}
		steps.add("screen");
		String shown = phone.play(steps.toArray(new String[0]));
		assertTrue(shown, shown.contains("toast: 当前的时间不可用,请正确设置!"));
		assertTrue(shown, shown.contains("GdYwgl_JSKQ_first") && shown.contains(year) && shown.contains("spinner_value \"12\""));

		// Replays the same steps on the children's statistics with their own ids; that path lands
		// on GdYwgl_YEZXTJ_bjlb.
		steps.replaceAll(step -> step.replace("ywgl_jskq", "ywgl_yezxtj").replace("day_dn_jskq_one", "day_dn_yezxtj_one"));
		shown = phone.play(steps.toArray(new String[0]));
		assertTrue(shown, shown.contains("toast: 当前的时间不可用,请正确设置!"));
		assertTrue(shown, shown.contains("GdYwgl_YEZXTJ_bjlb") && shown.contains(year) && shown.contains("spinner_value \"12\""));
	}

	@Test
	public void aTeacherSeesHerOwnClassAndHerOwnMonth() throws Exception {
		login("teacher");
		String shown = open();
		// A teacher skips the class list and lands straight on her own class's morning-check
		// detail.
		assertTrue(shown, shown.contains("screen: GdYwgl_first > GdYwgl_CJTJ_Group > GdYwgl_CJTJ_seconde"));
		assertTrue(shown, shown.contains("bjname \"小一班\""));
		assertTrue(shown, shown.contains("cjtj_bbname \"张小明\""));

		String month = LocalDate.now().toString().substring(0, 7);
		// This month's present days for teacher id 20, the account logged in, which her third
		// screen must show.
		int days = attendance("teacher", a -> a.get("who").getAsLong() == 20 && a.get("date").getAsString().startsWith(month)
				&& a.get("flag").getAsString().equals("0")).size();
		shown = phone.play("click ywgl_jskq", "wait 1", "screen");
		assertTrue(shown, shown.contains("GdYwgl_JSKQ_Group > GdYwgl_JSKQ_third"));
		assertTrue(shown, shown.contains("jsname \"李静\"\n  TextView bjmc_jskq_three \"小一班\"\n  TextView cqrs_jskq_three \"" + days + "\""));

		shown = phone.play("click ywgl_yezxtj", "wait 1", "screen");
		// For a teacher, the children's statistics open on their first screen rather than a class
		// list.
		assertTrue(shown, shown.contains("GdYwgl_YEZXTJ_Group > GdYwgl_YEZXTJ_first"));
	}
}
