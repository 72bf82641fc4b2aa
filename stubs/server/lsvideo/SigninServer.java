/*
 * Stand-in for the LS (videotype "0") video platform's sign-in server: an HTTP server on a given
 * port that answers GET /ClientSignin?MemberName=..&MemberPassword=.. with the member's devices
 * from the seed rows "lsMembers": {Message, ResultCode, Devices:[{Code, ID, ACode, ServerPort, Name,
 * ServerIP, Channels:[{ChannelPort, ID, HasPTZ}]}]}, or Devices null when the name or password is
 * wrong. Every device is served by the stream server (CameraServer) whose host and port it is given.
 */
package lsvideo;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Executors;

public class SigninServer {
	private final Store store;
	private final String cameraHost;
	private final int cameraPort;
	private HttpServer http;

	public SigninServer(Store store, String cameraHost, int cameraPort) {
		this.store = store;
		this.cameraHost = cameraHost;
		this.cameraPort = cameraPort;
	}

	/** Starts on the port (0 for a free one) of 127.0.0.1 and gives the port taken. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/ClientSignin", this::signin);
		http.start();
		return http.getAddress().getPort();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	private void signin(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> q = BackendServer.parseForm(query == null ? "" : query);
		String reply;
		synchronized (store) {
			reply = answer(q.get("MemberName"), q.get("MemberPassword")).toString();
		}
		BackendServer.send(exchange, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject answer(String name, String password) {
		JsonObject member = store.first("lsMembers", m -> m.get("MemberName").getAsString().equals(name));
		JsonObject reply = new JsonObject();
		if (member == null || !member.get("MemberPassword").getAsString().equals(password)) {
			reply.addProperty("Message", "用户名或密码错误");
			reply.addProperty("ResultCode", 401);
			reply.add("Devices", JsonNull.INSTANCE);
			return reply;
		}
		JsonArray devices = new JsonArray();
		for (JsonElement row : member.getAsJsonArray("Devices")) {
			JsonObject d = row.getAsJsonObject();
			JsonObject device = new JsonObject();
			device.add("Code", d.get("Code"));
			device.add("ID", d.get("ID"));
			device.add("ACode", d.get("ACode"));
			device.addProperty("ServerPort", cameraPort);
			device.add("Name", d.get("Name"));
			device.addProperty("ServerIP", cameraHost);
			device.add("Channels", d.get("Channels").deepCopy());
			devices.add(device);
		}
		reply.addProperty("Message", "登录成功");
		reply.addProperty("ResultCode", 200);
		reply.add("Devices", devices);
		return reply;
	}

	/** SigninServer [PORT [CAMERA_PORT [SEED]]]: the sign-in server and the stream server its devices name. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8082;
		int cameraPort = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
		Store store = Store.load(Paths.get(args.length > 2 ? args[2] : "stubs/seed.json"));
		CameraServer camera = new CameraServer(store, 600);
		cameraPort = camera.start(cameraPort);
		SigninServer signin = new SigninServer(store, "127.0.0.1", cameraPort);
		System.out.println("camera on port " + cameraPort + ", sign-in on port " + signin.start(port));
	}
}
