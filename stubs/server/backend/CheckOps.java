/*
 * Part of the backend stand-in (stubs/): the morning health checks, ty 97 (a class's children with
 * their check of a day, if any) and ty 93 (record the check of one child or of several at once).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class CheckOps {
	static void register(BackendServer server) {
		server.register(97, CheckOps::roster);
		server.register(93, CheckOps::record);
	}

	/** One JxtbbcjReBean per child of BJIDD; stzt is "" for a child not checked on day TIME. */
	static JsonArray roster(Map<String, String> q, Store store) {
		List<JsonObject> children = ClassData.children(store, ClassData.num(q, "BJIDD"));
		if (children.isEmpty()) {
			return ClassData.status(1, "该班级没有学生");
		}
		String day = day(ClassData.text(q, "TIME"));
		JsonArray reply = new JsonArray();
		for (JsonObject c : children) {
			JsonObject bean = LoginOps.reply(0, "");
			bean.addProperty("idd", ClassData.id(c, "idd"));
			bean.addProperty("name", ClassData.str(c, "name"));
			bean.addProperty("photo", ClassData.str(c, "photo"));
			bean.addProperty("parentId", ClassData.id(c, "parentIdd"));
			JsonObject check = check(store, ClassData.id(c, "idd"), day);
			bean.addProperty("stzt", ClassData.str(check, "stzt"));
			if (check != null) {
				bean.addProperty("bz", ClassData.str(check, "bz"));
				bean.addProperty("temperature", ClassData.str(check, "tw"));
				try {
					bean.addProperty("tw", Float.parseFloat(ClassData.str(check, "tw")));
				} catch (NumberFormatException e) {
					// no temperature taken
				}
			}
			reply.add(bean);
		}
		return reply;
	}

	/**
	 * BBIDD and PARENTIDD hold one id or ";"-ended lists; each child gets (or has replaced) its
	 * check of CJTM's day with STZT, BZ and TW. Replies {re,de} as one object.
	 */
	static JsonObject record(Map<String, String> q, Store store) {
		String[] babies = ClassData.text(q, "BBIDD").split(";");
		String[] parents = ClassData.text(q, "PARENTIDD").split(";");
		String day = day(ClassData.text(q, "CJTM"));
		int done = 0;
		for (int i = 0; i < babies.length; i++) {
			if (!babies[i].trim().matches("\\d+")) {
				continue;
			}
			long baby = Long.parseLong(babies[i].trim());
			JsonObject check = check(store, baby, day);
			if (check == null) {
				check = new JsonObject();
				check.addProperty("babyIdd", baby);
				check.addProperty("date", day);
				store.insert("morningChecks", check);
			}
			JsonObject child = store.byId("children", baby);
			check.addProperty("yeyidd", ClassData.num(q, "YEYIDD"));
			check.addProperty("bjidd", child != null ? ClassData.id(child, "bjidd") : ClassData.num(q, "BJIDD"));
			check.addProperty("parentIdd", i < parents.length && parents[i].trim().matches("\\d+")
					? Long.parseLong(parents[i].trim()) : ClassData.id(child, "parentIdd"));
			check.addProperty("cjtm", ClassData.text(q, "CJTM"));
			check.addProperty("stzt", ClassData.text(q, "STZT"));
			check.addProperty("bz", ClassData.text(q, "BZ"));
			check.addProperty("tw", ClassData.text(q, "TW"));
			done++;
		}
		if (done == 0) {
			return LoginOps.reply(1, "没有晨检对象");
		}
		return LoginOps.reply(0, "晨检成功");
	}

	static JsonObject check(Store store, long baby, String day) {
		return store.first("morningChecks", k -> ClassData.id(k, "babyIdd") == baby && ClassData.str(k, "date").equals(day));
	}

	/** The yyyy-MM-dd at the start of a date or time text; today when there is none. */
	static String day(String text) {
		text = text.trim();
		return text.matches("\\d{4}-\\d{2}-\\d{2}.*") ? text.substring(0, 10) : ClassData.today();
	}
}
