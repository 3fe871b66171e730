/*
 * Checks the tab screen after login and, of its tabs, the home and me tabs. It covers the fragment
 * each tab starts for each role, what the home tab shows and opens online and offline, and the me
 * tab's texts and entries. It also covers the advance-learning application, switching tabs by
 * broadcast and by buttons, leaving with two Back presses, and the teacher's profile and
 * verification prompts. AppDriver.login returns the tab screen, and AppDriver.tab gives the
 * activity of its current tab. The helpers tap a view and read the next started Intent, so each
 * check follows the tap that caused it. Server rows are edited between steps to change what the
 * next screen loads.
 */
package com.quatevex.about_class.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;
import aboutclass.server.Store;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatevex.about_class.R;
import com.quatevex.about_class.TabActivity;
import com.quatevex.about_class.activity.*;
import com.quatevex.about_class.dao.DBDao;
import com.quatevex.about_class.dao.OperateDB;
import com.quatevex.about_class.fragment.*;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/** The tab screen, the home tab, the me tab. */
@RunWith(AppRunner.class)
public class TabsTest {

	/**
	 * Logins of the seeded parent, user 1, and teacher, user 2; both use the same password.
	 */
	private static final String PARENT = "13800000001", TEACHER = "13900000001";

	@Before
	public void reset() {
		AppDriver.server().reset();
	}

	private static JsonObject user(int id) {
		return AppDriver.server().db.get("users", "UserId", id);
	}

	private static ShadowTabHost host(Activity tabs) {
		return shadowOf(((TabActivity) tabs).getTabHost());
	}

	/** The screen each tab starts, in tab order. */
	private static String screens(Activity tabs) {
		// Each tag's TabSpec content Intent has a short class name such as
		// ".fragment.FragmentOne"; removing ".fragment." and adding a space gives "FragmentOne ",
		// one entry per tab in tag order.
		StringBuilder out = new StringBuilder();
		for (String tag : new String[] {"首页", "我的课程", "提问", "我的老师", "我"}) {
			TabHost.TabSpec spec = host(tabs).getSpecByTag(tag);
			out.append(((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent().getComponent().getShortClassName()).append(' ');
		}
		return out.toString().replace(".fragment.", "");
	}

	/** Taps the view and gives the intent of the screen it asks for (null: none). */
	private static Intent tap(View view) {
		// settle lets work started by the click finish before the Intent is read; null means the
		// tap started no screen, for example when it only showed a dialog.
		view.performClick();
		AppDriver.settle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void opens(Activity screen, int id, Class<?> next) {
		assertEquals(next.getName(), tap(screen.findViewById(id)).getComponent().getClassName());
	}

	/**
	 * Stores an unread message from user 2 to the given user, so tests can call it before login
	 * and check the new-message markers afterwards.
	 */
	private static void unread(int user) {
		JsonObject m = new JsonObject();
		m.addProperty("FromUser", 2);
		m.addProperty("ToUser", user);
		m.addProperty("Type", 1);
		m.addProperty("Content", "您的订单已支付");
		m.addProperty("IsRead", false);
		AppDriver.server().db.add("messages", "MessageId", m);
	}

	private static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Only the key-down event is sent, and the checks below show it is enough for the tab screen's
	 * Back handling.
	 */
	private static void back(Activity tabs) {
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void parentAndTeacherSeeTheirTabs() {
		// The first parent login starts no other screen and stores the user's latitude and
		// longitude on the server row.
		Activity tabs = AppDriver.login(PARENT, "123456");
		assertEquals("FragmentOne FragmentTwo StudentQuestionFragment FragmentFour FragmentFive ", screens(tabs));
		assertEquals("首页", ((TabActivity) tabs).getTabHost().getCurrentTabTag());
		assertEquals(39.915, Store.dbl(user(1), "Latitude"), 1e-9);
		assertEquals(116.404, Store.dbl(user(1), "Longitude"), 1e-9);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// A saved login opens the tabs again: the balance comes from the server, and a newer version opens the update screen.
		user(1).addProperty("AccountMoney", 320.5);
		// A version row with VersionNo 2 counts as newer, so the update screen receives the server
		// base plus its ApkPath as url.
		JsonObject version = new JsonObject();
		version.addProperty("DeviceType", 1);
		version.addProperty("VersionNo", 2);
		version.addProperty("ApkPath", "web/aboutclass.apk");
		AppDriver.server().db.all("versions").add(version);
		AppDriver.start(TabActivity.class, null);
		// The balance is saved as a float preference, so 320.5 comes back exactly and the delta
		// can be 0.
		assertEquals(320.5f, PreferenceUtils.getFloat("userTotalmoney", 0), 0);
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UpdateEditionActivity.class.getName(), update.getComponent().getClassName());
		assertEquals(AppDriver.server().base() + "web/aboutclass.apk", update.getStringExtra("url"));

		// On the teacher login the third tab starts TeacherAnswerFragment instead of
		// StudentQuestionFragment, and the saved balance becomes 300.
		tabs = AppDriver.login(TEACHER, "123456");
		assertEquals("FragmentOne FragmentTwo TeacherAnswerFragment FragmentFour FragmentFive ", screens(tabs));
		assertEquals(300f, PreferenceUtils.getFloat("userTotalmoney", 0), 0);
	}

	@Test
	public void homeTabShowsBannersAndOpensEachEntry() throws Exception {
		// Added before login so the home tab loads it and shows its message indicator.
		unread(1);
		Activity home = AppDriver.tab(AppDriver.login(PARENT, "123456"));
		assertTrue(home instanceof FragmentOne);
		assertTrue(AppDriver.texts(home).containsAll(Arrays.asList("北京市", "找老师", "提前学", "周边老师")));
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_message_show).getVisibility());
		ViewPager banners = (ViewPager) home.findViewById(R.id.pager_banner);
		assertEquals(2, banners.getAdapter().getCount());
		// Advancing the main looper three seconds lets the banner pager move on its own from item
		// 0 to item 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, banners.getCurrentItem());

		// Tapping the first banner starts the advertisement screen, whose WebView page carries the
		// banner's text.
		Intent ad = tap(banners.getChildAt(0));
		assertEquals(Activity_Advertisement.class.getName(), ad.getComponent().getClassName());
		Activity page = AppDriver.start(Activity_Advertisement.class, ad);
		assertTrue(AppDriver.texts(page).contains("暑期一对一辅导"));
		String url = shadowOf((WebView) page.findViewById(R.id.advertisementWebView)).getLastLoadedUrl();
		assertTrue(fetch(url).contains("暑期一对一辅导开课啦"));

		// Each home entry starts its own screen, and the title and right image open location and
		// messages.
		opens(home, R.id.imageClickfindteacher, Activity_FindTeacher.class);
		opens(home, R.id.imagfindjigou, Activity_JGLlist.class);
		opens(home, R.id.imagebeforlean, Activity_AdvanceLearn.class);
		opens(home, R.id.imagemingxiao, Activity_Elite.class);
		opens(home, R.id.imagmingshi, Activity_GreatTeacher.class);
		opens(home, R.id.imagefindhund, Activity_FindExercise.class);
		opens(home, R.id.findzhoublaoshi, Activity_ZBTeacher.class);
		opens(home, R.id.titletext, LocationActivity.class);
		opens(home, R.id.rightimage, Activity_Myself_Message.class);
	}

	@Test
	public void meTabShowsTheUserAndOpensEachEntry() {
		unread(2);
		Activity tabs = AppDriver.login(TEACHER, "123456");
		// Changed after login but before the me tab opens, so the new name on screen shows the tab
		// loads the user when it opens.
		user(2).addProperty("RealName", "李明");
		tabs.findViewById(R.id.main_tab_me).performClick();
		assertEquals("我", ((TabActivity) tabs).getTabHost().getCurrentTabTag());
		Activity me = AppDriver.tab(tabs);
		assertTrue(me instanceof FragmentFive);
		// For the teacher, 300.0 is the balance and the profile line reads 83%, and me_point has
		// an end drawable, which the parent's me tab later lacks.
		assertTrue(AppDriver.texts(me).containsAll(Arrays.asList("李明", "300.0", "48", "资料完善83%,去完善~", "已认证")));
		assertTrue(((TextView) me.findViewById(R.id.me_point)).getCompoundDrawablesRelative()[2] != null);
		// The details row and the avatar both pass the teacher's id 2, under the keys id and
		// teacherId.
		assertEquals(2, tap(me.findViewById(R.id.activity_tab_myself_datils)).getIntExtra("id", 0));
		assertEquals(2, tap(me.findViewById(R.id.activity_me_icon)).getIntExtra("teacherId", 0));
		Intent wallet = tap(me.findViewById(R.id.activity_tab_myself_pay_lin));
		assertEquals(Activity_Myself_PayNext.class.getName(), wallet.getComponent().getClassName());
		// The wallet gets the balance as an int extra: 300 for the teacher here, 500 for the
		// parent below.
		assertEquals(300, wallet.getIntExtra("money", 0));
		opens(me, R.id.activity_tab_myself_renzh, Activity_Myself_Renzh.class);
		opens(me, R.id.activity_tab_myself_eva_lin, Activity_Myself_Evaluation.class);
		opens(me, R.id.activity_tab_myself_answer, Activity_MyQuestion.class);
		opens(me, R.id.activity_tab_myself_message_lin, Activity_Myself_Message.class);
		opens(me, R.id.activity_tab_myself_action_lin, Activity_FindExercise.class);
		opens(me, R.id.activity_tab_me_suggest, Activity_Myself_Suggest.class);
		opens(me, R.id.rightimage, Activity_Myself_Setting.class);

		// After switching to the parent the me tab is started directly; the teacher-only rows are
		// gone and the other rows open the parent's screens.
		AppDriver.login(PARENT, "123456");
		me = AppDriver.start(FragmentFive.class, null);
		assertTrue(AppDriver.texts(me).contains("王家长"));
		assertEquals(View.GONE, me.findViewById(R.id.activity_tab_myself_teacher_xml).getVisibility());
		assertEquals(View.GONE, me.findViewById(R.id.activity_tab_myself_renzh).getVisibility());
		assertNull(((TextView) me.findViewById(R.id.me_point)).getCompoundDrawablesRelative()[2]);
		opens(me, R.id.activity_tab_myself_datils, Activity_Myself_Datils.class);
		opens(me, R.id.activity_me_order, Activity_Myself_Order.class);
		opens(me, R.id.activity_tab_myself_care, Activity_Myself_Care.class);
		opens(me, R.id.activity_tab_myself_question_lin, MyAnswerActivity.class);
		assertEquals(500, tap(me.findViewById(R.id.activity_tab_myself_pay_lin)).getIntExtra("money", 0));
	}

	/** Offline the home tab shows the banners it cached in its local table, and its entries say the network is down. */
	@Test
	public void homeTabOffline() throws Exception {
		Activity home = AppDriver.tab(AppDriver.login(PARENT, "123456"));
		OperateDB db = new OperateDB(home);
		// The banner table may fill after the tab appears, so the loop waits up to 100 × 20 ms = 2
		// s for two rows.
		for (int i = 0; i < 100 && db.getBanner("banner").size() < 2; i++) {
			Thread.sleep(20);
		}
		// The cached row keeps the full file URL built from the server's PicPath, not the bare
		// path.
		String picture = AppDriver.server().fileUrl(Store.str(AppDriver.server().db.all("banners").get(1), "PicPath"));
		assertEquals(picture, db.getBanner("banner").get(1).getPicPath());
		ContentValues name = new ContentValues();
		name.put("name", "王家长");
		name.put("uid", 1);
		// Writes one row through DBDao and reads it back through OperateDB, so both must use the
		// same local table.
		new DBDao(home).insertValue("name", name);
		assertEquals(1, db.getDBdata("name").size());

		ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a newly started home tab still shows 2 banners from the table.
		// Banner taps start nothing, and the find-teacher entry shows a dialog that its button
		// closes.
		shadowOf(net).setActiveNetworkInfo(null);
		home = AppDriver.start(FragmentOne.class, null);
		ViewPager banners = (ViewPager) home.findViewById(R.id.pager_banner);
		assertEquals(2, banners.getAdapter().getCount());
		assertNull(tap(banners.getChildAt(0)));
		assertNull(tap(home.findViewById(R.id.imageClickfindteacher)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.nonetsurebtn).performClick();
		assertFalse(dialog.isShowing());
	}

	/** A teacher applies to teach advance learning from the home tab, waits for the review, then may enter. */
	@Test
	public void teacherAppliesForAdvanceLearning() {
		Activity home = AppDriver.tab(AppDriver.login(TEACHER, "123456"));
		// Before any application, the entry starts no screen, and the dialog hides button2 while
		// its button1 sends the application.
		assertNull(tap(home.findViewById(R.id.imagebeforlean)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());
		dialog.findViewById(R.id.button1).performClick();
		AppDriver.settle();
		assertEquals("申请提前学老师成功，请耐心等待审核！", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		// The application is a cert row for user 2 with CertifiedType 9, saved with ApproveStatus
		// 1.
		JsonObject application = AppDriver.server().db.find("certs", r -> Store.num(r, "UserId") == 2 && Store.num(r, "CertifiedType") == 9).get(0);
		assertEquals(1, Store.num(application, "ApproveStatus"));

		// While the application waits, the dialog hides button1 and button2 only closes it.
		assertNull(tap(home.findViewById(R.id.imagebeforlean)));
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.button1).getVisibility());
		dialog.findViewById(R.id.button2).performClick();
		assertFalse(dialog.isShowing());

		// Setting ApproveStatus 3 on the stored row is enough for the next tap to open the advance
		// learning screen.
		application.addProperty("ApproveStatus", 3);
		opens(home, R.id.imagebeforlean, Activity_AdvanceLearn.class);
	}

	/** The "com.action.kecheng" broadcast and the bottom buttons switch tabs; a second Back leaves the app. */
	@Test
	public void tabSwitchingAndLeaving() {
		Activity tabs = AppDriver.login(PARENT, "123456");
		TabHost host = ((TabActivity) tabs).getTabHost();
		// Broadcast numbers and tabs go in pairs: 1 my courses, 2 questions, both 4 and 9 end on
		// me, 0 home.
		String[] tags = {"我的课程", "提问", "我", "我", "首页"};
		int[] numbers = {1, 2, 4, 9, 0};
		for (int i = 0; i < tags.length; i++) {
			Utils.sendBrCa(tabs, numbers[i]);
			// Idling the main looper delivers the broadcast before the current tab is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(tags[i], host.getCurrentTabTag());
			// Only for the first two broadcasts is the matching bottom radio button also checked.
			if (i < 2) {
				assertTrue(((RadioButton) tabs.findViewById(i == 0 ? R.id.main_tab_myClass : R.id.main_tab_answer)).isChecked());
			}
		}
		tabs.findViewById(R.id.main_tab_myTeacher).performClick();
		assertEquals("我的老师", host.getCurrentTabTag());

		// Set to true first so that reading false later, with a true default, shows that the
		// second Back wrote it.
		PreferenceUtils.saveBoolean("opentab", true);
		back(tabs);
		// The first Back only toasts and keeps the screen open, and the second finishes it.
		assertEquals("再按一次退出约课", ShadowToast.getTextOfLatestToast());
		assertFalse(tabs.isFinishing());
		back(tabs);
		assertTrue(tabs.isFinishing());
		assertFalse(PreferenceUtils.getBoolean("opentab", true));
	}

	/** A teacher is asked to complete the profile (below 65%) or to get verified, from the tabs and after saving the profile. */
	/** The latest verification prompt shown, or null. */
	private static Dialog prompt() {
		// Later dialogs replace earlier ones in the loop, so the result is the most recently shown
		// dialog that has a gobtn.
		Dialog out = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			out = d.findViewById(R.id.gobtn) != null ? d : out;
		}
		return out;
	}

	@Test
	public void teacherPrompts() {
		AppDriver.login(TEACHER, "123456");
		// The seeded teacher gets no prompt at login.
		assertNull(prompt());

		// Removing two profile fields lowers completion, so the next login asks to complete the
		// profile and verify; gobtn then opens a screen with id 2 and closes the dialog.
		user(2).remove("SchoolName");
		user(2).remove("TeachAge");
		AppDriver.login(TEACHER, "123456");
		Dialog dialog = prompt();
		assertEquals("完善资料并身份认证后，学生才能看到你哦！", ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
		assertEquals(2, tap(dialog.findViewById(R.id.gobtn)).getIntExtra("id", 0));
		assertFalse(dialog.isShowing());

		// The reset brings back the seeded teacher, so only ApproveStatus 1 differs and the prompt
		// asks just for verification, with gobtn opening Activity_Myself_Renzh.
		AppDriver.server().reset();
		user(2).addProperty("ApproveStatus", 1);
		AppDriver.login(TEACHER, "123456");
		dialog = prompt();
		assertEquals("身份认证后，学生才能看到你哦！", ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
		assertEquals("马上认证", ((TextView) dialog.findViewById(R.id.gobtn)).getText().toString());
		assertEquals(Activity_Myself_Renzh.class.getName(), tap(dialog.findViewById(R.id.gobtn)).getComponent().getClassName());

		// With onsave set, opening the me tab shows the prompt with its lookbtn and sets the flag
		// back to false.
		PreferenceUtils.saveBoolean("onsave", true);
		AppDriver.start(FragmentFive.class, null);
		dialog = prompt();
		assertEquals("看看再说", ((TextView) dialog.findViewById(R.id.lookbtn)).getText().toString());
		assertFalse(PreferenceUtils.getBoolean("onsave", true));
	}
}
