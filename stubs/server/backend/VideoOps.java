/*
 * Part of the backend stand-in (stubs/): the live-video screens' operations. The comment board of a
 * kindergarten (ty 8 list, ty 7 text comment, and voiceUpload for the voice comments that come in
 * through voiceupload?), and the SZY camera list (ty 10) from the rows that VideoSeed also gives
 * the SZY platform.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class VideoOps {
	/** Comments per page of the board. */
	static final int PAGE_SIZE = 10;

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S");

	static void register(BackendServer server) {
		server.register(8, VideoOps::comments);
		server.register(7, VideoOps::comment);
		server.register(10, VideoOps::szyCameras);
		server.upload(200, VideoOps::voiceUpload);
	}

	/** ty 8: page CUR of the kindergarten's board, newest first; no rows when there are none. */
	static JsonArray comments(Map<String, String> q, Store store) {
		return page(store, Long.parseLong(q.get("YEYIDD")), Integer.parseInt(q.get("CUR")), "");
	}

	/** ty 7: a text comment by YHIDD; answers the board's first page. */
	static JsonArray comment(Map<String, String> q, Store store) {
		JsonObject user = store.byId("users", Long.parseLong(q.get("YHIDD")));
		if (user == null) {
			return single(LoginOps.reply(1, "用户不存在"));
		}
		String text = q.get("NR");
		if (text == null || text.isEmpty()) {
			return single(LoginOps.reply(1, "评论内容不能为空"));
		}
		long yeyidd = Long.parseLong(q.get("YEYIDD"));
		add(store, yeyidd, Long.parseLong(q.get("BJIDD")), user.get("idd").getAsLong(), text, "", "0");
		return page(store, yeyidd, 0, "发表成功");
	}

	/**
	 * The voice comment that voiceupload? stored at storedPath (relative to the server root, as the
	 * app fetches businessip + path). fields: the decoded upload name, ty=200, YEYIDD, BJIDD, YHIDD,
	 * FNAME, FTIME (seconds).
	 *
	 * @return the upload's reply; its text stays ASCII, as the app reads it byte by byte
	 */
	public static JsonObject voiceUpload(Map<String, String> fields, String storedPath, Store store) {
		synchronized (store) {
			JsonObject user = store.byId("users", Long.parseLong(fields.get("YHIDD")));
			if (user == null) {
				return LoginOps.reply(1, "no such user");
			}
			JsonObject row = add(store, Long.parseLong(fields.get("YEYIDD")), Long.parseLong(fields.get("BJIDD")),
					user.get("idd").getAsLong(), "", storedPath, fields.get("FTIME"));
			JsonObject reply = LoginOps.reply(0, "ok");
			reply.addProperty("idd", row.get("idd").getAsLong());
			return reply;
		}
	}

	private static JsonObject add(Store store, long yeyidd, long bjidd, long yhidd, String nr, String viocepath,
			String viocetime) {
		JsonObject row = new JsonObject();
		row.addProperty("yeyidd", yeyidd);
		row.addProperty("bjidd", bjidd);
		row.addProperty("yhidd", yhidd);
		row.addProperty("nr", nr);
		row.addProperty("viocepath", viocepath);
		row.addProperty("viocetime", viocetime);
		row.addProperty("sj", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(TIME));
		return store.insert("videoComments", row);
	}

	/** Rows as PlReBean: poster's name and avatar, text or voice, time, and the page and page count. */
	private static JsonArray page(Store store, long yeyidd, int cur, String de) {
		List<JsonObject> rows = store.select("videoComments", c -> c.get("yeyidd").getAsLong() == yeyidd);
		rows.sort(Comparator.comparing((JsonObject c) -> c.get("sj").getAsString())
				.thenComparingLong(c -> c.get("idd").getAsLong()).reversed());
		int tot = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		JsonArray reply = new JsonArray();
		for (int i = cur * PAGE_SIZE; i < Math.min(rows.size(), (cur + 1) * PAGE_SIZE); i++) {
			JsonObject c = rows.get(i);
			JsonObject user = store.byId("users", c.get("yhidd").getAsLong());
			JsonObject bean = LoginOps.reply(0, de);
			bean.addProperty("idd", c.get("idd").getAsLong());
			bean.addProperty("cur", cur);
			bean.addProperty("tot", tot);
			bean.addProperty("zh", user == null ? "" : user.get("yhmc").getAsString());
			bean.addProperty("tp", user == null ? "" : user.get("tx").getAsString());
			bean.addProperty("sj", c.get("sj").getAsString());
			bean.addProperty("nr", c.get("nr").getAsString());
			bean.addProperty("viocepath", c.get("viocepath").getAsString());
			bean.addProperty("viocetime", c.get("viocetime").getAsString());
			reply.add(bean);
		}
		return reply;
	}

	/** ty 10: the kindergarten's SZY cameras as ZxsplbReBean rows, each with the kindergarten's SZY account. */
	static JsonArray szyCameras(Map<String, String> q, Store store) {
		long yeyidd = Long.parseLong(q.get("YEYIDD"));
		JsonObject account = store.first("szyAccounts", a -> a.get("yeyidd").getAsLong() == yeyidd);
		if (account == null) {
			return single(LoginOps.reply(1, "本园未开通视频"));
		}
		List<JsonObject> cameras = store.select("szyCameras", c -> c.get("yeyidd").getAsLong() == yeyidd);
		if (cameras.isEmpty()) {
			return single(LoginOps.reply(1, "本园没有摄像头"));
		}
		JsonArray reply = new JsonArray();
		for (JsonObject camera : cameras) {
			JsonObject bean = LoginOps.reply(0, "");
			bean.addProperty("nodeidd", camera.get("nodeidd").getAsString());
			bean.addProperty("nodename", camera.get("nodename").getAsString());
			bean.addProperty("parentidd", account.get("groupidd").getAsString());
			bean.addProperty("parentname", account.get("groupname").getAsString());
			bean.addProperty("username", account.get("username").getAsString());
			bean.addProperty("password", account.get("password").getAsString());
			reply.add(bean);
		}
		return reply;
	}

	private static JsonArray single(JsonObject row) {
		JsonArray reply = new JsonArray();
		reply.add(row);
		return reply;
	}
}
