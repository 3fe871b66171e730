package aboutclass.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One request to an endpoint: its "Body" and "RstPageModel", read the lenient way the app sends
 * them (ids and numbers come as numbers or as strings; a field left out reads as 0 or ""), and the
 * envelope of the reply.
 */
public class Call {

	/** The form of the server's times. */
	private static final String TIME = "yyyy/M/d H:mm:ss";

	public final ApiServer server;
	public final Store db;
	public final JsonElement body;
	private final JsonObject page;

	Call(ApiServer server, JsonElement body, JsonObject page) {
		this.server = server;
		this.db = server.db;
		this.body = body;
		this.page = page;
	}

	public boolean has(String key) {
		return body.isJsonObject() && body.getAsJsonObject().has(key) && !body.getAsJsonObject().get(key).isJsonNull();
	}

	/** A field of the body as text, "" when absent. */
	public String s(String key) {
		return has(key) ? text(body.getAsJsonObject().get(key)) : "";
	}

	public int i(String key) {
		return (int) d(key);
	}

	public double d(String key) {
		return number(s(key));
	}

	/** The body itself as a number, for endpoints that send {"Body": id}. */
	public int bodyInt() {
		return (int) number(bodyString());
	}

	public String bodyString() {
		return body.isJsonPrimitive() ? body.getAsString() : "";
	}

	/** The page the request asks for (PageIndex from 1, PageSize); the whole list without paging. */
	public <T> List<T> page(List<T> all) {
		if (page == null) {
			return all;
		}
		int size = page.has("PageSize") ? (int) number(text(page.get("PageSize"))) : all.size();
		int index = page.has("PageIndex") ? Math.max(1, (int) number(text(page.get("PageIndex")))) : 1;
		int from = Math.min(all.size(), (index - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	public JsonObject ok(Object body) {
		return reply(0, "成功", body);
	}

	public JsonObject fail(int code, String message, Object body) {
		return reply(code, message, body);
	}

	/** The envelope every reply has: a Head with the code and the server's time, then the Body. */
	public JsonObject reply(int code, String message, Object body) {
		JsonObject head = new JsonObject();
		head.addProperty("RspStatusCode", code);
		head.addProperty("RspStatusMsg", message);
		head.addProperty("RspTime", now());
		head.addProperty("ChannelNo", "");
		JsonObject reply = new JsonObject();
		reply.add("Head", head);
		reply.add("Body", body == null ? JsonNull.INSTANCE : body instanceof JsonElement ? (JsonElement) body : ApiServer.GSON.toJsonTree(body));
		return reply;
	}

	/** Now in the form the app parses: yyyy/M/d H:mm:ss. */
	public static String now() {
		return time(new Date());
	}

	public static String time(Date date) {
		return new SimpleDateFormat(TIME).format(date);
	}

	/** Milliseconds of a server time ("2015/6/1 14:30:00"), 0 when the text is none. */
	static long time(String text) {
		try {
			return new SimpleDateFormat(TIME).parse(text).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	static String text(JsonElement e) {
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
