/*
 * Part of the backend stand-in (stubs/): the management statistics (ty 105-113), all counted
 * from two tables that are filled at start for the school days (Monday to Friday) from the
 * first of last month to today:
 * - "attendance": one row per teacher (kind "teacher": users of yhdj 2 or 6) or child (kind
 *   "child") per school day: who, bjidd, yeyidd, date "yyyy-MM-dd", flag "0" present / "1"
 *   absent, time of arrival ("" when absent);
 * - "morningChecks", the table the teachers' checks (ty 93, CheckOps) go to: the morning check of
 *   each child present before today: babyIdd, bjidd, yeyidd, parentIdd, date, cjtm
 *   "yyyy-MM-dd  HH:mm:ss" (as the app writes it), stzt (健康/观察/生病/带回), tw (temperature text),
 *   bz (symptoms). Today's checks are the seed's and those the teachers record; a child with a
 *   check on a day counts as present that day.
 * Which day someone is absent or unwell follows from a fixed hash of who and the date, so every
 * start gives the same records. Expected counts (ydrs, allCount) are the rows, actual counts
 * (sdrs, attenceCount, count) the rows with flag "0".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class YwglOps {
	private static final String WEEK = "一二三四五六日";

	static void register(BackendServer server) {
		generate(server.store, LocalDate.now());
		server.register(105, YwglOps::checksByClass);
		server.register(106, YwglOps::checksOfClass);
		server.register(107, YwglOps::teachersByDay);
		server.register(108, YwglOps::teachersOfDay);
		server.register(109, (q, store) -> month(store.byId("users", BackendServer.number(q.get("TIDD"))), "teacher", q, store));
		server.register(110, YwglOps::childrenByClass);
		server.register(111, YwglOps::childrenByDay);
		server.register(112, YwglOps::childrenOfDay);
		server.register(113, (q, store) -> month(store.byId("children", BackendServer.number(q.get("BABYIDD"))), "child", q, store));
	}

	/** A number 0..n-1 fixed by who, the day and a salt. */
	static int roll(long who, LocalDate day, int salt, int n) {
		long h = who * 1_000_003L + day.toEpochDay() * 7919L + salt * 104_729L;
		h ^= h >>> 17;
		h *= 0x9E3779B97F4A7C15L;
		h ^= h >>> 29;
		return (int) Math.floorMod(h, (long) n);
	}

	static void generate(Store store, LocalDate today) {
		List<JsonObject> teachers = store.select("users", u -> u.get("yhdj").getAsLong() == 2 || u.get("yhdj").getAsLong() == 6);
		List<JsonObject> children = store.select("children", c -> true);
		for (LocalDate day = today.minusMonths(1).withDayOfMonth(1); !day.isAfter(today); day = day.plusDays(1)) {
			if (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
				continue;
			}
			for (JsonObject teacher : teachers) {
				long who = teacher.get("idd").getAsLong();
				attend(store, "teacher", who, teacher.get("bjidd").getAsLong(), teacher.get("yeyidd").getAsLong(), day,
						roll(who, day, 1, 15) != 0, 20);
			}
			for (JsonObject child : children) {
				long who = child.get("idd").getAsLong();
				long bjidd = child.get("bjidd").getAsLong();
				JsonObject bj = store.byId("classes", bjidd);
				long yeyidd = bj == null ? 0 : bj.get("yeyidd").getAsLong();
				boolean present = roll(who, day, 2, 12) != 0 || CheckOps.check(store, who, day.toString()) != null;
				attend(store, "child", who, bjidd, yeyidd, day, present, 40);
				if (present && day.isBefore(today)) {
					check(store, child, yeyidd, day);
				}
			}
		}
	}

	/** A school day's row; who came arrived at 07:minute (from the given minute on). */
	private static void attend(Store store, String kind, long who, long bjidd, long yeyidd, LocalDate day, boolean present, int minute) {
		String time = present ? String.format("%s 07:%02d:00", day, minute + roll(who, day, 3, 20)) : "";
		JsonObject row = new JsonObject();
		row.addProperty("kind", kind);
		row.addProperty("who", who);
		row.addProperty("bjidd", bjidd);
		row.addProperty("yeyidd", yeyidd);
		row.addProperty("date", day.toString());
		row.addProperty("flag", present ? "0" : "1");
		row.addProperty("time", time);
		store.insert("attendance", row);
	}

	/** The morning check (08:00-08:29) of a child who came. */
	private static void check(Store store, JsonObject child, long yeyidd, LocalDate day) {
		long who = child.get("idd").getAsLong();
		int r = roll(who, day, 4, 20);
		String stzt, tw, bz;
		if (r == 0) {
			stzt = "生病";
			tw = "38.2";
			bz = "发烧;咳嗽";
		} else if (r == 1) {
			stzt = "带回";
			tw = "38.6";
			bz = "发烧";
		} else if (r < 4) {
			stzt = "观察";
			tw = "37.3";
			bz = "流鼻涕";
		} else {
			stzt = "健康";
			tw = "36." + (4 + r % 4);
			bz = "";
		}
		JsonObject row = new JsonObject();
		row.addProperty("babyIdd", who);
		row.addProperty("bjidd", child.get("bjidd").getAsLong());
		row.addProperty("yeyidd", yeyidd);
		row.addProperty("parentIdd", child.get("parentIdd").getAsLong());
		row.addProperty("date", day.toString());
		row.addProperty("cjtm", String.format("%s  08:%02d:00", day, roll(who, day, 5, 30)));
		row.addProperty("stzt", stzt);
		row.addProperty("tw", tw);
		row.addProperty("bz", bz);
		store.insert("morningChecks", row);
	}

	static JsonArray fail(String de) {
		JsonArray list = new JsonArray();
		list.add(LoginOps.reply(1, de));
		return list;
	}

	static String week(String date) {
		return "星期" + WEEK.charAt(LocalDate.parse(date).getDayOfWeek().getValue() - 1);
	}

	static String yearMonth(Map<String, String> q) {
		return String.format("%04d-%02d", BackendServer.number(q.get("YEAR")), BackendServer.number(q.get("MONTH")));
	}

	static String className(Store store, long bjidd) {
		JsonObject bj = store.byId("classes", bjidd);
		return bj == null ? "" : bj.get("bjmc").getAsString();
	}

	static String personName(JsonObject person) {
		String name = person.get("name").getAsString();
		return name.isEmpty() && person.has("yhmc") ? person.get("yhmc").getAsString() : name;
	}

	static List<JsonObject> classes(Map<String, String> q, Store store) {
		long yeyidd = BackendServer.number(q.get("YEYIDD"));
		return store.select("classes", c -> c.get("yeyidd").getAsLong() == yeyidd);
	}

	/** The check totals of a class on a date, as cjtjBjBean. */
	static JsonObject checkTotals(JsonObject bj, String date, List<JsonObject> checks) {
		JsonObject item = LoginOps.reply(0, "");
		item.addProperty("className", bj.get("bjmc").getAsString());
		item.addProperty("classId", bj.get("idd").getAsLong());
		item.addProperty("time", date);
		item.addProperty("sum", checks.size());
		item.addProperty("normal", checks.stream().filter(c -> c.get("stzt").getAsString().equals("健康")).count());
		item.addProperty("impor", checks.stream().filter(c -> c.get("stzt").getAsString().equals("观察")).count());
		item.addProperty("except", checks.stream().filter(c -> c.get("stzt").getAsString().equals("生病")).count());
		item.addProperty("tback", checks.stream().filter(c -> c.get("stzt").getAsString().equals("带回")).count());
		return item;
	}

	static List<JsonObject> checks(Store store, long bjidd, String date) {
		return store.select("morningChecks", c -> c.get("bjidd").getAsLong() == bjidd && c.get("date").getAsString().equals(date));
	}

	/** ty 105: each class of the kindergarten with its check totals on TM. */
	static JsonElement checksByClass(Map<String, String> q, Store store) {
		String date = q.get("TM");
		JsonArray list = new JsonArray();
		for (JsonObject bj : classes(q, store)) {
			list.add(checkTotals(bj, date, checks(store, bj.get("idd").getAsLong(), date)));
		}
		return list.isEmpty() ? fail("没有班级信息") : list;
	}

	/** ty 106: one class's totals on TM with each check in babyMcList (cjtjGrBean). */
	static JsonElement checksOfClass(Map<String, String> q, Store store) {
		JsonObject bj = store.byId("classes", BackendServer.number(q.get("BJIDD")));
		if (bj == null) {
			JsonArray failure = fail("班级不存在");
			failure.get(0).getAsJsonObject().add("babyMcList", new JsonArray());
			return failure;
		}
		String date = q.get("TM");
		List<JsonObject> checks = checks(store, bj.get("idd").getAsLong(), date);
		checks.sort(Comparator.comparing((JsonObject c) -> c.get("cjtm").getAsString()));
		JsonObject item = checkTotals(bj, date, checks);
		JsonObject school = store.byId("kindergartens", bj.get("yeyidd").getAsLong());
		JsonArray children = new JsonArray();
		for (JsonObject check : checks) {
			JsonObject child = store.byId("children", check.get("babyIdd").getAsLong());
			JsonObject row = new JsonObject();
			row.addProperty("idd", check.get("idd").getAsLong());
			row.addProperty("babyid", check.get("babyIdd").getAsLong());
			row.addProperty("babyname", child == null ? "" : child.get("name").getAsString());
			row.addProperty("babypicture", child == null || !child.has("photo") ? "" : child.get("photo").getAsString());
			row.addProperty("belongschoolid", bj.get("yeyidd").getAsLong());
			row.addProperty("belongclassid", bj.get("idd").getAsLong());
			row.addProperty("classname", bj.get("bjmc").getAsString());
			row.addProperty("schoolname", school == null ? "" : school.get("mc").getAsString());
			row.addProperty("stzt", check.get("stzt").getAsString());
			row.addProperty("bz", check.get("bz").getAsString());
			row.addProperty("temperature", check.get("tw").getAsString());
			row.addProperty("checktime", check.get("cjtm").getAsString());
			row.addProperty("inputtime", check.get("cjtm").getAsString());
			row.addProperty("tjsj", check.get("cjtm").getAsString());
			children.add(row);
		}
		item.add("babyMcList", children);
		JsonArray list = new JsonArray();
		list.add(item);
		return list;
	}

	static List<JsonObject> attendance(Store store, String kind, Predicate<JsonObject> where) {
		return store.select("attendance", a -> a.get("kind").getAsString().equals(kind) && where.test(a));
	}

	static long present(List<JsonObject> rows) {
		return rows.stream().filter(a -> a.get("flag").getAsString().equals("0")).count();
	}

	/** Rows grouped by date, in date order. */
	static TreeMap<String, List<JsonObject>> byDate(List<JsonObject> rows) {
		TreeMap<String, List<JsonObject>> days = new TreeMap<>();
		for (JsonObject row : rows) {
			days.computeIfAbsent(row.get("date").getAsString(), d -> new ArrayList<>()).add(row);
		}
		return days;
	}

	/** ty 107: the kindergarten's teachers per school day of the month (jskqMonthBean), with month totals. */
	static JsonElement teachersByDay(Map<String, String> q, Store store) {
		long yeyidd = BackendServer.number(q.get("YEYIDD"));
		String month = yearMonth(q);
		List<JsonObject> rows = attendance(store, "teacher",
				a -> a.get("yeyidd").getAsLong() == yeyidd && a.get("date").getAsString().startsWith(month));
		if (rows.isEmpty()) {
			return fail("本月没有考勤记录");
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, List<JsonObject>> day : byDate(rows).entrySet()) {
			JsonObject item = LoginOps.reply(0, "");
			item.addProperty("time", day.getKey());
			item.addProperty("week", week(day.getKey()));
			item.addProperty("ydrs", String.valueOf(day.getValue().size()));
			item.addProperty("sdrs", String.valueOf(present(day.getValue())));
			item.addProperty("schoolYdrs", String.valueOf(rows.size()));
			item.addProperty("schoolSdrs", String.valueOf(present(rows)));
			list.add(item);
		}
		return list;
	}

	/** One attendance row as jskqDayBean: yhidd is the teacher or child, flag "1" absent. */
	static JsonObject dayRow(Store store, JsonObject row, JsonObject person) {
		JsonObject item = LoginOps.reply(0, "");
		item.addProperty("idd", row.get("idd").getAsLong());
		item.addProperty("yeyidd", row.get("yeyidd").getAsLong());
		item.addProperty("bjidd", row.get("bjidd").getAsLong());
		item.addProperty("yhidd", row.get("who").getAsLong());
		item.addProperty("flag", row.get("flag").getAsString());
		item.addProperty("yhName", person == null ? "" : personName(person));
		item.addProperty("bjName", className(store, row.get("bjidd").getAsLong()));
		item.addProperty("cjtime", row.get("time").getAsString());
		return item;
	}

	/** ty 108: the kindergarten's teachers on TM, present or absent. */
	static JsonElement teachersOfDay(Map<String, String> q, Store store) {
		long yeyidd = BackendServer.number(q.get("YEYIDD"));
		String date = q.get("TM");
		JsonArray list = new JsonArray();
		for (JsonObject row : attendance(store, "teacher",
				a -> a.get("yeyidd").getAsLong() == yeyidd && a.get("date").getAsString().equals(date))) {
			list.add(dayRow(store, row, store.byId("users", row.get("who").getAsLong())));
		}
		return list.isEmpty() ? fail("当天没有考勤记录") : list;
	}

	/** ty 109 and 113: one teacher's or child's month, count = days present, kqtime = those dates each followed by ",". */
	static JsonElement month(JsonObject person, String kind, Map<String, String> q, Store store) {
		if (person == null) {
			return fail("teacher".equals(kind) ? "教师不存在" : "幼儿不存在");
		}
		long who = person.get("idd").getAsLong();
		String month = yearMonth(q);
		StringBuilder kqtime = new StringBuilder();
		int count = 0;
		for (JsonObject row : attendance(store, kind, a -> a.get("who").getAsLong() == who
				&& a.get("date").getAsString().startsWith(month) && a.get("flag").getAsString().equals("0"))) {
			kqtime.append(row.get("date").getAsString()).append(',');
			count++;
		}
		JsonObject item = LoginOps.reply(0, "");
		item.addProperty("yhidd", who);
		item.addProperty("yhName", personName(person));
		item.addProperty("bjidd", person.get("bjidd").getAsLong());
		item.addProperty("bjName", className(store, person.get("bjidd").getAsLong()));
		item.addProperty("count", String.valueOf(count));
		item.addProperty("kqtime", kqtime.toString());
		JsonArray list = new JsonArray();
		list.add(item);
		return list;
	}

	/** ty 110: each class of the kindergarten with its children's expected and actual days in the month (yezxBjBean). */
	static JsonElement childrenByClass(Map<String, String> q, Store store) {
		String month = yearMonth(q);
		JsonArray list = new JsonArray();
		for (JsonObject bj : classes(q, store)) {
			long bjidd = bj.get("idd").getAsLong();
			List<JsonObject> rows = attendance(store, "child",
					a -> a.get("bjidd").getAsLong() == bjidd && a.get("date").getAsString().startsWith(month));
			JsonObject item = LoginOps.reply(0, "");
			item.addProperty("className", bj.get("bjmc").getAsString());
			item.addProperty("classId", String.valueOf(bjidd));
			item.addProperty("allCount", String.valueOf(rows.size()));
			item.addProperty("attenceCount", String.valueOf(present(rows)));
			list.add(item);
		}
		return list.isEmpty() ? fail("没有班级信息") : list;
	}

	/** ty 111: one class's children per school day of the month (yezxDayBean). */
	static JsonElement childrenByDay(Map<String, String> q, Store store) {
		long bjidd = BackendServer.number(q.get("BJIDD"));
		String month = yearMonth(q);
		List<JsonObject> rows = attendance(store, "child",
				a -> a.get("bjidd").getAsLong() == bjidd && a.get("date").getAsString().startsWith(month));
		if (rows.isEmpty()) {
			return fail("本月没有考勤记录");
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, List<JsonObject>> day : byDate(rows).entrySet()) {
			JsonObject item = LoginOps.reply(0, "");
			item.addProperty("time", day.getKey());
			item.addProperty("week", week(day.getKey()));
			item.addProperty("classId", String.valueOf(bjidd));
			item.addProperty("ydrs", String.valueOf(day.getValue().size()));
			item.addProperty("sdrs", String.valueOf(present(day.getValue())));
			list.add(item);
		}
		return list;
	}

	/** ty 112: one class's children on TM, present or absent (jskqDayBean, yhidd = the child). */
	static JsonElement childrenOfDay(Map<String, String> q, Store store) {
		long bjidd = BackendServer.number(q.get("BJIDD"));
		String date = q.get("TM");
		JsonArray list = new JsonArray();
		for (JsonObject row : attendance(store, "child",
				a -> a.get("bjidd").getAsLong() == bjidd && a.get("date").getAsString().equals(date))) {
			list.add(dayRow(store, row, store.byId("children", row.get("who").getAsLong())));
		}
		return list.isEmpty() ? fail("当天没有考勤记录") : list;
	}
}
