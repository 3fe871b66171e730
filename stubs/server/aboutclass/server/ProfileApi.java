package aboutclass.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the profile, résumé, verification and media (api.md §8). The profile is the user's
 * "users" row; a teacher's résumé has its achievements ("achievements": TSID, UserId, Title,
 * CreateDate, Description), teaching experience ("experiences": TEID, UserId, BeginDate, EndDate,
 * Description), photos ("photos": UserId, FileId) and one video ("videos": RecordID, UserId,
 * VideoPath, VideoPic); verifications are "certs" rows (UserId, CertifiedType, RealName, CValues,
 * PicUrl, ApproveStatus 1 pending, 2 refused, 3 verified). Files are kept by FileId and replies give
 * their URLs.
 */
class ProfileApi {

	/** The profile's text fields, "" when not filled in. */
	static final String[] TEXTS = {"Mobile", "RealName", "CourseClass", "SchoolName", "Address", "Introduce", "Birthday",
			"Profession", "Label", "RegionId", "TechnicalTitle", "OfflineRegion"};
	static final String[] NUMBERS = {"UserId", "Sex", "Diploma", "TeachAge", "GScoreSum", "InMoney", "SchoolId",
			"IsAllowPushAsk"};
	/** What the profile screens may change (the phone number changes through UP_PHONE). */
	static final List<String> EDITABLE = List.of("RealName", "Sex", "Address", "Inshort", "Birthday", "CourseClass",
			"SchoolName", "SchoolId", "Diploma", "TeachAge", "OfflineRegion", "Profession", "LogoPath", "Label", "RegionId");

	static void register(ApiServer s) {
		s.db.seed("profile.json");
		s.on("USER_DATILS", ProfileApi::details);
		s.on("UPDATA_DATILS", ProfileApi::update);
		s.on("UPDATA_Img", c -> {
			JsonObject user = c.db.get("users", "UserId", c.i("UserId"));
			if (user == null || c.s("LogoFileID").isEmpty()) {
				return c.fail(-1, "上传失败", false);
			}
			user.addProperty("LogoPath", c.s("LogoFileID"));
			return c.ok(true);
		});
		s.on("RENZH_LIST", c -> c.ok(Store.list(c.db.find("certs", r -> Store.is(r, "UserId", c.i("UserId"))
				&& (!c.has("CertifiedType") || Store.is(r, "CertifiedType", c.i("CertifiedType"))))
				.stream().map(r -> cert(c, r)).toList())));
		s.on("TEACHER_RENZH", ProfileApi::verify);
		s.on("GET_TEACHERVEDIO", c -> c.ok(Store.list(c.page(c.db.where("videos", "UserId", c.bodyInt())).stream().map(v -> {
			JsonObject out = Store.pick(v, "RecordID");
			out.addProperty("VideoPath", c.server.fileUrl(Store.str(v, "VideoPath")));
			out.add("VideoPic", Store.str(v, "VideoPic").isEmpty() ? JsonNull.INSTANCE
					: new JsonPrimitive(c.server.fileUrl(Store.str(v, "VideoPic"))));
			return out;
		}).toList())));
		s.on("VDEIO_TEACHER", c -> removed(c, "videos", "RecordID", c.bodyInt()));
		s.on("ADD_USER_VIDEO", ProfileApi::addMedia);
		s.on("GET_TEACHER_PIC", c -> c.ok(Store.list(c.page(c.db.where("photos", "UserId", c.bodyInt())).stream().map(p -> {
			JsonObject out = Store.pick(p, "FileId");
			out.addProperty("PhotoUrl", c.server.fileUrl(Store.str(p, "FileId")));
			out.addProperty("ImgLargeUrl", c.server.fileUrl(Store.str(p, "FileId")));
			return out;
		}).toList())));
		s.on("DEL_PHOTO", c -> removed(c, "photos", "FileId", c.bodyString()));
		s.on("GET_TEACHER_CHGUO", c -> c.ok(Store.list(c.db.where("achievements", "UserId", c.bodyInt()))));
		s.on("GET_TEACHER_CHGUOEDEL", c -> removed(c, "achievements", "TSID", c.bodyInt()));
		Map<String, String> achievement = Map.of("Title", "Title", "CreateDate", "ResultDate", "Description", "Description");
		s.on("ADD_CHGUO", c -> entry(c, "achievements", "TSID", achievement));
		s.on("UPDATACHGO", c -> entry(c, "achievements", "TSID", achievement));
		s.on("GET_TEACHER_JIAOXUEJLI", c -> c.ok(Store.list(c.db.where("experiences", "UserId", c.bodyInt()))));
		s.on("GET_TEACHER_JIAOXUEDEL", c -> removed(c, "experiences", "TEID", c.bodyInt()));
		Map<String, String> experience = Map.of("BeginDate", "BeginDate", "EndDate", "EndDate", "Description", "Description");
		s.on("ADD_JIAOXUEJINFLI", c -> entry(c, "experiences", "TEID", experience));
		s.on("UPDATAJIAOYU", c -> entry(c, "experiences", "TEID", experience));
	}

	/**
	 * How much of the teacher's résumé is filled in, in percent: the name, the photo, the
	 * introduction, the school, the teaching age and the teaching districts, the parts students
	 * see of a teacher.
	 */
	static int percent(JsonObject user) {
		String intro = Store.str(user, "Inshort").isEmpty() ? "Introduce" : "Inshort";
		String[] parts = {"RealName", "LogoPath", intro, "SchoolName", "TeachAge", "OfflineRegion"};
		int filled = 0;
		for (String p : parts) {
			if (!Store.str(user, p).isEmpty() && !Store.str(user, p).equals("0")) {
				filled++;
			}
		}
		return filled * 100 / parts.length;
	}

	/** USER_DATILS: the user's whole profile, with the photo's URL and the résumé's completeness. */
	static JsonObject details(Call c) {
		JsonObject user = c.db.get("users", "UserId", c.bodyInt());
		if (user == null) {
			return c.fail(-2, "用户不存在", null);
		}
		JsonObject body = Store.pick(user, NUMBERS);
		for (String key : TEXTS) {
			body.addProperty(key, Store.str(user, key));
		}
		body.addProperty("Inshort", Store.str(user, user.has("Inshort") ? "Inshort" : "Introduce"));
		body.addProperty("LogoPath", c.server.fileUrl(Store.str(user, "LogoPath")));
		body.addProperty("TeacherLevelStr", TeacherApi.levelName(c.db, user));
		body.addProperty("Percent", percent(user));
		body.addProperty("UserExperienceNum", c.db.where("experiences", "UserId", c.bodyInt()).size());
		return c.ok(body);
	}

	/**
	 * UPDATA_DATILS: keeps each profile field the request holds; a birthday comes as yyyyMMdd (a
	 * number or text, or as shown) and is kept as yyyy/MM/dd; -3 for one that is no date.
	 */
	static JsonObject update(Call c) {
		JsonObject user = c.db.get("users", "UserId", c.i("UserId"));
		if (user == null) {
			return c.fail(-2, "用户不存在", false);
		}
		String birthday = c.s("Birthday").replaceAll("[^0-9]", "");
		if (c.has("Birthday") && !birthday.equals("0") && date(birthday, "yyyyMMdd") == null) {
			return c.fail(-3, "生日不正确", false);
		}
		for (Map.Entry<String, JsonElement> field : c.body.getAsJsonObject().entrySet()) {
			if (EDITABLE.contains(field.getKey()) && !field.getValue().isJsonNull()) {
				user.add(field.getKey(), List.of(NUMBERS).contains(field.getKey()) ? new JsonPrimitive(c.i(field.getKey())) : field.getValue());
			}
		}
		if (c.has("Birthday")) {
			user.addProperty("Birthday", birthday.equals("0") ? "" : date(birthday, "yyyyMMdd"));
		}
		return c.ok(true);
	}

	/** A certification row as the app reads it, with its photo's URL. */
	static JsonObject cert(Call c, JsonObject row) {
		JsonObject out = Store.pick(row, "CertifiedType", "RealName", "CValues", "ApproveStatus");
		String url = c.server.fileUrl(Store.str(row, "PicUrl"));
		out.addProperty("PicUrl", url);
		out.addProperty("OriginalPicUrl", url);
		return out;
	}

	/**
	 * TEACHER_RENZH: a new application of a kind replaces the user's last one and waits for review
	 * (ApproveStatus 1); one that is verified already is refused (-3). The identity (7) is the
	 * verification of the account itself, so its review status is the user's too.
	 */
	static JsonObject verify(Call c) {
		int user = c.i("UserId");
		int type = c.i("CertifiedType");
		JsonObject account = c.db.get("users", "UserId", user);
		if (account == null) {
			return c.fail(-2, "用户不存在", false);
		}
		List<JsonObject> old = c.db.find("certs", r -> Store.is(r, "UserId", user) && Store.is(r, "CertifiedType", type));
		if (!old.isEmpty() && Store.num(old.get(0), "ApproveStatus") == 3) {
			return c.fail(-3, "已经认证", false);
		}
		c.db.all("certs").removeAll(old);
		JsonObject row = Store.pick(c.body.getAsJsonObject(), "UserId", "CertifiedType", "RealName", "CValues", "PicUrl");
		row.addProperty("ApproveStatus", 1);
		c.db.all("certs").add(row);
		if (type == 7) {
			account.addProperty("ApproveStatus", 1);
		}
		return c.ok(true);
	}

	/**
	 * ADD_USER_VIDEO: attaches an uploaded file ("FileId.suffix") to the user: a picture joins the
	 * photos, anything else becomes the video (with its cover), in place of the one before.
	 */
	static JsonObject addMedia(Call c) {
		int user = c.i("UserID");
		String path = c.s("VideoPath");
		if (c.db.get("users", "UserId", user) == null || c.db.file(path) == null) {
			return c.fail(-1, "上传失败", false);
		}
		JsonObject row = new JsonObject();
		row.addProperty("UserId", user);
		if (path.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp)")) {
			row.addProperty("FileId", path);
			c.db.all("photos").add(row);
		} else {
			c.db.remove("videos", "UserId", user);
			row.addProperty("VideoPath", path);
			row.addProperty("VideoPic", c.s("VideoPic"));
			c.db.add("videos", "RecordID", row);
		}
		return c.ok(true);
	}

	/** Deletes the rows whose key holds the value; -2 when there is none. */
	static JsonObject removed(Call c, String table, String key, Object value) {
		return c.db.remove(table, key, value) ? c.ok(true) : c.fail(-2, "记录不存在", false);
	}

	/**
	 * Changes the résumé entry the request's id names, or adds one to the request's UserId; -2 when
	 * there is no such entry or user. fields maps each stored key to the request's. Dates come as the
	 * app's date picker writes them and are kept as yyyy/MM/dd; -3 when one is no date or an end
	 * comes before its beginning.
	 */
	static JsonObject entry(Call c, String table, String id, Map<String, String> fields) {
		JsonObject row = c.has(id) ? c.db.get(table, id, c.i(id)) : null;
		if (c.has(id) ? row == null : c.db.get("users", "UserId", c.i("UserId")) == null) {
			return c.fail(-2, "记录不存在", false);
		}
		JsonObject values = new JsonObject();
		for (Map.Entry<String, String> f : fields.entrySet()) {
			String value = c.s(f.getValue());
			if (f.getKey().endsWith("Date")) {
				value = date(value, "yyyy/M/d");
				if (value == null) {
					return c.fail(-3, "日期不正确", false);
				}
			}
			values.addProperty(f.getKey(), value);
		}
		if (values.has("EndDate") && Store.str(values, "EndDate").compareTo(Store.str(values, "BeginDate")) < 0) {
			return c.fail(-3, "结束时间不能小于开始时间", false);
		}
		if (row == null) {
			values.addProperty("UserId", c.i("UserId"));
			c.db.add(table, id, values);
		} else {
			values.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
		}
		return c.ok(true);
	}

	/** The day the text begins with, in the given form, as yyyy/MM/dd; null when it is no day. */
	static String date(String text, String form) {
		try {
			SimpleDateFormat in = new SimpleDateFormat(form);
			in.setLenient(false);
			return new SimpleDateFormat("yyyy/MM/dd").format(in.parse(text.trim()));
		} catch (ParseException e) {
			return null;
		}
	}
}
