/*
 * Stand-in for the kindergarten's backend server (it can't be had): an HTTP server on a given port
 * that serves the app's business protocol, POST /secret with the form field "sec" (hex of the
 * XOR-0x3d bytes of "k=v&k=v&"), dispatching on "ty". Its data lives in memory, loaded at start
 * from the seed file stubs/seed.json. Each area's operations are registered by a class of their own.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
	/** One business operation: the decoded request fields in, the JSON reply out. */
	public interface Operation {
		JsonElement run(Map<String, String> request, Store store) throws Exception;
	}

	/** What one upload's ty does once its file is stored: the decoded fields and the stored path in, the reply out. */
	public interface Upload {
		JsonObject run(Map<String, String> fields, String path, Store store) throws Exception;
	}

	public final Store store;
	private final Map<Integer, Operation> operations = new HashMap<>();
	private final Map<Integer, Upload> uploads = new HashMap<>();
	private final Map<String, HttpHandler> contexts = new LinkedHashMap<>();
	private HttpServer http;

	public BackendServer(Store store) {
		this.store = store;
		LoginOps.register(this);
		FileOps.register(this);
		MainOps.register(this);
		ZjktOps.register(this);
		GrzxOps.register(this);
		AboutOps.register(this);
		YeltOps.register(this);
		ClassData.register(this);
		YwglOps.register(this);
		NoticeOps.register(this);
		MenuOps.register(this);
		ClassOps.register(this);
		CheckOps.register(this);
		CourseOps.register(this);
		WorksOps.register(this);
		GrowthOps.register(this);
		NoteOps.register(this);
		VideoOps.register(this);
	}

	public void register(int ty, Operation operation) {
		operations.put(ty, operation);
	}

	public void upload(int ty, Upload upload) {
		uploads.put(ty, upload);
	}

	Upload upload(int ty) {
		return uploads.get(ty);
	}

	/** Serves another path (uploads, downloads) beside /secret, from start on. */
	public void context(String path, HttpHandler handler) {
		contexts.put(path, handler);
		if (http != null) {
			http.createContext(path, handler);
		}
	}

	/** Starts on the port (0 for a free one) of 127.0.0.1 and gives the port taken. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/secret", this::secret);
		for (Map.Entry<String, HttpHandler> context : contexts.entrySet()) {
			http.createContext(context.getKey(), context.getValue());
		}
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	/** The root address the app is to be pointed at, ending in "/". */
	public String address() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	private void secret(HttpExchange exchange) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		String reply;
		try {
			Map<String, String> form = parseForm(body + "&" + nullToEmpty(exchange.getRequestURI().getRawQuery()));
			Map<String, String> request = decodeRequest(form.get("sec"));
			reply = answer(request).toString();
		} catch (Exception e) {
			e.printStackTrace();
			JsonObject failure = new JsonObject();
			failure.addProperty("re", 1);
			failure.addProperty("de", "服务器错误");
			reply = failure.toString();
		}
		send(exchange, 200, "text/html; charset=UTF-8", (reply + "\r\n").getBytes(StandardCharsets.UTF_8));
	}

	JsonElement answer(Map<String, String> request) throws Exception {
		Operation operation = null;
		try {
			operation = operations.get(Integer.parseInt(request.get("ty")));
		} catch (NumberFormatException e) {
			// no such operation
		}
		if (operation == null) {
			JsonObject unknown = new JsonObject();
			unknown.addProperty("re", 1);
			unknown.addProperty("de", "未知操作");
			return unknown;
		}
		synchronized (store) {
			return operation.run(request, store);
		}
	}

	/** hex, XOR 0x3d, UTF-8, then "k=v&" pairs; a piece without "=" belongs to the value before it. */
	public static Map<String, String> decodeRequest(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16) ^ 0x3d);
		}
		String text = new String(bytes, StandardCharsets.UTF_8);
		if (text.endsWith("&")) {
			text = text.substring(0, text.length() - 1);
		}
		Map<String, String> fields = new LinkedHashMap<>();
		String last = null;
		for (String piece : text.split("&", -1)) {
			int eq = piece.indexOf('=');
			String key = eq > 0 ? piece.substring(0, eq) : null;
			if (key != null && key.matches("[A-Za-z_]+") && (last == null || !fields.containsKey(key))) {
				fields.put(key, piece.substring(eq + 1));
				last = key;
			} else if (last != null) {
				fields.put(last, fields.get(last) + "&" + piece);
			}
		}
		return fields;
	}

	/** A request's number field, 0 when it is missing, "null" or not a number. */
	public static long number(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	public static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String seed = args.length > 1 ? args[1] : "stubs/seed.json";
		BackendServer server = new BackendServer(Store.load(Paths.get(seed)));
		System.out.println("backend on port " + server.start(port));
	}
}
