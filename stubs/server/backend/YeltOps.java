/*
 * Part of the backend stand-in (stubs/): the forum. Tables "forumPosts" (lx = category 1-6,
 * llcs = views) and "forumComments" (ltid = the post). ty 51 pages a category's posts (newest
 * first), ty 52 a post's comments (oldest first; FLAG "0", the first open, counts a view),
 * both ten a page with cur = the page and zt = the page count; ty 53 adds a comment and
 * ty 54 a post, each answering the new row.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class YeltOps {
	static final int PAGE = 10;

	static void register(BackendServer server) {
		server.register(51, YeltOps::posts);
		server.register(52, YeltOps::comments);
		server.register(53, YeltOps::addComment);
		server.register(54, YeltOps::addPost);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static JsonElement posts(Map<String, String> q, Store store) {
		long type = BackendServer.number(q.get("TYPE"));
		List<JsonObject> posts = store.select("forumPosts", p -> p.get("lx").getAsLong() == type);
		posts.sort(Comparator.comparingLong((JsonObject p) -> p.get("idd").getAsLong()).reversed());
		int cur = (int) BackendServer.number(q.get("CUR"));
		int pages = (posts.size() + PAGE - 1) / PAGE;
		if (posts.isEmpty()) {
			return list(LoginOps.reply(1, "暂无帖子"));
		}
		if (cur >= pages) {
			return list(LoginOps.reply(1, "没有更多帖子"));
		}
		JsonArray list = new JsonArray();
		for (JsonObject post : posts.subList(cur * PAGE, Math.min(posts.size(), (cur + 1) * PAGE))) {
			JsonObject item = LoginOps.reply(0, "");
			for (Map.Entry<String, JsonElement> field : post.entrySet()) {
				item.add(field.getKey(), field.getValue());
			}
			item.addProperty("hfcs", store.select("forumComments", c -> c.get("ltid").getAsLong() == post.get("idd").getAsLong()).size());
			item.addProperty("cur", cur);
			item.addProperty("zt", pages);
			list.add(item);
		}
		return list;
	}

	static JsonElement comments(Map<String, String> q, Store store) {
		JsonObject post = store.byId("forumPosts", BackendServer.number(q.get("LTID")));
		if (post == null) {
			return list(LoginOps.reply(1, "帖子不存在"));
		}
		if ("0".equals(q.get("FLAG"))) {
			post.addProperty("llcs", post.get("llcs").getAsLong() + 1);
		}
		List<JsonObject> comments = store.select("forumComments", c -> c.get("ltid").getAsLong() == post.get("idd").getAsLong());
		int cur = (int) BackendServer.number(q.get("CUR"));
		int pages = (comments.size() + PAGE - 1) / PAGE;
		if (comments.isEmpty() || cur >= pages) {
			JsonObject none = LoginOps.reply(0, "没有评论");
			none.addProperty("cur", cur);
			none.addProperty("zt", 0);
			return list(none);
		}
		JsonArray list = new JsonArray();
		for (JsonObject comment : comments.subList(cur * PAGE, Math.min(comments.size(), (cur + 1) * PAGE))) {
			JsonObject item = comment(comment, store);
			item.addProperty("cur", cur);
			item.addProperty("zt", pages);
			list.add(item);
		}
		return list;
	}

	/** A comment row as yelt_tzPlBean, with its author's avatar as txmc. */
	static JsonObject comment(JsonObject comment, Store store) {
		JsonObject item = LoginOps.reply(0, "");
		for (Map.Entry<String, JsonElement> field : comment.entrySet()) {
			item.add(field.getKey(), field.getValue());
		}
		JsonObject author = store.byId("users", comment.get("useridd").getAsLong());
		item.addProperty("txmc", author == null ? "" : author.get("tx").getAsString());
		return item;
	}

	static JsonObject addComment(Map<String, String> q, Store store) {
		JsonObject post = store.byId("forumPosts", BackendServer.number(q.get("LTID")));
		if (post == null) {
			return LoginOps.reply(1, "帖子不存在");
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("ltid", post.get("idd").getAsLong());
		comment.addProperty("useridd", BackendServer.number(q.get("YHIDD")));
		comment.addProperty("yhbh", q.get("YHBH"));
		comment.addProperty("yhmc", q.get("YHMC"));
		comment.addProperty("plnr", q.get("NR"));
		comment.addProperty("rq", now());
		store.insert("forumComments", comment);
		JsonObject reply = comment(comment, store);
		reply.addProperty("de", "评论成功");
		return reply;
	}

	static JsonObject addPost(Map<String, String> q, Store store) {
		JsonObject post = new JsonObject();
		post.addProperty("lx", BackendServer.number(q.get("TYPE")));
		post.addProperty("bt", q.get("BT"));
		post.addProperty("nr", q.get("NR"));
		post.addProperty("tpdz", q.get("TP"));
		post.addProperty("useridd", BackendServer.number(q.get("YHIDD")));
		post.addProperty("yhbh", q.get("YHBH"));
		post.addProperty("yhmc", q.get("YHMC"));
		post.addProperty("rq", now());
		post.addProperty("llcs", 0);
		store.insert("forumPosts", post);
		JsonObject reply = LoginOps.reply(0, "发帖成功");
		reply.add("idd", post.get("idd"));
		reply.add("ltid", post.get("idd"));
		reply.add("useridd", post.get("useridd"));
		reply.add("yhbh", post.get("yhbh"));
		reply.add("yhmc", post.get("yhmc"));
		reply.add("rq", post.get("rq"));
		return reply;
	}

	static JsonArray list(JsonObject only) {
		JsonArray list = new JsonArray();
		list.add(only);
		return list;
	}
}
