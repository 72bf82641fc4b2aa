/*
 * Part of the backend stand-in (stubs/): the growth file, ty 99 (a class's weekly ratings at
 * school and at home) and ty 100 (save one child's rating), and the height and weight records the
 * app posts as form text to "growthRecord?" (method=list|save|delete).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GrowthOps {
	/** The nine scores as the replies name them; the requests send them upper-case, chuqin as CHUQING. */
	static final String[] SCORES = {"mood", "politeness", "learn", "play", "health", "jilv", "chuqin", "tabkefood", "rest"};
	static final int RECORD_PAGE = 20;

	static void register(BackendServer server) {
		server.register(99, GrowthOps::week);
		server.register(100, GrowthOps::rate);
		Store store = server.store;
		server.context("/growthRecord", exchange -> records(exchange, store));
	}

	/**
	 * A GrowupRecordReBean per child of BJIDD (for a parent, LX 3, only the child of YHIDD) for
	 * week YEAR+MONTH+WEEK: schoolState (TYPE 2), homeState (TYPE 1).
	 */
	static JsonArray week(Map<String, String> q, Store store) {
		List<JsonObject> children = ClassData.children(store, ClassData.num(q, "BJIDD"));
		if (ClassData.num(q, "LX") == 3) {
			long parent = ClassData.num(q, "YHIDD");
			children.removeIf(c -> ClassData.id(c, "parentIdd") != parent);
		}
		if (children.isEmpty()) {
			return ClassData.status(1, "该班级没有学生");
		}
		String period = "" + ClassData.num(q, "YEAR") + ClassData.num(q, "MONTH") + ClassData.num(q, "WEEK");
		JsonArray reply = new JsonArray();
		for (JsonObject c : children) {
			long baby = ClassData.id(c, "idd");
			JsonObject bean = LoginOps.reply(0, "");
			bean.addProperty("babyIdd", baby);
			bean.addProperty("babyName", ClassData.str(c, "name"));
			bean.addProperty("babyPhoto", ClassData.str(c, "photo"));
			bean.add("schoolState", state(rating(store, baby, 2, period)));
			bean.add("homeState", state(rating(store, baby, 1, period)));
			reply.add(bean);
		}
		return reply;
	}

	static JsonObject rating(Store store, long baby, long type, String period) {
		return store.first("growthRatings", r -> ClassData.id(r, "babyIdd") == baby && ClassData.id(r, "type") == type
				&& ClassData.str(r, "time").equals(period));
	}

	/** The rating as the screen reads it (idd a number, totalpoint the mean "d.d"), or {"flag":"0"} for none. */
	static JsonObject state(JsonObject rating) {
		JsonObject state = new JsonObject();
		if (rating == null) {
			state.addProperty("flag", "0");
			return state;
		}
		state.addProperty("idd", ClassData.id(rating, "idd"));
		double sum = 0;
		for (String score : SCORES) {
			String value = ClassData.str(rating, score);
			state.addProperty(score, value);
			try {
				sum += Double.parseDouble(value);
			} catch (NumberFormatException e) {
				// counts as 0
			}
		}
		state.addProperty("totalpoint", String.format(java.util.Locale.ROOT, "%.1f", Math.min(5, sum / SCORES.length)));
		state.addProperty("comment", ClassData.str(rating, "comment"));
		state.addProperty("time", ClassData.str(rating, "time"));
		state.addProperty("type", ClassData.id(rating, "type"));
		return state;
	}

	/** Saves child BABYIDD's rating of TYPE (1 home, 2 school) for week TIME; IDD names the rating when it exists. */
	static JsonObject rate(Map<String, String> q, Store store) {
		long baby = ClassData.num(q, "BABYIDD");
		long type = ClassData.num(q, "TYPE");
		String period = ClassData.text(q, "TIME").trim();
		if (store.byId("children", baby) == null || (type != 1 && type != 2)) {
			return LoginOps.reply(1, "评价对象有误");
		}
		JsonObject row = store.byId("growthRatings", ClassData.num(q, "IDD"));
		if (row == null) {
			row = rating(store, baby, type, period);
		}
		if (row == null) {
			row = new JsonObject();
			row.addProperty("babyIdd", baby);
			row.addProperty("type", type);
			row.addProperty("time", period);
			store.insert("growthRatings", row);
		}
		row.addProperty("yeyidd", ClassData.num(q, "SCHOOLIDD"));
		row.addProperty("bjidd", ClassData.num(q, "CLASSIDD"));
		row.addProperty("recordman", ClassData.num(q, "RECORDMAN"));
		for (String score : SCORES) {
			row.addProperty(score, ClassData.text(q, score.equals("chuqin") ? "CHUQING" : score.toUpperCase()));
		}
		row.addProperty("comment", ClassData.text(q, "comment"));
		JsonObject reply = LoginOps.reply(0, "评论成功");
		reply.addProperty("idd", ClassData.id(row, "idd"));
		return reply;
	}

	/** POST growthRecord: the form text method=list|save|delete&... */
	static void records(HttpExchange exchange, Store store) throws IOException {
		Map<String, String> form = BackendServer.parseForm(new String(BackendServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		JsonElement reply;
		synchronized (store) {
			switch (ClassData.text(form, "method")) {
			case "list":
				reply = recordList(store, ClassData.num(form, "babyid"), ClassData.num(form, "currentpage"));
				break;
			case "save":
				reply = recordSave(store, form);
				break;
			case "delete":
				reply = store.delete("growthRecords", ClassData.num(form, "recordid"))
						? result(true, "删除成功") : result(false, "记录不存在");
				break;
			default:
				reply = result(false, "未知操作");
			}
		}
		BackendServer.send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Page currentpage (from 1) of the child's records, oldest first, as a bare array of CzjlBean. */
	static JsonArray recordList(Store store, long baby, long page) {
		JsonObject child = store.byId("children", baby);
		List<JsonObject> rows = store.select("growthRecords", r -> ClassData.id(r, "babyid") == baby);
		rows.sort(Comparator.comparing((JsonObject r) -> ClassData.str(r, "recordtime")).thenComparingLong(r -> ClassData.id(r, "idd")));
		int pages = (rows.size() + RECORD_PAGE - 1) / RECORD_PAGE;
		JsonArray reply = new JsonArray();
		if (page < 1 || page > pages) {
			return reply;
		}
		for (JsonObject r : rows.subList((int) (page - 1) * RECORD_PAGE, (int) Math.min(rows.size(), page * RECORD_PAGE))) {
			JsonObject bean = new JsonObject();
			bean.addProperty("idd", ClassData.id(r, "idd"));
			bean.addProperty("babyid", baby);
			bean.addProperty("brithdate", ClassData.str(child, "brithDate"));
			bean.addProperty("recordtime", ClassData.str(r, "recordtime"));
			bean.addProperty("stature", ClassData.str(r, "stature"));
			bean.addProperty("weight", ClassData.str(r, "weight"));
			bean.addProperty("countPage", pages);
			reply.add(bean);
		}
		return reply;
	}

	static JsonObject recordSave(Store store, Map<String, String> form) {
		long baby = ClassData.num(form, "babyid");
		String stature = ClassData.text(form, "stature").trim();
		String weight = ClassData.text(form, "weight").trim();
		String day = ClassData.text(form, "recordtime").trim();
		if (store.byId("children", baby) == null) {
			return result(false, "没有这个宝宝");
		}
		try {
			Float.parseFloat(stature);
			Float.parseFloat(weight);
			LocalDate.parse(day);
		} catch (RuntimeException e) {
			return result(false, "身高、体重或日期有误");
		}
		JsonObject row = new JsonObject();
		row.addProperty("babyid", baby);
		row.addProperty("stature", stature);
		row.addProperty("weight", weight);
		row.addProperty("recordtime", day);
		store.insert("growthRecords", row);
		return result(true, "保存成功");
	}

	/** The notes' and records' save/delete reply; success is a JSON boolean. */
	static JsonObject result(boolean success, String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", success);
		reply.addProperty("msg", msg);
		return reply;
	}
}
