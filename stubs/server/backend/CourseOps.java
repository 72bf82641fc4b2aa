/*
 * Part of the backend stand-in (stubs/): the class timetable, ty 98 (the five weekdays) and ty 102
 * (save one weekday), and the homework, ty 101 (FLAG 0 reads a day's, FLAG 1 saves it).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class CourseOps {
	static final String[] PERIODS = {"amfir", "amsec", "amthi", "pmfir", "pmsec", "pmthi"};

	static void register(BackendServer server) {
		server.register(98, CourseOps::timetable);
		server.register(102, CourseOps::saveDay);
		server.register(101, CourseOps::homework);
	}

	/** CourseReBean for each weekday "1".."5" of class BJIDD; a day never saved has empty periods and idd "". */
	static JsonArray timetable(Map<String, String> q, Store store) {
		long bjidd = ClassData.num(q, "BJIDD");
		JsonArray reply = new JsonArray();
		for (int week = 1; week <= 5; week++) {
			JsonObject row = day(store, bjidd, "" + week);
			JsonObject bean = LoginOps.reply(0, "");
			bean.addProperty("week", "" + week);
			for (String period : PERIODS) {
				bean.addProperty(period, ClassData.str(row, period));
			}
			bean.addProperty("idd", row == null ? "" : "" + ClassData.id(row, "idd"));
			reply.add(bean);
		}
		return reply;
	}

	/** Saves weekday WEEK of class BJIDD (the row IDD when given). */
	static JsonObject saveDay(Map<String, String> q, Store store) {
		long bjidd = ClassData.num(q, "BJIDD");
		String week = ClassData.text(q, "WEEK").trim();
		JsonObject row = store.byId("courses", ClassData.num(q, "IDD"));
		if (row == null) {
			row = day(store, bjidd, week);
		}
		if (row == null) {
			row = new JsonObject();
			row.addProperty("yeyidd", ClassData.num(q, "YEYIDD"));
			row.addProperty("bjidd", bjidd);
			row.addProperty("week", week);
			store.insert("courses", row);
		}
		for (String period : PERIODS) {
			row.addProperty(period, ClassData.text(q, period.toUpperCase()));
		}
		row.addProperty("yhidd", ClassData.num(q, "YHIDD"));
		JsonObject reply = LoginOps.reply(0, "保存成功");
		reply.addProperty("idd", ClassData.id(row, "idd"));
		return reply;
	}

	static JsonObject day(Store store, long bjidd, String week) {
		return store.first("courses", c -> ClassData.id(c, "bjidd") == bjidd && ClassData.str(c, "week").equals(week));
	}

	/**
	 * FLAG "0": class BJIDD's homework of day TIME, or, when there is none, one entry with time ""
	 * (the screen then shows nothing and keeps idd 0 for a later save). FLAG "1": saves HOMEWORK
	 * as the class's homework of day TIME, published by PUBLISHMAN; WORKIDD is not needed for that.
	 */
	static JsonArray homework(Map<String, String> q, Store store) {
		long bjidd = ClassData.num(q, "BJIDD");
		String day = CheckOps.day(ClassData.text(q, "TIME"));
		JsonObject row = store.first("homework", h -> ClassData.id(h, "bjidd") == bjidd && ClassData.str(h, "time").equals(day));
		String de = "";
		if ("1".equals(ClassData.text(q, "FLAG").trim())) {
			if (row == null) {
				row = new JsonObject();
				row.addProperty("yeyidd", ClassData.num(q, "YEYIDD"));
				row.addProperty("bjidd", bjidd);
				row.addProperty("time", day);
				store.insert("homework", row);
			}
			row.addProperty("homework", ClassData.text(q, "HOMEWORK"));
			row.addProperty("publisher", ClassData.num(q, "PUBLISHMAN"));
			de = "作业已保存";
		}
		JsonObject bean = LoginOps.reply(0, de);
		if (row == null) {
			bean.addProperty("idd", 0);
			bean.addProperty("time", "");
			bean.addProperty("homework", "");
			bean.addProperty("publishman", "");
		} else {
			bean.addProperty("idd", ClassData.id(row, "idd"));
			bean.addProperty("time", ClassData.str(row, "time"));
			bean.addProperty("homework", ClassData.str(row, "homework"));
			bean.addProperty("publishman", ClassData.str(store.byId("users", ClassData.id(row, "publisher")), "name"));
		}
		JsonArray reply = new JsonArray();
		reply.add(bean);
		return reply;
	}
}
