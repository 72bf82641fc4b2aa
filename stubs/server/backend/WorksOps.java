/*
 * Part of the backend stand-in (stubs/): the children's talent works (才艺天地), ty 35/36/37 (a page
 * of the kindergarten's pictures, music or videos), ty 12 (a page of a work's comments) and ty 16
 * (comment on a work; replies with the first page of its comments).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class WorksOps {
	static final int PAGE = 20;
	static final int COMMENT_PAGE = 10;

	static void register(BackendServer server) {
		server.register(35, (q, store) -> works(1, q, store));
		server.register(36, (q, store) -> works(2, q, store));
		server.register(37, (q, store) -> works(3, q, store));
		server.register(12, WorksOps::comments);
		server.register(16, WorksOps::comment);
	}

	/** Works of kind lx (1 picture, 2 music, 3 video) by children of user IDD's kindergarten, newest first. */
	static JsonArray works(long lx, Map<String, String> q, Store store) {
		long yeyidd = ClassData.id(store.byId("users", ClassData.num(q, "IDD")), "yeyidd");
		List<JsonObject> rows = store.select("works", w -> ClassData.id(w, "lx") == lx
				&& ClassData.id(store.byId("classes", ClassData.id(author(store, w), "bjidd")), "yeyidd") == yeyidd);
		rows.sort(Comparator.comparingLong((JsonObject w) -> ClassData.id(w, "idd")).reversed());
		if (rows.isEmpty()) {
			return ClassData.status(1, "暂无作品");
		}
		long cur = ClassData.num(q, "CUR");
		if (cur < 0 || cur * PAGE >= rows.size()) {
			return ClassData.status(1, "没有更多作品");
		}
		JsonArray reply = new JsonArray();
		for (JsonObject w : rows.subList((int) cur * PAGE, (int) Math.min(rows.size(), (cur + 1) * PAGE))) {
			JsonObject child = author(store, w);
			long idd = ClassData.id(w, "idd");
			JsonObject bean = LoginOps.reply(0, "");
			bean.addProperty("idd", idd);
			bean.addProperty("zpmc", ClassData.str(w, "zpmc"));
			bean.addProperty("zpdes", ClassData.str(w, "zpdes"));
			bean.addProperty("zpt", lx);
			bean.addProperty("lx", lx);
			bean.addProperty("path", ClassData.str(w, "path"));
			bean.addProperty("filepicture", ClassData.str(w, "filepicture"));
			bean.addProperty("zzname", ClassData.str(child, "name"));
			bean.addProperty("zzsex", ClassData.str(child, "xb"));
			bean.addProperty("zzbj", ClassData.str(store.byId("classes", ClassData.id(child, "bjidd")), "bjmc"));
			bean.addProperty("zztxpath", ClassData.str(child, "photo"));
			bean.addProperty("recount", store.select("workComments", c -> ClassData.id(c, "cyidd") == idd).size());
			bean.addProperty("brcount", ClassData.id(w, "brcount"));
			bean.addProperty("cur", cur);
			reply.add(bean);
		}
		return reply;
	}

	static JsonObject author(Store store, JsonObject work) {
		return store.byId("children", ClassData.id(work, "babyIdd"));
	}

	/** Page CUR of work CYIDD's comments (PlReBean), newest first; tot is the page count. */
	static JsonArray comments(Map<String, String> q, Store store) {
		return page(store, ClassData.num(q, "CYIDD"), ClassData.num(q, "CUR"));
	}

	/** User IDD's comment NR on work CYIDD. */
	static JsonArray comment(Map<String, String> q, Store store) {
		long work = ClassData.num(q, "CYIDD");
		if (store.byId("works", work) == null) {
			return ClassData.status(1, "作品不存在");
		}
		JsonObject row = new JsonObject();
		row.addProperty("cyidd", work);
		row.addProperty("yhidd", ClassData.num(q, "IDD"));
		row.addProperty("nr", ClassData.text(q, "NR"));
		row.addProperty("sj", ClassData.now());
		store.insert("workComments", row);
		return page(store, work, 0);
	}

	static JsonArray page(Store store, long work, long cur) {
		List<JsonObject> rows = store.select("workComments", c -> ClassData.id(c, "cyidd") == work);
		rows.sort(Comparator.comparing((JsonObject c) -> ClassData.str(c, "sj"))
				.thenComparingLong(c -> ClassData.id(c, "idd")).reversed());
		if (rows.isEmpty()) {
			return ClassData.status(1, "暂无评论");
		}
		long pages = (rows.size() + COMMENT_PAGE - 1) / COMMENT_PAGE;
		if (cur < 0 || cur >= pages) {
			return ClassData.status(1, "没有更多评论");
		}
		JsonArray reply = new JsonArray();
		for (JsonObject c : rows.subList((int) cur * COMMENT_PAGE, (int) Math.min(rows.size(), (cur + 1) * COMMENT_PAGE))) {
			JsonObject user = store.byId("users", ClassData.id(c, "yhidd"));
			JsonObject bean = LoginOps.reply(0, "");
			bean.addProperty("idd", ClassData.id(c, "idd"));
			bean.addProperty("zh", ClassData.str(user, "yhmc"));
			bean.addProperty("tp", ClassData.str(user, "tx"));
			bean.addProperty("nr", ClassData.str(c, "nr"));
			bean.addProperty("sj", ClassData.str(c, "sj") + ".0");
			bean.addProperty("viocetime", "0");
			bean.addProperty("viocepath", "");
			bean.addProperty("cur", cur);
			bean.addProperty("tot", pages);
			reply.add(bean);
		}
		return reply;
	}
}
