/*
 * Part of the backend stand-in (stubs/): the parents' quick notes (随手记). The app posts multipart
 * forms to "note?" (method=list or delete) and to "noteSave?" (method=save, with the files img<i>,
 * video<i>, videoimg<i>, voice<i>); the saved files are served under class/notes/.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoteOps {
	static final int PAGE = 10;
	/** MediaBean.fileType */
	static final int VIDEO = 1, VOICE = 2, PICTURE = 3;

	static void register(BackendServer server) {
		Store store = server.store;
		server.context("/note", exchange -> post(exchange, store));
		server.context("/noteSave", exchange -> post(exchange, store));
	}

	/** One part of a multipart body: a text field (filename null) or a file. */
	static class Part {
		String name;
		String filename;
		byte[] data;

		String text() {
			return new String(data, StandardCharsets.UTF_8);
		}
	}

	static void post(HttpExchange exchange, Store store) throws IOException {
		List<Part> parts = parts(exchange.getRequestHeaders().getFirst("Content-Type"),
				BackendServer.readAll(exchange.getRequestBody()));
		Map<String, String> fields = new HashMap<>();
		for (Part part : parts) {
			if (part.filename == null) {
				fields.put(part.name, part.text());
			}
		}
		JsonElement reply;
		synchronized (store) {
			switch (ClassData.text(fields, "method")) {
			case "list":
				reply = list(store, fields);
				break;
			case "delete":
				reply = store.delete("notes", ClassData.num(fields, "recordid"))
						? GrowthOps.result(true, "删除成功") : GrowthOps.result(false, "记录不存在");
				break;
			case "save":
				reply = save(store, fields, parts);
				break;
			default:
				reply = GrowthOps.result(false, "未知操作");
			}
		}
		BackendServer.send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Page currentPage (from 1) of user userid's notes, newest first, filtered by title and day when sent. */
	static JsonArray list(Store store, Map<String, String> q) {
		long user = ClassData.num(q, "userid");
		String title = ClassData.text(q, "title");
		String day = ClassData.text(q, "publishtime").trim();
		List<JsonObject> rows = store.select("notes", n -> ClassData.id(n, "userid") == user
				&& ClassData.str(n, "recordtitle").contains(title) && ClassData.str(n, "publishtime").startsWith(day));
		rows.sort(Comparator.comparing((JsonObject n) -> ClassData.str(n, "publishtime"))
				.thenComparingLong(n -> ClassData.id(n, "idd")).reversed());
		long page = Math.max(1, ClassData.num(q, "currentPage"));
		long pages = (rows.size() + PAGE - 1) / PAGE;
		JsonArray reply = new JsonArray();
		if (page > pages) {
			return reply;
		}
		for (JsonObject n : rows.subList((int) (page - 1) * PAGE, (int) Math.min(rows.size(), page * PAGE))) {
			JsonObject bean = new JsonObject();
			bean.addProperty("idd", ClassData.id(n, "idd"));
			bean.addProperty("userid", ClassData.id(n, "userid"));
			bean.addProperty("ispublic", ClassData.id(n, "ispublic"));
			bean.addProperty("recordtitle", ClassData.str(n, "recordtitle"));
			bean.addProperty("recordcontent", ClassData.str(n, "recordcontent"));
			bean.add("publishtime", time(ClassData.str(n, "publishtime")));
			bean.add("recordtime", time(ClassData.str(n, "publishtime")));
			// the screen takes this for the number of pages
			bean.addProperty("pageCount", pages);
			JsonArray[] media = {new JsonArray(), new JsonArray(), new JsonArray()};
			int i = 0;
			for (JsonElement item : n.getAsJsonArray("media")) {
				JsonObject m = item.getAsJsonObject();
				String url = ClassData.str(m, "fileUrl");
				JsonObject file = new JsonObject();
				file.addProperty("idd", ClassData.id(n, "idd") * 100 + i++);
				file.addProperty("fileType", ClassData.id(m, "fileType"));
				file.addProperty("filesize", ClassFiles.exists(url) ? ClassFiles.file(url).toFile().length() : 0);
				file.addProperty("fileName", ClassData.str(m, "fileName"));
				file.addProperty("fileUrl", url);
				file.addProperty("smalpicurl", url);
				file.addProperty("relationReCordId", "" + ClassData.id(n, "idd"));
				media[(int) ClassData.id(m, "fileType") - 1].add(file);
			}
			bean.add("video", media[VIDEO - 1]);
			bean.add("voice", media[VOICE - 1]);
			bean.add("picture", media[PICTURE - 1]);
			reply.add(bean);
		}
		return reply;
	}

	/** {"time": epoch millis} of a "yyyy-MM-dd HH:mm:ss" time. */
	static JsonObject time(String text) {
		JsonObject time = new JsonObject();
		time.addProperty("time", LocalDateTime.parse(text, ClassData.TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		return time;
	}

	/** Stores user userid's note recordtitle/recordcontent with its files, published now. */
	static JsonObject save(Store store, Map<String, String> q, List<Part> parts) throws IOException {
		long user = ClassData.num(q, "userid");
		if (store.byId("users", user) == null) {
			return GrowthOps.result(false, "用户不存在");
		}
		if (ClassData.text(q, "recordtitle").isEmpty()) {
			return GrowthOps.result(false, "请输入标题");
		}
		JsonObject note = new JsonObject();
		note.addProperty("userid", user);
		note.addProperty("ispublic", ClassData.num(q, "ispublic"));
		note.addProperty("recordtitle", ClassData.text(q, "recordtitle"));
		note.addProperty("recordcontent", ClassData.text(q, "recordcontent"));
		note.addProperty("publishtime", ClassData.now());
		note.add("media", new JsonArray());
		store.insert("notes", note);
		for (Part part : parts) {
			if (part.filename == null) {
				continue;
			}
			int type = part.name.startsWith("videoimg") || part.name.startsWith("img") ? PICTURE
					: part.name.startsWith("video") ? VIDEO : part.name.startsWith("voice") ? VOICE : 0;
			if (type == 0) {
				continue;
			}
			String url = ClassFiles.PREFIX + "notes/" + ClassData.id(note, "idd") + "/" + part.name + "-"
					+ part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
			ClassFiles.write(url, part.data);
			JsonObject m = new JsonObject();
			m.addProperty("fileType", type);
			m.addProperty("fileName", part.filename);
			m.addProperty("fileUrl", url);
			note.getAsJsonArray("media").add(m);
		}
		return GrowthOps.result(true, "发布成功");
	}

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	/** The parts of a multipart/form-data body (headers read as UTF-8). */
	static List<Part> parts(String contentType, byte[] body) {
		List<Part> parts = new ArrayList<>();
		Matcher b = BOUNDARY.matcher(contentType == null ? "" : contentType);
		if (!b.find()) {
			return parts;
		}
		byte[] delimiter = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] data = new byte[body.length + 2];
		data[0] = '\r';
		data[1] = '\n';
		System.arraycopy(body, 0, data, 2, body.length);
		int at = indexOf(data, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(data, delimiter, start);
			if (next < 0) {
				break;
			}
			int split = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (split >= 0 && split < next) {
				String headers = new String(data, start, split - start, StandardCharsets.UTF_8);
				Part part = new Part();
				Matcher name = NAME.matcher(headers);
				part.name = name.find() ? name.group(1) : "";
				Matcher filename = FILENAME.matcher(headers);
				part.filename = filename.find() ? filename.group(1) : null;
				part.data = Arrays.copyOfRange(data, split + 4, next);
				parts.add(part);
			}
			at = next;
		}
		return parts;
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
