package aboutclass.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Endpoints of messages (api.md §7) and of the people a user is joined to: my teachers, my
 * students (§2) and my follows (§3). A message is kept once for each side (Owner), so each clears
 * only their own list; the receiver's copy is unread until a list or the conversation shows it.
 * Teachers and students come from bookings: paid course orders and appointments.
 */
class MessageApi {

	/** The kinds of message the message centre shows: system, instant, Q&A, personal. */
	static final int[] TYPES = {1, 4, 7, 8};

	static void register(ApiServer s) {
		s.on("MEG_ON", MessageApi::unread);
		s.on("GET_MESSAGE", MessageApi::messages);
		s.on("SAVE_MESSAGE", c -> c.ok(c.db.all("messages").removeIf(m -> inbox(m, c.i("ToUser"), c.i("Type")))));
		s.on("SNED_TO_TEACHER", MessageApi::chat);
		s.on("GET_MY_TEACHERLIST", MessageApi::myTeachers);
		s.on("STU_LIST_URL", MessageApi::myStudents);
		s.on("GET_GUANZHU_TEACHER_LIST", MessageApi::follows);
	}

	/** Stores a message for both sides, unread for the receiver; also for other endpoints' notices. */
	static void send(Store db, int from, int to, int type, String content) {
		for (int owner : new int[] {from, to}) {
			JsonObject m = new JsonObject();
			m.addProperty("Owner", owner);
			m.addProperty("FromUser", from);
			m.addProperty("ToUser", to);
			m.addProperty("Type", type);
			m.addProperty("Content", content);
			m.addProperty("CreateDate", Call.now());
			m.addProperty("IsRead", owner != to);
			db.add("messages", "MessageId", m);
		}
	}

	/** The receiver's copy of a message of that type to the user (a row without Owner is one). */
	static boolean inbox(JsonObject m, int user, int type) {
		return Store.is(m, m.has("Owner") ? "Owner" : "ToUser", user) && Store.is(m, "ToUser", user) && Store.is(m, "Type", type);
	}

	/** The user's received messages of the type that no list or conversation has shown yet. */
	static List<JsonObject> unread(Store db, int user, int type) {
		return db.find("messages", m -> inbox(m, user, type) && !Store.str(m, "IsRead").equals("true"));
	}

	static JsonObject unread(Call c) {
		List<JsonObject> body = new ArrayList<>();
		for (int type : TYPES) {
			JsonObject entry = new JsonObject();
			entry.addProperty("Type", type);
			entry.addProperty("IsReadCount", !unread(c.db, c.bodyInt(), type).isEmpty());
			body.add(entry);
		}
		return c.ok(Store.list(body));
	}

	/**
	 * With FromUser: the conversation of FromUser with ToUser; without: ToUser's messages of the
	 * type. Newest first, paged; what the page shows to its reader is read from then on.
	 */
	static JsonObject messages(Call c) {
		int me = c.has("FromUser") ? c.i("FromUser") : c.i("ToUser");
		int other = c.i("ToUser");
		List<JsonObject> rows = c.has("FromUser")
				? c.db.find("messages", m -> Store.is(m, "Owner", me) && Store.is(m, "Type", c.i("Type"))
						&& (Store.is(m, "FromUser", other) || Store.is(m, "ToUser", other)))
				: c.db.find("messages", m -> inbox(m, me, c.i("Type")));
		Collections.reverse(rows);
		List<JsonObject> body = new ArrayList<>();
		for (JsonObject m : c.page(rows)) {
			if (Store.is(m, "ToUser", me)) {
				m.addProperty("IsRead", true);
			}
			JsonObject out = Store.pick(m, "FromUser", "ToUser", "Content", "CreateDate", "Type");
			JsonObject from = user(c, Store.num(m, "FromUser"));
			out.addProperty("FromUserName", Store.str(from, "RealName"));
			out.addProperty("FromUserPicUrl", c.server.fileUrl(Store.str(from, "LogoPath")));
			out.addProperty("ToUserName", Store.str(user(c, Store.num(m, "ToUser")), "RealName"));
			body.add(out);
		}
		return c.ok(Store.list(body));
	}

	/** A chat message: refused for a receiver nobody registered; the app shows it already, so no Body. */
	static JsonObject chat(Call c) {
		if (c.db.get("users", "UserId", c.i("ToUser")) == null) {
			return c.fail(-1, "用户不存在", null);
		}
		send(c.db, c.i("FromUser"), c.i("ToUser"), 4, c.s("Content"));
		return c.ok(null);
	}

	/** {student, teacher} of each paid course order item and each appointment. */
	static List<int[]> bookings(Store db) {
		List<int[]> out = new ArrayList<>();
		for (JsonObject item : CourseApi.paidItems(db, 0, 0)) {
			JsonObject course = db.get("courses", "CourseId", item.get("ItemId"));
			if (course != null) {
				out.add(new int[] {Store.num(item, "UserId"), Store.num(course, "TeacherId")});
			}
		}
		for (JsonObject a : db.all("appointments")) {
			out.add(new int[] {Store.num(a, "UserId"), Store.num(a, "TeacherId")});
		}
		return out;
	}

	static JsonObject myTeachers(Call c) {
		Set<Integer> ids = new LinkedHashSet<>();
		bookings(c.db).stream().filter(b -> b[0] == c.i("UserId")).forEach(b -> ids.add(b[1]));
		List<JsonObject> body = new ArrayList<>();
		for (int id : c.page(new ArrayList<>(ids))) {
			body.add(teacher(c, user(c, id)));
		}
		return c.ok(Store.list(body));
	}

	static JsonObject myStudents(Call c) {
		Set<Integer> ids = new LinkedHashSet<>();
		bookings(c.db).stream().filter(b -> b[1] == c.i("UserId")).forEach(b -> ids.add(b[0]));
		List<JsonObject> body = new ArrayList<>();
		for (int id : c.page(new ArrayList<>(ids))) {
			JsonObject student = user(c, id);
			JsonObject out = Store.pick(student, "UserId", "RealName");
			out.addProperty("LogoUrl", c.server.fileUrl(Store.str(student, "LogoPath")));
			body.add(out);
		}
		return c.ok(Store.list(body));
	}

	/** The user's follows of one kind (2 teachers, 3 organisations, 4 studios), joined with what they follow. */
	static JsonObject follows(Call c) {
		int type = c.i("Type");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject f : c.db.find("follows", f -> Store.is(f, "UserId", c.i("UserID")) && Store.is(f, "Type", type))) {
			String key = Store.str(f, "TargetId");
			JsonObject row;
			if (type == 2 && (row = c.db.get("users", "UserId", key)) != null) {
				rows.add(teacher(c, row));
			} else if (type == 3 && (row = c.db.get("orgs", "OrgId", key)) != null) {
				rows.add(StudioApi.org(c, row));
			} else if (type == 4 && (row = c.db.get("studios", "WorkRoomID", key)) != null) {
				rows.add(StudioApi.studio(c, row));
			}
		}
		rows = c.page(rows);
		JsonObject body = new JsonObject();
		body.add("teacherList", Store.list(type == 2 ? rows : new ArrayList<>()));
		body.add("orgList", Store.list(type == 3 ? rows : new ArrayList<>()));
		body.add("ftsList", Store.list(type == 4 ? rows : new ArrayList<>()));
		return c.ok(body);
	}

	static JsonObject user(Call c, int id) {
		JsonObject u = c.db.get("users", "UserId", id);
		return u == null ? new JsonObject() : u;
	}

	/** A teacher as the teacher lists show one: lowest course price, distance from the asker where the teacher's place is known. */
	static JsonObject teacher(Call c, JsonObject user) {
		return TeacherApi.teacher(c, user, TeacherApi.point(c));
	}
}
