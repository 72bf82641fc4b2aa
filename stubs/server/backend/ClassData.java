/*
 * Part of the backend stand-in (stubs/): readies the class tab's seed data when the server is made
 * (the seed's extra parents and children join the users and children; dates written relative to
 * today become real dates; every "class/..." file the rows name is made) and holds the small
 * helpers the class tab's operations share.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClassData {
	/** The class tab's tables in the seed. */
	static final String[] TABLES = {"notices", "menus", "pickups", "morningChecks", "courses", "homework",
			"works", "workComments", "growthRatings", "growthRecords", "notes", "children", "users"};

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** {today}, {today-N}, {today+N}: that day; {monday}: this week's Monday; {period}: this week's YYYY+M+W. */
	private static final Pattern TOKEN = Pattern.compile("\\{(today([+-]\\d+)?|monday|period)\\}");

	static void register(BackendServer server) {
		Store store = server.store;
		for (String table : TABLES) {
			for (JsonElement row : store.table(table)) {
				expand(row.getAsJsonObject());
			}
		}
		for (JsonObject child : store.select("children", c -> !c.has("photo"))) {
			child.addProperty("photo", ClassFiles.PREFIX + "children/" + child.get("idd").getAsLong() + ".png");
		}
		try {
			for (String table : TABLES) {
				for (JsonElement row : store.table(table)) {
					makeFiles(row);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ClassFiles.register(server);
	}

	private static void expand(JsonObject row) {
		for (Map.Entry<String, JsonElement> field : row.entrySet()) {
			JsonElement value = field.getValue();
			if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
				field.setValue(new JsonPrimitive(expand(value.getAsString())));
			} else if (value.isJsonObject()) {
				expand(value.getAsJsonObject());
			} else if (value.isJsonArray()) {
				for (JsonElement item : value.getAsJsonArray()) {
					if (item.isJsonObject()) {
						expand(item.getAsJsonObject());
					}
				}
			}
		}
	}

	static String expand(String text) {
		Matcher m = TOKEN.matcher(text);
		StringBuilder out = new StringBuilder();
		while (m.find()) {
			String value;
			if (m.group(1).equals("monday")) {
				value = monday(LocalDate.now()).toString();
			} else if (m.group(1).equals("period")) {
				value = period(LocalDate.now());
			} else {
				value = LocalDate.now().plusDays(m.group(2) == null ? 0 : Long.parseLong(m.group(2))).toString();
			}
			m.appendReplacement(out, value);
		}
		m.appendTail(out);
		return out.toString();
	}

	private static void makeFiles(JsonElement value) throws IOException {
		if (value.isJsonObject()) {
			for (Map.Entry<String, JsonElement> field : value.getAsJsonObject().entrySet()) {
				makeFiles(field.getValue());
			}
		} else if (value.isJsonArray()) {
			for (JsonElement item : value.getAsJsonArray()) {
				makeFiles(item);
			}
		} else if (value.isJsonPrimitive() && value.getAsString().startsWith(ClassFiles.PREFIX)) {
			ClassFiles.make(value.getAsString());
		}
	}

	static String today() {
		return LocalDate.now().toString();
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static LocalDate monday(LocalDate day) {
		return day.with(DayOfWeek.MONDAY);
	}

	/** The growth file's week: year, month without a leading zero, week of the month 1-4 (days 1-7, 8-14, 15-21, 22-). */
	static String period(LocalDate day) {
		return "" + day.getYear() + day.getMonthValue() + Math.min(4, (day.getDayOfMonth() - 1) / 7 + 1);
	}

	/** A request number; "", "null" or other text count as 0. */
	static long num(Map<String, String> q, String key) {
		try {
			return Long.parseLong(q.get(key).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** A request text; a missing one or the text "null" counts as "". */
	static String text(Map<String, String> q, String key) {
		String value = q.get(key);
		return value == null || value.equals("null") ? "" : value;
	}

	static String str(JsonObject row, String key) {
		return row != null && row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
	}

	static long id(JsonObject row, String key) {
		return row != null && row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsLong() : 0;
	}

	/** 1 for 男, 2 for 女, as the app's sex fields count. */
	static long sex(JsonObject person) {
		return "女".equals(str(person, "xb")) ? 2 : 1;
	}

	static boolean schoolLevel(long yhdj) {
		return yhdj == 10 || yhdj == 55 || yhdj == 66 || yhdj == 88;
	}

	/** A list reply that carries only a status: [{"re":re,"de":de}]. */
	static JsonArray status(int re, String de) {
		JsonArray reply = new JsonArray();
		reply.add(LoginOps.reply(re, de));
		return reply;
	}

	/** The children of a class, in idd order. */
	static List<JsonObject> children(Store store, long bjidd) {
		List<JsonObject> rows = store.select("children", c -> id(c, "bjidd") == bjidd);
		rows.sort(Comparator.comparingLong(c -> id(c, "idd")));
		return rows;
	}
}
