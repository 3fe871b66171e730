package aboutclass.server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Endpoints of the account and the app (api.md §1, ADD_SSUGGEST): log in, the public dictionaries,
 * SMS codes, registration, passwords, the phone number, settings, versions and feedback, and the
 * agreement and about pages. The SMS gateway is a stand-in: a code is kept in the "smscodes" table
 * per number and purpose (SendType: 6 register, 7 forgotten password, 1 new phone) and written to
 * the server's log instead of being sent.
 */
class AccountApi {

	static void register(ApiServer s) {
		s.db.seed("account.json");
		s.on("GET_PUBLIC_VALUE", c -> c.ok(Store.list(c.db.all("dicts"))));
		s.on("LOGIN_URL", AccountApi::login);
		s.on("GET_SMS", AccountApi::registerCode);
		s.on("REGIST_URL", AccountApi::regist);
		s.on("SEND_MESSSGE", AccountApi::sendCode);
		s.on("CHANGE_PWD_ACCOUNT", AccountApi::resetPassword);
		s.on("UPDATA_PWD", AccountApi::changePassword);
		s.on("UP_PHONE", AccountApi::changePhone);
		s.on("USER_UPDATE", AccountApi::userUpdate);
		s.on("UPVESION", AccountApi::version);
		s.on("UPDATA_USER_LOCATION", AccountApi::location);
		s.on("ADD_SSUGGEST", AccountApi::suggest);
		s.page("stu_regist.html", (q, db) -> StudioApi.html("家长/学生注册协议", "<p>注册即表示您同意本协议：请如实填写手机号，妥善保管密码；预约与支付的课程以订单为准。</p>"));
		s.page("tea_regist.html", (q, db) -> StudioApi.html("老师注册协议", "<p>注册即表示您同意本协议：请如实填写身份与教学资料，通过认证后学生才能看到您；课程收入按订单结算。</p>"));
		s.page("about.html", (q, db) -> StudioApi.html("关于我们", "<p>约课：家长找老师、约课程、提问题；老师发布课程、回答问题。</p>"));
		s.page("aboutclass.apk", (q, db) -> "about_class " + Store.str(latest(db), "VersionName"));
	}

	/** -2 for a number nobody registered, -3 for a wrong password, else the user's profile and count of unread messages. */
	static JsonObject login(Call c) {
		JsonObject user = c.db.get("users", "Mobile", c.s("Mobile"));
		if (user == null) {
			return c.fail(-2, "手机号不存在", null);
		}
		if (!Store.str(user, "Pwd").equals(c.s("Pwd"))) {
			return c.fail(-3, "密码不正确", null);
		}
		user.addProperty("DeviceToken", c.s("DeviceToken"));
		JsonObject body = Store.pick(user, "UserId", "Mobile", "RealName", "Sex", "UserType", "AccountMoney", "InMoney",
				"ApproveStatus", "IsCollegeStudent", "GScoreSum", "PLevel", "AttendClassNum");
		body.addProperty("LoginName", Store.str(user, "Mobile"));
		body.addProperty("PhotoURL", c.server.fileUrl(Store.str(user, "LogoPath")));
		body.addProperty("Percent", ProfileApi.percent(user));
		body.addProperty("UnReadNum", Arrays.stream(MessageApi.TYPES).map(t -> MessageApi.unread(c.db, Store.num(user, "UserId"), t).size()).sum());
		return c.ok(body);
	}

	/** GET_SMS: a registration code; -1 for no mobile number, -2 for a number already registered. */
	static JsonObject registerCode(Call c) {
		String mobile = c.s("Mobile");
		if (!mobile.matches("1\\d{10}")) {
			return c.fail(-1, "手机号不正确", null);
		}
		if (c.db.get("users", "Mobile", mobile) != null) {
			return c.fail(-2, "手机号已经注册", null);
		}
		issue(c, mobile, c.i("SendType"));
		return c.ok(null);
	}

	/** REGIST_URL: -3 when the code does not match, -1 when the account cannot be made; else a new parent or teacher. */
	static JsonObject regist(Call c) {
		String mobile = c.s("Mobile");
		if (!check(c, mobile, 6, c.s("Captcha"))) {
			return c.fail(-3, "手机号和验证码不匹配", null);
		}
		int type = c.i("UserType");
		if (c.db.get("users", "Mobile", mobile) != null || type != 1 && type != 2 || c.s("Pwd").length() < 6) {
			return c.fail(-1, "注册失败", null);
		}
		JsonObject user = new JsonObject();
		user.addProperty("Mobile", mobile);
		user.addProperty("Pwd", c.s("Pwd"));
		user.addProperty("UserType", type);
		user.addProperty("RealName", "");
		user.addProperty("Sex", 0);
		user.addProperty("LogoPath", "");
		user.addProperty("AccountMoney", 0.0);
		user.addProperty("InMoney", 0.0);
		user.addProperty("ApproveStatus", 0);
		if (type == 2) {
			user.addProperty("TeacherType", c.i("TeacherType"));
		}
		// TeacherType 2 of dictionary 3 is the college student.
		user.addProperty("IsCollegeStudent", type == 2 && c.i("TeacherType") == 2 ? 1 : 0);
		c.db.add("users", "UserId", user);
		c.db.remove("smscodes", "Mobile", mobile);
		return c.ok(null);
	}

	/**
	 * SEND_MESSSGE: a code for a forgotten password (SendType 7, the number must be registered) or
	 * for a new phone number (SendType 1, it must not be); -1 for no mobile number, -2 otherwise.
	 */
	static JsonObject sendCode(Call c) {
		String mobile = c.s("Mobile");
		int type = c.i("SendType");
		if (!mobile.matches("1\\d{10}")) {
			return c.fail(-1, "手机号不正确", false);
		}
		boolean registered = c.db.get("users", "Mobile", mobile) != null;
		if (type == 7 && !registered) {
			return c.fail(-2, "手机号不存在", false);
		}
		if (type != 7 && registered) {
			return c.fail(-2, "该手机号已经注册过了", false);
		}
		issue(c, mobile, type);
		return c.ok(true);
	}

	/** CHANGE_PWD_ACCOUNT: the forgotten password's code (SendType 7) sets the new password. */
	static JsonObject resetPassword(Call c) {
		JsonObject user = c.db.get("users", "Mobile", c.s("Mobile"));
		if (user == null || !check(c, c.s("Mobile"), 7, c.s("Captcha"))) {
			return c.fail(-3, "手机号和验证码不匹配", false);
		}
		user.addProperty("Pwd", c.s("NewPwd"));
		c.db.remove("smscodes", "Mobile", c.s("Mobile"));
		return c.ok(true);
	}

	/** UPDATA_PWD: the old password sets the new one. */
	static JsonObject changePassword(Call c) {
		JsonObject user = c.db.get("users", "Mobile", c.s("Mobile"));
		if (user == null) {
			return c.fail(-2, "手机号不存在", false);
		}
		if (!Store.str(user, "Pwd").equals(c.s("Pwd"))) {
			return c.fail(-3, "原密码不正确", false);
		}
		user.addProperty("Pwd", c.s("NewPwd"));
		return c.ok(true);
	}

	/** UP_PHONE: the password and the code sent to the new number (SendType 1) move the login to CValues. */
	static JsonObject changePhone(Call c) {
		JsonObject user = c.db.get("users", "Mobile", c.s("Mobile"));
		String phone = c.s("CValues");
		if (user == null || !Store.str(user, "Pwd").equals(c.s("Pwd"))) {
			return c.fail(-3, "密码不正确", false);
		}
		if (!check(c, phone, 1, c.s("Captcha"))) {
			return c.fail(-3, "手机号和验证码不匹配", false);
		}
		if (c.db.get("users", "Mobile", phone) != null) {
			return c.fail(-2, "该手机号已经注册过了", false);
		}
		user.addProperty("Mobile", phone);
		c.db.remove("smscodes", "Mobile", phone);
		return c.ok(true);
	}

	/** USER_UPDATE: the user's question push switch (1 on, -1 off). */
	static JsonObject userUpdate(Call c) {
		JsonObject user = c.db.get("users", "UserId", c.s("UserID"));
		if (user == null) {
			return c.fail(-2, "用户不存在", false);
		}
		user.addProperty("IsAllowPushAsk", c.i("IsAllowPushAsk"));
		return c.ok(true);
	}

	/** UPVESION: the download URL when the offered version is newer than VersionNo, else no Body. */
	static JsonObject version(Call c) {
		JsonObject latest = latest(c.db);
		if (latest == null || Store.num(latest, "VersionNo") <= c.i("VersionNo")) {
			return c.ok(null);
		}
		return c.ok(c.server.base() + Store.str(latest, "ApkPath"));
	}

	/** UPDATA_USER_LOCATION: the user's last position. */
	static JsonObject location(Call c) {
		JsonObject user = c.db.get("users", "UserId", c.s("UserId"));
		if (user == null) {
			return c.fail(-2, "用户不存在", false);
		}
		user.addProperty("Latitude", c.d("Latitude"));
		user.addProperty("Longitude", c.d("Longitude"));
		return c.ok(true);
	}

	/** ADD_SSUGGEST: keeps the feedback with its contact number. */
	static JsonObject suggest(Call c) {
		JsonObject row = new JsonObject();
		row.addProperty("UserId", c.i("UserId"));
		row.addProperty("Content", c.s("Content"));
		row.addProperty("Mobile", c.s("Mobile"));
		row.addProperty("CreateDate", Call.now());
		c.db.add("suggestions", "SuggestId", row);
		return c.ok(true);
	}

	/** Keeps a new code for the number and purpose, in place of any earlier one, and logs it. */
	private static void issue(Call c, String mobile, int type) {
		String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
		c.db.all("smscodes").removeIf(r -> Store.is(r, "Mobile", mobile) && Store.num(r, "SendType") == type);
		JsonObject row = new JsonObject();
		row.addProperty("Mobile", mobile);
		row.addProperty("SendType", type);
		row.addProperty("Code", code);
		c.db.all("smscodes").add(row);
		System.out.println("server: SMS " + mobile + " (SendType " + type + ") code " + code);
	}

	private static boolean check(Call c, String mobile, int type, String code) {
		return !code.isEmpty() && !c.db.find("smscodes", r -> Store.is(r, "Mobile", mobile) && Store.num(r, "SendType") == type
				&& Store.str(r, "Code").equals(code)).isEmpty();
	}

	/** The newest Android version the server offers. */
	private static JsonObject latest(Store db) {
		return db.all("versions").stream().filter(r -> Store.num(r, "DeviceType") == 1)
				.max((a, b) -> Store.num(a, "VersionNo") - Store.num(b, "VersionNo")).orElse(null);
	}
}
