package aboutclass.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The server's data, in memory: tables of rows whose keys are the JSON keys the app's entities
 * read (a user row holds UserId, Mobile, RealName, ...), so replies are built from stored rows.
 * Tables start from the seed files in seed/ and the files uploaded so far.
 */
public class Store {

	/** An uploaded file: its name and bytes. */
	public static class StoredFile {
		public final String name;
		public final byte[] bytes;

		StoredFile(String name, byte[] bytes) {
			this.name = name;
			this.bytes = bytes;
		}
	}

	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private final Map<String, StoredFile> files = new HashMap<>();

	void clear() {
		tables.clear();
		files.clear();
	}

	/** Adds the rows of a seed file (an object of table name to rows) from seed/ beside this class. */
	public void seed(String name) {
		try (InputStreamReader in = new InputStreamReader(Store.class.getResourceAsStream("seed/" + name), StandardCharsets.UTF_8)) {
			for (Map.Entry<String, JsonElement> table : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
				for (JsonElement row : table.getValue().getAsJsonArray()) {
					all(table.getKey()).add(row.getAsJsonObject());
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("seed/" + name, e);
		}
	}

	/** All rows of a table, in the order they were added; the list itself, to add to or remove from. */
	public List<JsonObject> all(String table) {
		return tables.computeIfAbsent(table, t -> new ArrayList<>());
	}

	public List<JsonObject> find(String table, Predicate<JsonObject> test) {
		return all(table).stream().filter(test).collect(Collectors.toList());
	}

	/** Rows whose key holds the value (compared as text, so 5 and "5" are the same). */
	public List<JsonObject> where(String table, String key, Object value) {
		return find(table, row -> is(row, key, value));
	}

	/** The first row whose key holds the value, or null. */
	public JsonObject get(String table, String key, Object value) {
		List<JsonObject> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds a row, giving it the next number under idKey (one above the largest in the table). */
	public JsonObject add(String table, String idKey, JsonObject row) {
		int next = all(table).stream().mapToInt(r -> num(r, idKey)).max().orElse(0) + 1;
		row.addProperty(idKey, next);
		all(table).add(row);
		return row;
	}

	public boolean remove(String table, String key, Object value) {
		return all(table).removeIf(row -> is(row, key, value));
	}

	public String keepFile(String name, byte[] bytes) {
		String id = "f" + (files.size() + 1);
		files.put(id, new StoredFile(name, bytes));
		return id;
	}

	/** A stored file by its id, also when the id comes with the file's extension. */
	public StoredFile file(String id) {
		StoredFile f = files.get(id);
		return f != null || !id.contains(".") ? f : files.get(id.substring(0, id.indexOf('.')));
	}

	/** Whether the row's key holds the value, compared as numbers where both are numbers, else as text. */
	public static boolean is(JsonObject row, String key, Object value) {
		if (!row.has(key)) {
			return false;
		}
		String a = Call.text(row.get(key));
		String b = value instanceof JsonElement ? Call.text((JsonElement) value) : String.valueOf(value);
		return a.equals(b) || a.matches("-?[0-9.]+") && b.matches("-?[0-9.]+") && Call.number(a) == Call.number(b);
	}

	public static String str(JsonObject row, String key) {
		return row.has(key) ? Call.text(row.get(key)) : "";
	}

	public static int num(JsonObject row, String key) {
		return (int) Call.number(str(row, key));
	}

	public static double dbl(JsonObject row, String key) {
		return Call.number(str(row, key));
	}

	/** A copy of the row with only the given keys (those it has), for a reply. */
	public static JsonObject pick(JsonObject row, String... keys) {
		JsonObject out = new JsonObject();
		for (String k : keys) {
			if (row.has(k)) {
				out.add(k, row.get(k));
			}
		}
		return out;
	}

	public static JsonArray list(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		rows.forEach(a::add);
		return a;
	}
}
