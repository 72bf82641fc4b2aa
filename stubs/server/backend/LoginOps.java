/*
 * Part of the backend stand-in (stubs/): the login (ty 210) and what it answers, the user's profile.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class LoginOps {
	static void register(BackendServer server) {
		server.register(210, LoginOps::login);
	}

	static JsonObject reply(int re, String de) {
		JsonObject reply = new JsonObject();
		reply.addProperty("re", re);
		reply.addProperty("de", de);
		return reply;
	}

	static JsonObject login(Map<String, String> q, Store store) {
		JsonObject user = store.first("users", u -> u.get("yhbh").getAsString().equals(q.get("name_userName")));
		if (user == null) {
			return reply(2, "用户不存在");
		}
		if (!user.get("password").getAsString().equals(q.get("name_userPass"))) {
			return reply(2, "密码错误");
		}
		return profile(user, store);
	}

	/** The user as YhxxReBean: the row without its password, with its class name and its child. */
	static JsonObject profile(JsonObject user, Store store) {
		JsonObject bean = user.deepCopy();
		bean.remove("password");
		bean.addProperty("re", 0);
		bean.addProperty("de", "登录成功");
		JsonObject bj = store.byId("classes", user.get("bjidd").getAsLong());
		bean.addProperty("bj", bj == null ? "" : bj.get("bjmc").getAsString());
		JsonObject child = store.first("children", c -> c.get("parentIdd").getAsLong() == user.get("idd").getAsLong());
		if (child != null) {
			bean.addProperty("babyIdd", child.get("idd").getAsLong());
			bean.addProperty("babyName", child.get("name").getAsString());
			bean.addProperty("brithDate", child.get("brithDate").getAsString());
			bean.addProperty("babyAge", Integer.parseInt(java.time.Year.now().toString())
					- Integer.parseInt(child.get("brithDate").getAsString().substring(0, 4)));
		}
		return bean;
	}
}
