/*
 * Walks a parent through studios, organisations, events, elite colleges and advance learning. It
 * also holds the helpers that StudioRulesTest imports: the latest toast, tapping a list row,
 * reading an ImageView's resource, fetching a page, searching from the keyboard and checking the
 * texts on a screen. Tests open screens through AppDriver, act on views by id, then check the
 * texts shown, the extras and result codes passed between screens, the pages the WebViews load and
 * the rows written to the server store. Because open follows whatever screen a tap starts, a test
 * can move from list to detail to form as a user would.
 */
package com.quatevex.about_class.studios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;
import aboutclass.server.Store;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_AdvanceLearn;
import com.quatevex.about_class.activity.Activity_BaoMinghuod;
import com.quatevex.about_class.activity.Activity_ChangeCollage;
import com.quatevex.about_class.activity.Activity_Elite;
import com.quatevex.about_class.activity.Activity_ExerciseDetails;
import com.quatevex.about_class.activity.Activity_FindExercise;
import com.quatevex.about_class.activity.Activity_GreatTeacher;
import com.quatevex.about_class.activity.Activity_JGDetails;
import com.quatevex.about_class.activity.Activity_JGLlist;
import com.quatevex.about_class.activity.Activity_TeacherStudioDetail;
import com.quatevex.about_class.utils.NetAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** Studios, organisations, events, elite colleges and advance learning, as a parent uses them. */
@RunWith(AppRunner.class)
public class StudiosTest {

	@Before
	public void reset() {
		AppDriver.server().reset();
	}

	/**
	 * Only the most recent toast is read, so each check has to come right after the action that
	 * raised it.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the list at the position (a list with a header row shows its first item at 1) and starts what it opens. */
	static Activity open(Activity screen, int listId, int position) {
		// Clicks through the AdapterView so its item listener runs without a row view, and
		// AppDriver.follow then starts whatever screen the listener asked for.
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		list.performItemClick(null, position, 0);
		return AppDriver.follow();
	}

	static int icon(Activity screen, int id) {
		// Uses Robolectric's drawable shadow to find the resource the icon was made from, so tests
		// can compare ids such as colloteimage and btn_sxx.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String fetch(String url) {
		// Reads the whole response as UTF-8 and turns any failure into an IllegalStateException,
		// so tests can call it without declaring exceptions.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Types the keyword and presses the keyboard's search key. */
	static void search(Activity screen, int id, String keyword) {
		// The search runs from the editor-action listener when it gets IME_ACTION_SEARCH, and
		// settle lets the load it starts finish before the screen is read.
		AppDriver.type(screen, id, keyword);
		((TextView) screen.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.settle();
	}

	/** The screen shows all of `shown` and none of `hidden`. */
	static void assertShows(Activity screen, List<String> shown, String... hidden) {
		// On failure the first message lists every text on the screen, and each hidden-text
		// failure is labelled with that text.
		List<String> texts = AppDriver.texts(screen);
		assertTrue(texts.toString(), texts.containsAll(shown));
		for (String h : hidden) {
			assertFalse(h, texts.contains(h));
		}
	}

	@Test
	public void parentOpensAStudioFollowsAndUnfollowsIt() {
		AppDriver.login("13800000001", "123456");
		Activity list = AppDriver.start(Activity_GreatTeacher.class, null);
		assertShows(list, Arrays.asList("名师工作室", "李老师小学数学工作室", "少儿英语口语工作室"));
		// Position 1 is the first studio because the list has a header row.
		Activity studio = open(list, R.id.xlistview, 1);
		assertTrue(studio instanceof Activity_TeacherStudioDetail);
		assertShows(studio, Arrays.asList("李老师小学数学工作室", "创建人：李老师", "李老师", "10年教龄"));
		// colloteimage means not followed; a screen reopened after the follow shows btn_sxx, and
		// after the unfollow colloteimage again.
		assertEquals(R.drawable.colloteimage, icon(studio, R.id.iv_collection));
		AppDriver.click(studio, R.id.iv_collection);
		assertEquals("添加关注成功", toast());
		assertEquals(1, AppDriver.server().db.where("follows", "TargetId", 1).size());

		// A copy of the first screen's Intent reopens the same studio with the same extras, so the
		// icon reflects the server's follow state and not the old screen's.
		Activity reopened = AppDriver.start(Activity_TeacherStudioDetail.class, new Intent(studio.getIntent()));
		assertEquals(R.drawable.btn_sxx, icon(reopened, R.id.iv_collection));
		AppDriver.click(reopened, R.id.iv_collection);
		assertEquals("取消关注成功！", toast());
		assertTrue(AppDriver.server().db.all("follows").isEmpty());
		Activity third = AppDriver.start(Activity_TeacherStudioDetail.class, new Intent(studio.getIntent()));
		assertEquals(R.drawable.colloteimage, icon(third, R.id.iv_collection));

		// Share only toasts that sharing did not complete, so the shared page is fetched directly
		// by appending studio id 1 to its base URL.
		AppDriver.click(third, R.id.iv_share);
		assertEquals("分享未完成", toast());
		assertTrue(fetch(NetAddress.GRIATTEACHER_SHARED_URL + 1).contains("李老师小学数学工作室"));
	}

	@Test
	public void parentListsSearchesAndOpensOrganisations() {
		AppDriver.login("13800000001", "123456");
		Activity list = AppDriver.start(Activity_JGLlist.class, null);
		// One organisation must stay out of this list, and StudioRulesTest shows that a search for
		// it finds nothing either.
		assertShows(list, Arrays.asList("启明教育培训中心", "博雅艺术培训学校", "特约老师：1", "中小学全科辅导，小班授课"), "海上英语学堂");
		AppDriver.click(list, R.id.righfind);
		Activity search = AppDriver.follow();
		search(search, R.id.teacheredittext, "启明");
		assertShows(search, Arrays.asList("启明教育培训中心"), "博雅艺术培训学校");

		Activity org = open(search, R.id.xlistview, 1);
		assertTrue(org instanceof Activity_JGDetails);
		assertShows(org, Arrays.asList("启明教育培训中心", "学科辅导", "北京市海淀区", "50人以上", "010-62000001"), "李老师");
		// The details WebView loads ORG_DETAILS_URL with the organisation id appended, here 1, and
		// that page holds the long description.
		String page = shadowOf((WebView) org.findViewById(R.id.jgdetailswebview)).getLastLoadedUrl();
		assertEquals(NetAddress.ORG_DETAILS_URL + 1, page);
		assertTrue(fetch(page).contains("启明教育培训中心成立于2008年"));
		// The teacher list is on the second tab, so the teacher's name appears only after tab2 is
		// clicked.
		AppDriver.click(org, R.id.tv_tab2);
		assertShows(org, Arrays.asList("李老师"));
		AppDriver.click(org, R.id.iv_collection);
		assertEquals("添加关注成功", toast());
		// An organisation follow is stored with Type 3, which tells it apart from a studio follow
		// with the same TargetId.
		assertEquals(3, Store.num(AppDriver.server().db.get("follows", "TargetId", 1), "Type"));
	}

	@Test
	public void parentSignsUpForAnEventAndFindsItUnderMyEvents() {
		AppDriver.login("13800000001", "123456");
		// With id 0 all events are listed, while id 9 later lists only the user's own.
		Activity list = AppDriver.start(Activity_FindExercise.class, new Intent().putExtra("id", 0));
		assertShows(list, Arrays.asList("找活动", "亲子阅读分享会", "少儿编程体验课", "2030/5/18 ", "已有3人参与"));
		Activity event = open(list, R.id.xlistview, 1);
		assertTrue(event instanceof Activity_ExerciseDetails);
		String page = shadowOf((WebView) event.findViewById(R.id.exeracisedetailswebview)).getLastLoadedUrl();
		assertTrue(fetch(page).contains("海淀区图书馆二层报告厅"));
		// Enroll opens the sign-up form already filled with the parent's name and phone, so only
		// the message needs typing.
		AppDriver.click(event, R.id.enrollbtn);
		Activity form = AppDriver.follow();
		assertTrue(form instanceof Activity_BaoMinghuod);
		assertShows(form, Arrays.asList("王家长", "13800000001"));
		AppDriver.type(form, R.id.messageedittext, "带孩子一起参加");
		AppDriver.click(form, R.id.submitbtn);
		assertEquals("报名成功", toast());
		// The form finishes after success, but Robolectric does not deliver its result, so the
		// result is handed to the event screen by hand to switch its button label.
		assertTrue(form.isFinishing());
		shadowOf(event).receiveResult(form.getIntent(), Activity.RESULT_OK, null);
		assertEquals("已报名", ((Button) event.findViewById(R.id.enrollbtn)).getText().toString());
		JsonObject signup = AppDriver.server().db.all("signups").get(0);
		assertEquals("带孩子一起参加", Store.str(signup, "Message"));
		// ApplySum rises from the three shown in the list to 4.
		assertEquals(4, Store.num(AppDriver.server().db.get("events", "ActivityId", 1), "ApplySum"));

		// Under the user's own events only the joined event appears, with its new count, and
		// opening it shows the signed-up button.
		Activity mine = AppDriver.start(Activity_FindExercise.class, new Intent().putExtra("id", 9));
		assertShows(mine, Arrays.asList("我的活动", "亲子阅读分享会", "已有4人参与"), "少儿编程体验课");
		assertEquals("已报名", ((Button) open(mine, R.id.xlistview, 1).findViewById(R.id.enrollbtn)).getText().toString());
	}

	@Test
	public void parentListsEliteCollegesAndATeacherChangesCollege() {
		Activity elite = AppDriver.start(Activity_Elite.class, null);
		assertShows(elite, Arrays.asList("北京大学", "清华大学", "北京师范大学", "复旦大学"), "北京工业大学");
		((RadioButton) elite.findViewById(R.id.radiobutton2)).setChecked(true);
		// Checking the second radio button reloads the grid with a different set of colleges.
		AppDriver.settle();
		assertShows(elite, Arrays.asList("北京大学", "北京工业大学"), "复旦大学", "首都师范大学");
		search(elite, R.id.seachtext, "师范");
		assertShows(elite, Arrays.asList("北京师范大学"), "北京大学");
		((AdapterView<?>) elite.findViewById(R.id.schoolgridview)).performItemClick(null, 0, 0);
		// After the search, grid position 0 is the only match, and its Intent carries SchoolId 3.
		assertEquals(3, shadowOf(elite).getNextStartedActivity().getIntExtra("SchoolId", 0));

		// The change-college screen starts on one city and its colleges. Choosing a city goes
		// through a picker started for result, whose answer is supplied here by hand with cityId
		// 31.
		Activity change = AppDriver.start(Activity_ChangeCollage.class, null);
		assertShows(change, Arrays.asList("选择院校", "北京市", "首都师范大学"), "复旦大学");
		AppDriver.click(change, R.id.changcitylayout);
		Intent picker = shadowOf(change).getNextStartedActivityForResult().intent;
		shadowOf(change).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("name", "上海市").putExtra("cityId", 31));
		AppDriver.settle();
		assertShows(change, Arrays.asList("上海市", "复旦大学", "上海师范大学"), "北京大学");
		// Tapping position 2 returns RESULT_OK with the chosen college's name and a cityId of 7,
		// not the 31 that came from the picker.
		open(change, R.id.xlistview, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
		assertEquals("上海师范大学", shadowOf(change).getResultIntent().getStringExtra("name"));
		assertEquals(7, shadowOf(change).getResultIntent().getIntExtra("cityId", 0));
	}

	@Test
	public void parentOpensAdvanceLearningAndItsGroups() {
		Activity advance = AppDriver.start(Activity_AdvanceLearn.class, null);
		assertShows(advance, Arrays.asList("幼升小", "小升初", "初升高", "拼音识字", "数学启蒙"), "小学奥数");
		((AdapterView<?>) advance.findViewById(R.id.advancelistview)).performItemClick(null, 1, 0);
		// Tapping row 1 of the list replaces the topics in the grid.
		AppDriver.settle();
		assertShows(advance, Arrays.asList("小学奥数", "初中英语预习"), "拼音识字");
		((AdapterView<?>) advance.findViewById(R.id.advancegridview)).performItemClick(null, 0, 0);
		// The first grid topic starts the next screen with TypeIds and CourseClass as string
		// extras and IsAroundTeacher as an int.
		Intent teachers = shadowOf(advance).getNextStartedActivity();
		assertEquals("3", teachers.getStringExtra("TypeIds"));
		assertEquals("2", teachers.getStringExtra("CourseClass"));
		assertEquals(1, teachers.getIntExtra("IsAroundTeacher", 0));
	}
}
