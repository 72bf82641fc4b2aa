package com.welvorio.schy.unit;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TimeToolTest {
	private static String step(String day, int days, int months) {
		Date date = TimeTool.StringToDate(day, "yyyy-MM-dd");
		return TimeTool.dateToString(TimeTool.getNextOrFrontMonth(TimeTool.getNextOrFrontDay(date, days), months));
	}

	/** The date pickers cut "yyyy-MM-dd" at fixed offsets, step over month and year ends, and lay out a month from the week day of its 1st. */
	@Test
	public void datesStepAcrossMonthsAndYearsAndWeekDaysAreChinese() {
		assertEquals("2016-01-01", step("2015-12-31", 1, 0));
		assertEquals("2016-02-29", step("2016-03-01", -1, 0));
		assertEquals("2015-12-01", step("2016-01-01", 0, -1));
		assertEquals("2016-01-05", step("2015-12-05", 0, 1));
		assertEquals("2016-07-05", TimeTool.dateToString(TimeTool.StringToDate("2016-7-5", "yyyy-MM-dd")));
		assertNull(TimeTool.StringToDate("7月", "yyyy-MM-dd"));

		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		for (int i = 0; i < 7; i++) {
			// 2016-05-01 was a Sunday.
			assertEquals(weekDays[i], TimeTool.getFullDateWeekTime("2016-05-0" + (1 + i)));
		}
		assertEquals("", TimeTool.getFullDateWeekTime("2016-05"));
	}
}
