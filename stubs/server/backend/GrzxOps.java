/*
 * Part of the backend stand-in (stubs/): the personal centre. ty 114 saves the profile into the
 * user row (YHXB 1/2 kept as 男/女), ty 115 the baby's into the child row, both answering
 * {re,de}; the avatar upload (ty 116) makes the stored file the user's tx. A later login
 * (ty 210) gives back what was saved.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class GrzxOps {
	static void register(BackendServer server) {
		server.register(114, GrzxOps::saveProfile);
		server.register(115, GrzxOps::saveBaby);
		server.upload(116, GrzxOps::avatar);
	}

	static String sex(String code) {
		return "2".equals(code) ? "女" : "男";
	}

	static JsonObject saveProfile(Map<String, String> q, Store store) {
		JsonObject user = store.byId("users", BackendServer.number(q.get("YHIDD")));
		if (user == null) {
			return LoginOps.reply(1, "用户不存在");
		}
		user.addProperty("yhmc", q.get("YHMC"));
		user.addProperty("name", q.get("YHXM"));
		user.addProperty("xb", sex(q.get("YHXB")));
		user.addProperty("sfzh", q.get("YHSFZ"));
		user.addProperty("mobile", q.get("LXDH"));
		user.addProperty("email", q.get("YHYX"));
		return LoginOps.reply(0, "个人资料已保存");
	}

	static JsonObject saveBaby(Map<String, String> q, Store store) {
		long parent = BackendServer.number(q.get("YHIDD"));
		JsonObject child = store.byId("children", BackendServer.number(q.get("BABYIDD")));
		if (child == null || child.get("parentIdd").getAsLong() != parent) {
			return LoginOps.reply(1, "没有宝宝信息");
		}
		child.addProperty("name", q.get("BABYNAME"));
		child.addProperty("xb", sex(q.get("BABYSEX")));
		child.addProperty("brithDate", q.get("BRITHDAY"));
		return LoginOps.reply(0, "宝宝信息已保存");
	}

	static JsonObject avatar(Map<String, String> fields, String path, Store store) {
		JsonObject user = store.byId("users", BackendServer.number(fields.get("YHIDD")));
		if (user == null) {
			return LoginOps.reply(1, "no such user");
		}
		user.addProperty("tx", path);
		return LoginOps.reply(0, "ok");
	}
}
