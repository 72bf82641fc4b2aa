/*
 * Part of the backend stand-in (stubs/): the in-memory tables, loaded from the seed file.
 * Each table is a list of JSON objects with a numeric "idd". Beside them, the files it serves
 * (uploads and the files made at start), kept by their path as the app's JSON gives it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {
	private final JsonObject tables;
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();

	public Store(JsonObject tables) {
		this.tables = tables;
	}

	public static Store load(Path seed) throws IOException {
		return new Store(JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject());
	}

	public JsonArray table(String name) {
		if (!tables.has(name)) {
			tables.add(name, new JsonArray());
		}
		return tables.getAsJsonArray(name);
	}

	public List<JsonObject> select(String table, Predicate<JsonObject> where) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement row : table(table)) {
			if (where.test(row.getAsJsonObject())) {
				rows.add(row.getAsJsonObject());
			}
		}
		return rows;
	}

	public JsonObject first(String table, Predicate<JsonObject> where) {
		List<JsonObject> rows = select(table, where);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public JsonObject byId(String table, long idd) {
		return first(table, r -> r.has("idd") && r.get("idd").getAsLong() == idd);
	}

	/** Adds the row under a new idd and gives it back. */
	public JsonObject insert(String table, JsonObject row) {
		long max = 0;
		for (JsonElement r : table(table)) {
			max = Math.max(max, r.getAsJsonObject().get("idd").getAsLong());
		}
		row.addProperty("idd", max + 1);
		table(table).add(row);
		return row;
	}

	public boolean delete(String table, long idd) {
		return table(table).remove(byId(table, idd));
	}

	/** Keeps a file's bytes under its path, relative and without a leading "/", e.g. "files/tx/10_1.png". */
	public void putFile(String path, byte[] data) {
		files.put(path, data);
	}

	/** The bytes kept under the path, or null. */
	public byte[] file(String path) {
		return files.get(path);
	}
}
