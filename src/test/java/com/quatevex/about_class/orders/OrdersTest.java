/*
 * Drives the app's course, ordering and wallet screens under Robolectric against an in-process
 * server whose Store is reset and re-read before each test. Helpers put a course row into the
 * store and then walk the user's path: open it from the teacher's page, enrol, buy a course card,
 * pay. Each helper returns the screen the next one acts on, so they are chained in that order.
 * Tests then check both what the screens show and the rows the server keeps (orders, appointments,
 * moneylog, users, withdrawals) for amounts, statuses and balances. Logging in with the two seeded
 * accounts switches between the parent (UserId 1) and the teacher (UserId 2).
 */
package com.quatevex.about_class.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;
import aboutclass.server.Store;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_Course_detail;
import com.quatevex.about_class.activity.Activity_CourseCard;
import com.quatevex.about_class.activity.Activity_Myself_Order;
import com.quatevex.about_class.activity.Activity_Myself_PayNext;
import com.quatevex.about_class.activity.Activity_SureCourse;
import com.quatevex.about_class.activity.Activity_SureOneByOne;
import com.quatevex.about_class.activity.Activity_TeacherDetails;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.DirectoryCourseEntity;
import com.quatevex.about_class.entity.StudentCourseEntity;
import com.quatevex.about_class.utils.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Course details, booking, course cards, paying, my orders and the wallet. */
@RunWith(AppRunner.class)
public class OrdersTest {

	/**
	 * The server's own Store, shared with the app's requests, so rows a test adds or edits here
	 * are what the screens load next.
	 */
	private Store db;

	@Before
	public void reset() {
		// The reset restores the seeded data (the parent's 500.00 balance, the teacher's 300.00)
		// so tests do not see each other's orders; db is read after it so it refers to the store
		// in use from then on.
		AppDriver.server().reset();
		db = AppDriver.server().db;
	}

	/** A published course of the seed teacher (UserId 2): one-to-one (68) or a class course (66). */
	private JsonObject course(int propertys, double price, int studyNum, int maxNum, String endDate) {
		// Built field by field in the shape the course screens read; Propertys 68 gives the
		// one-to-one name and type label, any other value the class-course ones, and StudyNum is
		// the lesson count the enrolment is charged for (2 lessons at 50 give 100).
		JsonObject c = new JsonObject();
		c.addProperty("TeacherId", 2);
		c.addProperty("TeacherName", "李老师");
		c.addProperty("CourseName", propertys == 68 ? "钢琴一对一" : "作文小组课");
		c.addProperty("Price", price);
		c.addProperty("Propertys", propertys);
		c.addProperty("PropertyName", propertys == 68 ? "一对一" : "小组课");
		c.addProperty("CourseTypeName", "线下");
		c.addProperty("CourseCategoryName", "小学-语文");
		c.addProperty("Summary", "每周一节");
		c.addProperty("StudyNum", studyNum);
		c.addProperty("MaxNum", maxNum);
		c.addProperty("BuyNum", 0);
		c.addProperty("ApproveStatus", 3);
		c.addProperty("PublishStatus", 1);
		c.addProperty("EndDate", endDate);
		// db.add assigns the CourseId and gives back the stored row, so a test can change it in
		// place (the enrolment test raises BuyNum on it) and the app sees the change.
		return db.add("courses", "CourseId", c);
	}

	private JsonObject course(int propertys) {
		// Defaults of price 50, two lessons, room for ten and an end date far ahead keep enrolment
		// open; the payment checks in the tests rest on 2 × 50 = 100.
		return course(propertys, 50, 2, 10, "2099/1/1 0:00:00");
	}

	/** The course as the teacher's page opens it (its newest course is the first row). */
	private Activity open(JsonObject course) {
		// The course argument is not read: row 0 of the teacher's list is taken, so call this
		// right after creating the course meant to be opened.
		Activity page = AppDriver.start(Activity_TeacherDetails.class,
				new Intent(RuntimeEnvironment.getApplication(), Activity_TeacherDetails.class).putExtra("teacherId", 2));
		((ListView) page.findViewById(R.id.courselistviewdetails)).performItemClick(null, 0, 0);
		// The row click starts the course details screen; follow hands back that started activity.
		return AppDriver.follow();
	}

	/** Enrols in the course from its details and gives the payment screen. */
	private Activity enrol(JsonObject course) {
		// For a class course this opens the payment screen, for a one-to-one course the
		// course-card list, which is why buyCard and the enrolment test treat the result as cards.
		AppDriver.click(open(course), R.id.buycourse);
		return AppDriver.follow();
	}

	/** Buys the card at that row of the one-to-one course's card list, and gives the payment screen. */
	private Activity buyCard(JsonObject course, int row) {
		Activity cards = enrol(course);
		ListView list = (ListView) cards.findViewById(R.id.coursecardlist);
		// Row 0 is the 2-hour trial card at 100.00, row 1 the 10-lesson card at 9.5折: 10 × 50 ×
		// 0.95 = 475.
		list.performItemClick(null, row, row);
		AppDriver.click(cards, R.id.buyCoursebtn);
		return AppDriver.follow();
	}

	/** Pays on the payment screen the way chosen (activity_comment_zh, _zfb or _wechat); gives the result it shows. */
	private String pay(Activity payment, int way) {
		// way is the view id of the payment choice; the result is read from the newest dialog, so
		// use this only where a result dialog appears, not where a toast refuses the payment.
		AppDriver.click(payment, way);
		AppDriver.click(payment, R.id.activity_comment_sure);
		Dialog result = ShadowDialog.getLatestDialog();
		return ((TextView) result.findViewById(R.id.weixinpaytext)).getText().toString();
	}

	private String orderNo(Activity payment) {
		// The order number travels in the payment screen's intent, so the order row already exists
		// before paying and its amount can be checked first.
		return payment.getIntent().getStringExtra("orderID");
	}

	private JsonObject order(String no) {
		return db.get("orders", "OrderNo", no);
	}

	private double money(int user, String key) {
		return Store.dbl(db.get("users", "UserId", user), key);
	}

	private List<String> log(int user) {
		// One string per moneylog row of the user, e.g. a payment of 100 reads as the description
		// then "-100.0".
		return db.where("moneylog", "UserId", user).stream().map(r -> Store.str(r, "Description") + " " + Store.str(r, "Amount")).toList();
	}

	@Test
	public void parentOpensATeachersCourseAndCallsForIt() {
		JsonObject course = course(66);
		AppDriver.login("13800000001", "123456");
		Activity details = open(course);
		List<String> shown = AppDriver.texts(details);
		// BuyNum 0 shows as "0人购买" and the price of 50 is shown with two decimals per lesson.
		assertTrue(shown.toString(), shown.containsAll(List.of("作文小组课 (50.00元/课时)", "小组课 线下 0人购买", "大纲", "报名")));
		AppDriver.click(details, R.id.ll_tab_introduction);
		assertTrue(AppDriver.texts(details).contains("每周一节"));
		AppDriver.click(details, R.id.callphoto);
		TextView phone = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textphone400);
		assertEquals("约课客服电话为400-800-1234,如需接通请点击确定。", phone.getText().toString());
	}

	@Test
	public void studentOpensHisCourseAndMayCommentOncePerConfirmedLesson() {
		JsonObject course = course(66);
		AppDriver.login("13800000001", "123456");
		// Paying enrols the parent so the course counts as his; the details screen is then started
		// directly with the course converted to the entity the screen expects.
		pay(enrol(course), R.id.activity_comment_zh);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Course_detail.class)
				.putExtra("SCE", HttpUtils.getPerson(course.toString(), StudentCourseEntity.class));
		Activity details = AppDriver.start(Activity_Course_detail.class, intent);
		assertTrue(AppDriver.texts(details).contains("主讲教师: 李老师 小组课 线下"));
		AppDriver.click(details, R.id.ll_tab_evaluation);
		// Without a confirmed lesson (InCourseStatus 1) the evaluation link stays hidden.
		assertEquals(View.GONE, details.findViewById(R.id.tv_student_myeva).getVisibility());
		JsonObject lesson = new JsonObject();
		lesson.addProperty("UserId", 1);
		lesson.add("CourseId", course.get("CourseId"));
		lesson.addProperty("InCourseStatus", 1);
		db.add("appointments", "AppointId", lesson);
		// The screen is started again after each store change because it loads its data when it
		// starts.
		details = AppDriver.start(Activity_Course_detail.class, intent);
		AppDriver.click(details, R.id.ll_tab_evaluation);
		assertEquals(View.VISIBLE, details.findViewById(R.id.tv_student_myeva).getVisibility());
		JsonObject comment = new JsonObject();
		comment.addProperty("FromUserId", 1);
		comment.add("TableKey", course.get("CourseId"));
		comment.addProperty("Content", "讲得清楚");
		comment.addProperty("CreateDate", "2025/6/1 9:00:00");
		db.add("comments", "CommentId", comment);
		details = AppDriver.start(Activity_Course_detail.class, intent);
		AppDriver.click(details, R.id.ll_tab_evaluation);
		// One comment from user 1 on the course uses up the one confirmed lesson, so the link is
		// hidden again.
		assertEquals(View.GONE, details.findViewById(R.id.tv_student_myeva).getVisibility());
	}

	@Test
	public void parentEnrolsInAClassCourseAndTheTeacherSeesHimOnEachLesson() {
		JsonObject course = course(66);
		// A catalog lesson of the course; paying must turn it into an appointment keyed by its
		// TimeId.
		JsonObject lesson = new JsonObject();
		lesson.add("CourseId", course.get("CourseId"));
		lesson.addProperty("TeacherId", 2);
		lesson.addProperty("TimeId", 7);
		lesson.addProperty("CurrentNum", 1);
		lesson.addProperty("Title", "写人");
		lesson.addProperty("InCourseDate", "2099-03-01");
		lesson.addProperty("StartTime", "08:00");
		lesson.addProperty("EndTime", "09:00");
		db.add("catalogs", "CatalogId", lesson);
		AppDriver.login("13800000001", "123456");
		Activity payment = enrol(course);
		assertTrue(AppDriver.texts(payment).containsAll(List.of("课时数量：2课时", "应付金额：100.00元")));
		// 2 lessons × 50 = 100 is stored on the order before any payment.
		assertEquals(100, Store.dbl(order(orderNo(payment)), "OrderAmount"), 0);
		assertEquals("支付成功！", pay(payment, R.id.activity_comment_zh));
		// The appointment's StartDate joins InCourseDate 2099-03-01 and StartTime 08:00 in the
		// store's form without leading zeros.
		assertEquals("2099/3/1 8:00:00", Store.str(db.get("appointments", "TimeId", 7), "StartDate"));

		AppDriver.login("13900000001", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_SureCourse.class)
				.putExtra("CLB", HttpUtils.getPerson(course.toString(), CourseListBean.class))
				.putExtra("DCE", HttpUtils.getPerson(lesson.toString(), DirectoryCourseEntity.class));
		List<String> list = AppDriver.texts(AppDriver.start(Activity_SureCourse.class, intent));
		// The teacher's lesson screen lists the lesson as number 1 with its date and times, and
		// the enrolled parent as not yet confirmed.
		assertTrue(list.toString(), list.containsAll(List.of("第1讲 写人 2099-03-01 08:00-09:00", "王家长", "未确认上课")));
	}

	@Test
	public void parentBuysACourseCardOfAOneToOneCourse() {
		AppDriver.login("13800000001", "123456");
		// No lesson count, no capacity and no end date: one-to-one courses are sold through cards
		// instead.
		Activity cards = enrol(course(68, 50, 0, 0, ""));
		assertTrue(AppDriver.texts(cards).containsAll(List.of("体验卡", "100.00元", "2小时", "10课时卡", "9.5折", "475.00元")));
		((ListView) cards.findViewById(R.id.coursecardlist)).performItemClick(null, 1, 1);
		assertTrue(AppDriver.texts(cards).containsAll(List.of("课时总时长：10小时", "475.00")));
		AppDriver.click(cards, R.id.buyCoursebtn);
		Activity payment = AppDriver.follow();
		// The unit price shown is the card price over its lessons: 475 / 10 = 47.50.
		assertTrue(AppDriver.texts(payment).containsAll(List.of("课时单价：47.50/课时", "课时数量：10课时", "应付金额：475.00元")));
		JsonObject order = order(orderNo(payment));
		assertEquals(475, Store.dbl(order, "OrderAmount"), 0);
		// The order item carries the card's 10 lessons as TotalCourseTime, which later bookings
		// are counted against.
		assertEquals(10, Store.num(order.getAsJsonArray("OrderItem").get(0).getAsJsonObject().getAsJsonObject("CourseModel"), "TotalCourseTime"));
	}

	@Test
	public void teacherBooksAOneToOneTimeForHisStudent() {
		JsonObject course = course(68, 50, 0, 0, "");
		AppDriver.login("13800000001", "123456");
		// The parent buys and pays the 2-hour trial card; only then can the teacher book a time
		// for him.
		pay(buyCard(course, 0), R.id.activity_comment_zh);

		AppDriver.login("13900000001", "123456");
		Activity sure = book(course, 1, 1);
		assertEquals("课程预约成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(sure.isFinishing());
		JsonObject booked = db.get("appointments", "UserId", 1);
		assertEquals("王家长", Store.str(booked, "ContactName"));
		// Slot row 1 is the 8:00 slot on tomorrow's date, so only the time part is fixed.
		assertTrue(Store.str(booked, "StartDate").endsWith(" 8:00:00"));
	}

	@Test
	public void wechatAndAlipayLeaveTheOrderUnpaid() {
		AppDriver.login("13800000001", "123456");
		Activity payment = enrol(course(66));
		// The WeChat choice fails before any money moves because no client is installed under the
		// test runtime.
		assertEquals("您未安装微信客户端，请检查安装！", pay(payment, R.id.activity_comment_wechat));
		Activity orders = AppDriver.start(Activity_Myself_Order.class, null);
		((ListView) orders.findViewById(R.id.xlistview)).performItemClick(null, 1, 1);
		Activity details = AppDriver.follow();
		AppDriver.click(details, R.id.order_pay);
		assertEquals("支付失败，请稍后再试！", pay(AppDriver.follow(), R.id.activity_comment_zfb));
		assertEquals(1, Store.num(order(orderNo(payment)), "Status"));
		// After both failed ways the order is still Status 1 and the balance untouched at 500.
		assertEquals(500, money(1, "AccountMoney"), 0);
	}

	@Test
	public void parentCancelsAnOrderAndSeesHisOrdersAndTransactions() {
		AppDriver.login("13800000001", "123456");
		// 100 is paid for the class course, then the 475 card order is made and left unpaid.
		pay(enrol(course(66)), R.id.activity_comment_zh);
		String card = orderNo(buyCard(course(68), 1));
		Activity orders = AppDriver.start(Activity_Myself_Order.class, null);
		assertTrue(AppDriver.texts(orders).containsAll(List.of("钢琴一对一", "待支付", "总课时:10", "作文小组课", "交易成功")));
		((ListView) orders.findViewById(R.id.xlistview)).performItemClick(null, 1, 1);
		Activity details = AppDriver.follow();
		assertTrue(AppDriver.texts(details).containsAll(List.of("课时单价:50.00", "课程金额:475.00")));
		AppDriver.click(details, R.id.order_cancel);
		assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已取消", Store.str(order(card), "StatusName"));
		assertTrue(AppDriver.texts(AppDriver.start(Activity_Myself_Order.class, null)).contains("已取消"));
		// 500 − 100 = 400: cancelling the unpaid card order moves no money.
		assertEquals(400, money(1, "AccountMoney"), 0);
		// Only the payment is logged; the cancelled order leaves no moneylog row.
		assertEquals(List.of("支付订单 作文小组课 -100.0"), log(1));
	}

	@Test
	public void walletShowsTheBalanceSellsRechargeCardsAndLetsATeacherWithdraw() {
		AppDriver.login("13800000001", "123456");
		Activity wallet = AppDriver.start(Activity_Myself_PayNext.class, new Intent().putExtra("id", 1));
		assertTrue(AppDriver.texts(wallet).containsAll(List.of("500.00", "充值", "400-800-1234")));
		AppDriver.click(wallet, R.id.activity_myself_pay_next1);
		Activity cards = AppDriver.follow();
		((ListView) cards.findViewById(R.id.lv_myself_pay_card)).performItemClick(null, 1, 1);
		// settle lets the card lookup behind the click finish before the payment screen is
		// followed.
		AppDriver.settle();
		Activity payment = AppDriver.follow();
		assertTrue(AppDriver.texts(payment).containsAll(List.of("支付金额：480.00", "到账金额：500.00")));
		// The balance choice is hidden on a recharge, which is paid from outside the wallet.
		assertEquals(View.GONE, payment.findViewById(R.id.activity_comment_zh).getVisibility());
		JsonObject recharge = order(orderNo(payment));
		assertEquals(480, Store.dbl(recharge, "OrderAmount"), 0);
		// Paying 480 credits 500, stored as OrderAmount 480 with a discount of 20.
		assertEquals(20, Store.dbl(recharge, "OrderDiscount"), 0);

		AppDriver.login("13900000001", "123456");
		wallet = AppDriver.start(Activity_Myself_PayNext.class, new Intent().putExtra("id", 2));
		assertTrue(AppDriver.texts(wallet).containsAll(List.of("300.00", "提现")));
		AppDriver.click(wallet, R.id.activity_myself_pay_next1);
		Activity withdraw = AppDriver.follow();
		AppDriver.click(withdraw, R.id.activity_myself_pay_card_tv);
		// Card number and holder name are both required before a withdrawal is sent.
		assertEquals("还有未输入信息！", ShadowToast.getTextOfLatestToast());
		AppDriver.type(withdraw, R.id.activity_myself_pay_card_ed, "6222000011112222");
		AppDriver.type(withdraw, R.id.activity_myself_pay_card_ed2, "李老师");
		AppDriver.click(withdraw, R.id.activity_myself_pay_card_tv);
		assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());
		assertEquals("6222000011112222", Store.str(db.get("withdrawals", "UserId", 2), "CardNo"));
		wallet = AppDriver.start(Activity_Myself_PayNext.class, new Intent().putExtra("id", 2));
		// The whole 300.00 balance is withdrawn, leaving 0.00.
		assertTrue(AppDriver.texts(wallet).contains("0.00"));
		AppDriver.click(wallet, R.id.activity_myself_pay_next2);
		assertTrue(AppDriver.texts(AppDriver.follow()).containsAll(List.of("提现申请", "-300.00元")));
		AppDriver.click(wallet, R.id.activity_myself_pay_next1);
		Activity again = AppDriver.follow();
		AppDriver.type(again, R.id.activity_myself_pay_card_ed, "6222000011112222");
		AppDriver.type(again, R.id.activity_myself_pay_card_ed2, "李老师");
		AppDriver.click(again, R.id.activity_myself_pay_card_tv);
		// With nothing left, the same filled form is refused.
		assertEquals("没有可提现的金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void walletShowsABalanceWithCentsAsItIs() {
		AppDriver.login("13800000001", "123456");
		// The balance is set in the store directly; the wallet must show the cents unchanged
		// rather than rounded.
		db.get("users", "UserId", 1).addProperty("AccountMoney", 1234.56);
		List<String> wallet = AppDriver.texts(AppDriver.start(Activity_Myself_PayNext.class, new Intent().putExtra("id", 1)));
		assertTrue(wallet.toString(), wallet.contains("1234.56"));
	}

	@Test
	public void aRechargeCardGoneBeforeItIsBoughtOpensNoPayment() {
		AppDriver.login("13800000001", "123456");
		Activity wallet = AppDriver.start(Activity_Myself_PayNext.class, new Intent().putExtra("id", 1));
		AppDriver.click(wallet, R.id.activity_myself_pay_next1);
		Activity cards = AppDriver.follow();
		// The recharge cards are removed after the list is shown, so the lookup made on the click
		// finds none.
		db.all("paycards").clear();
		((ListView) cards.findViewById(R.id.lv_myself_pay_card)).performItemClick(null, 1, 1);
		AppDriver.settle();
		assertEquals("没有查询到充值卡", ShadowToast.getTextOfLatestToast());
		// No payment screen is started, so follow has nothing to return.
		assertEquals(null, AppDriver.follow());
	}

	@Test
	public void paymentsLargerThanTheBalanceAreRefused() {
		AppDriver.login("13800000001", "123456");
		// 300 × 2 = 600 exceeds the 500 balance, so the payment screen refuses it with a toast and
		// no result dialog.
		Activity payment = enrol(course(66, 300, 2, 10, "2099/1/1 0:00:00"));
		AppDriver.click(payment, R.id.activity_comment_zh);
		AppDriver.click(payment, R.id.activity_comment_sure);
		assertEquals("您的账户余额不足以支付当前商品！", ShadowToast.getTextOfLatestToast());
		db.get("users", "UserId", 1).addProperty("AccountMoney", 50.0);
		payment = enrol(course(66));
		// With the balance set to 50 in the store and an order of 100, the payment reaches the
		// result dialog and fails.
		assertEquals("支付失败，请稍后再试！", pay(payment, R.id.activity_comment_zh));
		assertEquals(1, Store.num(order(orderNo(payment)), "Status"));
		assertEquals(50, money(1, "AccountMoney"), 0);
		// The failed payment leaves the order at Status 1, the balance at 50 and no moneylog row.
		assertEquals(List.of(), log(1));
	}

	@Test
	public void enrolmentFollowsWhatTheCourseAllows() {
		AppDriver.login("13800000001", "123456");
		JsonObject full = course(66, 50, 2, 1, "2099/1/1 0:00:00");
		// BuyNum is raised on the stored row, so one buyer fills the course's one place.
		full.addProperty("BuyNum", 1);
		Activity details = open(full);
		AppDriver.click(details, R.id.buycourse);
		assertEquals("报名人数已满！", ShadowToast.getTextOfLatestToast());
		// An end date in the past shows the closed label instead of the enrol button.
		assertTrue(AppDriver.texts(open(course(66, 50, 2, 10, "2015/1/1 0:00:00"))).contains("报名结束"));
		JsonObject course = course(66);
		pay(enrol(course), R.id.activity_comment_zh);
		AppDriver.click(open(course), R.id.buycourse);
		assertEquals("您已经报过名了", ShadowToast.getTextOfLatestToast());
		JsonObject oneToOne = course(68, 50, 0, 0, "");
		pay(buyCard(oneToOne, 0), R.id.activity_comment_zh);
		Activity cards = enrol(oneToOne);
		// Holding a paid card does not block one-to-one enrolment: the card list opens again.
		assertTrue(cards instanceof Activity_CourseCard);
		AppDriver.click(cards, R.id.buyCoursebtn);
		// Buying without choosing a card row is refused.
		assertEquals("请选择您要购买的课时卡", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookingsKeepToTheBoughtHoursAndFreeTimes() {
		JsonObject course = course(68, 50, 0, 0, "");
		AppDriver.login("13800000001", "123456");
		pay(buyCard(course, 0), R.id.activity_comment_zh);
		AppDriver.login("13900000001", "123456");
		// Yesterday's date is refused before any slot is booked.
		book(course, -1, 1);
		assertEquals("开课时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
		book(course, 1, 1);
		book(course, 1, 1);
		assertEquals("一个学生只能成功预约一个时间段的课时", ShadowToast.getTextOfLatestToast());
		// The trial card gives 2 hours: slots 1 and 2 are booked, slot 3 is refused as full.
		book(course, 1, 2);
		book(course, 1, 3);
		assertEquals("学生上课的课时已满", ShadowToast.getTextOfLatestToast());
		assertEquals(2, db.where("appointments", "UserId", 1).size());
	}

	/** The teacher picks the day (days from now) and the slot (row) for his first student of the course and confirms. */
	private Activity book(JsonObject course, int days, int row) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Course_detail.class)
				.putExtra("CLD", HttpUtils.getPerson(course.toString(), CourseListBean.class));
		Activity details = AppDriver.start(Activity_Course_detail.class, intent);
		AppDriver.click(details, R.id.ll_tab_student);
		ListView students = (ListView) details.findViewById(R.id.xlistview);
		// The row view is taken from the adapter and its booking button clicked, without needing
		// the list to be laid out.
		students.getAdapter().getView(1, null, students).findViewById(R.id.tv_item_yueke_yueke).performClick();
		Activity sure = AppDriver.follow();
		assertTrue(sure instanceof Activity_SureOneByOne);
		AppDriver.click(sure, R.id.rl_sure_course_date);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// days may be negative; the date is counted from today so the past-date check can be
		// reached.
		day.add(Calendar.DAY_OF_MONTH, days);
		date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.click(sure, R.id.rl_sure_course_time);
		Dialog slots = ShadowDialog.getLatestDialog();
		NumberPicker picker = (NumberPicker) slots.findViewById(R.id.np_during);
		// Picker values count from 0, so row 1 is value 0; setValue does not call the change
		// listener, so onValueChange is called directly to let the screen record the slot.
		picker.setValue(row - 1);
		((Activity_SureOneByOne) sure).onValueChange(picker, 0, row - 1);
		slots.findViewById(R.id.tv_sure_time_dialog).performClick();
		AppDriver.click(sure, R.id.tv_sure_onebyone);
		return sure;
	}
}
