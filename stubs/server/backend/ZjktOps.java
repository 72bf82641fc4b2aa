/*
 * Part of the backend stand-in (stubs/): the expert lectures (ty 21), rows of the seed table
 * "lectures" for the category KTLXID, as [{re,de,ktlxid,mc,lx,cflj,logo}] (lx 1 video, 2 sound).
 * The media (cflj) and icon (logo) files they name are made at start and served under their paths;
 * cflj is answered as the media's full address, since the app hands it to the player as it is
 * (the logo it puts behind IMAGEIP itself).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class ZjktOps {
	private static final int[] COLOURS = {0xe57373, 0x64b5f6, 0x81c784, 0xffb74d, 0xba68c8, 0x4db6ac};

	static void register(BackendServer server) {
		server.register(21, (q, store) -> lectures(q, store, server.address()));
		int i = 0;
		for (JsonObject lecture : server.store.select("lectures", l -> true)) {
			int colour = COLOURS[i++ % COLOURS.length];
			server.store.putFile(lecture.get("logo").getAsString(), FileOps.png(48, 48, colour));
			String media = lecture.get("cflj").getAsString();
			server.store.putFile(media, media.endsWith(".mp4") ? FileOps.mp4(colour) : FileOps.wav(220 + 40 * i, 2));
		}
	}

	static JsonArray lectures(Map<String, String> q, Store store, String address) {
		long category = BackendServer.number(q.get("KTLXID"));
		JsonArray list = new JsonArray();
		for (JsonObject lecture : store.select("lectures", l -> l.get("ktlxid").getAsLong() == category)) {
			JsonObject item = LoginOps.reply(0, "");
			for (String field : new String[] {"ktlxid", "mc", "lx", "logo"}) {
				item.add(field, lecture.get(field));
			}
			item.addProperty("cflj", address + lecture.get("cflj").getAsString());
			list.add(item);
		}
		return list;
	}
}
