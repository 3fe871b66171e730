/*
 * Robolectric tests of the course features for a teacher (13900000001, user id 2) and a parent
 * (13800000001, user id 1) against the server's rows. The helpers tap only views that are shown
 * and then settle, fill and confirm dialogs, and hand back results as the category and
 * introduction screens would. They also add server rows with paid, lesson and booking, in the
 * shapes the app reads. A test arranges rows, opens a screen through a login and a tab or through
 * a direct intent, acts, and checks both the screen and the JsonObject rows. The server changes
 * these rows in place, so references taken earlier show its updates.
 */
package com.quatevex.about_class.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;
import aboutclass.server.Call;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_CourseIntroduce;
import com.quatevex.about_class.activity.Activity_Course_detail;
import com.quatevex.about_class.activity.Activity_CreateCourse;
import com.quatevex.about_class.activity.Activity_EvaStudent;
import com.quatevex.about_class.activity.Activity_Myself_Renzh;
import com.quatevex.about_class.activity.Activity_SaveSyllabus;
import com.quatevex.about_class.activity.Activity_SyllabusList;
import com.quatevex.about_class.activity.Activity_TeacherDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** My courses, creating and updating a course, the timetable, lessons and students, evaluations. */
@RunWith(AppRunner.class)
public class CoursesTest {

	@Before
	public void reset() {
		// Several tests change server rows in place through the JsonObjects they hold, so each
		// starts from a reset.
		AppDriver.server().reset();
	}

	static JsonObject course(String name) {
		return AppDriver.server().db.get("courses", "CourseName", name);
	}

	/** Taps the view, which the user must see. */
	static void tap(View v) {
		// The visibility check makes a test fail on a hidden view, which performClick alone would
		// not do.
		assertTrue(v.isShown());
		v.performClick();
		// Runs the work the click queued, such as server replies, before the next step.
		AppDriver.settle();
	}

	static void click(Activity screen, int id) {
		tap(screen.findViewById(id));
	}

	static Activity follow() {
		Activity next = AppDriver.follow();
		AppDriver.settle();
		return next;
	}

	static View inDialog(int id) {
		// Looks only in the most recently shown dialog, so each call applies to the dialog the
		// last tap opened.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Fills the dialog a row opens (its edit boxes in order) and confirms it. */
	static void fill(Activity screen, int row, int sure, int... boxesThenValues) {
		click(screen, row);
		// The varargs are read two at a time, a box id and then the number to type, so (start, 2,
		// end, 8) sets two boxes.
		for (int i = 0; i < boxesThenValues.length; i += 2) {
			((TextView) inDialog(boxesThenValues[i])).setText(String.valueOf(boxesThenValues[i + 1]));
		}
		tap(inDialog(sure));
	}

	/** Picks the course's category as the category screen hands it back. */
	static void category(Activity screen) {
		click(screen, R.id.rl_course_type);
		// The category screen is never started; the test takes the intent that was asked for and
		// returns its result directly, with the id chain 1,11,112 and the final id 112.
		Intent asked = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("COURSE_TYPE_ID", "1,11,112")
				.putExtra("COURSR_TYPE_FINAL_ID", 112).putExtra("COURSE_TYPE_NAME", "小学-一年级-数学"));
		AppDriver.settle();
	}

	/** Chooses one-to-one, group or lecture (a row of the dialog), then online or offline. */
	static void teach(Activity screen, int option, int where) {
		click(screen, R.id.rl_course_teach);
		tap(inDialog(option));
		// The online or offline choice appears in a popup window, not in the dialog, so it is
		// found through the latest popup.
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(where));
	}

	/** Logs in and opens a tab: "my courses" or "me". */
	static Activity tab(String mobile, int tab) {
		Activity tabs = AppDriver.login(mobile, "123456");
		click(tabs, tab);
		// Returns the activity of the selected tab, whose views the callers search.
		Activity shown = AppDriver.tab(tabs);
		AppDriver.settle();
		return shown;
	}

	static Activity myCourses(String mobile) {
		return tab(mobile, R.id.main_tab_myClass);
	}

	/** The row of a list that shows the text. */
	static View row(ListView list, String text) {
		// Only the children the list has laid out are scanned, so a row outside the laid-out part
		// is not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> shown = new ArrayList<>();
			collect(list.getChildAt(i), shown);
			// Matches any visible text containing the given text, so a short text can hit an
			// earlier row.
			if (shown.stream().anyMatch(t -> t.contains(text))) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not listed");
	}

	static void collect(View v, List<String> out) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			out.add(((TextView) v).getText().toString());
		}
		// Recurses through view groups; only TextViews are checked for visibility, so the children
		// of hidden groups are still walked.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** A paid order of the parent for the course (hours bought), as paying leaves it. */
	static JsonObject paid(int courseId, int hours) {
		// Gson's parser accepts the unquoted keys and single quotes used in this text.
		JsonObject order = JsonParser.parseString("{UserId:1,Status:2,CreateDate:'2025/3/5 9:00:00',OrderItem:[{OrderType:1,BuyNum:1,ItemId:"
				+ courseId + ",CourseModel:{TotalCourseTime:" + hours + "}}]}").getAsJsonObject();
		AppDriver.server().db.add("orders", "OrderId", order);
		// db.add assigns OrderId, and the item reuses it as its OrderItemId so that a booking can
		// point at the item.
		order.getAsJsonArray("OrderItem").get(0).getAsJsonObject().add("OrderItemId", order.get("OrderId"));
		return order;
	}

	/** A lesson of the course on the day (yyyy-MM-dd), 14:00-15:00. */
	static JsonObject lesson(int courseId, int timeId, String day) {
		// CurrentNum equals timeId and the title is built from timeId, so a row can be found by
		// that title, as row(lessons, "第31课") does.
		JsonObject lesson = JsonParser.parseString("{CourseId:" + courseId + ",TeacherId:2,TimeId:" + timeId + ",Title:'第" + timeId
				+ "课',InCourseDate:'" + day + "',StartTime:'14:00',EndTime:'15:00',CurrentNum:" + timeId + ",IsAlreadyCheckByTeacher:0}").getAsJsonObject();
		return AppDriver.server().db.add("catalogs", "CatalogId", lesson);
	}

	/** The parent's booking of a lesson of the course that starts hours from now (negative: past). */
	static JsonObject booking(JsonObject order, int hours, int canCancel) {
		// Rounds now down to the whole minute and adds the hours; -3 gives a lesson that ended two
		// hours ago, and 72 one three days ahead.
		long start = System.currentTimeMillis() / 60000 * 60000 + hours * 3600000L;
		JsonObject item = order.getAsJsonArray("OrderItem").get(0).getAsJsonObject();
		JsonObject a = JsonParser.parseString("{TeacherId:2,TeacherName:'李老师',UserId:1,ContactName:'王家长',AppointStatus:1,InCourseStatus:0,"
				+ "InCourseStatusByTeacher:0}").getAsJsonObject();
		// CourseId and OrderItemId are copied from the order's item, which ties the booking to the
		// bought course.
		a.add("CourseId", item.get("ItemId"));
		a.add("OrderItemId", item.get("OrderItemId"));
		a.addProperty("IsCanCancel", canCancel);
		// Call.time formats each date as it is stored on the server.
		a.addProperty("StartDate", Call.time(new Date(start)));
		a.addProperty("EndDate", Call.time(new Date(start + 3600000L)));
		return AppDriver.server().db.add("appointments", "AppointId", a);
	}

	/** Opens the course from the user's "my courses" list; the controller can send the screen away and back. */
	static ActivityController<Activity_Course_detail> open(String mobile, String course) {
		ListView list = (ListView) myCourses(mobile).findViewById(R.id.xlistview);
		// performItemClick needs both the row view and its adapter position.
		list.performItemClick(row(list, course), list.getPositionForView(row(list, course)), 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Building the detail screen with a controller from the captured intent lets a test pause
		// and resume it.
		ActivityController<Activity_Course_detail> screen = Robolectric.buildActivity(Activity_Course_detail.class, next).setup();
		AppDriver.settle();
		return screen;
	}

	static Activity detail(String mobile, String course) {
		return open(mobile, course).get();
	}

	static void confirm(View button) {
		tap(button);
		// Each confirm also accepts the submit dialog that the button opened.
		tap(inDialog(R.id.tv_sure_course_submit_dialog));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void teacherPublishesACourseAndParentSeesHisCourses() {
		Activity mine = myCourses("13900000001");
		ListView list = (ListView) mine.findViewById(R.id.xlistview);
		assertEquals("已发布", ((TextView) row(list, "小学奥数思维小组课").findViewById(R.id.tv_item_course_status)).getText());
		tap(row(list, "一年级数学大讲堂").findViewById(R.id.tv_item_course_submit));
		// Submitting course 3 before it has lessons is refused and opens its timetable.
		tap(inDialog(R.id.tv_sure_course_submit_dialog));
		assertEquals("课程创建未完成，请您补全课时大纲之后点击发布", toast());
		Activity syllabus = follow();
		assertEquals(3, syllabus.getIntent().getIntExtra("COURSE_ID", 0));
		// Adding two lessons directly on the server lets the second submit go through.
		lesson(3, 11, "2030-10-08");
		lesson(3, 12, "2030-10-15");
		tap(row(list, "一年级数学大讲堂").findViewById(R.id.tv_item_course_submit));
		tap(inDialog(R.id.tv_sure_course_submit_dialog));
		assertEquals("课程提交成功，请您耐心等候", toast());
		assertEquals("已发布", ((TextView) row(list, "一年级数学大讲堂").findViewById(R.id.tv_item_course_status)).getText());
		// The submitted course is stored with ApproveStatus 3.
		assertEquals(3, course("一年级数学大讲堂").get("ApproveStatus").getAsInt());

		// The parent buys course 2 with 2 hours, so it shows in the parent's list.
		paid(2, 2);
		mine = myCourses("13800000001");
		list = (ListView) mine.findViewById(R.id.xlistview);
		assertEquals("主讲: 李老师  小组课-线下", ((TextView) row(list, "小学奥数思维小组课").findViewById(R.id.tv_item_course_type)).getText());
		// The create-course button is hidden for the parent.
		assertEquals(View.GONE, mine.findViewById(R.id.tv_create_course).getVisibility());
		Intent page = new Intent(RuntimeEnvironment.getApplication(), Activity_TeacherDetails.class).putExtra("teacherId", 2);
		assertTrue(AppDriver.texts(AppDriver.start(Activity_TeacherDetails.class, page)).contains("一年级数学大讲堂"));
	}

	@Test
	public void teacherCreatesOneToOneAndClassCourses() {
		AppDriver.login("13900000001", "123456");
		Activity create = AppDriver.start(Activity_CreateCourse.class, null);
		category(create);
		// For this one-to-one online course, the name and the price alone let the save succeed.
		teach(create, R.id.ll_course_onebyone, R.id.tv_pop_online);
		AppDriver.type(create, R.id.et_course_name, "");
		click(create, R.id.tv_save_course);
		assertEquals("课程名称不能为空!", toast());
		AppDriver.type(create, R.id.et_course_name, "一年级数学一对一");
		click(create, R.id.tv_save_course);
		assertEquals("课程价格不能为空!", toast());
		// The price row opens the same dialog as the lesson count, with ed_course_time_num as its
		// box; 150 becomes Price 150.0.
		fill(create, R.id.et_course_price2, R.id.tv_sure_course_time, R.id.ed_course_time_num, 150);
		click(create, R.id.tv_save_course);
		assertEquals("课程创建完成，请您及时提交审核", toast());
		assertTrue(create.isFinishing());
		JsonObject oneToOne = course("一年级数学一对一");
		// Joins name, property, type name, price and publish status into one string so a single
		// assert checks them all.
		assertEquals("一年级数学一对一 一对一 线上 150.0 0", oneToOne.get("CourseName").getAsString() + " " + oneToOne.get("PropertyName").getAsString()
				+ " " + oneToOne.get("CourseTypeName").getAsString() + " " + oneToOne.get("Price").getAsDouble() + " " + oneToOne.get("PublishStatus"));

		create = AppDriver.start(Activity_CreateCourse.class, null);
		category(create);
		teach(create, R.id.ll_course_small, R.id.tv_pop_offline);
		AppDriver.type(create, R.id.et_course_name, "数学思维小组课");
		fill(create, R.id.et_course_price2, R.id.tv_sure_course_time, R.id.ed_course_time_num, 90);
		// The group course needs an introduction, so next is refused before one is given.
		click(create, R.id.tv_next_course);
		assertEquals("课程内容不能为空!", toast());
		click(create, R.id.rl_course_introduce);
		Intent asked = shadowOf(create).getNextStartedActivity();
		// The introduction screen is started by hand with the requested intent, and its result is
		// fed back into the create screen.
		Activity intro = AppDriver.start(Activity_CourseIntroduce.class, asked);
		AppDriver.type(intro, R.id.et_course_introduce, "培养孩子的数学思维");
		click(intro, R.id.tv_course_introduce_save);
		shadowOf(create).receiveResult(asked, Activity.RESULT_OK, shadowOf(intro).getResultIntent());
		fill(create, R.id.rl_course_time, R.id.tv_sure_course_time, R.id.ed_course_time_num, 3);
		fill(create, R.id.rl_course_num, R.id.tv_sure_course_people_num, R.id.ed_course_people_num_start, 1, R.id.ed_course_people_num_end, 8);
		// The headcount dialog refuses a minimum of 1 and accepts 2 to 8.
		assertEquals("最小人数不能少于2人!", toast());
		fill(create, R.id.rl_course_num, R.id.tv_sure_course_people_num, R.id.ed_course_people_num_start, 2, R.id.ed_course_people_num_end, 8);
		click(create, R.id.tv_next_course);
		assertEquals("课程创建完成，请继续创建课表", toast());
		// Once the group course is saved, the timetable list opens for it.
		Activity syllabus = follow();
		assertTrue(syllabus instanceof Activity_SyllabusList);
		JsonObject group = course("数学思维小组课");
		assertEquals("数学思维小组课 小组课 线下 90.0 3 2-8 培养孩子的数学思维", group.get("CourseName").getAsString() + " " + group.get("PropertyName").getAsString()
				+ " " + group.get("CourseTypeName").getAsString() + " " + group.get("Price").getAsDouble() + " " + group.get("StudyNum")
				+ " " + group.get("MinNum") + "-" + group.get("MaxNum") + " " + group.get("Summary").getAsString());
	}

	/** A headcount the dialog refused and the teacher cancelled is not saved with the course. */
	@Test
	public void aRefusedHeadcountIsNotSaved() {
		AppDriver.login("13900000001", "123456");
		Activity create = AppDriver.start(Activity_CreateCourse.class, null);
		category(create);
		teach(create, R.id.ll_course_small, R.id.tv_pop_online);
		AppDriver.type(create, R.id.et_course_name, "数学思维小组课");
		fill(create, R.id.et_course_price2, R.id.tv_sure_course_time, R.id.ed_course_time_num, 90);
		click(create, R.id.rl_course_introduce);
		Intent asked = shadowOf(create).getNextStartedActivity();
		shadowOf(create).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("CONTEXT", "培养孩子的数学思维"));
		fill(create, R.id.rl_course_time, R.id.tv_sure_course_time, R.id.ed_course_time_num, 3);
		fill(create, R.id.rl_course_num, R.id.tv_sure_course_people_num, R.id.ed_course_people_num_start, 1, R.id.ed_course_people_num_end, 8);
		// Cancelling the refused dialog leaves the headcount empty, so next asks for it and
		// nothing reaches the server.
		tap(inDialog(R.id.tv_cannel_course_people_num));
		click(create, R.id.tv_next_course);
		assertEquals("请您填写上课人数!", toast());
		assertEquals(null, course("数学思维小组课"));
	}

	@Test
	public void teacherUpdatesADraftCourse() {
		ListView list = (ListView) myCourses("13900000001").findViewById(R.id.xlistview);
		tap(row(list, "一年级数学大讲堂").findViewById(R.id.tv_item_course_name));
		Activity update = follow();
		// The update screen loads the draft's price of 30.0.
		assertEquals("30.0", ((TextView) update.findViewById(R.id.et_course_price2)).getText().toString());
		AppDriver.type(update, R.id.et_course_name, "一年级数学趣味大讲堂");
		fill(update, R.id.et_course_price2, R.id.tv_sure_course_time, R.id.ed_course_time_num, 40);
		click(update, R.id.rl_course_introduce);
		Intent asked = shadowOf(update).getNextStartedActivity();
		Activity intro = AppDriver.start(Activity_CourseIntroduce.class, asked);
		AppDriver.type(intro, R.id.et_course_introduce, "二十以内加减法的趣味讲解");
		click(intro, R.id.tv_course_introduce_save);
		shadowOf(update).receiveResult(asked, Activity.RESULT_OK, shadowOf(intro).getResultIntent());
		fill(update, R.id.rl_course_time, R.id.tv_sure_course_time, R.id.ed_course_time_num, 4);
		fill(update, R.id.rl_course_num, R.id.tv_sure_course_people_num, R.id.ed_course_people_num_start, 10, R.id.ed_course_people_num_end, 40);
		click(update, R.id.tv_next_course);
		assertEquals("课程修改完成，请您根据需求继续修改课表", toast());
		// The next screen receives the new lesson count of 4.
		assertEquals(4, follow().getIntent().getIntExtra("COURSE_TIME_NUM", 0));
		JsonObject changed = course("一年级数学趣味大讲堂");
		// CourseId 3 shows that the same row was updated rather than a new one added.
		assertEquals("3 40.0 4 10-40 二十以内加减法的趣味讲解", changed.get("CourseId") + " " + changed.get("Price").getAsDouble() + " " + changed.get("StudyNum")
				+ " " + changed.get("MinNum") + "-" + changed.get("MaxNum") + " " + changed.get("Summary").getAsString());
	}

	/** Fills the lesson editor the timetable opened: its text, a day from today, the first time slot; saves it. */
	static Activity saveLesson(Activity syllabus, String title, int daysAhead) {
		// The timetable asked for the editor with this intent; the test starts the editor itself.
		Intent asked = shadowOf(syllabus).getNextStartedActivity();
		Activity save = AppDriver.start(Activity_SaveSyllabus.class, asked);
		AppDriver.type(save, R.id.et_syllabus_context, title);
		click(save, R.id.rl_add_course_date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		// Sets the date to today plus daysAhead; both Calendar and DatePickerDialog count months
		// from 0.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		click(save, R.id.rl_add_course_time);
		// Keeps the time dialog's default slot, which the list shows as 08:00-09:00.
		tap(inDialog(R.id.tv_sure_time_dialog));
		click(save, R.id.tv_save_course);
		// Only a finished editor saved its lesson; a refused one stays open and returns nothing to
		// the timetable.
		if (save.isFinishing()) {
			shadowOf(syllabus).receiveResult(asked, Activity.RESULT_OK, shadowOf(save).getResultIntent());
			AppDriver.settle();
		}
		return save;
	}

	static Activity addLesson(Activity syllabus, String title, int daysAhead) {
		click(syllabus, R.id.tv_add_syllabus);
		return saveLesson(syllabus, title, daysAhead);
	}

	static Activity timetable(int courseId, int lessons) {
		AppDriver.login("13900000001", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_SyllabusList.class);
		// COURSE_TIME_NUM caps the number of lessons; once that many are added, the add button
		// hides.
		return AppDriver.start(Activity_SyllabusList.class, intent.putExtra("COURSE_ID", courseId).putExtra("COURSE_TIME_NUM", lessons));
	}

	@Test
	public void teacherAddsChangesAndDeletesTimetableEntries() {
		Activity syllabus = timetable(3, 2);
		addLesson(syllabus, "认识数字", 10);
		assertEquals("大纲添加成功!", toast());
		// Nine days ahead is earlier than ten, so this lesson is numbered as lecture 1.
		addLesson(syllabus, "十以内加法", 9);
		ListView list = (ListView) syllabus.findViewById(R.id.rlv_syllabus_list);
		assertEquals("第 1 讲", ((TextView) row(list, "十以内加法").findViewById(R.id.tv_item_course_syllabus_no)).getText());
		assertEquals(View.GONE, syllabus.findViewById(R.id.tv_add_syllabus).getVisibility());
		assertTrue(((TextView) row(list, "认识数字").findViewById(R.id.tv_item_course_syllabus_date)).getText().toString().endsWith(" 08:00-09:00"));

		tap(row(list, "十以内加法").findViewById(R.id.delete_action));
		// Tapping the dialog content confirms the delete; the remaining lesson is then renumbered
		// 1 and the add button comes back.
		tap(inDialog(R.id.content));
		assertEquals("第 1 讲", ((TextView) row(list, "认识数字").findViewById(R.id.tv_item_course_syllabus_no)).getText());
		assertEquals(View.VISIBLE, syllabus.findViewById(R.id.tv_add_syllabus).getVisibility());

		// Clicking a row opens the editor for that lesson, so saving changes it rather than adding
		// one.
		list.performItemClick(row(list, "认识数字"), 0, 0);
		saveLesson(syllabus, "认识数字和数位", 12);
		assertEquals("大纲修改成功!", toast());
		List<JsonObject> lessons = AppDriver.server().db.where("catalogs", "CourseId", 3);
		assertEquals(1, lessons.size());
		assertEquals("认识数字和数位", lessons.get(0).get("Title").getAsString());
	}

	@Test
	public void teacherSeesStudentConfirmsAndCancelsLessons() {
		// An order for course 1 with 10 hours, with one booking three hours in the past and one 72
		// hours ahead, both cancellable.
		JsonObject order = paid(1, 10);
		JsonObject past = booking(order, -3, 1);
		JsonObject coming = booking(order, 72, 1);
		Activity teacher = detail("13900000001", "小学数学一对一辅导");
		ListView lessons = (ListView) teacher.findViewById(R.id.lv_course_direction);
		// The future booking (child 1) offers a cancel, while the past one (child 0) offers a
		// confirm.
		assertEquals("取消约课", ((TextView) lessons.getChildAt(1).findViewById(R.id.tv_item_course_sure_class)).getText());
		confirm(lessons.getChildAt(0).findViewById(R.id.tv_item_course_sure_class));
		assertEquals("确认上课成功!", toast());
		assertEquals(View.VISIBLE, lessons.getChildAt(0).findViewById(R.id.tv_item_course_unconfirmed).getVisibility());
		confirm(lessons.getChildAt(1).findViewById(R.id.tv_item_course_sure_class));
		assertEquals("课程预约取消成功!", toast());
		// The cancelled booking leaves the list; the server sets AppointStatus 2 on it and
		// InCourseStatusByTeacher 1 on the confirmed one.
		assertEquals(1, lessons.getAdapter().getCount());
		assertEquals("1 2", past.get("InCourseStatusByTeacher") + " " + coming.get("AppointStatus"));
		click(teacher, R.id.ll_tab_student);
		List<String> students = AppDriver.texts(teacher);
		// The students tab shows the parent with the hours bought and booked.
		assertTrue(students.toString(), students.contains("王家长") && students.contains("共计：10课时 已预约1课时"));

		Activity parent = detail("13800000001", "小学数学一对一辅导");
		// The parent confirms the same past lesson, which sets InCourseStatus 1 on the booking.
		confirm(((ListView) parent.findViewById(R.id.lv_course_direction)).getChildAt(0).findViewById(R.id.tv_item_course_sure_class));
		assertEquals("确认上课成功!", toast());
		assertEquals(1, past.get("InCourseStatus").getAsInt());
		assertEquals(View.VISIBLE, parent.findViewById(R.id.tv_item_course_sure_already).getVisibility());
	}

	/** Logs in and opens "my evaluations" from the Me tab. */
	static List<String> myEvaluations(String mobile) {
		click(tab(mobile, R.id.main_tab_me), R.id.activity_tab_myself_eva_lin);
		return AppDriver.texts(follow());
	}

	@Test
	public void parentEvaluatesTheCourseAndTeacherReadsIt() {
		// A past lesson that the parent has already confirmed is what this test needs before
		// evaluating.
		booking(paid(1, 10), -3, 1).addProperty("InCourseStatus", 1);
		ActivityController<Activity_Course_detail> screen = open("13800000001", "小学数学一对一辅导");
		Activity course = screen.get();
		click(course, R.id.ll_tab_evaluation);
		assertTrue(AppDriver.texts(course).contains("该课程暂无评价~"));
		click(course, R.id.tv_student_myeva);
		Activity eva = follow();
		click(eva, R.id.tv_student_eva_submit);
		assertEquals("评价内容不能为空!", toast());
		((RatingBar) eva.findViewById(R.id.pratingbar2)).setRating(4);
		AppDriver.type(eva, R.id.et_eva_student, "李老师讲得很清楚");
		click(eva, R.id.tv_student_eva_submit);
		assertEquals("评论保存成功,后台审核通过就可以看到啦~", toast());
		assertTrue(eva.isFinishing());
		JsonObject comment = AppDriver.server().db.get("comments", "FromUserId", 1);
		// The rating set to 4 shows up as Hlevel, while Klevel is 5; TouserId is the teacher and
		// TableKey the course.
		assertEquals("2 1 5 4", comment.get("TouserId") + " " + comment.get("TableKey") + " " + comment.get("Klevel") + " " + comment.get("Hlevel"));

		// Pausing and resuming makes the screen show the new comment and the parent's name, and
		// the evaluate link goes away.
		screen.pause().resume();
		AppDriver.settle();
		List<String> shown = AppDriver.texts(course);
		assertTrue(shown.toString(), shown.contains("李老师讲得很清楚") && shown.contains("王家长") && !shown.contains("我要评价 >>"));
		shown = myEvaluations("13800000001");
		assertTrue(shown.toString(), shown.contains("李老师") && shown.contains("(小学数学一对一辅导)"));
		shown = myEvaluations("13900000001");
		assertTrue(shown.toString(), shown.contains("王家长") && shown.contains("李老师讲得很清楚"));
	}

	@Test
	public void onlyAVerifiedTeacherMayCreateCourses() {
		// A teacher with ApproveStatus 0 is added, so the create button shows the verification
		// dialog.
		AppDriver.server().db.all("users").add(JsonParser.parseString("{UserId:90,Mobile:'13900000090',Pwd:'123456',UserType:2,"
				+ "RealName:'赵老师',ApproveStatus:0}").getAsJsonObject());
		click(myCourses("13900000090"), R.id.tv_create_course);
		assertEquals("身份认证后，才能创建课程哦！", ((TextView) inDialog(R.id.tv)).getText());
		tap(inDialog(R.id.gobtn));
		assertTrue(follow() instanceof Activity_Myself_Renzh);
		click(myCourses("13900000001"), R.id.tv_create_course);
		assertTrue(follow() instanceof Activity_CreateCourse);
	}

	@Test
	public void timetableRefusesPastAndClashingLessons() {
		Activity syllabus = timetable(3, 2);
		// A lesson dated yesterday is refused, and the editor stays open.
		assertEquals(false, addLesson(syllabus, "认识数字", -1).isFinishing());
		assertEquals("上课时间不能早于当前时间", toast());
		addLesson(syllabus, "认识数字", 5);
		// A second lesson on the same day gets the same default slot, so it clashes with the
		// first.
		assertEquals(false, addLesson(syllabus, "十以内加法", 5).isFinishing());
		assertEquals("该时间段已有课程安排", toast());
		assertEquals(1, AppDriver.server().db.where("catalogs", "CourseId", 3).size());
	}

	@Test
	public void lessonsAreConfirmedAfterTheyEndCancelledWellBeforeAndCommentedOncePerLesson() {
		course("小学奥数思维小组课").addProperty("BuyNum", 1);
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// %tF formats yesterday as yyyy-MM-dd, the format that lesson() expects.
		lesson(2, 31, String.format("%tF", yesterday));
		JsonObject attendance = booking(paid(2, 2), -24, 0);
		// TimeId 31 ties the booking to the lesson added just above.
		attendance.addProperty("TimeId", 31);
		Activity teacher = detail("13900000001", "小学奥数思维小组课");
		ListView lessons = (ListView) teacher.findViewById(R.id.lv_course_direction);
		assertEquals(View.GONE, row(lessons, "数字的规律").findViewById(R.id.tv_item_course_sure_class).getVisibility());
		confirm(row(lessons, "第31课").findViewById(R.id.tv_item_course_sure_class));
		assertEquals("确认上课成功!", toast());
		assertEquals(1, attendance.get("InCourseStatusByTeacher").getAsInt());
		// Once the lesson is confirmed, the button turns into the attendance list link.
		assertEquals("上课名单>>", ((TextView) row(lessons, "第31课").findViewById(R.id.tv_item_course_sure_class)).getText());

		JsonObject soon = booking(paid(1, 10), 3, 1);
		lessons = (ListView) detail("13900000001", "小学数学一对一辅导").findViewById(R.id.lv_course_direction);
		// The booking is moved to one hour ahead after the screen has loaded, so the server sees
		// it as starting too soon to cancel.
		soon.addProperty("StartDate", Call.time(new Date(System.currentTimeMillis() + 3600000L)));
		confirm(lessons.getChildAt(0).findViewById(R.id.tv_item_course_sure_class));
		assertEquals("课程马上就要开始，您不能取消该课程的预约！", toast());
		assertEquals(1, soon.get("AppointStatus").getAsInt());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_EvaStudent.class).putExtra("TEACHER_ID", 2).putExtra("COURSE_ID", 1);
		AppDriver.login("13800000001", "123456");
		Activity eva = AppDriver.start(Activity_EvaStudent.class, intent);
		AppDriver.type(eva, R.id.et_eva_student, "很好");
		click(eva, R.id.tv_student_eva_submit);
		assertEquals("您已经评论过，不能重复评论!", toast());
		assertTrue(AppDriver.server().db.all("comments").isEmpty());
	}

	/** For a category with no early-learning types the type row opens nothing. */
	@Test
	public void earlyLearningTypeRowOfACategoryWithoutTypes() {
		// A cert with CertifiedType 9 and ApproveStatus 3 is added for teacher 2, and labeltypes
		// is emptied so the category has no types.
		AppDriver.server().db.all("certs").add(JsonParser.parseString("{UserId:2,CertifiedType:9,ApproveStatus:3}").getAsJsonObject());
		AppDriver.server().db.all("labeltypes").clear();
		AppDriver.login("13900000001", "123456");
		Activity create = AppDriver.start(Activity_CreateCourse.class, null);
		click(create, R.id.tv_create_advance);
		category(create);
		click(create, R.id.rl_course_student_advance);
		assertEquals("", ((TextView) create.findViewById(R.id.tv_student_advance)).getText().toString());
	}

	@Test
	public void approvedEarlyLearningTeacherCreatesAnEarlyLearningCourseAtThePlatformPrice() {
		AppDriver.server().db.all("certs").add(JsonParser.parseString("{UserId:2,CertifiedType:9,ApproveStatus:3}").getAsJsonObject());
		AppDriver.login("13900000001", "123456");
		Activity create = AppDriver.start(Activity_CreateCourse.class, null);
		click(create, R.id.tv_create_advance);
		category(create);
		click(create, R.id.rl_course_student_advance);
		tap(inDialog(R.id.rbt_course_advance_type_down));
		tap(inDialog(R.id.tv_sure_course_advance_type));
		teach(create, R.id.ll_course_onebyone, R.id.tv_pop_online);
		// The price shows 100 without being typed.
		assertEquals("100", ((TextView) create.findViewById(R.id.tv_course_price)).getText());
		AppDriver.type(create, R.id.et_course_name, "小学奥数提前学");
		click(create, R.id.tv_save_course);
		assertEquals("课程创建完成，请您及时提交审核", toast());
		JsonObject early = course("小学奥数提前学");
		// The course is saved with CourseVariety 3, its name and that fixed price.
		assertEquals("3 小学奥数 100.0", early.get("CourseVariety") + " " + early.get("CourseVarietyName").getAsString() + " " + early.get("Price").getAsDouble());
	}

	@Test
	public void parentOpensTabsBeforeTheCourseInfoArrives() {
		paid(2, 2);
		ListView list = (ListView) myCourses("13800000001").findViewById(R.id.xlistview);
		list.performItemClick(row(list, "小学奥数思维小组课"), list.getPositionForView(row(list, "小学奥数思维小组课")), 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity course;
		// The server answers nothing while the test holds it, so the tap comes before the reply.
		synchronized (AppDriver.server()) {
			// The screen is built while the server is held, so the evaluation tab is tapped before
			// any course info has arrived.
			course = Robolectric.buildActivity(Activity_Course_detail.class, next).setup().get();
			course.findViewById(R.id.ll_tab_evaluation).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Leaving the block frees the server, and settle then lets the held replies arrive.
		AppDriver.settle();
		assertTrue(AppDriver.texts(course).contains("第1讲 数字的规律"));
		// Tapping the tab again after the data has arrived shows the empty evaluations.
		click(course, R.id.ll_tab_evaluation);
		assertTrue(AppDriver.texts(course).contains("该课程暂无评价~"));
	}
}
