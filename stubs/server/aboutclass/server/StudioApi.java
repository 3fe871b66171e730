package aboutclass.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Endpoints of studios, organisations, events and follows (api.md §3), the elite colleges and the
 * advance-learning groups (§2), and the web pages of a studio, an organisation and an event.
 * Studios and organisations name their teachers by UserId ("Teachers"); a follow is a "follows"
 * row (UserId, Type 2 teacher / 3 organisation / 4 studio, TargetId); a sign-up is a "signups" row.
 */
class StudioApi {

	static void register(ApiServer s) {
		s.db.seed("studios.json");
		s.on("FIND_TEACHER_STUDIO", StudioApi::studios);
		s.on("TAECHER_STUDIO_DETAIL", StudioApi::studioDetail);
		s.on("GET_ORG_LIST", StudioApi::orgList);
		s.on("GET_ORG_DETAILS", StudioApi::orgDetails);
		s.on("USER_COLLET", StudioApi::follow);
		s.on("CANCEL_COLLECT", StudioApi::unfollow);
		s.on("GET_CITY_HUOD", StudioApi::events);
		s.on("ADD_HUOD_URL", StudioApi::signUp);
		s.on("GET_COLLEGE_URL", StudioApi::colleges);
		s.on("ADVANCE_URL", StudioApi::advance);
		s.on("ADVANCE_GROUP_URL", c -> c.ok(Store.list(types(c, c.bodyInt()))));
		s.page("studio", StudioApi::studioPage);
		s.page("org", StudioApi::orgPage);
		s.page("event", StudioApi::eventPage);
	}

	/** Whether the user follows the target (Type 2 teacher, 3 organisation, 4 studio). */
	static boolean follows(Store db, int userId, int type, int targetId) {
		return !db.find("follows", f -> Store.num(f, "UserId") == userId && Store.num(f, "Type") == type
				&& Store.num(f, "TargetId") == targetId).isEmpty();
	}

	static JsonObject studio(Call c, JsonObject w) {
		JsonObject out = Store.pick(w, "WorkRoomID", "WorkRoomName", "Summary", "Content", "Introduce", "CreateUserName",
				"CourseTypeName");
		out.addProperty("LogoPath", c.server.fileUrl(Store.str(w, "LogoPath")));
		return out;
	}

	/** The teachers a studio or organisation names, as TeacherEntity rows; names no user has are left out. */
	private static JsonArray teachers(Call c, JsonObject owner) {
		JsonArray out = new JsonArray();
		for (JsonElement id : owner.getAsJsonArray("Teachers")) {
			JsonObject u = c.db.get("users", "UserId", id);
			if (u != null && Store.num(u, "UserType") == 2) {
				JsonObject t = TeacherApi.teacher(c, u, null);
				t.addProperty("UserCrouseClass", Store.str(u, "CourseClass"));
				out.add(t);
			}
		}
		return out;
	}

	/** The studios, paged. */
	private static JsonObject studios(Call c) {
		JsonArray out = new JsonArray();
		c.page(c.db.all("studios")).forEach(w -> out.add(studio(c, w)));
		return c.ok(out);
	}

	/** -2 with no Body for a studio nobody made; else the studio, its teachers and whether CurrentUserId follows it. */
	private static JsonObject studioDetail(Call c) {
		JsonObject w = c.db.get("studios", "WorkRoomID", c.i("WorkRoomId"));
		if (w == null) {
			return c.fail(-2, "工作室不存在", null);
		}
		JsonObject view = studio(c, w);
		view.addProperty("IsCollected", follows(c.db, c.i("CurrentUserId"), 4, c.i("WorkRoomId")));
		JsonObject body = new JsonObject();
		body.add("workRoomView", view);
		body.add("WrTeacherList", teachers(c, w));
		return c.ok(body);
	}

	static JsonObject org(Call c, JsonObject o) {
		JsonObject out = Store.pick(o, "OrgId", "OrgName", "Inshort", "RegionId", "RegionIdName", "OfflineRegion");
		out.addProperty("LogoPathStr", c.server.fileUrl(Store.str(o, "LogoPath")));
		out.addProperty("OrgTCount", o.getAsJsonArray("Teachers").size());
		return out;
	}

	/** The organisations of the region (any region when none is sent) whose name holds OrgName, paged. */
	private static JsonObject orgList(Call c) {
		String region = c.s("RegionId");
		List<JsonObject> rows = c.db.find("orgs", o -> (region.isEmpty() || Store.is(o, "RegionId", region))
				&& Store.str(o, "OrgName").contains(c.s("OrgName")));
		JsonArray out = new JsonArray();
		c.page(rows).forEach(o -> out.add(org(c, o)));
		return c.ok(out);
	}

	/** The organisation, its teachers and whether CurrentUserId follows it; -2 with empty lists when there is none. */
	private static JsonObject orgDetails(Call c) {
		JsonObject o = c.db.get("orgs", "OrgId", c.i("OrgId"));
		JsonObject body = new JsonObject();
		body.add("ResponseObj", new JsonArray());
		if (o == null) {
			body.add("TeachList", new JsonArray());
			return c.fail(-2, "机构不存在", body);
		}
		JsonObject model = org(c, o);
		for (String k : new String[] {"Tel", "CustomDomain", "Profession", "Introduce"}) {
			model.addProperty(k, Store.str(o, k));
		}
		model.addProperty("LogoPath", model.get("LogoPathStr").getAsString());
		model.addProperty("IsCollected", follows(c.db, c.i("CurrentUserId"), 3, c.i("OrgId")));
		body.add("OrgModel", model);
		body.add("TeachList", teachers(c, o));
		return c.ok(body);
	}

	/** Adds the follow; -1 for a user nobody registered, -3 when the user already follows it. */
	private static JsonObject follow(Call c) {
		int user = c.i("UserID"), type = c.i("Type"), target = c.i("TableKey");
		if (c.db.get("users", "UserId", user) == null) {
			return c.fail(-1, "请先登录", false);
		}
		if (follows(c.db, user, type, target)) {
			return c.fail(-3, "您已经添加过了", false);
		}
		JsonObject row = new JsonObject();
		row.addProperty("UserId", user);
		row.addProperty("Type", type);
		row.addProperty("TargetId", target);
		row.addProperty("CreateDate", Call.now());
		c.db.all("follows").add(row);
		return c.ok(true);
	}

	/** Body true when the follow was there and is gone, false (-1) when there was none. */
	private static JsonObject unfollow(Call c) {
		boolean gone = c.db.all("follows").removeIf(f -> Store.num(f, "UserId") == c.i("UserID")
				&& Store.num(f, "Type") == c.i("Type") && Store.num(f, "TargetId") == c.i("TableKey"));
		return gone ? c.ok(true) : c.fail(-1, "您没有关注", false);
	}

	/** Whether the user signed up for the event. */
	private static boolean applied(Store db, int userId, JsonObject event) {
		return !db.find("signups", r -> Store.num(r, "UserId") == userId
				&& Store.num(r, "ActivityId") == Store.num(event, "ActivityId")).isEmpty();
	}

	/**
	 * The events, paged; with MyUserId only those the user made or signed up for. IsApply tells
	 * whether CurrentUser signed up; Image is the maker's photo.
	 */
	private static JsonObject events(Call c) {
		int mine = c.i("MyUserId"), user = c.i("CurrentUser");
		List<JsonObject> rows = c.db.find("events", e -> mine == 0 || Store.num(e, "CreateUser") == mine || applied(c.db, mine, e));
		JsonArray out = new JsonArray();
		for (JsonObject e : c.page(rows)) {
			JsonObject row = e.deepCopy();
			JsonObject maker = c.db.get("users", "UserId", Store.num(e, "CreateUser"));
			row.addProperty("Image", maker == null ? "" : c.server.fileUrl(Store.str(maker, "LogoPath")));
			row.addProperty("ActivityImgPath", c.server.fileUrl(Store.str(e, "ActivityImgPath")));
			row.addProperty("IsApply", applied(c.db, user, e) ? 1 : 0);
			out.add(row);
		}
		return c.ok(out);
	}

	/**
	 * Signs the user up once: -2 for an event there is none of, -1 for a user nobody registered,
	 * a form without name or phone or a full event, -3 for a second sign-up.
	 */
	private static JsonObject signUp(Call c) {
		JsonObject e = c.db.get("events", "ActivityId", c.i("ActivityId"));
		if (e == null) {
			return c.fail(-2, "活动不存在", false);
		}
		if (c.db.get("users", "UserId", c.i("UserId")) == null || c.s("RealName").isEmpty() || c.s("Mobile").isEmpty()) {
			return c.fail(-1, "报名信息不完整", false);
		}
		if (applied(c.db, c.i("UserId"), e)) {
			return c.fail(-3, "您已经报过名了", false);
		}
		if (Store.num(e, "AllowapplyNum") > 0 && Store.num(e, "ApplySum") >= Store.num(e, "AllowapplyNum")) {
			return c.fail(-1, "报名人数已满", false);
		}
		JsonObject row = Store.pick((JsonObject) c.body, "ActivityId", "UserId", "RealName", "Mobile", "Sex", "Message");
		row.addProperty("CreateDate", Call.now());
		c.db.add("signups", "SignupId", row);
		e.addProperty("ApplySum", Store.num(e, "ApplySum") + 1);
		return c.ok(true);
	}

	/** The colleges of the province (0 or -1: any), famous only with IsFamous 1, open only with IsOpen 1, name holding Name; paged. */
	private static JsonObject colleges(Call c) {
		int province = c.i("Province");
		List<JsonObject> rows = c.db.find("colleges", r -> (province <= 0 || Store.num(r, "Province") == province)
				&& (c.i("IsFamous") != 1 || Store.num(r, "IsFamous") == 1) && (c.i("IsOpen") != 1 || Store.num(r, "IsOpen") == 1)
				&& Store.str(r, "Name").contains(c.s("Name")));
		JsonArray out = new JsonArray();
		c.page(rows).forEach(r -> out.add(Store.pick(r, "ID", "Name")));
		return c.ok(out);
	}

	private static List<JsonObject> types(Call c, int groupId) {
		List<JsonObject> rows = c.db.where("advancetypes", "GroupId", groupId);
		rows.replaceAll(t -> {
			JsonObject out = t.deepCopy();
			out.addProperty("TypeLogoPath", c.server.fileUrl(Store.str(t, "TypeLogoPath")));
			return out;
		});
		return rows;
	}

	/** All advance-learning groups, and the types of the first. */
	private static JsonObject advance(Call c) {
		List<JsonObject> groups = c.db.all("advancegroups");
		JsonObject body = new JsonObject();
		body.add("GroupList", Store.list(groups));
		body.add("ClassIficationList", Store.list(groups.isEmpty() ? groups : types(c, Store.num(groups.get(0), "GroupId"))));
		return c.ok(body);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A web page of this server: the title, then the body's HTML. */
	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
				+ esc(title) + "</h2>" + body + "</body></html>";
	}

	private static String studioPage(Map<String, String> q, Store db) {
		JsonObject w = db.get("studios", "WorkRoomID", q.getOrDefault("WorkRoomID", ""));
		if (w == null) {
			return html("名师工作室", "<p>没有这个工作室</p>");
		}
		StringBuilder teachers = new StringBuilder();
		for (JsonElement id : w.getAsJsonArray("Teachers")) {
			JsonObject u = db.get("users", "UserId", id);
			if (u != null) {
				teachers.append("<li>").append(esc(Store.str(u, "RealName"))).append("</li>");
			}
		}
		return html(Store.str(w, "WorkRoomName"), "<p>创建人：" + esc(Store.str(w, "CreateUserName")) + "</p><p>"
				+ esc(Store.str(w, "Summary")) + "</p><p>" + esc(Store.str(w, "Content")) + "</p>" + Store.str(w, "Introduce")
				+ "<ul>" + teachers + "</ul>");
	}

	private static String orgPage(Map<String, String> q, Store db) {
		JsonObject o = db.get("orgs", "OrgId", q.getOrDefault("OrgId", ""));
		if (o == null) {
			return html("机构", "<p>没有这个机构</p>");
		}
		return html(Store.str(o, "OrgName"), "<p>" + esc(Store.str(o, "OfflineRegion")) + "　电话：" + esc(Store.str(o, "Tel"))
				+ "</p>" + Store.str(o, "Introduce"));
	}

	private static String eventPage(Map<String, String> q, Store db) {
		JsonObject e = db.get("events", "ActivityId", q.getOrDefault("ActivityId", ""));
		if (e == null) {
			return html("活动", "<p>没有这个活动</p>");
		}
		return html(Store.str(e, "ActivityName"), "<p>" + esc(Store.str(e, "Introduce")) + "</p><p>时间："
				+ esc(Store.str(e, "StartDate").replace(" 0:00:00", "")) + "</p><p>地点：" + esc(Store.str(e, "Address"))
				+ "</p><p>已有" + Store.num(e, "ApplySum") + "人参与</p>" + Store.str(e, "Details"));
	}
}
