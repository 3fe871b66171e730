package aboutclass.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Endpoints of finding teachers (api.md §2): the subject labels, the price levels, the regions, the
 * teacher lists, the nearby teachers on the map and a teacher's page. A teacher is a "users" row
 * with UserType 2; students see one once the résumé is at least 65% complete and the teacher is
 * verified (ApproveStatus 3), the two steps the app's prompt to teachers names. What a teacher
 * teaches, and for how much, comes from the teacher's approved courses: a course's CourseCategory
 * is its path in the label tree, e.g. "2,21,212" (初中, 初一, 数学).
 */
class TeacherApi {

	/** What a request from the find-a-teacher criteria screen holds; kept in "findrecords". */
	static final String[] RECORD = {"SearchUserId", "Mobile", "TeachDate", "TeachMode", "CourseClass", "ClassType",
			"TeacherLevel", "PriceStr", "RegionId"};

	static void register(ApiServer s) {
		s.db.seed("teachers.json");
		s.on("GET_CLASS_TYPE", TeacherApi::classTypes);
		s.on("COURSE_TYPE_LABEL", c -> c.ok(labels(c.db, c.i("LabelId"), c.i("BigLabelId"))));
		s.on("FIND_TEACHER_RECORD", TeacherApi::records);
		s.on("GET_PRICE", TeacherApi::prices);
		s.on("GET_REGIST_LIST", c -> c.ok(Store.list(c.i("RegionID") == 0 ? c.db.where("regions", "Level", 2)
				: c.db.where("regions", "ParentId", c.i("RegionID")))));
		s.on("TEACHER_LIST_URL", TeacherApi::teachers);
		s.on("ZB_TEACHER_LIST_URL", TeacherApi::nearby);
		s.on("TEACHER_DETAILS", TeacherApi::details);
	}

	/** The first-level labels of a big classification (0: all), each with its second-level labels. */
	static JsonObject classTypes(Call c) {
		JsonArray body = new JsonArray();
		for (JsonElement e : labels(c.db, 0, c.bodyInt())) {
			JsonObject group = Store.pick(e.getAsJsonObject(), "LabelId", "LabelName", "BigClassiFication");
			JsonArray children = new JsonArray();
			for (JsonObject label : c.db.where("labels", "ParentId", Store.num(group, "LabelId"))) {
				JsonObject child = Store.pick(label, "LabelId", "LabelName", "BigClassiFication");
				child.addProperty("PicPath", c.server.fileUrl(Store.str(label, "PicPath")));
				children.add(child);
			}
			group.add("CrsLabelList", children);
			body.add(group);
		}
		return c.ok(body);
	}

	/** The child labels of a label (0: the first level, of one big classification when big is not 0). */
	static JsonArray labels(Store db, int parent, int big) {
		JsonArray out = new JsonArray();
		for (JsonObject label : db.where("labels", "ParentId", parent)) {
			if (parent != 0 || big == 0 || Store.is(label, "BigClassiFication", big)) {
				out.add(Store.pick(label, "LabelId", "LabelName", "ParentId"));
			}
		}
		return out;
	}

	/** The labels parents have looked for teachers of, from the criteria screen, in one big classification. */
	static JsonObject records(Call c) {
		JsonArray body = new JsonArray();
		for (JsonObject record : c.db.all("findrecords")) {
			JsonObject label = c.db.get("labels", "LabelId", Store.str(record, "CourseClass"));
			JsonObject top = label;
			while (top != null && Store.num(top, "ParentId") != 0) {
				top = c.db.get("labels", "LabelId", Store.num(top, "ParentId"));
			}
			JsonObject row = label == null ? null : Store.pick(label, "LabelId", "LabelName", "ParentId");
			if (top != null && Store.is(top, "BigClassiFication", c.i("BigClassiFication")) && !body.contains(row)) {
				body.add(row);
			}
		}
		return c.ok(body);
	}

	/** The one-to-one price levels: a teacher's TeacherLevel is one of them. */
	static JsonObject prices(Call c) {
		JsonArray body = new JsonArray();
		for (JsonObject level : c.db.all("levels")) {
			JsonObject row = Store.pick(level, "LevelId");
			row.addProperty("LevelName", Store.str(level, "LevelName") + " " + Store.num(level, "Price") + "元/课时");
			body.add(row);
		}
		return c.ok(body);
	}

	/**
	 * Teachers by the filters the request holds, paged; nearest first where the caller asks for
	 * teachers around it. A request from the criteria screen (with a contact Mobile) is kept as a
	 * find-a-teacher request, once.
	 */
	static JsonObject teachers(Call c) {
		if (c.has("Mobile")) {
			JsonObject record = Store.pick(c.body.getAsJsonObject(), RECORD);
			if (c.db.find("findrecords", r -> Store.pick(r, RECORD).equals(record)).isEmpty()) {
				record.addProperty("CreateDate", Call.now());
				c.db.add("findrecords", "RecordId", record);
			}
		}
		double[] at = point(c);
		List<JsonObject> body = new ArrayList<>();
		for (JsonObject user : c.page(found(c, at))) {
			body.add(teacher(c, user, at));
		}
		return c.ok(Store.list(body));
	}

	/** Teachers within MapRange of the point, grouped by place (about 100 m), a page of groups. */
	static JsonObject nearby(Call c) {
		double[] at = point(c);
		Map<String, JsonObject> groups = new LinkedHashMap<>();
		for (JsonObject user : found(c, at)) {
			String place = String.format(Locale.ROOT, "%.3f,%.3f", Store.dbl(user, "Latitude"), Store.dbl(user, "Longitude"));
			JsonObject group = groups.computeIfAbsent(place, p -> new JsonObject());
			if (!group.has("TeacherList")) {
				group.add("TeacherList", new JsonArray());
				group.addProperty("Point", place);
			}
			group.getAsJsonArray("TeacherList").add(teacher(c, user, at));
			group.addProperty("TeacherCount", group.getAsJsonArray("TeacherList").size());
		}
		return c.ok(Store.list(c.page(new ArrayList<>(groups.values()))));
	}

	/**
	 * A teacher's page: the list fields, verification, fans, whether CurrentUserId follows the
	 * teacher and the photo wall (photos, then videos).
	 */
	static JsonObject details(Call c) {
		JsonObject user = c.db.get("users", "UserId", c.i("TeacherId"));
		if (user == null || Store.num(user, "UserType") != 2) {
			return c.fail(-2, "老师不存在", null);
		}
		int id = Store.num(user, "UserId");
		JsonObject t = teacher(c, user, null);
		t.addProperty("IsIdentity", c.db.find("certs", r -> Store.is(r, "UserId", id) && Store.is(r, "CertifiedType", 7)
				&& Store.is(r, "ApproveStatus", 3)).isEmpty() ? 0 : 1);
		t.addProperty("FansCount", c.db.find("follows", f -> Store.is(f, "Type", 2) && Store.is(f, "TargetId", id)).size());
		t.addProperty("IsCollected", StudioApi.follows(c.db, c.i("CurrentUserId"), 2, id));
		JsonArray photos = new JsonArray();
		for (JsonObject p : c.db.where("photos", "UserId", id)) {
			photos.add(photo(c, Store.str(p, "FileId"), Store.str(p, "FileId"), 0));
		}
		for (JsonObject v : c.db.where("videos", "UserId", id)) {
			photos.add(photo(c, Store.str(v, "VideoPic"), Store.str(v, "VideoPath"), 1));
		}
		t.add("TeacherPhotoList", photos);
		return c.ok(t);
	}

	static JsonObject photo(Call c, String thumb, String large, int type) {
		JsonObject p = new JsonObject();
		p.addProperty("FileID", large);
		p.addProperty("ImgThumbUrl", c.server.fileUrl(thumb));
		p.addProperty("ImgLargeUrl", c.server.fileUrl(large));
		p.addProperty("FileType", type);
		return p;
	}

	/** Whether students see the teacher: résumé at least 65% complete and verified. */
	static boolean visible(JsonObject user) {
		return Store.num(user, "UserType") == 2 && Store.num(user, "ApproveStatus") == 3 && ProfileApi.percent(user) >= 65;
	}

	/** The visible teachers that pass every filter the request holds, nearest first when asked. */
	static List<JsonObject> found(Call c, double[] at) {
		List<Predicate<JsonObject>> tests = new ArrayList<>();
		if (!c.s("RegionId").isEmpty()) {
			tests.add(u -> Store.is(u, "RegionId", c.s("RegionId")));
		}
		tests.add(u -> Store.str(u, "RealName").contains(c.s("RealName")));
		if (c.i("Sex") != 0) {
			tests.add(u -> Store.is(u, "Sex", c.i("Sex")));
		}
		if (c.i("SchoolId") != 0) {
			tests.add(u -> Store.is(u, "SchoolId", c.i("SchoolId")));
		}
		if (c.i("TeacherLevel") != 0) {
			tests.add(u -> Store.is(u, "TeacherLevel", c.i("TeacherLevel")));
		}
		int[] age = range(c.s("TeachAgeStr"));
		tests.add(u -> Store.num(u, "TeachAge") >= age[0] && Store.num(u, "TeachAge") < age[1]);
		// the course conditions: one course of the teacher meets them all
		List<Predicate<JsonObject>> course = new ArrayList<>();
		int[] price = range(c.s("PriceStr"));
		if (price[0] != 0 || price[1] != Integer.MAX_VALUE) {
			course.add(r -> Store.dbl(r, "Price") >= price[0] && Store.dbl(r, "Price") < price[1]);
		}
		List<String> subjects = subjects(c);
		if (!c.s("TypeIds").isEmpty()) {
			course.add(r -> Store.is(r, "CourseVariety", c.s("TypeIds")));
		} else if (subjects != null) {
			course.add(r -> subjects.stream().anyMatch(s -> ("," + Store.str(r, "CourseCategory") + ",").contains("," + s + ",")));
		}
		if (c.i("ClassType") != 0) {
			course.add(r -> Store.is(r, "Propertys", c.i("ClassType")));
		}
		if (!course.isEmpty()) {
			tests.add(u -> !courses(c, u, r -> course.stream().allMatch(t -> t.test(r))).isEmpty());
		}
		if (c.i("MapRange") > 0) {
			tests.add(u -> at != null && metres(at, u) <= c.i("MapRange"));
		}
		List<JsonObject> out = c.db.find("users", u -> visible(u) && tests.stream().allMatch(t -> t.test(u)));
		if (at != null && (c.i("IsAroundTeacher") == 1 || c.i("MapRange") > 0)) {
			out.sort(Comparator.comparingDouble(u -> metres(at, u)));
		}
		return out;
	}

	/**
	 * The label ids a teacher must teach one of: CourseClass is a label id, except on the nearby
	 * screens (which send MapRange), where it is a course type of dictionary 8, matched by name.
	 * Null for any subject.
	 */
	static List<String> subjects(Call c) {
		if (c.i("CourseClass") == 0) {
			return null;
		}
		List<String> ids = new ArrayList<>();
		if (!c.has("MapRange")) {
			ids.add(c.s("CourseClass"));
			return ids;
		}
		for (JsonObject dict : c.db.where("dicts", "DictID", 8)) {
			for (JsonElement e : dict.getAsJsonArray("DictDetailList")) {
				if (Store.is(e.getAsJsonObject(), "DictKey", c.s("CourseClass"))) {
					c.db.where("labels", "LabelName", Store.str(e.getAsJsonObject(), "DictValue"))
							.forEach(l -> ids.add(Store.str(l, "LabelId")));
				}
			}
		}
		return ids;
	}

	/** "3-5" (teaching age) or "100-200元", "100元以下", "200元以上" (price) as [from, below); else any. */
	static int[] range(String text) {
		List<Integer> n = new ArrayList<>();
		Matcher m = Pattern.compile("\\d+").matcher(text);
		while (m.find()) {
			n.add(Integer.parseInt(m.group()));
		}
		if (n.size() == 2) {
			return new int[] {n.get(0), n.get(1)};
		}
		if (n.size() == 1 && n.get(0) != 0) {
			return text.contains("以下") ? new int[] {0, n.get(0)} : new int[] {n.get(0), Integer.MAX_VALUE};
		}
		return new int[] {0, Integer.MAX_VALUE};
	}

	/** The teacher's approved (published) courses that pass the test. */
	static List<JsonObject> courses(Call c, JsonObject user, Predicate<JsonObject> test) {
		return c.db.find("courses", r -> Store.is(r, "TeacherId", Store.num(user, "UserId")) && Store.is(r, "ApproveStatus", 3)
				&& test.test(r));
	}

	/** The lowest price of the teacher's approved courses, 0 without any. */
	static double lowest(Call c, JsonObject user) {
		return courses(c, user, r -> true).stream().mapToDouble(r -> Store.dbl(r, "Price")).min().orElse(0);
	}

	/** The point the request asks from: its coordinates, else the asking user's last location; null without one. */
	static double[] point(Call c) {
		if (c.d("Latitude") != 0 || c.d("Longitude") != 0) {
			return new double[] {c.d("Latitude"), c.d("Longitude")};
		}
		JsonObject asker = c.db.get("users", "UserId", c.i("SearchUserId"));
		return asker == null || !asker.has("Latitude") ? null : new double[] {Store.dbl(asker, "Latitude"), Store.dbl(asker, "Longitude")};
	}

	static double metres(double[] at, JsonObject user) {
		if (!user.has("Latitude")) {
			return Double.MAX_VALUE;
		}
		double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(Store.dbl(user, "Latitude"));
		double lon = Math.toRadians(Store.dbl(user, "Longitude") - at[1]);
		return 6371000 * Math.acos(Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon)));
	}

	/** The name of the teacher's level, "" without one. */
	static String levelName(Store db, JsonObject user) {
		JsonObject level = db.get("levels", "LevelId", Store.num(user, "TeacherLevel"));
		return level == null ? "" : Store.str(level, "LevelName");
	}

	/** A teacher as the lists show one (TeacherEntity), with the Distance from the point when there is one. */
	static JsonObject teacher(Call c, JsonObject user, double[] at) {
		JsonObject t = Store.pick(user, "UserId", "RealName", "Sex", "TeacherLevel", "TeachAge", "SchoolName", "OfflineRegion",
				"Label", "GScoreSum", "Latitude", "Longitude");
		t.addProperty("LogoPath", c.server.fileUrl(Store.str(user, "LogoPath")));
		t.addProperty("LogoPathStr", c.server.fileUrl(Store.str(user, "LogoPath")));
		t.addProperty("TeacherLevelStr", levelName(c.db, user));
		List<String> names = new ArrayList<>();
		for (JsonObject r : courses(c, user, r -> true)) {
			String name = Store.str(r, "CourseCategoryName").replaceAll(".*-", "");
			if (!name.isEmpty() && !names.contains(name)) {
				names.add(name);
			}
		}
		t.addProperty("CourseClass", String.join("、", names));
		t.addProperty("LowestPrice", lowest(c, user));
		double m = at == null ? Double.MAX_VALUE : metres(at, user);
		t.addProperty("Distance", m == Double.MAX_VALUE ? "" : m < 1000 ? Math.round(m) + "m" : String.format(Locale.ROOT, "%.1fkm", m / 1000));
		return t;
	}
}
