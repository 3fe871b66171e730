package aboutclass.server;

import com.google.gson.JsonObject;

/**
 * Endpoints of the account and the app: log in, the public dictionaries (api.md §1).
 */
class AccountApi {

	static void register(ApiServer s) {
		s.db.seed("account.json");
		s.on("GET_PUBLIC_VALUE", c -> c.ok(Store.list(c.db.all("dicts"))));
		s.on("LOGIN_URL", AccountApi::login);
	}

	/** -2 for a number nobody registered, -3 for a wrong password, else the user's profile. */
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
		return c.ok(body);
	}
}
