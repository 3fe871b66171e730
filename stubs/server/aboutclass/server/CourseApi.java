package aboutclass.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of a teacher's courses, timetable, lessons and evaluations (api.md §5). A course row
 * holds the CourseListBean keys (PublishStatus 0 draft, 1 submitted; ApproveStatus 3 published), a
 * lesson of a class course a "catalogs" row (DirectoryCourseEntity keys, its day and time slot), a
 * booked or bought lesson an "appointments" row (OBOCourseEntity keys, AppointStatus 1 valid, 2
 * cancelled), a comment a "comments" row (EvaStudentEntity keys). The seed holds the time slots,
 * the platform's one-to-one prices ("oboprices") and which early-learning types a category offers
 * ("labeltypes"). No reviewers stand behind this server: a submitted course and a saved comment
 * count as approved at once.
 */
class CourseApi {

	static final String[] TYPES = { "", "线上", "线下" };
	/** A one-to-one booking may be cancelled until this long before it starts. */
	static final long CANCEL_BEFORE = 2 * 3600 * 1000L;

	static void register(ApiServer s) {
		s.db.seed("courses.json");
		s.on("TEACHER_COURSE", c -> c.ok(Store.list(c.page(newest(c.db.where("courses", "TeacherId", c.i("TeacherId")))))));
		s.on("STUDENT_COURSE", CourseApi::bought);
		s.on("COURSE_PUBLISH", CourseApi::publish);
		s.on("CREATE_COURSE_FIRST", CourseApi::save);
		s.on("ONEBYONE_GET_PRICE", c -> c.ok(officialPrice(c.db, c.i("CourseType"), c.i("CourseVariety"))));
		s.on("ADVANCE_LEARN", CourseApi::advanceTypes);
		s.on("IS_TIQIANXUE_TEACHER", CourseApi::advanceStatus);
		s.on("GET_CATALOGLIST", CourseApi::lessons);
		s.on("SAVE_CATATIME", CourseApi::saveLesson);
		s.on("DEL_CATATIME", CourseApi::deleteLesson);
		s.on("GET_TIME_SLOT", c -> c.ok(Store.list(c.db.all("timeslots"))));
		s.on("GET_APPOINTLIST", CourseApi::appointments);
		s.on("CANCEL_APPOINT", CourseApi::cancel);
		s.on("SET_SIGNIN", CourseApi::signIn);
		s.on("GET_COURSESTUDENT", CourseApi::students);
		s.on("USER_COMMENT_LIST", CourseApi::comments);
		s.on("ADD_USER_COMMENT", CourseApi::addComment);
	}

	static List<JsonObject> newest(List<JsonObject> rows) {
		Collections.reverse(rows);
		return rows;
	}

	/** The courses of the student's paid orders, the latest bought first. */
	static JsonObject bought(Call c) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject item : newest(paidItems(c.db, c.i("UserId"), 0))) {
			JsonObject course = c.db.get("courses", "CourseId", item.get("ItemId"));
			if (course != null && !out.contains(course)) {
				out.add(course);
			}
		}
		return c.ok(Store.list(c.page(out)));
	}

	/** Items of paid course orders: the user's (userId 0: anyone's), of that course (courseId 0: any). */
	static List<JsonObject> paidItems(Store db, int userId, int courseId) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonObject o : db.find("orders", o -> Store.num(o, "Status") == 2 && (userId == 0 || Store.is(o, "UserId", userId)))) {
			for (JsonElement e : o.getAsJsonArray("OrderItem")) {
				JsonObject i = e.getAsJsonObject();
				if (Store.num(i, "OrderType") == 1 && (courseId == 0 || Store.is(i, "ItemId", courseId))) {
					JsonObject item = i.deepCopy();
					item.add("UserId", o.get("UserId"));
					item.add("BuyDate", o.get("CreateDate"));
					items.add(item);
				}
			}
		}
		return items;
	}

	/**
	 * Submits the teacher's course: a class course needs as many lessons as StudyNum (-4 fewer,
	 * -5 more). Submitted, it is published.
	 */
	static JsonObject publish(Call c) {
		JsonObject course = c.db.get("courses", "CourseId", c.i("CourseId"));
		if (course == null || !Store.is(course, "TeacherId", c.i("UserId"))) {
			return c.fail(-1, "没有查询到课程信息", false);
		}
		int lessons = c.db.where("catalogs", "CourseId", c.i("CourseId")).size();
		if (Store.num(course, "Propertys") != 68 && lessons != Store.num(course, "StudyNum")) {
			return lessons < Store.num(course, "StudyNum") ? c.fail(-4, "课时大纲未补全", false) : c.fail(-5, "课时大纲多于课时数", false);
		}
		course.addProperty("PublishStatus", 1);
		course.addProperty("PublishStatusName", "已提交");
		course.addProperty("ApproveStatus", 3);
		course.addProperty("ApproveStatusName", "已发布");
		return c.ok(true);
	}

	/**
	 * Creates the teacher's course (no CourseId) or changes his draft; a changed course is a draft
	 * again. A one-to-one course sent without a price takes the platform's. Answers the CourseId.
	 */
	static JsonObject save(Call c) {
		JsonObject teacher = c.db.get("users", "UserId", c.i("TeacherId"));
		JsonObject course = c.i("CourseId") == 0 ? new JsonObject() : c.db.get("courses", "CourseId", c.i("CourseId"));
		if (teacher == null || Store.num(teacher, "UserType") != 2 || c.s("CourseName").isEmpty() || course == null
				|| course.has("CourseId") && !Store.is(course, "TeacherId", c.i("TeacherId"))) {
			return c.fail(-1, "课程保存失败", null);
		}
		if (!course.has("CourseId")) {
			course.addProperty("CreateDate", Call.now());
			course.addProperty("BuyNum", 0);
			course.addProperty("Price", 0.0);
			course.addProperty("Summary", "");
			course.addProperty("StudyNum", 0);
			course.addProperty("EndDate", "");
			c.db.add("courses", "CourseId", course);
		}
		int propertys = c.i("Propertys");
		int variety = c.i("CourseVariety");
		course.add("TeacherId", teacher.get("UserId"));
		course.add("TeacherName", teacher.get("RealName"));
		course.addProperty("CourseName", c.s("CourseName"));
		course.addProperty("CourseCategory", c.s("CourseCategory"));
		course.addProperty("CourseCategoryName", categoryName(c.db, c.s("CourseCategory")));
		course.addProperty("Propertys", propertys);
		course.addProperty("PropertyName", propertys == 68 ? "一对一" : propertys == 66 ? "小组课" : "大讲堂");
		course.addProperty("CourseType", c.i("CourseType"));
		course.addProperty("CourseTypeName", TYPES[c.i("CourseType") == 2 ? 2 : 1]);
		course.addProperty("CourseVariety", variety);
		JsonObject type = c.db.get("advancetypes", "TypeId", variety);
		course.addProperty("CourseVarietyName", variety == 0 || type == null ? "" : Store.str(type, "TypeName"));
		String official = officialPrice(c.db, c.i("CourseType"), variety == 0 ? 1 : 2);
		if (c.has("Price") || propertys == 68 && !official.isEmpty()) {
			course.addProperty("Price", c.has("Price") ? c.d("Price") : Call.number(official));
		}
		if (propertys != 68) {
			course.addProperty("Summary", c.s("Summary"));
			course.addProperty("MinNum", c.i("MinNum"));
			course.addProperty("MaxNum", c.i("MaxNum"));
			course.addProperty("StudyNum", c.i("StudyNum"));
		}
		course.addProperty("PriceUnit", "元/课时");
		course.addProperty("UpDDate", Call.now());
		course.addProperty("PublishStatus", 0);
		course.addProperty("PublishStatusName", "未提交");
		course.addProperty("ApproveStatus", 0);
		course.addProperty("ApproveStatusName", "");
		return c.ok(Store.num(course, "CourseId"));
	}

	/** The category path's names ("3,17,42" gives "A-B-C"), as the category picker shows them. */
	static String categoryName(Store db, String path) {
		List<String> names = new ArrayList<>();
		for (String id : path.split(",")) {
			JsonObject label = db.get("labels", "LabelId", id.trim());
			if (label != null) {
				names.add(Store.str(label, "LabelName"));
			}
		}
		return String.join("-", names);
	}

	/** The platform's price of a one-to-one lesson (variety 1 normal, 2 early learning), "" when the teacher sets it. */
	static String officialPrice(Store db, int courseType, int variety) {
		return db.find("oboprices", p -> Store.is(p, "CourseType", courseType) && Store.is(p, "CourseVariety", variety))
				.stream().map(p -> Store.str(p, "Price")).findFirst().orElse("");
	}

	/** The early-learning types a course of that category may be (as "labeltypes" pair them); -2 for fewer than two. */
	static JsonObject advanceTypes(Call c) {
		List<JsonObject> types = new ArrayList<>();
		for (JsonObject pair : c.db.where("labeltypes", "LabelId", c.i("LabelId"))) {
			JsonObject type = c.db.get("advancetypes", "TypeId", pair.get("TypeId"));
			if (type != null) {
				JsonObject row = type.deepCopy();
				row.add("LabelId", pair.get("LabelId"));
				row.add("ShortName", type.get("TypeName"));
				types.add(row);
			}
		}
		return types.size() < 2 ? c.fail(-2, "该类别没有提前学类型", new JsonArray()) : c.ok(Store.list(types));
	}

	/** The state of the teacher's early-learning application (0 none, 1 under review, 2 refused, 3 approved). */
	static JsonObject advanceStatus(Call c) {
		return c.ok(c.db.find("certs", r -> Store.is(r, "UserId", c.bodyInt()) && Store.is(r, "CertifiedType", 9))
				.stream().mapToInt(r -> Store.num(r, "ApproveStatus")).max().orElse(0));
	}

	/** A course's lessons in order, with whether each is over and, for a student, his appointment and confirmation. */
	static JsonObject lessons(Call c) {
		List<JsonObject> out = new ArrayList<>();
		long now = System.currentTimeMillis();
		for (JsonObject lesson : lessonsOf(c.db, c.i("CourseId"))) {
			JsonObject row = lesson.deepCopy();
			JsonObject a = c.db.find("appointments", x -> Store.is(x, "TimeId", lesson.get("TimeId")) && Store.is(x, "UserId", c.i("UserId"))
					&& Store.num(x, "AppointStatus") == 1).stream().findFirst().orElse(null);
			row.addProperty("IsAlreadyEnd", time(lesson, "EndTime") < now ? 1 : 0);
			row.addProperty("AppointId", a == null ? 0 : Store.num(a, "AppointId"));
			row.addProperty("IsAlreadyCheck", a == null ? 0 : Store.num(a, "InCourseStatus"));
			out.add(row);
		}
		return c.ok(Store.list(c.page(out)));
	}

	static List<JsonObject> lessonsOf(Store db, int courseId) {
		List<JsonObject> lessons = db.where("catalogs", "CourseId", courseId);
		lessons.sort(Comparator.comparingLong(l -> time(l, "StartTime")));
		return lessons;
	}

	/** When a lesson starts or ends: its day (yyyy-MM-dd) and StartTime or EndTime (HH:mm); 0 when unreadable. */
	static long time(JsonObject lesson, String key) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(Store.str(lesson, "InCourseDate") + " " + Store.str(lesson, key)).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** A day (yyyy-MM-dd) and a time slot as a lesson holds them: InCourseDate, StartTime, EndTime. */
	static JsonObject slotOn(String day, JsonObject slot) {
		JsonObject at = new JsonObject();
		at.addProperty("InCourseDate", day);
		at.add("StartTime", slot.get("StartTime"));
		at.add("EndTime", slot.get("EndTime"));
		return at;
	}

	/**
	 * Adds a lesson to the teacher's course, or changes one (CatalogId): on a day and time slot
	 * that is not past and clashes with none of his lessons and bookings, at most StudyNum of them.
	 * Lessons are numbered by their time.
	 */
	static JsonObject saveLesson(Call c) {
		JsonObject course = c.db.get("courses", "CourseId", c.i("CourseId"));
		if (course == null || !Store.is(course, "TeacherId", c.i("TeacherId"))) {
			return c.fail(-6, "没有查询到课程信息", false);
		}
		JsonObject slot = c.db.get("timeslots", "TimeSlotId", c.i("TimeSlotId"));
		if (slot == null) {
			return c.fail(-7, "没有查询到时段信息", false);
		}
		List<JsonObject> lessons = c.db.where("catalogs", "CourseId", c.i("CourseId"));
		JsonObject lesson = lessons.stream().filter(l -> Store.is(l, "CatalogId", c.i("CatalogId"))).findFirst().orElse(null);
		if (lesson == null && c.i("CatalogId") != 0) {
			return c.fail(-1, "没有查询到大纲信息", false);
		}
		if (lesson == null && lessons.size() >= Store.num(course, "StudyNum")) {
			return c.fail(-4, "大纲数量已达到课时数", false);
		}
		JsonObject at = slotOn(c.s("InCourseDate"), slot);
		long start = time(at, "StartTime");
		long end = time(at, "EndTime");
		if (start < System.currentTimeMillis()) {
			return c.fail(-8, "上课时间不能早于当前时间", false);
		}
		JsonObject old = lesson;
		String timeId = lesson == null ? "" : Store.str(lesson, "TimeId");
		boolean clash = !c.db.find("catalogs", l -> Store.is(l, "TeacherId", c.i("TeacherId")) && l != old
				&& time(l, "StartTime") < end && start < time(l, "EndTime")).isEmpty()
				|| !c.db.find("appointments", a -> Store.is(a, "TeacherId", c.i("TeacherId")) && Store.num(a, "AppointStatus") == 1
				&& !Store.str(a, "TimeId").equals(timeId) && Call.time(Store.str(a, "StartDate")) < end
				&& start < Call.time(Store.str(a, "EndDate"))).isEmpty();
		if (clash) {
			return c.fail(-9, "该时间段已有课程安排", false);
		}
		if (lesson == null) {
			lesson = new JsonObject();
			lesson.add("CourseId", course.get("CourseId"));
			lesson.add("TeacherId", course.get("TeacherId"));
			lesson.addProperty("TimeId", c.db.all("catalogs").stream().mapToInt(l -> Store.num(l, "TimeId")).max().orElse(0) + 1);
			lesson.addProperty("IsAlreadyCheckByTeacher", 0);
			lesson.addProperty("CreateDate", Call.now());
			c.db.add("catalogs", "CatalogId", lesson);
		}
		lesson.addProperty("Title", c.s("Title"));
		lesson.addProperty("Content", c.s("Title"));
		lesson.add("TimeSlotId", slot.get("TimeSlotId"));
		for (String key : at.keySet()) {
			lesson.add(key, at.get(key));
		}
		number(c.db, c.i("CourseId"));
		return c.ok(true);
	}

	/** Numbers the course's lessons by their time again; the course ends when its last lesson does. */
	static void number(Store db, int courseId) {
		List<JsonObject> lessons = lessonsOf(db, courseId);
		for (int i = 0; i < lessons.size(); i++) {
			lessons.get(i).addProperty("CurrentNum", i + 1);
		}
		db.get("courses", "CourseId", courseId).addProperty("EndDate",
				lessons.isEmpty() ? "" : OrderApi.lessonTime(lessons.get(lessons.size() - 1), "EndTime"));
	}

	/** Deletes a lesson of the teacher's course; the others are numbered again. */
	static JsonObject deleteLesson(Call c) {
		boolean gone = c.db.all("catalogs").removeIf(l -> Store.is(l, "CatalogId", c.i("CatalogId"))
				&& Store.is(l, "CourseId", c.i("CourseId")) && Store.is(l, "TeacherId", c.i("TeacherId")));
		number(c.db, c.i("CourseId"));
		return gone ? c.ok(true) : c.fail(-1, "没有查询到大纲信息", false);
	}

	/**
	 * The valid appointments of a course, by time: all of them for its teacher, else the user's;
	 * with TimeId, those of that lesson. A booking shows whether it may still be cancelled.
	 */
	static JsonObject appointments(Call c) {
		JsonObject course = c.db.get("courses", "CourseId", c.i("CourseId"));
		if (course == null) {
			return c.fail(-1, "没有查询到课程信息", new JsonArray());
		}
		boolean teacher = Store.is(course, "TeacherId", c.i("UserId"));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject a : c.db.find("appointments", a -> Store.is(a, "CourseId", c.i("CourseId")) && Store.num(a, "AppointStatus") == 1
				&& (teacher || Store.is(a, "UserId", c.i("UserId"))) && (!c.has("TimeId") || Store.is(a, "TimeId", c.i("TimeId"))))) {
			JsonObject row = a.deepCopy();
			row.addProperty("IsCanCancel", cancellable(a) ? 1 : 0);
			out.add(row);
		}
		out.sort(Comparator.comparingLong(a -> Call.time(Store.str(a, "StartDate"))));
		return c.ok(Store.list(out));
	}

	static boolean cancellable(JsonObject a) {
		return Store.num(a, "IsCanCancel") == 1 && Store.num(a, "AppointStatus") == 1
				&& Call.time(Store.str(a, "StartDate")) - System.currentTimeMillis() > CANCEL_BEFORE;
	}

	/** The teacher cancels a one-to-one booking, unless it starts soon; its hour is the student's again. */
	static JsonObject cancel(Call c) {
		JsonObject a = c.db.get("appointments", "AppointId", c.i("AppointId"));
		if (a == null || !Store.is(a, "TeacherId", c.i("TeacherId")) || !cancellable(a)) {
			return c.fail(-1, "课程马上就要开始，不能取消", false);
		}
		a.addProperty("AppointStatus", 2);
		a.addProperty("AppointStatusName", "已取消");
		return c.ok(true);
	}

	/**
	 * Confirms that a lesson took place, once it is over: the teacher a lesson of his class course
	 * (TimeId, for all its students) or his booking (AppointId), a student his own appointment.
	 */
	static JsonObject signIn(Call c) {
		int userId = c.i("UserId");
		long now = System.currentTimeMillis();
		if (c.i("TimeId") != 0) {
			JsonObject lesson = c.db.get("catalogs", "TimeId", c.i("TimeId"));
			if (lesson == null || !Store.is(lesson, "TeacherId", userId) || time(lesson, "EndTime") > now
					|| Store.num(lesson, "IsAlreadyCheckByTeacher") == 1) {
				return c.fail(-1, "不能确认上课", false);
			}
			lesson.addProperty("IsAlreadyCheckByTeacher", 1);
			for (JsonObject a : c.db.where("appointments", "TimeId", c.i("TimeId"))) {
				confirm(a, "InCourseStatusByTeacher", "TeachercheckDate");
			}
			return c.ok(true);
		}
		JsonObject a = c.db.get("appointments", "AppointId", c.i("AppointId"));
		String who = a == null ? "" : Store.is(a, "TeacherId", userId) ? "InCourseStatusByTeacher" : Store.is(a, "UserId", userId) ? "InCourseStatus" : "";
		if (who.isEmpty() || Store.num(a, "AppointStatus") != 1 || Store.num(a, who) == 1 || Call.time(Store.str(a, "EndDate")) > now) {
			return c.fail(-1, "不能确认上课", false);
		}
		confirm(a, who, who.endsWith("Teacher") ? "TeachercheckDate" : "StudentcheckDate");
		return c.ok(true);
	}

	static void confirm(JsonObject a, String flag, String date) {
		a.addProperty(flag, 1);
		a.addProperty(date, Call.now());
	}

	/** The buyers of a course, one row per bought item, with its hours and those booked so far. */
	static JsonObject students(Call c) {
		JsonObject course = c.db.get("courses", "CourseId", c.bodyInt());
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject item : course == null ? new ArrayList<JsonObject>() : paidItems(c.db, 0, c.bodyInt())) {
			JsonObject user = MessageApi.user(c, Store.num(item, "UserId"));
			JsonObject row = Store.pick(item, "UserId", "OrderItemId", "BuyDate");
			row.addProperty("RealName", Store.str(user, "RealName"));
			row.addProperty("StudentImgUrl", c.server.fileUrl(Store.str(user, "LogoPath")));
			row.add("TeacherId", course.get("TeacherId"));
			row.addProperty("TotalCourseTimeNum", item.has("CourseModel") ? Store.num(item.getAsJsonObject("CourseModel"), "TotalCourseTime") : 0);
			row.addProperty("AppointCourseTimeNum", c.db.find("appointments", a -> Store.is(a, "OrderItemId", item.get("OrderItemId"))
					&& Store.num(a, "AppointStatus") == 1).size());
			out.add(row);
		}
		return c.ok(Store.list(c.page(out)));
	}

	/** Comments on a course (TableKey), by a user (FromUserId) or about one (TouserId), newest first. */
	static JsonObject comments(Call c) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : newest(c.db.find("comments", m -> (!c.has("TableKey") || Store.is(m, "TableKey", c.i("TableKey")))
				&& (!c.has("FromUserId") || Store.is(m, "FromUserId", c.i("FromUserId")))
				&& (!c.has("TouserId") || Store.is(m, "TouserId", c.i("TouserId")))))) {
			JsonObject row = m.deepCopy();
			JsonObject from = MessageApi.user(c, Store.num(m, "FromUserId"));
			JsonObject to = MessageApi.user(c, Store.num(m, "TouserId"));
			JsonObject course = c.db.get("courses", "CourseId", m.get("TableKey"));
			row.addProperty("RealName", Store.str(from, "RealName"));
			row.addProperty("LogoPath", c.server.fileUrl(Store.str(from, "LogoPath")));
			row.addProperty("ToUserName", Store.str(to, "RealName"));
			row.addProperty("CourseName", course == null ? "" : Store.str(course, "CourseName"));
			row.add("CourseId", m.get("TableKey"));
			row.add("UserId", m.get("FromUserId"));
			out.add(row);
		}
		return c.ok(Store.list(c.page(out)));
	}

	/** How many comments the student may still write on the course: one for each lesson of it he confirmed, less those written. */
	static int commentsLeft(Store db, int userId, JsonObject course) {
		int confirmed = db.find("appointments", a -> Store.is(a, "UserId", userId) && Store.is(a, "CourseId", course.get("CourseId"))
				&& Store.num(a, "InCourseStatus") == 1).size();
		return confirmed - db.find("comments", m -> Store.is(m, "FromUserId", userId) && Store.is(m, "TableKey", course.get("CourseId"))).size();
	}

	/** A student's comment on a course: one for each lesson of it he confirmed (-3 when none is left). */
	static JsonObject addComment(Call c) {
		int userId = c.i("FromUserId");
		JsonObject course = c.db.get("courses", "CourseId", c.i("TableKey"));
		if (course == null || c.s("Content").isEmpty()) {
			return c.fail(-1, "评论保存失败", 0);
		}
		if (commentsLeft(c.db, userId, course) <= 0) {
			return c.fail(-3, "您已经评论过", 0);
		}
		JsonObject row = Store.pick((JsonObject) c.body, "TableKey", "TouserId", "FromUserId", "Content", "Klevel", "Hlevel", "Flevel", "Clevel");
		row.addProperty("Title", "");
		row.addProperty("CreateDate", Call.now());
		row.addProperty("AppRoveStatus", 1);
		row.addProperty("AppRoveDate", Call.now());
		c.db.add("comments", "CommentId", row);
		return c.ok(Store.num(row, "CommentId"));
	}
}
