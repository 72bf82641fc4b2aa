/*
 * Part of the backend stand-in (stubs/): sign-up and its lists (ty 82-86: provinces, cities,
 * areas, kindergartens, classes, each as [{re,de,idd,name}]), the sign-up itself (ty 1) and
 * the password reset (ty 62).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class MainOps {
	static void register(BackendServer server) {
		server.register(82, (q, store) -> names(store.select("provinces", p -> true), "name", "没有省份信息"));
		server.register(83, MainOps::cities);
		server.register(84, MainOps::areas);
		server.register(85, (q, store) -> names(store.select("kindergartens",
				k -> k.get("dqidd").getAsLong() == BackendServer.number(q.get("DQIDD"))), "mc", "该地区没有幼儿园"));
		server.register(86, (q, store) -> names(store.select("classes",
				c -> c.get("yeyidd").getAsLong() == BackendServer.number(q.get("YEYIDD"))), "bjmc", "该幼儿园没有班级"));
		server.register(1, MainOps::signUp);
		server.register(62, MainOps::resetPassword);
	}

	static JsonElement cities(Map<String, String> q, Store store) {
		JsonObject province = store.first("provinces", p -> p.get("name").getAsString().equals(q.get("PRONM")));
		if (province == null) {
			return names(List.of(), "name", "没有城市信息");
		}
		long idd = province.get("idd").getAsLong();
		return names(store.select("cities", c -> c.get("provinceIdd").getAsLong() == idd), "name", "没有城市信息");
	}

	static JsonElement areas(Map<String, String> q, Store store) {
		JsonObject province = store.first("provinces", p -> p.get("name").getAsString().equals(q.get("PRONM")));
		JsonObject city = province == null ? null : store.first("cities",
				c -> c.get("provinceIdd").getAsLong() == province.get("idd").getAsLong()
						&& c.get("name").getAsString().equals(q.get("CTNM")));
		if (city == null) {
			return names(List.of(), "name", "没有区县信息");
		}
		long idd = city.get("idd").getAsLong();
		return names(store.select("areas", a -> a.get("cityIdd").getAsLong() == idd), "name", "没有区县信息");
	}

	/** The rows as [{re:0,de,idd,name}], or [{re:1,de:none}] when there are none (the caller reads element 0). */
	static JsonArray names(List<JsonObject> rows, String nameField, String none) {
		JsonArray list = new JsonArray();
		for (JsonObject row : rows) {
			JsonObject item = LoginOps.reply(0, "");
			item.addProperty("idd", row.get("idd").getAsLong());
			item.addProperty("name", row.get(nameField).getAsString());
			list.add(item);
		}
		if (list.isEmpty()) {
			list.add(LoginOps.reply(1, none));
		}
		return list;
	}

	/** ty 1: a new user row that ty 210 then logs in; an account already taken is refused. */
	static JsonObject signUp(Map<String, String> q, Store store) {
		String account = q.get("BH");
		if (store.first("users", u -> u.get("yhbh").getAsString().equals(account)) != null) {
			return LoginOps.reply(1, "该账号已被注册");
		}
		JsonObject user = new JsonObject();
		user.addProperty("yhbh", account);
		user.addProperty("password", q.get("MM"));
		user.addProperty("yhmc", q.get("NC"));
		user.addProperty("name", "");
		user.addProperty("xb", "");
		user.addProperty("sfzh", "");
		user.addProperty("mobile", q.get("MB"));
		user.addProperty("email", q.get("YX"));
		user.addProperty("tx", "");
		user.addProperty("yhdj", BackendServer.number(q.get("YHDJ")));
		user.addProperty("dqidd", BackendServer.number(q.get("DQ")));
		user.addProperty("yeyidd", BackendServer.number(q.get("YEYIDD")));
		user.addProperty("bjidd", BackendServer.number(q.get("BJIDD")));
		user.addProperty("videotype", "1");
		user.addProperty("lsname", "");
		user.addProperty("lsPassword", "");
		store.insert("users", user);
		JsonObject reply = LoginOps.reply(0, "注册成功");
		reply.addProperty("idd", user.get("idd").getAsLong());
		return reply;
	}

	/** ty 62: the account's password becomes PS when MB is the account's mobile. */
	static JsonObject resetPassword(Map<String, String> q, Store store) {
		JsonObject user = store.first("users", u -> u.get("yhbh").getAsString().equals(q.get("BH"))
				&& u.get("mobile").getAsString().equals(q.get("MB")));
		if (user == null) {
			return LoginOps.reply(1, "账号与手机号不匹配");
		}
		user.addProperty("password", q.get("PS"));
		JsonObject reply = LoginOps.reply(0, "密码已重置");
		reply.addProperty("idd", user.get("idd").getAsLong());
		return reply;
	}
}
