/*
 * Part of the backend stand-in (stubs/): the version check (ty 60). The seed table "versions"
 * holds the latest version code of each flavour (ZZ) with its package path; a VER below it gets
 * {re:0,de,path,mess,ver}, otherwise {re:1,de:"已是最新版本"}. The packages are made at start
 * and served under their paths.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class AboutOps {
	static void register(BackendServer server) {
		server.register(60, AboutOps::check);
		for (JsonObject version : server.store.select("versions", v -> true)) {
			server.store.putFile(version.get("path").getAsString(), FileOps.zip("assets/version.txt",
					version.get("ver").getAsString() + "\n" + version.get("mess").getAsString() + "\n"));
		}
	}

	static JsonObject check(Map<String, String> q, Store store) {
		JsonObject latest = store.first("versions", v -> v.get("zz").getAsString().equals(q.get("ZZ")));
		if (latest == null || BackendServer.number(q.get("VER")) >= latest.get("code").getAsLong()) {
			return LoginOps.reply(1, "已是最新版本");
		}
		JsonObject reply = LoginOps.reply(0, "发现新版本");
		reply.add("path", latest.get("path"));
		reply.add("mess", latest.get("mess"));
		reply.add("ver", latest.get("ver"));
		return reply;
	}
}
