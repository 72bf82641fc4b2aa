/*
 * Part of the backend stand-in (stubs/): classes and children for the class tab, ty 81 (the
 * classes a user may pick), ty 96 (a class's children) and ty 31 (a child's drop-off and pick-up
 * photos of a day, found by the parent's id).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ClassOps {
	static void register(BackendServer server) {
		server.register(81, ClassOps::classes);
		server.register(96, ClassOps::pupils);
		server.register(31, ClassOps::pickup);
	}

	/** School-level users (YHDJ 10/55/66/88) get all the kindergarten's classes, teachers (2/6) their own. */
	static JsonArray classes(Map<String, String> q, Store store) {
		long yhdj = ClassData.num(q, "YHDJ");
		List<JsonObject> rows;
		if (ClassData.schoolLevel(yhdj)) {
			long yeyidd = ClassData.num(q, "YEYIDD");
			rows = store.select("classes", c -> ClassData.id(c, "yeyidd") == yeyidd);
		} else if (yhdj == 2 || yhdj == 6) {
			long bjidd = ClassData.id(store.byId("users", ClassData.num(q, "YHIDD")), "bjidd");
			rows = store.select("classes", c -> ClassData.id(c, "idd") == bjidd);
		} else {
			return ClassData.status(1, "无权访问该信息");
		}
		if (rows.isEmpty()) {
			return ClassData.status(1, "没有班级");
		}
		rows.sort(Comparator.comparingLong(c -> ClassData.id(c, "idd")));
		JsonArray reply = new JsonArray();
		for (JsonObject c : rows) {
			JsonObject bean = LoginOps.reply(0, "");
			bean.addProperty("idd", ClassData.id(c, "idd"));
			bean.addProperty("bjmc", ClassData.str(c, "bjmc"));
			bean.addProperty("bjbh", ClassData.str(c, "bjbh"));
			reply.add(bean);
		}
		return reply;
	}

	/** The children of class BJIDD with their parent and photo (XsxxBean). */
	static JsonArray pupils(Map<String, String> q, Store store) {
		List<JsonObject> rows = ClassData.children(store, ClassData.num(q, "BJIDD"));
		if (rows.isEmpty()) {
			return ClassData.status(1, "该班级没有学生");
		}
		JsonArray reply = new JsonArray();
		for (JsonObject c : rows) {
			JsonObject bean = LoginOps.reply(0, "");
			bean.addProperty("idd", ClassData.id(c, "idd"));
			bean.addProperty("name", ClassData.str(c, "name"));
			bean.addProperty("sex", ClassData.sex(c));
			bean.addProperty("parentId", ClassData.id(c, "parentIdd"));
			bean.addProperty("photo", ClassData.str(c, "photo"));
			reply.add(bean);
		}
		return reply;
	}

	/** The pick-up record of parent IDD's child on day TM (JxtbbgaReBean); a missing photo is "". */
	static JsonObject pickup(Map<String, String> q, Store store) {
		long parent = ClassData.num(q, "IDD");
		String day = ClassData.text(q, "TM").trim();
		JsonObject row = store.first("pickups", p -> ClassData.id(p, "parentIdd") == parent
				&& ClassData.str(p, "date").equals(day));
		if (row == null) {
			return LoginOps.reply(1, "当天没有接送记录");
		}
		JsonObject child = store.first("children", c -> ClassData.id(c, "parentIdd") == parent);
		JsonObject bean = LoginOps.reply(0, "");
		bean.addProperty("mz", ClassData.str(child, "name"));
		bean.addProperty("tps", ClassData.str(row, "tps"));
		bean.addProperty("sxsj", ClassData.str(row, "sxsj"));
		bean.addProperty("tpf", ClassData.str(row, "tpf"));
		bean.addProperty("fxsj", ClassData.str(row, "fxsj"));
		return bean;
	}
}
