/*
 * Drives the app's teacher-finding screens end to end under Robolectric against an in-process
 * server whose store is reset before each test. Each test starts or follows a screen through
 * AppDriver, clicks views or taps list rows, and then asserts on rendered text, on toasts and
 * dialogs, or on records left in the store. The static helpers share one flow: home logs in and
 * opens the home tab, list builds teacher-list intents from key/value pairs, tap and pick click
 * list rows and then settle, and answer hands one screen's result back to the screen that started
 * it. Helpers such as grade, criteria and chooseArea chain several screens, so a test can begin
 * from a prepared state.
 */
package com.quatevex.about_class.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;
import aboutclass.server.Store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonObject;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_ABTeacherMapView;
import com.quatevex.about_class.activity.Activity_ChangerClassType;
import com.quatevex.about_class.activity.Activity_ClassTypeCourseLable;
import com.quatevex.about_class.activity.Activity_CourseTypeCategory;
import com.quatevex.about_class.activity.Activity_CourseTypeTeacherList;
import com.quatevex.about_class.activity.Activity_FindTeacher;
import com.quatevex.about_class.activity.Activity_FindTeacherSelectwhere;
import com.quatevex.about_class.activity.Activity_Myself_Care;
import com.quatevex.about_class.activity.Activity_SearchTeacherlist;
import com.quatevex.about_class.activity.Activity_ShaixuanTeachAge;
import com.quatevex.about_class.activity.Activity_ShowBigPhoto;
import com.quatevex.about_class.activity.Activity_TeacherCourseDetails;
import com.quatevex.about_class.activity.Activity_TeacherDetails;
import com.quatevex.about_class.activity.Activity_TeacherList;
import com.quatevex.about_class.activity.Activity_UserChooseAddress;
import com.quatevex.about_class.activity.Activity_ZBTeacher;
import com.quatevex.about_class.activity.BaiDuMap_TeacherList;
import com.quatevex.about_class.activity.LocationActivity;
import com.quatevex.about_class.fragment.FragmentFour;
import com.quatevex.about_class.fragment.FragmentOne;
import com.quatevex.about_class.myview.SideBar;
import com.quatevex.about_class.myview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Find, filter, search and see teachers, the map, choosing a city and an area. */
@RunWith(AppRunner.class)
public class TeachersTest {

	/**
	 * The server's store. Tests read and edit its tables in place, such as removing labels,
	 * changing a user or adding users, and rely on the next screen that queries the server seeing
	 * those edits.
	 */
	private final Store db = AppDriver.server().db;

	@Before
	public void reset() {
		// Runs before every test, so that table edits, follow records and posted requests from one
		// test are not expected to reach the next.
		AppDriver.server().reset();
	}

	/**
	 * The home tab of a parent who has logged in. (The tab screen's embedded activities do not start
	 * under Robolectric, so the home tab is started as the tab screen would start it.)
	 */
	static Activity home() {
		// The criteria test expects the contact dialog to be prefilled with this login's number.
		AppDriver.login("13800000001", "123456");
		return AppDriver.start(FragmentOne.class, null);
	}

	/** The teachers' names a list of TeacherAdapter rows shows. */
	static List<String> names(AdapterView<?> list) {
		// Collects names in adapter order. Positions the adapter reports as disabled are skipped,
		// so only enabled rows add a name.
		List<String> out = new ArrayList<>();
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.isEnabled(i)) {
				// Each row view is built fresh with a null convertView, so the text is read from
				// what the adapter binds and not from a view on screen.
				out.add(text(adapter.getView(i, null, list), R.id.teacerrealname));
			}
		}
		return out;
	}

	static List<String> names(Activity screen) {
		// Every teacher list screen used here keeps its list under the same id.
		return names((AdapterView<?>) screen.findViewById(R.id.xlistview));
	}

	static String text(View view, int id) {
		// A view under this id that is missing or is not a TextView makes this throw, which fails
		// the test at the lookup.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		// Searching from the decor view also reaches views outside the content area, such as title
		// bars.
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Taps a row the way the list reports it (header rows counted). */
	static void tap(View list, int position) {
		((AdapterView<?>) list).performItemClick(null, position, position);
		// The null view and an id equal to the position are enough for the click listeners these
		// screens use. Settling afterwards lets any screen or dialog the click opens be followed
		// or asserted on at once.
		AppDriver.settle();
	}

	/** Taps a row of the list in the dialog last shown. */
	static void pick(int position) {
		// All the choice dialogs on the criteria screen share this list id. If no alert dialog has
		// been shown yet, the lookup throws.
		tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_select_course), position);
	}

	/** The result of a screen handed back to the screen that started it for one. */
	static void answer(Activity from, Activity to) {
		// Consumes the for-result start that `from` recorded. Robolectric matches the request code
		// through this intent, so `to` must have been started for a result by `from` and must have
		// set its result already.
		Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
		// Settling lets the receiving screen redraw, so its labels can be asserted right away.
		AppDriver.settle();
	}

	/** The teacher list as an entry screen opens it, with these extras. */
	static Activity list(Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_TeacherList.class);
		// Extras come in pairs: an even index holds the key and the next index holds the value.
		// For example, list("CourseClass", "212", "PLEVEL", 3) puts one string extra and one int
		// extra. An odd count or a value that is neither Integer nor String throws.
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		return AppDriver.start(Activity_TeacherList.class, intent);
	}

	static Activity detailsOf(int teacherId) {
		// The details screen reads the teacher from the int extra teacherId.
		return AppDriver.start(Activity_TeacherDetails.class, new Intent().putExtra("teacherId", teacherId));
	}

	@Test
	public void c1ListsTeachersOfASubjectAndNarrowsThemByTeachingAge() {
		// The route goes from the home tab, to the subject tiles, to the course labels, and then
		// to the teacher list.
		AppDriver.click(home(), R.id.imageClickfindteacher);
		Activity tiles = AppDriver.follow();
		assertTrue(tiles instanceof Activity_FindTeacher);
		AppDriver.click(tiles, R.id.imageview5);
		Activity labels = AppDriver.follow();
		assertTrue(labels instanceof Activity_ClassTypeCourseLable);
		assertEquals("家教", text(labels, R.id.titletext));
		// Row 1 of the label list and then cell 0 of its grid choose a course, which opens the
		// list.
		tap(labels.findViewById(R.id.advancelistview), 1);
		tap(labels.findViewById(R.id.advancegridview), 0);
		Activity list = AppDriver.follow();
		assertEquals(Arrays.asList("张明", "刘洋", "王芳", "赵磊"), names(list));

		AppDriver.click(list, R.id.shaixuantext);
		// The filter panel is a PopupWindow and not an activity, so it is fetched from the
		// application shadow.
		View filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		filters.findViewById(R.id.teachagelayout).performClick();
		Activity ages = AppDriver.follow();
		assertTrue(ages instanceof Activity_ShaixuanTeachAge);
		// The teaching-age screen was started for a result by the list activity, which owns the
		// popup, so the result goes back to the list.
		tap(ages.findViewById(R.id.teachagelistview), 3);
		answer(list, ages);
		// The popup label changes as soon as the result arrives, but the list only narrows once
		// the confirm button is pressed.
		assertEquals("教龄：5-10年", text(filters, R.id.teachtext));
		filters.findViewById(R.id.shaixuansurebtn).performClick();
		AppDriver.settle();
		assertEquals(Arrays.asList("赵磊"), names(list));
	}

	@Test
	public void c2SearchesATeacherByName() {
		// No extras are passed, so no subject or price filter is sent.
		Activity list = list();
		AppDriver.click(list, R.id.searchtext);
		Activity search = AppDriver.follow();
		assertTrue(search instanceof Activity_SearchTeacherlist);
		TextView box = (TextView) search.findViewById(R.id.teacheredittext);
		box.setText("钱");
		// Searching runs from the IME search action and not from a button.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.settle();
		// A name that matches no teacher leaves the list empty and shows a toast. The same box is
		// reused for the next query.
		assertEquals("未搜索到任何相关老师，请换个条件试试吧！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, names(search).size());
		box.setText("刘");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.settle();
		assertEquals(Arrays.asList("刘洋"), names(search));
		// Position 1 is the first result, because the list counts its header row.
		tap(search.findViewById(R.id.xlistview), 1);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(Activity_TeacherDetails.class.getName(), next.getComponent().getClassName());
		assertEquals(33, next.getIntExtra("teacherId", 0));
	}

	/** The criteria screen as a parent opens it from the home tab, with 初一 chosen. */
	static Activity grade() {
		AppDriver.click(home(), R.id.imageClickfindteacher);
		AppDriver.click(AppDriver.follow(), R.id.imageview1);
		Activity where = AppDriver.follow();
		assertTrue(where instanceof Activity_FindTeacherSelectwhere);
		AppDriver.click(where, R.id.rl_grade_case);
		Activity grades = AppDriver.follow();
		assertTrue(grades instanceof Activity_ChangerClassType);
		AdapterView<?> groups = (AdapterView<?>) grades.findViewById(R.id.classtypelistview);
		// Group 1 is built directly from the adapter, and the tap goes to the grid inside that
		// detached row view.
		View junior = groups.getAdapter().getView(1, null, groups);
		assertEquals("初中", text(junior, R.id.classtypetitle));
		tap(junior.findViewById(R.id.classtypegidView), 0);
		// The grade screen was started for a result from the criteria screen, so its result is
		// handed back there.
		answer(where, grades);
		assertEquals("初一", text(where, R.id.tv_grade_name));
		return where;
	}

	/** The criteria screen with 初一 数学 chosen. */
	static Activity criteria() {
		Activity where = grade();
		AppDriver.click(where, R.id.rl_teacherstep_case);
		// Row 1 of the subject dialog is 数学.
		pick(1);
		assertEquals("数学", text(where, R.id.tv_teacherstep_name));
		return where;
	}

	/** A grade without subjects opens an empty subject picker, which the back key closes. */
	@Test
	public void anEmptySubjectPickerClosesWithBack() {
		// Drops every label whose ParentId is 21. The category test shows 21 as the 初一 node of
		// path 2,21,212, so 初一 is left with no subjects.
		db.all("labels").removeIf(label -> Store.num(label, "ParentId") == 21);
		Activity where = grade();
		AppDriver.click(where, R.id.rl_teacherstep_case);
		Dialog subjects = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(0, ((AdapterView<?>) subjects.findViewById(R.id.lv_select_course)).getCount());
		// The dialog must close on back even though it has no rows to choose.
		subjects.onBackPressed();
		assertFalse(subjects.isShowing());
	}

	@Test
	public void c3PostsAFindATeacherRequest() {
		Activity where = criteria();
		AppDriver.click(where, R.id.rl_teacher_xings);
		pick(1);
		// The price row appears only after a teacher level has been picked.
		assertEquals(View.VISIBLE, where.findViewById(R.id.rl_price_case).getVisibility());
		AppDriver.click(where, R.id.rl_price_case);
		pick(2);
		// The price label joins the level name with the price of that level.
		assertEquals("高级教师 200元/课时", text(where, R.id.tv_price_name));
		AppDriver.click(where, R.id.rl_teachtype_case);
		pick(0);
		assertEquals("老师上门", text(where, R.id.tv_teachtype_name));

		// The expected lesson day: two days from now, as the date picker lists it.
		AppDriver.click(where, R.id.rl_teachtime_case);
		Dialog time = ShadowAlertDialog.getLatestAlertDialog();
		((NumberPicker.OnValueChangeListener) where).onValueChange((NumberPicker) time.findViewById(R.id.np_data), 0, 2);
		time.findViewById(R.id.tv_sure_time_dialog).performClick();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 2);
		// The expected text is rebuilt from today's clock, formatted the way the screen formats
		// it: the date with the Chinese weekday name, followed by 下午.
		String when = new SimpleDateFormat("yyyy-MM-dd(EEEE)", Locale.CHINA).format(day.getTime()) + "下午";
		assertEquals(when, text(where, R.id.tv_teachtime_name));

		AppDriver.click(where, R.id.rl_contact_case);
		// The contact dialog is a plain Dialog and not an AlertDialog, so it is fetched through
		// ShadowDialog.
		Dialog tel = ShadowDialog.getLatestDialog();
		TextView phone = (TextView) tel.findViewById(R.id.ed_price_start);
		assertEquals("13800000001", phone.getText().toString());
		phone.setText("13912345678");
		tel.findViewById(R.id.tv_sure_tel).performClick();

		AppDriver.click(where, R.id.btn_search_teacher);
		Activity list = AppDriver.follow();
		assertEquals(Arrays.asList("张明", "赵磊"), names(list));
		((XListView.IXListViewListener) list).onRefresh();
		AppDriver.settle();
		assertEquals(1, db.all("findrecords").size());
		JsonObject record = db.all("findrecords").get(0);
		assertEquals("13912345678", Store.str(record, "Mobile"));
		assertEquals(when, Store.str(record, "TeachDate"));
		// The record keeps the choices made above. 212 is 初一 数学, level 3 comes from pick(1) in the
		// level dialog, and mode "1" comes from 老师上门.
		assertEquals("212", Store.str(record, "CourseClass"));
		assertEquals(3, Store.num(record, "TeacherLevel"));
		assertEquals("1", Store.str(record, "TeachMode"));
	}

	@Test
	public void oneCourseMeetsARequestsSubjectFormAndPrice() {
		Activity where = criteria();
		AppDriver.click(where, R.id.rl_teacher_xings);
		// This row choice replaces the per-level price with price bands, so the price label
		// becomes a band such as 100-200元.
		pick(2);
		AppDriver.click(where, R.id.rl_price_case);
		pick(1);
		assertEquals("100-200元", text(where, R.id.tv_price_name));
		AppDriver.click(where, R.id.btn_search_teacher);
		// 张明's 初一数学 is one-to-one at 200元; his group course at 150元 is 初三数学
		assertEquals(Arrays.asList("赵磊"), names(AppDriver.follow()));
	}

	@Test
	public void anotherSubjectDropsThePriceChosenForTheFirst() {
		Activity where = criteria();
		AppDriver.click(where, R.id.rl_teacher_xings);
		pick(2);
		AppDriver.click(where, R.id.rl_price_case);
		pick(1);
		// Picking the subject again, even the same 数学 row, resets the price label to its prompt.
		AppDriver.click(where, R.id.rl_teacherstep_case);
		pick(1);
		assertEquals("请选择课程价格", text(where, R.id.tv_price_name));
		AppDriver.click(where, R.id.btn_search_teacher);
		// With the price cleared, the list only filters by subject and form, so more teachers
		// appear than in the request above.
		assertEquals(Arrays.asList("张明", "刘洋", "赵磊"), names(AppDriver.follow()));
	}

	@Test
	public void c4ShowsATeachersPageWithCoursesAndPhotos() {
		// Teacher 31 is 张明. His starting price is the lower of his two course prices: min(200,
		// 150) gives ￥150.00元起.
		Activity page = detailsOf(31);
		assertEquals("张明", text(page, R.id.teachername));
		assertEquals("高级教师", text(page, R.id.teachertype));
		assertEquals("12年教龄", text(page, R.id.teachager));
		assertEquals("￥150.00元起", text(page, R.id.teacherprice));
		AdapterView<?> courses = (AdapterView<?>) page.findViewById(R.id.courselistviewdetails);
		assertEquals(2, courses.getAdapter().getCount());
		AdapterView<?> photos = (AdapterView<?>) page.findViewById(R.id.teacherphotos);
		assertEquals(3, photos.getAdapter().getCount());
		// The photo's grid position is passed on, so the large-photo screen can open at the photo
		// that was tapped.
		tap(photos, 1);
		Intent photo = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_ShowBigPhoto.class.getName(), photo.getComponent().getClassName());
		assertEquals(1, photo.getIntExtra("position", 0));
		tap(courses, 0);
		Intent course = shadowOf(page).getNextStartedActivity();
		assertEquals(Activity_TeacherCourseDetails.class.getName(), course.getComponent().getClassName());
		// Tapping a course opens its details with flag 10.
		assertEquals(10, course.getIntExtra("flag", 0));
	}

	/** The teachers a parent follows, in 我的关注 under 老师 and in the 关注 sub-tab of 我的老师. */
	static List<String> followed() {
		// The follow list must match in both places, so the sub-tab of the fourth tab and 我的关注 are
		// compared before it is returned.
		Activity four = AppDriver.start(FragmentFour.class, null);
		AppDriver.click(four, R.id.guanz);
		assertEquals(names(AppDriver.start(Activity_Myself_Care.class, null)), names(four));
		return names(four);
	}

	@Test
	public void c4AParentFollowsTeachersFromTheirPagesAndUnfollowsOne() {
		AppDriver.login("13800000001", "123456");
		Activity zhang = detailsOf(31);
		// The fan count starts at 0. Following increments it on the open page and shows a success
		// toast.
		assertEquals("粉丝 0", text(zhang, R.id.attentionnumber));
		AppDriver.click(zhang, R.id.colloteimageview);
		assertEquals("添加关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals("粉丝 1", text(zhang, R.id.attentionnumber));
		// Teacher 33, 刘洋, is followed too, so both names are expected.
		AppDriver.click(detailsOf(33), R.id.colloteimageview);
		assertEquals(Arrays.asList("张明", "刘洋"), followed());

		Activity again = detailsOf(31);
		ImageView follow = (ImageView) again.findViewById(R.id.colloteimageview);
		// A page reopened after a follow shows the followed drawable, btn_sxx, taken from the
		// store and not from the earlier page.
		assertEquals(R.drawable.btn_sxx, shadowOf(follow.getDrawable()).getCreatedFromResId());
		assertEquals("粉丝 1", text(again, R.id.attentionnumber));
		AppDriver.click(again, R.id.colloteimageview);
		// A second click unfollows. The count drops back to 0 and the icon returns to
		// colloteimage.
		assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("粉丝 0", text(again, R.id.attentionnumber));
		assertEquals(R.drawable.colloteimage, shadowOf(follow.getDrawable()).getCreatedFromResId());
		assertEquals(Arrays.asList("刘洋"), followed());
		// A fresh page confirms the unfollow was stored and not only drawn.
		assertEquals("粉丝 0", text(detailsOf(31), R.id.attentionnumber));
	}

	@Test
	public void c5ShowsNearbyTeachersOnTheMap() {
		AppDriver.click(home(), R.id.findzhoublaoshi);
		Activity nearby = AppDriver.follow();
		assertTrue(nearby instanceof Activity_ZBTeacher);
		// The nearby screen labels its position with the city name before any area is chosen.
		assertEquals("北京市", text(nearby, R.id.currentpositiontext));
		tap(nearby.findViewById(R.id.coursetypelistview), 1);
		Activity list = AppDriver.follow();
		assertTrue(list instanceof Activity_CourseTypeTeacherList);
		assertEquals(Arrays.asList("张明", "刘洋", "李老师"), names(list));

		AppDriver.click(list, R.id.tv_right);
		Activity map = AppDriver.follow();
		assertTrue(map instanceof BaiDuMap_TeacherList);
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// Both the location marker and the camera target sit at latitude 39.915. The two overlays
		// are teacher markers.
		assertEquals(39.915, baidu.getMyLocationData().latitude, 1e-9);
		assertEquals(39.915, baidu.getTarget().latitude, 1e-9);
		assertEquals(2, baidu.getOverlays().size());
		Marker both = (Marker) baidu.getOverlays().get(0);
		// The first marker, at 39.918, groups two teachers. Its popup therefore reads 2位老师 and
		// lists 张明 and 刘洋.
		assertEquals(39.918, both.getPosition().latitude, 1e-9);
		baidu.clickMarker(both);
		AppDriver.settle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("2位老师", text(popup.getContentView(), R.id.teachernumber));
		AdapterView<?> teachers = (AdapterView<?>) popup.getContentView().findViewById(R.id.teacherlistview);
		assertEquals(Arrays.asList("张明", "刘洋"), names(teachers));
		// The popup list has no header counted, so position 1 is the second name, 刘洋.
		tap(teachers, 1);
		Activity page = AppDriver.follow();
		assertTrue(page instanceof Activity_TeacherDetails);
		assertEquals("刘洋", text(page, R.id.teachername));
	}

	@Test
	public void c6ChangesTheCityAndTheArea() {
		Activity home = home();
		AppDriver.click(home, R.id.titletext);
		Activity cities = AppDriver.follow();
		assertTrue(cities instanceof LocationActivity);
		AdapterView<?> list = (AdapterView<?>) cities.findViewById(R.id.location_list);
		List<String> shown = new ArrayList<>();
		// City rows are read straight from the adapter. The city list is not filtered for enabled
		// rows.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.add(text(list.getAdapter().getView(i, null, list), R.id.title));
		}
		assertEquals(Arrays.asList("北京市", "成都市", "广州市", "杭州市", "上海市", "深圳市"), shown);
		SideBar bar = (SideBar) cities.findViewById(R.id.location_sidrbar);
		// Aims the touch at the middle of the band for S: y = height × (index + 0.5) / count. For
		// instance, a 540-pixel bar with S at index 18 of 27 letters gives 540 × 18.5 / 27 = 370.
		float y = bar.getHeight() * (Arrays.asList(SideBar.LETTERS).indexOf("S") + 0.5f) / SideBar.LETTERS.length;
		// The arguments are downTime 0, eventTime now, ACTION_DOWN, x = 5, this y, and metaState
		// 0. A single down event is expected to move the selection.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		AppDriver.settle();
		// Position 4 is 上海市, the first city listed under S.
		assertEquals(4, list.getSelectedItemPosition());
		tap(list, 4);
		answer(home, cities);
		// The chosen city is stored on the application, so a newly started home tab and teacher
		// list both use Shanghai.
		assertEquals("上海", MyAppliction.getInstance().city.getShortName());
		assertEquals("上海市", text(AppDriver.start(FragmentOne.class, null), R.id.titletext));
		assertEquals(Arrays.asList("孙丽", "吴刚"), names(list()));

		AppDriver.click(home, R.id.findzhoublaoshi);
		Activity nearby = AppDriver.follow();
		AppDriver.click(nearby, R.id.currentlayout);
		Activity address = AppDriver.follow();
		assertTrue(address instanceof Activity_ABTeacherMapView);
		// The address screen still shows 北京市 even though the chosen city is now 上海.
		assertEquals("北京市", text(address, R.id.currentpositiontext));
		AppDriver.click(address, R.id.currentlayout);
		Activity area = AppDriver.follow();
		assertTrue(area instanceof Activity_UserChooseAddress);
		// The three taps walk the picker's levels one at a time. The last level finishes the
		// picker itself, with rows 0, 0 and 3 giving 北京北京市海淀区.
		tap(area.findViewById(R.id.addresslistview), 0);
		tap(area.findViewById(R.id.addresslistview), 0);
		tap(area.findViewById(R.id.addresslistview), 3);
		assertTrue(area.isFinishing());
		answer(address, area);
		assertEquals("北京北京市海淀区", text(address, R.id.currentpositiontext));
		// tv_right confirms the area, and that result then goes back to the nearby screen.
		AppDriver.click(address, R.id.tv_right);
		answer(nearby, address);
		assertEquals("北京北京市海淀区", text(nearby, R.id.currentpositiontext));
	}

	/** Picks an area through 周边老师's 当前位置, by its rows on the picker's levels, and confirms it. */
	static void chooseArea(Activity nearby, int... rows) {
		// Follows the same two hops as the area test. Each entry in rows is tapped on the picker's
		// next level, and the picked area goes back through the address screen to nearby.
		AppDriver.click(nearby, R.id.currentlayout);
		Activity address = AppDriver.follow();
		AppDriver.click(address, R.id.currentlayout);
		Activity area = AppDriver.follow();
		for (int row : rows) {
			tap(area.findViewById(R.id.addresslistview), row);
		}
		answer(address, area);
		AppDriver.click(address, R.id.tv_right);
		answer(nearby, address);
	}

	@Test
	public void thePickedAreaMovesTheNearbySearchWhereTheRegionsPlaceIt() {
		Activity home = home();
		AppDriver.click(home, R.id.titletext);
		Activity cities = AppDriver.follow();
		tap(cities.findViewById(R.id.location_list), 4);
		answer(home, cities);
		AppDriver.click(home, R.id.findzhoublaoshi);
		Activity nearby = AppDriver.follow();
		// The whole area choice must finish within ten seconds of wall-clock time.
		long start = System.currentTimeMillis();
		// Rows 1, 0 and 1 give 上海上海市徐汇区. Course row 1 then lists the Shanghai teachers in their
		// nearby order.
		chooseArea(nearby, 1, 0, 1);
		assertTrue(System.currentTimeMillis() - start < 10000);
		assertEquals("上海上海市徐汇区", text(nearby, R.id.currentpositiontext));
		tap(nearby.findViewById(R.id.coursetypelistview), 1);
		assertEquals(Arrays.asList("吴刚", "孙丽"), names(AppDriver.follow()));
		// no region places 天河区: no search runs at 徐汇区, a retry is offered instead
		chooseArea(nearby, 2, 0, 0);
		assertEquals("广东广州市天河区", text(nearby, R.id.currentpositiontext));
		tap(nearby.findViewById(R.id.coursetypelistview), 1);
		// follow returns null because no list screen starts. The retry dialog's text is shown
		// instead.
		assertEquals(null, AppDriver.follow());
		assertEquals("网络较差，定位失败，无法获取周边老师数据！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv));
	}
	@Test
	public void teacherListsFollowTheFiltersEachEntrySends() {
		AppDriver.login("13800000001", "123456");
		// the criteria screen: a subject with a one-to-one price level, or a price band, met by one course
		assertEquals(Arrays.asList("张明", "赵磊"), names(list("CourseClass", "212", "ClassType", "68", "PLEVEL", 3,
				"IsAroundTeacher", 1)));
		assertEquals(Arrays.asList("刘洋"), names(list("CourseClass", "212", "PriceStr", "100元以下")));
		assertEquals(Arrays.asList("张明", "赵磊"), names(list("CourseClass", "212", "PriceStr", "200元以上")));
		// the elite-school grid
		assertEquals(Arrays.asList("张明", "赵磊"), names(list("SchoolId", 1)));
		// a subject nobody teaches shows the empty view
		assertEquals(View.VISIBLE, list("CourseClass", "224").findViewById(R.id.nodata).getVisibility());
		// the filter popup's sex, nearest first with the distance shown
		Activity near = list("IsAroundTeacher", 1);
		// With IsAroundTeacher alone, all six teachers come back.
		assertEquals(Arrays.asList("张明", "刘洋", "李老师", "王芳", "陈静", "赵磊"), names(near));
		AppDriver.click(near, R.id.shaixuantext);
		View filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Ticking the girl option and confirming re-queries the list with a sex filter.
		filters.findViewById(R.id.checkgril).performClick();
		filters.findViewById(R.id.shaixuansurebtn).performClick();
		AppDriver.settle();
		AdapterView<?> women = (AdapterView<?>) near.findViewById(R.id.xlistview);
		assertEquals(Arrays.asList("李老师", "王芳", "陈静"), names(women));
		// The distance label is read from adapter position 2 of the filtered list.
		assertEquals("1.2km", text(women.getAdapter().getView(2, null, women), R.id.killmitertext));
	}

	@Test
	public void onlyCompleteVerifiedTeachersShowAndListsComeInPages() {
		// The live store object for user 37 is changed in place, so each edit shows in the next
		// list. Approval status 3 lets 周强 appear.
		JsonObject pending = db.get("users", "UserId", 37);
		assertEquals(Arrays.asList("张明", "刘洋", "赵磊"), names(list("CourseClass", "212")));
		pending.addProperty("ApproveStatus", 3);
		assertEquals(Arrays.asList("张明", "刘洋", "赵磊", "周强"), names(list("CourseClass", "212")));
		// Blanking the school and offline region hides the teacher again, even though the teacher
		// is still approved.
		pending.addProperty("SchoolName", "");
		pending.addProperty("OfflineRegion", "");
		assertEquals(Arrays.asList("张明", "刘洋", "赵磊"), names(list("CourseClass", "212")));
		// Id 1 gets no teacher details, so only the failure toast is checked.
		detailsOf(1);
		assertEquals("获取老师详情失败！", ShadowToast.getTextOfLatestToast());

		for (int i = 1; i <= 10; i++) {
			// deepCopy gives each added user its own JsonObject. The copies get ids 101 to 110 and
			// names 测试老师1 to 测试老师10.
			JsonObject copy = db.get("users", "UserId", 32).deepCopy();
			copy.addProperty("UserId", 100 + i);
			copy.addProperty("RealName", "测试老师" + i);
			db.all("users").add(copy);
		}
		Activity all = list();
		// The first page holds 10 names. Clicking the footer loads the rest, 16 in all, and then
		// hides the footer.
		assertEquals(10, names(all).size());
		AppDriver.click(all, R.id.xlistview_footer_content);
		assertEquals(16, names(all).size());
		assertEquals(View.GONE, all.findViewById(R.id.xlistview_footer_content).getVisibility());
		Activity search = AppDriver.start(Activity_SearchTeacherlist.class, null);
		TextView box = (TextView) search.findViewById(R.id.teacheredittext);
		box.setText("测试");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.settle();
		// The ten copies fill exactly one search page, so the footer click finds nothing more,
		// shows a toast and leaves 10 names.
		AppDriver.click(search, R.id.xlistview_footer_content);
		assertEquals("无更多老师数据！", ShadowToast.getTextOfLatestToast());
		assertEquals(10, names(search).size());
	}

	@Test
	public void aLoneTeachersMarkerOpensItsCardAndNoFixOffersARetry() {
		// The map is opened directly with a course type and coordinates, and only one marker is
		// expected.
		Activity map = AppDriver.start(BaiDuMap_TeacherList.class, new Intent().putExtra("courseTypeId", 4)
				.putExtra("latitude", 39.915).putExtra("longitude", 116.404));
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(1, baidu.getOverlays().size());
		baidu.clickMarker((Marker) baidu.getOverlays().get(0));
		AppDriver.settle();
		Dialog card = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("陈静", text(card.getWindow().getDecorView(), R.id.teacerrealname));
		assertEquals("启蒙老师", text(card.getWindow().getDecorView(), R.id.coursename));
		((View) card.findViewById(R.id.teacherheandimage).getParent()).performClick();
		assertEquals(34, AppDriver.follow().getIntent().getIntExtra("teacherId", 0));

		// The test expects a zero latitude and longitude to make the nearby screen show the
		// location-failure dialog and start no screen.
		System.setProperty("aboutclass.latitude", "0");
		System.setProperty("aboutclass.longitude", "0");
		try {
			Activity nearby = AppDriver.start(Activity_ZBTeacher.class, null);
			tap(nearby.findViewById(R.id.coursetypelistview), 0);
			assertEquals("网络较差，定位失败，无法获取周边老师数据！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv));
			assertEquals(null, shadowOf(nearby).getNextStartedActivity());
		} finally {
			// The finally block clears both properties even when an assertion fails, so later
			// tests do not run with these coordinates.
			System.clearProperty("aboutclass.latitude");
			System.clearProperty("aboutclass.longitude");
		}
	}

	@Test
	public void theCategoryPickerReturnsThePathOfTheLeafPicked() {
		// Category id 1 has three rows. Row 1 descends into 初中 and retitles the screen.
		Activity picker = AppDriver.start(Activity_CourseTypeCategory.class, new Intent().putExtra("BigLabelId", 1));
		View rows = picker.findViewById(R.id.lv_course_type_category);
		assertEquals(3, ((AdapterView<?>) rows).getAdapter().getCount());
		tap(rows, 1);
		assertEquals("初中", text(picker, R.id.titletext));
		tap(rows, 0);
		tap(rows, 1);
		// Rows 0 and then 1 reach a leaf, which sets the result. The ids are joined by commas, the
		// names by hyphens, and the leaf id is passed separately under the keys exactly as
		// written.
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("2,21,212", result.getStringExtra("COURSE_TYPE_ID"));
		assertEquals("初中-初一-数学", result.getStringExtra("COURSE_TYPE_NAME"));
		assertEquals(212, result.getIntExtra("COURSR_TYPE_FINAL_ID", 0));
	}
}
