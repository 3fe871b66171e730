package aboutclass.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Endpoints of course cards, orders, payment and the wallet (api.md §4), and the booking of a
 * one-to-one lesson (STUDENT_INCOURSE). An order row holds the OrderEntity keys and UserId, with
 * one OrderItem per bought thing (OrderType 1 a course, 2 a recharge card); Status 1 unpaid, 2 paid,
 * 3 cancelled. Paying from the balance moves AccountMoney, a withdrawal takes InMoney, and both
 * leave a row in moneylog. Course cards in the seed are packages of hours priced from the course.
 */
class OrderApi {

	static final String[] STATUS = { "", "待支付", "交易成功", "已取消" };

	static void register(ApiServer s) {
		s.db.seed("orders.json");
		s.on("GET_COURSEINFO_USERID", OrderApi::courseInfo);
		s.on("GET_COURSE_CARD", OrderApi::courseCards);
		s.on("SUBMIT_ORDER_COURSE", OrderApi::submitCourse);
		s.on("BUG_CARD", OrderApi::buyCard);
		s.on("CALL_TELL_TEACHER", c -> c.ok(Store.str(c.db.all("hotline").get(0), "Phone")));
		s.on("ORDER_STU", OrderApi::orders);
		s.on("ORDER_DATILS", c -> c.ok(order(c)));
		s.on("ORDER_CANCEL", OrderApi::cancel);
		s.on("GET_PAY_SINA", OrderApi::thirdParty);
		s.on("ACCESS_PAY", OrderApi::payFromBalance);
		s.on("PAY_CARDLIST", c -> c.ok(Store.list(c.db.all("paycards"))));
		s.on("PAY_DATILS", OrderApi::moneyLog);
		s.on("GET_MONEY", OrderApi::money);
		s.on("TIXIAN", OrderApi::withdraw);
		s.on("STUDENT_INCOURSE", OrderApi::bookLesson);
	}

	/** What this user may still do with the course: buy it (not bought, not full, not ended), comment. */
	static JsonObject courseInfo(Call c) {
		JsonObject course = c.db.get("courses", "CourseId", c.i("CourseId"));
		if (course == null) {
			return c.fail(-6, "没有查询到课程信息", null);
		}
		int userId = c.i("UserId");
		int reason = whyNot(c.db, course, userId);
		JsonObject body = Store.pick(course, "CourseId", "CourseName");
		body.addProperty("BuyNum", Store.num(course, "BuyNum"));
		body.addProperty("MaxNum", Store.num(course, "MaxNum"));
		body.addProperty("IsCanBuy", reason == 0 ? 1 : 0);
		body.addProperty("CanNotBuyReason", reason);
		body.addProperty("CanCommentNum", Math.max(0, CourseApi.commentsLeft(c.db, userId, course)));
		return c.ok(body);
	}

	/**
	 * Why the user can't buy the course: 0 he can, 1 he bought it (a one-to-one course sells hours
	 * again and again), 2 it is full, 3 it has ended.
	 */
	static int whyNot(Store db, JsonObject course, int userId) {
		int maxNum = Store.num(course, "MaxNum");
		long end = Call.time(Store.str(course, "EndDate"));
		return Store.num(course, "Propertys") != 68 && !CourseApi.paidItems(db, userId, Store.num(course, "CourseId")).isEmpty() ? 1
				: maxNum > 0 && Store.num(course, "BuyNum") >= maxNum ? 2 : end > 0 && end < System.currentTimeMillis() ? 3 : 0;
	}

	/** The course's packages of hours: each card's hours at the course's price, less its discount. */
	static JsonObject courseCards(Call c) {
		JsonObject course = c.db.get("courses", "CourseId", c.bodyInt());
		List<JsonObject> cards = new ArrayList<>();
		if (course != null) {
			for (JsonObject card : c.db.all("coursecards")) {
				cards.add(card(card, course));
			}
		}
		return c.ok(Store.list(cards));
	}

	static JsonObject card(JsonObject card, JsonObject course) {
		JsonObject out = card.deepCopy();
		out.add("CourseId", course.get("CourseId"));
		out.addProperty("CoursePrice", Math.round(Store.dbl(course, "Price") * Store.num(card, "TimeLength") * Store.dbl(card, "Discount") * 100) / 100.0);
		return out;
	}

	/**
	 * An unpaid course order: a course card (CardId) buys its hours at its price, else the course's
	 * lessons at the course's price. Answers the OrderNo, "0" when the course can't be bought.
	 */
	static JsonObject submitCourse(Call c) {
		JsonObject item = c.body.getAsJsonObject().getAsJsonArray("OrderItem").get(0).getAsJsonObject();
		JsonObject course = c.db.get("courses", "CourseId", Call.text(item.get("ItemId")));
		JsonObject user = c.db.get("users", "UserId", c.i("UserId"));
		if (course == null || user == null) {
			return c.fail(-6, "没有查询到课程信息", "0");
		}
		int hours = Store.num(course, "StudyNum");
		double amount = Store.dbl(course, "Price") * hours;
		if (item.has("CardId")) {
			JsonObject card = c.db.get("coursecards", "CTId", Call.text(item.get("CardId")));
			if (card == null) {
				return c.fail(-7, "没有查询到课时卡", "0");
			}
			hours = Store.num(card, "TimeLength");
			amount = Store.dbl(card(card, course), "CoursePrice");
		} else if (whyNot(c.db, course, c.i("UserId")) != 0) {
			return c.fail(-3, "该课程不能报名", "0");
		}
		JsonObject model = new JsonObject();
		JsonObject teacher = c.db.get("users", "UserId", Store.num(course, "TeacherId"));
		model.addProperty("TeacherName", teacher == null ? Store.str(course, "TeacherName") : Store.str(teacher, "RealName"));
		model.addProperty("TotalCourseTime", hours);
		model.addProperty("CourseCategoryName", Store.str(course, "CourseCategoryName"));
		model.add("CoursePrice", course.get("Price"));
		JsonObject row = newOrder(c, 1, Store.str(course, "CourseName"), course.get("CourseId"), amount, 0);
		JsonObject orderItem = row.getAsJsonArray("OrderItem").get(0).getAsJsonObject();
		orderItem.add("CourseModel", model);
		orderItem.addProperty("TeacherId", Store.num(course, "TeacherId"));
		return c.ok(Store.str(row, "OrderNo"));
	}

	/** An unpaid recharge order: the card's discounted price buys its face value. */
	static JsonObject buyCard(Call c) {
		JsonObject item = c.body.getAsJsonObject().getAsJsonArray("OrderItem").get(0).getAsJsonObject();
		JsonObject card = c.db.get("paycards", "CTId", Call.text(item.get("CardId")));
		if (card == null || c.db.get("users", "UserId", c.i("UserId")) == null) {
			return c.fail(-7, "没有查询到充值卡", "0");
		}
		double price = Store.dbl(card, "DiscountPrice");
		JsonObject row = newOrder(c, 2, Store.str(card, "CardName"), card.get("CTId"), price, Store.dbl(card, "FaceValue") - price);
		row.addProperty("UseAccountAmount", price);
		return c.ok(Store.str(row, "OrderNo"));
	}

	static JsonObject newOrder(Call c, int type, String name, JsonElement itemId, double amount, double discount) {
		JsonObject row = new JsonObject();
		row.addProperty("UserId", c.i("UserId"));
		row.addProperty("ContactName", c.s("ContactName"));
		row.addProperty("ContactMobile", c.s("ContactMobile"));
		row.addProperty("OrderAmount", amount);
		row.addProperty("OrderDiscount", discount);
		row.addProperty("UseAccountAmount", 0);
		row.addProperty("CreateDate", Call.now());
		c.db.add("orders", "OrderId", row);
		String no = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", Store.num(row, "OrderId"));
		row.addProperty("OrderNo", no);
		status(row, 1);
		JsonObject item = new JsonObject();
		item.addProperty("OrderItemId", Store.num(row, "OrderId"));
		item.addProperty("OrderItemNo", no + "01");
		item.addProperty("ItemName", name);
		item.add("ItemId", itemId);
		item.addProperty("BuyNum", 1);
		item.addProperty("ItemAmount", amount);
		item.addProperty("OrderType", type);
		JsonArray items = new JsonArray();
		items.add(item);
		row.add("OrderItem", items);
		return row;
	}

	static void status(JsonObject order, int status) {
		order.addProperty("Status", status);
		order.addProperty("StatusName", STATUS[status]);
	}

	/** The user's orders, newest first; Status 0 lists them all. */
	static JsonObject orders(Call c) {
		List<JsonObject> rows = c.db.find("orders", o -> Store.is(o, "UserId", c.i("UserId"))
				&& (c.i("Status") == 0 || Store.is(o, "Status", c.i("Status"))));
		Collections.reverse(rows);
		return c.ok(Store.list(c.page(rows)));
	}

	/** The user's order of that OrderNo, or null. */
	static JsonObject order(Call c) {
		return c.db.find("orders", o -> Store.is(o, "OrderNo", c.s("OrderNo")) && Store.is(o, "UserId", c.i("UserId")))
				.stream().findFirst().orElse(null);
	}

	/** Only an unpaid order can be cancelled; no money moves, so the transactions get no row. */
	static JsonObject cancel(Call c) {
		JsonObject order = order(c);
		if (order == null || Store.num(order, "Status") != 1) {
			return c.fail(-1, "订单不能取消", false);
		}
		status(order, 3);
		return c.ok(true);
	}

	/**
	 * The order as a third-party payment (PayType 1 Alipay, 7 WeChat) for the app to hand to that
	 * SDK. No payment service answers this server, so no order is ever marked paid here.
	 */
	static JsonObject thirdParty(Call c) {
		JsonObject order = c.db.get("orders", "OrderNo", c.s("OrderNo"));
		if (order == null || Store.num(order, "Status") != 1) {
			return c.fail(-1, "订单不能支付", null);
		}
		String no = Store.str(order, "OrderNo");
		JsonObject wx = new JsonObject();
		wx.addProperty("appid", "WX_APP_ID");
		wx.addProperty("mch_id", "");
		wx.addProperty("prepay_id", "wx" + no);
		wx.addProperty("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		wx.addProperty("api_key", "");
		JsonObject body = new JsonObject();
		body.addProperty("Content", "out_trade_no=\"" + no + "\"&subject=\"" + itemName(order) + "\"&total_fee=\"" + Store.str(order, "OrderAmount") + "\"");
		body.add("WxContent", wx);
		body.addProperty("Sign", "");
		return c.ok(body);
	}

	/**
	 * Pays an unpaid course order from the balance: refused when the balance is short. A paid
	 * course makes the user its student (BuyNum+1 on a first purchase); a class course gives the
	 * student an appointment for each of its lessons.
	 */
	static JsonObject payFromBalance(Call c) {
		JsonObject order = order(c);
		JsonObject user = c.db.get("users", "UserId", c.i("UserId"));
		if (order == null || user == null || Store.num(order, "Status") != 1) {
			return c.fail(-1, "订单不能支付", false);
		}
		JsonObject item = order.getAsJsonArray("OrderItem").get(0).getAsJsonObject();
		if (Store.num(item, "OrderType") != 1) {
			return c.fail(-1, "充值订单不能用余额支付", false);
		}
		double amount = Store.dbl(order, "OrderAmount");
		if (Store.dbl(user, "AccountMoney") < amount) {
			return c.fail(-3, "账户余额不足", false);
		}
		JsonObject course = c.db.get("courses", "CourseId", Store.num(item, "ItemId"));
		boolean first = CourseApi.paidItems(c.db, Store.num(user, "UserId"), Store.num(item, "ItemId")).isEmpty();
		user.addProperty("AccountMoney", Store.dbl(user, "AccountMoney") - amount);
		status(order, 2);
		order.addProperty("UseAccountAmount", amount);
		log(c.db, Store.num(user, "UserId"), "支付订单 " + itemName(order), -amount);
		if (course != null && first) {
			course.addProperty("BuyNum", Store.num(course, "BuyNum") + 1);
		}
		if (course != null && Store.num(course, "Propertys") != 68) {
			for (JsonObject lesson : c.db.where("catalogs", "CourseId", course.get("CourseId"))) {
				JsonObject a = appointment(course, user, item, 0);
				a.add("TimeId", lesson.get("TimeId"));
				a.add("CatalogId", lesson.get("CatalogId"));
				a.add("CurrentNum", lesson.get("CurrentNum"));
				a.addProperty("StartDate", lessonTime(lesson, "StartTime"));
				a.addProperty("EndDate", lessonTime(lesson, "EndTime"));
				c.db.add("appointments", "AppointId", a);
			}
		}
		return c.ok(true);
	}

	static JsonObject appointment(JsonObject course, JsonObject student, JsonObject item, int canCancel) {
		JsonObject a = Store.pick(course, "CourseId", "TeacherId", "TeacherName", "CourseName");
		a.add("UserId", student.get("UserId"));
		a.add("ContactName", student.get("RealName"));
		a.add("OrderItemId", item.get("OrderItemId"));
		a.addProperty("AppointStatus", 1);
		a.addProperty("AppointStatusName", "已预约");
		a.addProperty("InCourseStatus", 0);
		a.addProperty("InCourseStatusByTeacher", 0);
		a.addProperty("IsCanCancel", canCancel);
		return a;
	}

	/** A lesson's start or end time in the server's form, "" when it doesn't read as a time. */
	static String lessonTime(JsonObject lesson, String key) {
		long t = CourseApi.time(lesson, key);
		return t == 0 ? "" : Call.time(new Date(t));
	}

	/** The account's transactions, newest first. */
	static JsonObject moneyLog(Call c) {
		List<JsonObject> rows = c.db.where("moneylog", "UserId", c.bodyInt());
		Collections.reverse(rows);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : c.page(rows)) {
			out.add(Store.pick(row, "Description", "Amount", "CreateDate"));
		}
		return c.ok(Store.list(out));
	}

	/** A parent's balance; a teacher's wallet holds the income that may be withdrawn. */
	static JsonObject money(Call c) {
		JsonObject user = c.db.get("users", "UserId", c.bodyInt());
		if (user == null) {
			return c.fail(-2, "用户不存在", 0);
		}
		return c.ok(Store.dbl(user, Store.num(user, "UserType") == 2 ? "InMoney" : "AccountMoney"));
	}

	/** A withdrawal request to the given card for all the teacher may withdraw (InMoney). */
	static JsonObject withdraw(Call c) {
		JsonObject user = c.db.get("users", "UserId", c.i("Uid"));
		if (user == null || Store.dbl(user, "InMoney") <= 0) {
			return c.fail(-1, "没有可提现的金额", false);
		}
		double amount = Store.dbl(user, "InMoney");
		JsonObject request = new JsonObject();
		request.add("UserId", user.get("UserId"));
		request.addProperty("CardNo", c.s("CardNo"));
		request.addProperty("Cardholder", c.s("Cardholder"));
		request.addProperty("Amount", amount);
		request.addProperty("CreateDate", Call.now());
		c.db.add("withdrawals", "WithdrawId", request);
		user.addProperty("InMoney", 0.0);
		log(c.db, Store.num(user, "UserId"), "提现申请", -amount);
		return c.ok(true);
	}

	/**
	 * Books one lesson of a one-to-one course that the student bought, at a date and time slot:
	 * refused when the course, slot or purchase is missing, the hours are used up, the time is past
	 * or the student or teacher already has a lesson then.
	 */
	static JsonObject bookLesson(Call c) {
		JsonObject course = c.db.get("courses", "CourseId", c.i("CourseId"));
		if (course == null) {
			return c.fail(-6, "没有查询到课程信息", false);
		}
		JsonObject slot = c.db.get("timeslots", "TimeSlotId", c.i("TimeSlotId"));
		if (slot == null) {
			return c.fail(-7, "没有查询到时段信息", false);
		}
		JsonObject item = CourseApi.paidItems(c.db, c.i("UserId"), c.i("CourseId")).stream()
				.filter(i -> !c.has("OrderItemId") || Store.is(i, "OrderItemId", c.i("OrderItemId"))).findFirst().orElse(null);
		if (item == null) {
			return c.fail(-5, "学生未购买当前课程", false);
		}
		List<JsonObject> booked = c.db.find("appointments", a -> Store.num(a, "AppointStatus") == 1
				&& Store.is(a, "OrderItemId", item.get("OrderItemId")));
		if (booked.size() >= Store.num(item.getAsJsonObject("CourseModel"), "TotalCourseTime")) {
			return c.fail(-4, "学生上课的课时已满", false);
		}
		JsonObject at = CourseApi.slotOn(c.s("InCourseDate"), slot);
		String start = lessonTime(at, "StartTime");
		if (CourseApi.time(at, "StartTime") < System.currentTimeMillis()) {
			return c.fail(-8, "开课时间不能小于当前时间", false);
		}
		if (!c.db.find("appointments", a -> Store.num(a, "AppointStatus") == 1 && Store.is(a, "StartDate", start)
				&& Store.is(a, "UserId", c.i("UserId"))).isEmpty()) {
			return c.fail(-3, "一个学生只能成功预约一个时间段的课时", false);
		}
		if (!c.db.find("appointments", a -> Store.num(a, "AppointStatus") == 1 && Store.is(a, "StartDate", start)
				&& Store.is(a, "TeacherId", course.get("TeacherId"))).isEmpty()) {
			return c.fail(-9, "教师课表时间已存在", false);
		}
		JsonObject a = appointment(course, c.db.get("users", "UserId", c.i("UserId")), item, 1);
		a.add("TimeSlotId", slot.get("TimeSlotId"));
		a.addProperty("StartDate", start);
		a.addProperty("EndDate", lessonTime(at, "EndTime"));
		c.db.add("appointments", "AppointId", a);
		return c.ok(true);
	}

	static String itemName(JsonObject order) {
		return Store.str(order.getAsJsonArray("OrderItem").get(0).getAsJsonObject(), "ItemName");
	}

	/** A row of the account's transactions (negative amounts leave the account). */
	static void log(Store db, int userId, String description, double amount) {
		JsonObject row = new JsonObject();
		row.addProperty("UserId", userId);
		row.addProperty("Description", description);
		row.addProperty("Amount", amount);
		row.addProperty("CreateDate", Call.now());
		db.add("moneylog", "LogId", row);
	}
}
