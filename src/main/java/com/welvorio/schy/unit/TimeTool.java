package com.welvorio.schy.unit;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: the date helpers the screens share.
 */
public class TimeTool {

	/**
	 * 时间转换成字符串, "yyyy-MM-dd"
	 */
	public static String dateToString(Date dt) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(dt);
	}

	/**
	 * 按格式把字符串转成时间类型; null when the text does not match formatStr.
	 */
	public static Date StringToDate(String dateStr, String formatStr) {
		DateFormat dd = new SimpleDateFormat(formatStr);
		Date date = null;
		try {
			date = dd.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 日期前移或后移 value 天 (1 明天, -1 昨天)
	 */
	public static Date getNextOrFrontDay(Date date, int value) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, value);
		return calendar.getTime();
	}

	/**
	 * 日期前移或后移 value 月
	 */
	public static Date getNextOrFrontMonth(Date date, int value) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, value);
		return calendar.getTime();
	}

	/**
	 * 返回 yyyy-MM-dd 的星期: "周日" .. "周六"; "" when sDate does not parse.
	 */
	public static String getFullDateWeekTime(String sDate) {
		String s = "";
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = format.parse(sDate);
			s = new SimpleDateFormat("E", Locale.CHINA).format(date);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return s;
	}

	/**
	 * 年份列表: the years from first to this year, for the year spinners that select year - first.
	 */
	public static String[] yearsFrom(int first) {
		int last = Calendar.getInstance().get(Calendar.YEAR);
		String[] years = new String[Math.max(last - first + 1, 0)];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(first + i);
		}
		return years;
	}
}
