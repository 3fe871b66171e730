/*
 * Robolectric tests of the settings screens, reached from a logged-in session. Each test resets
 * the server and logs in through settings(), which also keeps the tab activity in the tabs field,
 * then opens a sub-screen by clicking its row with open(). Assertions pair the toast a screen
 * showed with the server row it should or should not have changed. Logout and the phone change are
 * also checked for finishing the open screens, returning to login and clearing user_id. The code,
 * toast and user helpers come from AccountTest.
 */
package com.quatevex.about_class.account;

import static com.quatevex.about_class.account.AccountTest.code;
import static com.quatevex.about_class.account.AccountTest.toast;
import static com.quatevex.about_class.account.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;
import aboutclass.server.Store;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.quatevex.about_class.R;
import com.quatevex.about_class.TabActivity;
import com.quatevex.about_class.activity.Activity_Login;
import com.quatevex.about_class.activity.Activity_Myself_Setting;
import com.quatevex.about_class.activity.Activity_Myself_SettingAbout;
import com.quatevex.about_class.activity.Activity_Myself_SettingSafe;
import com.quatevex.about_class.activity.Activity_Myself_Setting_UpPhone;
import com.quatevex.about_class.activity.Activity_Myself_Suggest;
import com.quatevex.about_class.activity.UpdateEditionActivity;
import com.quatevex.about_class.service.UpLoadAppService;
import com.quatevex.about_class.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Change the password, change the phone, settings, version check, about page, feedback, log out. */
@RunWith(AppRunner.class)
public class SettingsTest {

	/**
	 * Set by settings(); tests that end the session check that this activity finishes too.
	 */
	private Activity tabs;

	@Before
	public void reset() {
		AppDriver.server().reset();
	}

	/** Logs in and opens the settings screen. */
	private Activity_Myself_Setting settings(String mobile) {
		// Every account these tests log into uses the password 123456, so only the mobile varies.
		tabs = AppDriver.login(mobile, "123456");
		assertTrue(tabs instanceof TabActivity);
		return AppDriver.start(Activity_Myself_Setting.class, null);
	}

	private Activity open(Activity from, int row, Class<?> screen) {
		AppDriver.click(from, row);
		Activity next = AppDriver.follow();
		// Checking the started screen's type makes a wrong row id fail here rather than later.
		assertTrue(screen.isInstance(next));
		return next;
	}

	@Test
	public void changeThePassword() {
		Activity safe = open(settings("13800000001"), R.id.activity_tab_myself_settingsafe, Activity_Myself_SettingSafe.class);
		AppDriver.type(safe, R.id.activity_safe_old, "123456");
		AppDriver.type(safe, R.id.activity_safe_new, "654321");
		AppDriver.type(safe, R.id.activity_safe_anginnew, "654321");
		AppDriver.click(safe, R.id.activity_tab_myself_safe_save);
		assertEquals("修改密码成功", toast());
		assertTrue(safe.isFinishing());
		// Logging in with the new password shows that the server stored it.
		assertTrue(AppDriver.login("13800000001", "654321") instanceof TabActivity);
	}

	/** Each field is checked in turn; a wrong old password is refused by the server. */
	@Test
	public void passwordChangeRefusals() {
		Activity safe = open(settings("13800000001"), R.id.activity_tab_myself_settingsafe, Activity_Myself_SettingSafe.class);
		// Each row holds the old password, the new one, the repeated new one and the expected
		// toast.
		String[][] cases = {
				{"", "654321", "654321", "未输入旧密码"},
				{"123456", "654321", "", "再次输入新密码"},
				{"123456", "654321", "654322", "两次密码输入不一致"},
				{"111111", "654321", "654321", "修改密码失败"}};
		for (String[] c : cases) {
			AppDriver.type(safe, R.id.activity_safe_old, c[0]);
			AppDriver.type(safe, R.id.activity_safe_new, c[1]);
			AppDriver.type(safe, R.id.activity_safe_anginnew, c[2]);
			AppDriver.click(safe, R.id.activity_tab_myself_safe_save);
			assertEquals(c[3], toast());
		}
		// After every refusal the screen stays open and the stored password is unchanged.
		assertFalse(safe.isFinishing());
		assertEquals("123456", Store.str(user("13800000001"), "Pwd"));
	}

	@Test
	public void changeThePhoneNumber() {
		Activity settings = settings("13800000001");
		Activity phone = open(settings, R.id.activity_tab_myself_settingupphone, Activity_Myself_Setting_UpPhone.class);
		AppDriver.type(phone, R.id.pwd, "123456");
		AppDriver.type(phone, R.id.activity_myself_up__edit, "13700000009");
		AppDriver.click(phone, R.id.activity_myself_up_sendyanzh);
		assertEquals("获取验证码成功，请注意查收", toast());
		// SendType 1 is the kind of code issued for a phone change.
		AppDriver.type(phone, R.id.activity_myself_up_code, code("13700000009", 1));
		AppDriver.click(phone, R.id.activity_myself_up_sure);
		assertEquals("您的手机号修改成功，请重新登录！", toast());
		// A successful change finishes settings, the tabs and the phone screen, opens login and
		// clears the saved user id.
		assertTrue(settings.isFinishing() && tabs.isFinishing() && phone.isFinishing());
		assertTrue(AppDriver.follow() instanceof Activity_Login);
		assertEquals(0, PreferenceUtils.getInt("user_id", 0));
		// The server moves the user to the new mobile, so the old number no longer finds a row.
		assertNull(user("13800000001"));
		assertTrue(AppDriver.login("13700000009", "123456") instanceof TabActivity);
	}

	/** The new number must be free and a mobile number; the code waits a minute; the password and the code must match. */
	@Test
	public void phoneChangeRefusals() {
		// The screen is started directly, so the current number comes from this preference rather
		// than from a login.
		PreferenceUtils.savePreference("user_phone_number", "13800000001");
		Activity phone = AppDriver.start(Activity_Myself_Setting_UpPhone.class, null);
		// The password is typed wrong on purpose: the code requests still succeed, but the final
		// change has to fail.
		AppDriver.type(phone, R.id.pwd, "111111");
		// Each row holds a new number and the expected toast. The numbers are too short, already
		// taken, not a mobile number, valid and free, and then the same number again within the
		// minute.
		String[][] cases = {
				{"1370000000", "手机号输入不规范，请检查后重新输入"},
				{"13900000001", "该手机号已经注册过了！"},
				{"00000000000", "手机号输入不正确，请检查后重新输入！"},
				{"13700000009", "获取验证码成功，请注意查收"},
				{"13700000009", "一分钟之内不能重复点击"}};
		for (String[] c : cases) {
			AppDriver.type(phone, R.id.activity_myself_up__edit, c[0]);
			AppDriver.click(phone, R.id.activity_myself_up_sendyanzh);
			assertEquals(c[0], c[1], toast());
		}
		AppDriver.type(phone, R.id.activity_myself_up_code, code("13700000009", 1));
		AppDriver.click(phone, R.id.activity_myself_up_sure);
		assertEquals("手机号修改失败，请稍后再试！", toast());
		// Advancing the looper by a minute lets the one-minute lock on code requests expire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// Now the password is right, but the code has a digit prefixed, so the change still fails.
		AppDriver.type(phone, R.id.pwd, "123456");
		AppDriver.click(phone, R.id.activity_myself_up_sendyanzh);
		AppDriver.type(phone, R.id.activity_myself_up_code, "1" + code("13700000009", 1));
		AppDriver.click(phone, R.id.activity_myself_up_sure);
		assertEquals("手机号修改失败，请稍后再试！", toast());
		// After both failures the user still has the original mobile.
		assertEquals("13800000001", Store.str(user("13800000001"), "Mobile"));
	}

	/** The password typed after asking for the code is the one the change sends. */
	@Test
	public void passwordTypedAfterAskingForTheCodeChangesThePhone() {
		PreferenceUtils.savePreference("user_phone_number", "13800000001");
		Activity phone = AppDriver.start(Activity_Myself_Setting_UpPhone.class, null);
		AppDriver.type(phone, R.id.activity_myself_up__edit, "13700000009");
		AppDriver.click(phone, R.id.activity_myself_up_sendyanzh);
		AppDriver.type(phone, R.id.pwd, "123456");
		AppDriver.type(phone, R.id.activity_myself_up_code, code("13700000009", 1));
		AppDriver.click(phone, R.id.activity_myself_up_sure);
		assertEquals("您的手机号修改成功，请重新登录！", toast());
		assertNull(user("13800000001"));
	}

	@Test
	public void settingsPushCacheAndLogOut() throws Exception {
		Activity settings = settings("13900000001");
		// Switching push on saves IsAllowPushAsk 1 on the server and isAllowPush in the
		// preferences.
		AppDriver.click(settings, R.id.setup_toggle1);
		assertEquals("答疑推送开启", toast());
		assertEquals(1, Store.num(user("13900000001"), "IsAllowPushAsk"));
		assertTrue(PreferenceUtils.getBoolean("isAllowPush", false));
		File cached = new File(settings.getCacheDir(), "img");
		// Writes 2048 bytes into the cache directory so clearing has something to delete.
		Files.write(cached.toPath(), new byte[2048]);
		AppDriver.click(settings, R.id.activity_tab_myself_settingclear);
		assertEquals("清除完毕", toast());
		assertFalse(cached.exists());
		// Reopening settings recomputes the cache size, which now reads 0Byte.
		settings = AppDriver.start(Activity_Myself_Setting.class, null);
		assertTrue(AppDriver.texts(settings).contains("0Byte"));
		AppDriver.click(settings, R.id.activity_tab_myself_settingup);
		// No newer version was added in this test, so the check reports that the app is current.
		assertEquals("已是最新版本", toast());
		// Logging out finishes settings and the tabs, returns to login, clears user_id and
		// switches automatic login off.
		AppDriver.click(settings, R.id.activity_tab_myself_settingexit);
		assertTrue(settings.isFinishing() && tabs.isFinishing());
		assertTrue(AppDriver.follow() instanceof Activity_Login);
		assertEquals(0, PreferenceUtils.getInt("user_id", 0));
		assertFalse(PreferenceUtils.getBoolean("automatic", false));
	}

	/** A newer version on the server opens the update screen; accepting downloads it and hands it to the installer. */
	@Test
	public void checkForANewVersion() throws Exception {
		// A version row for device type 1 with VersionNo 2 is what makes the check offer an
		// update.
		JsonObject v2 = new JsonObject();
		v2.addProperty("DeviceType", 1);
		v2.addProperty("VersionNo", 2);
		v2.addProperty("VersionName", "2.0");
		v2.addProperty("ApkPath", "web/aboutclass.apk");
		AppDriver.server().db.all("versions").add(v2);
		Activity settings = settings("13800000001");
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric does not start services on bind by itself, so the test builds
		// UpLoadAppService and registers the service's binder for this bind intent. The updateURL
		// extra points at the apk that the server serves.
		Intent bind = new Intent(app, UpLoadAppService.class);
		UpLoadAppService service = Robolectric.buildService(UpLoadAppService.class, bind).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, UpLoadAppService.class),
				service.onBind(bind.putExtra("updateURL", AppDriver.server().base() + "web/aboutclass.apk")));
		Activity update = open(settings, R.id.activity_tab_myself_settingup, UpdateEditionActivity.class);
		assertTrue(update.getIntent().getStringExtra("url").endsWith("web/aboutclass.apk"));
		// Pressing OK on the update dialog sets RESULT_UPDATE and starts the download through the
		// bound service.
		ShadowDialog.getLatestDialog().findViewById(R.id.okbutton).performClick();
		assertEquals(UpdateEditionActivity.RESULT_UPDATE, shadowOf(update).getResultCode());
		Intent install = null;
		// The installer intent shows up later than the click, so the test polls up to 200 times,
		// 25 ms apart (about five seconds).
		for (int i = 0; i < 200 && install == null; i++) {
			Thread.sleep(25);
			install = shadowOf(app).getNextStartedActivity();
		}
		// The installer intent carries the apk MIME type and a file URI whose bytes are the body
		// the server served.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("about_class 2.0", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
	}

	@Test
	public void aboutPageAndFeedback() {
		Activity settings = settings("13800000001");
		Activity about = open(settings, R.id.activity_tab_myself_settingabuout, Activity_Myself_SettingAbout.class);
		// The about screen shows the version name and loads its text from a server page.
		assertTrue(AppDriver.texts(about).contains("版本号: 1.0"));
		String page = shadowOf((WebView) about.findViewById(R.id.aboutwebview)).getLastLoadedUrl();
		assertTrue(AccountTest.fetch(page).contains("关于我们"));
		Activity suggest = open(settings, R.id.activity_tab_myself_setsuggest, Activity_Myself_Suggest.class);
		AppDriver.type(suggest, R.id.activity_suggest_text, "希望增加晚间课程");
		AppDriver.click(suggest, R.id.tv_right);
		assertEquals("提交反馈成功", toast());
		assertTrue(suggest.isFinishing());
		// The suggestion row records the logged-in user's mobile and UserId 1.
		JsonObject row = AppDriver.server().db.get("suggestions", "Content", "希望增加晚间课程");
		assertEquals("13800000001", Store.str(row, "Mobile"));
		assertEquals(1, Store.num(row, "UserId"));
	}

	/** Feedback needs text and a mobile number to answer on. */
	@Test
	public void feedbackRefusals() {
		Activity suggest = AppDriver.start(Activity_Myself_Suggest.class, null);
		// Each row holds the suggestion text, the contact number and the expected toast; the last
		// number starts with 12.
		String[][] cases = {
				{"", "13800000001", "未输入意见或建议"},
				{"很好用", "", "未输入联系方式"},
				{"很好用", "12345678901", "手机格式不正确"}};
		for (String[] c : cases) {
			AppDriver.type(suggest, R.id.activity_suggest_text, c[0]);
			AppDriver.type(suggest, R.id.activity_suggest_textpn, c[1]);
			AppDriver.click(suggest, R.id.tv_right);
			assertEquals(c[2], toast());
		}
		// None of the refusals adds a row to the server's suggestions table.
		assertTrue(AppDriver.server().db.all("suggestions").isEmpty());
	}
}
