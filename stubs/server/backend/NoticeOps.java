/*
 * Part of the backend stand-in (stubs/): the class tab's notices, ty 40 (a page of the notices a
 * user sees) and ty 104 (publish a notice).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoticeOps {
	static final int PAGE = 10;

	static void register(BackendServer server) {
		server.register(40, NoticeOps::list);
		server.register(104, NoticeOps::publish);
	}

	/**
	 * The kindergarten's notices for school-level users (LX 10/55/66/88); for the others the
	 * kindergarten-wide ones (ssbj 0) and their class's. Newest first, page CUR (from 0), tlt = pages.
	 */
	static JsonArray list(Map<String, String> q, Store store) {
		long yeyidd = ClassData.num(q, "YEYIDD");
		long bjidd = ClassData.num(q, "BJIDD");
		boolean school = ClassData.schoolLevel(ClassData.num(q, "LX"));
		List<JsonObject> rows = store.select("notices", n -> ClassData.id(n, "ssyey") == yeyidd
				&& (school || ClassData.id(n, "ssbj") == 0 || ClassData.id(n, "ssbj") == bjidd));
		rows.sort(Comparator.comparing((JsonObject n) -> ClassData.str(n, "fbsj"))
				.thenComparingLong(n -> ClassData.id(n, "idd")).reversed());
		if (rows.isEmpty()) {
			return ClassData.status(1, "暂无通知");
		}
		long cur = ClassData.num(q, "CUR");
		long pages = (rows.size() + PAGE - 1) / PAGE;
		if (cur < 0 || cur >= pages) {
			return ClassData.status(1, "没有更多通知");
		}
		JsonArray reply = new JsonArray();
		for (JsonObject n : rows.subList((int) cur * PAGE, (int) Math.min(rows.size(), (cur + 1) * PAGE))) {
			JsonObject bean = LoginOps.reply(0, "");
			bean.addProperty("idd", ClassData.id(n, "idd"));
			bean.addProperty("ssyey", ClassData.id(n, "ssyey"));
			bean.addProperty("ssbj", ClassData.id(n, "ssbj"));
			bean.addProperty("type", ClassData.id(n, "type"));
			bean.addProperty("bt", ClassData.str(n, "bt"));
			bean.addProperty("nr", ClassData.str(n, "nr"));
			// a timestamp's text: the list cuts the last two characters
			bean.addProperty("fbsj", ClassData.str(n, "fbsj") + ".0");
			bean.addProperty("cur", cur);
			bean.addProperty("tlt", pages);
			reply.add(bean);
		}
		return reply;
	}

	/** TYPE 0 (managers) goes to the whole kindergarten, TYPE 1 (teachers) to the class BJIDD. */
	static JsonObject publish(Map<String, String> q, Store store) {
		long type = ClassData.num(q, "TYPE");
		if (type != 0 && type != 1) {
			return LoginOps.reply(1, "无权发布通知");
		}
		JsonObject notice = new JsonObject();
		notice.addProperty("ssyey", ClassData.num(q, "YEYIDD"));
		notice.addProperty("ssbj", type == 0 ? 0 : ClassData.num(q, "BJIDD"));
		notice.addProperty("type", type);
		notice.addProperty("bt", ClassData.text(q, "BT"));
		notice.addProperty("nr", ClassData.text(q, "NR"));
		notice.addProperty("fbsj", ClassData.now());
		notice.addProperty("yhidd", ClassData.num(q, "YHIDD"));
		store.insert("notices", notice);
		pushToClass(notice, store);
		JsonObject reply = LoginOps.reply(0, "发布成功");
		reply.addProperty("idd", ClassData.id(notice, "idd"));
		return reply;
	}

	/**
	 * Called for every notice published: pushes its text as an XMPP message to the users it reaches,
	 * all the kindergarten's when ssbj is 0, else the class's teachers and its children's parents.
	 */
	static void pushToClass(JsonObject notice, Store store) {
		long yeyidd = ClassData.id(notice, "ssyey");
		long bjidd = ClassData.id(notice, "ssbj");
		Set<Long> parents = new HashSet<>();
		for (JsonObject child : ClassData.children(store, bjidd)) {
			parents.add(ClassData.id(child, "parentIdd"));
		}
		List<String> yhbhs = new ArrayList<>();
		for (JsonObject user : store.select("users", u -> ClassData.id(u, "yeyidd") == yeyidd)) {
			long yhdj = ClassData.id(user, "yhdj");
			boolean teacher = (yhdj == 2 || yhdj == 6) && ClassData.id(user, "bjidd") == bjidd;
			if (bjidd == 0 || teacher || parents.contains(ClassData.id(user, "idd"))) {
				yhbhs.add(ClassData.str(user, "yhbh"));
			}
		}
		Push.send(yhbhs, ClassData.str(notice, "nr"));
	}
}
