/*
 * Part of the backend stand-in (stubs/): the kindergarten's weekly menu, ty 30 (this week's days)
 * and ty 103 (save one day's meals), and the menu picture upload (ty 117) through menuPicture.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MenuOps {
	/** The five meals in the app's slot order 1-5: breakfast, lunch, supper, snack, fruit. */
	static final String[] MEALS = {"zc", "zd", "wc", "wd", "wf"};

	static void register(BackendServer server) {
		server.register(30, MenuOps::week);
		server.register(103, MenuOps::save);
		server.upload(117, MenuOps::menuPicture);
	}

	/** The days (xq 1-5, in order) of the kindergarten's menu for the week of TM; none gives [{"re":1}]. */
	static JsonArray week(Map<String, String> q, Store store) {
		LocalDate day;
		try {
			day = LocalDate.parse(q.get("TM").trim());
		} catch (RuntimeException e) {
			day = LocalDate.now();
		}
		String monday = ClassData.monday(day).toString();
		long yeyidd = ClassData.num(q, "YEYIDD");
		List<JsonObject> rows = store.select("menus", m -> ClassData.id(m, "yeyidd") == yeyidd
				&& ClassData.str(m, "week").equals(monday));
		rows.sort(Comparator.comparingLong(m -> ClassData.id(m, "xq")));
		if (rows.isEmpty()) {
			return ClassData.status(1, "本周没有食谱");
		}
		JsonArray reply = new JsonArray();
		for (JsonObject m : rows) {
			JsonObject bean = LoginOps.reply(0, "");
			bean.addProperty("idd", "" + ClassData.id(m, "idd"));
			bean.addProperty("xq", ClassData.id(m, "xq"));
			for (String meal : MEALS) {
				bean.addProperty(meal, ClassData.str(m, meal));
				bean.addProperty(meal + "_pic", ClassData.str(m, meal + "_pic"));
			}
			reply.add(bean);
		}
		return reply;
	}

	/** Saves the meals of the row IDD, or of weekday XQ of this week when IDD is "". */
	static JsonObject save(Map<String, String> q, Store store) {
		JsonObject row = store.byId("menus", ClassData.num(q, "IDD"));
		if (row == null) {
			row = day(store, ClassData.num(q, "YEYIDD"), ClassData.num(q, "XQ"));
		}
		for (String meal : MEALS) {
			row.addProperty(meal, ClassData.text(q, meal.toUpperCase()));
		}
		JsonObject reply = LoginOps.reply(0, "保存成功");
		reply.addProperty("idd", ClassData.id(row, "idd"));
		return reply;
	}

	/**
	 * The upload hook of ty 117 (a menu picture): FLAG "cp_<weekday>_<slot 1-5>_<menu idd or empty>"
	 * puts the stored file's served path into that slot's *_pic; a day with no row yet gets one in
	 * this week of the uploader's kindergarten. Gives the upload's ASCII reply.
	 */
	public static JsonObject menuPicture(Map<String, String> fields, String path, Store store) {
		synchronized (store) {
			return picture(fields, path, store);
		}
	}

	private static JsonObject picture(Map<String, String> fields, String path, Store store) {
		String[] flag = fields.get("FLAG").split("_", -1);
		JsonObject row = flag.length > 3 && flag[3].matches("\\d+") ? store.byId("menus", Long.parseLong(flag[3])) : null;
		if (row == null) {
			long yeyidd = ClassData.id(store.byId("users", ClassData.num(fields, "YHIDD")), "yeyidd");
			row = day(store, yeyidd, Long.parseLong(flag[1]));
		}
		row.addProperty(MEALS[Integer.parseInt(flag[2]) - 1] + "_pic", path);
		JsonObject reply = LoginOps.reply(0, "ok");
		reply.addProperty("idd", ClassData.id(row, "idd"));
		return reply;
	}

	/** The kindergarten's menu row of weekday xq in this week, made empty (" " meals) if missing. */
	static JsonObject day(Store store, long yeyidd, long xq) {
		String monday = ClassData.monday(LocalDate.now()).toString();
		JsonObject row = store.first("menus", m -> ClassData.id(m, "yeyidd") == yeyidd
				&& ClassData.str(m, "week").equals(monday) && ClassData.id(m, "xq") == xq);
		if (row == null) {
			row = new JsonObject();
			row.addProperty("yeyidd", yeyidd);
			row.addProperty("week", monday);
			row.addProperty("xq", xq);
			for (String meal : MEALS) {
				row.addProperty(meal, " ");
				row.addProperty(meal + "_pic", "");
			}
			store.insert("menus", row);
		}
		return row;
	}
}
