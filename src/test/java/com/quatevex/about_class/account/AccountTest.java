/*
 * Robolectric tests of the account screens against the server that AppDriver runs; the tests read
 * and seed its tables through db. Each test starts from a reset server. The helpers reach the
 * registration form through the login screen and the user type chooser, read the SMS code the
 * server stored for a number, and fetch rows from the users table. Assertions can therefore check
 * both the toast a screen showed and what the server saved. Logins go through AppDriver.login,
 * which the tests expect to land on TabActivity and to fill the preferences user_id, userType,
 * renzh and automatic.
 */
package com.quatevex.about_class.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;
import aboutclass.server.Store;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatevex.about_class.R;
import com.quatevex.about_class.TabActivity;
import com.quatevex.about_class.activity.Activity_Advertisement;
import com.quatevex.about_class.activity.Activity_ChangerUserType;
import com.quatevex.about_class.activity.Activity_Login;
import com.quatevex.about_class.activity.Activity_Regist;
import com.quatevex.about_class.activity.Activity_UpdataPWD;
import com.quatevex.about_class.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Register, log in, reset a forgotten password: through the login screen and the server. */
@RunWith(AppRunner.class)
public class AccountTest {

	@Before
	public void reset() {
		// Clears the server between tests, so rows added by one test do not show up in the next.
		AppDriver.server().reset();
	}

	/** The code the server's SMS stand-in issued for the number and purpose. */
	static String code(String mobile, int sendType) {
		// Takes the first matching smscodes row, and get(0) throws if the screen never asked for a
		// code. In these tests SendType 6 is used for registration, 7 for a password reset and 1
		// for a phone change.
		JsonObject row = AppDriver.server().db.find("smscodes", r -> Store.is(r, "Mobile", mobile) && Store.num(r, "SendType") == sendType)
				.get(0);
		return Store.str(row, "Code");
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static JsonObject user(String mobile) {
		// Returns null when no user has the mobile; the tests use this to show that a refused
		// registration saved nothing.
		return AppDriver.server().db.get("users", "Mobile", mobile);
	}

	/** From the login screen through the user type chooser to the registration form. */
	private Activity_Regist openRegist(int typeButton) {
		Activity login = AppDriver.start(Activity_Login.class, null);
		AppDriver.click(login, R.id.goregist);
		Activity chooser = AppDriver.follow();
		assertTrue(chooser instanceof Activity_ChangerUserType);
		AppDriver.click(chooser, typeButton);
		// The chooser finishes as it opens the form.
		assertTrue(chooser.isFinishing());
		return (Activity_Regist) AppDriver.follow();
	}

	private void register(Activity_Regist regist, String mobile, String pwd) {
		AppDriver.type(regist, R.id.edittextmobile, mobile);
		AppDriver.click(regist, R.id.getsmsbtn);
		AppDriver.type(regist, R.id.edittextpwd, pwd);
		// The code is requested before it is typed, because code() reads the row that the
		// getsmsbtn click created.
		AppDriver.type(regist, R.id.edittextCaptcha, code(mobile, 6));
		AppDriver.click(regist, R.id.registbtn);
		assertEquals("恭喜您注册成功！", toast());
		assertTrue(regist.isFinishing());
	}

	@Test
	public void registerParentAndTeacherThenLogIn() {
		Activity_Regist parent = openRegist(R.id.registstudent);
		AppDriver.type(parent, R.id.edittextmobile, "13700000001");
		AppDriver.click(parent, R.id.getsmsbtn);
		// Once a code is sent, the button text becomes digits followed by s, a countdown, instead
		// of its label.
		assertTrue(((TextView) parent.findViewById(R.id.getsmsbtn)).getText().toString().matches("\\d+s"));
		AppDriver.type(parent, R.id.edittextpwd, "abcdef");
		// Prefixing a digit makes sure the typed code differs from the issued one, so the server
		// refuses it and no user row exists yet.
		AppDriver.type(parent, R.id.edittextCaptcha, "1" + code("13700000001", 6));
		AppDriver.click(parent, R.id.registbtn);
		assertEquals("您输入的手机号和验证码不匹配，请查看后重新输入！", toast());
		assertNull(user("13700000001"));
		// The same form is reused after the refusal, so this registration also shows that the form
		// recovers from it.
		register(parent, "13700000001", "abcdef");
		// The student button registers UserType 1; the teacher path below registers UserType 2.
		assertEquals(1, Store.num(user("13700000001"), "UserType"));

		Activity_Regist teacher = openRegist(R.id.registteacher);
		GridView types = (GridView) teacher.findViewById(R.id.shooleType);
		// The teacher form offers three school types; clicking position 1 leads to the TeacherType
		// 2 asserted after registration.
		assertEquals(3, types.getAdapter().getCount());
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		AppDriver.click(teacher, R.id.protocoltext);
		Activity agreement = AppDriver.follow();
		assertTrue(agreement instanceof Activity_Advertisement);
		assertTrue(AppDriver.texts(agreement).contains("注册协议"));
		// The agreement is a web page served by the server; fetch downloads the last URL the
		// WebView loaded so its content can be checked.
		String page = shadowOf((WebView) agreement.findViewById(R.id.advertisementWebView)).getLastLoadedUrl();
		assertTrue(fetch(page).contains("老师注册协议"));
		register(teacher, "13700000002", "123456");
		JsonObject row = user("13700000002");
		assertEquals(2, Store.num(row, "UserType"));
		assertEquals(2, Store.num(row, "TeacherType"));
		// A newly registered teacher is not yet approved, and after logging in the teacher has
		// renzh saved as false.
		assertEquals(0, Store.num(row, "ApproveStatus"));

		assertTrue(AppDriver.login("13700000001", "abcdef") instanceof TabActivity);
		assertEquals(1, PreferenceUtils.getInt("userType", 0));
		assertTrue(AppDriver.login("13700000002", "123456") instanceof TabActivity);
		assertEquals(2, PreferenceUtils.getInt("userType", 0));
		// The second login overwrites the preferences from the first, so user_id now holds the
		// teacher's id.
		assertEquals(Store.num(row, "UserId"), PreferenceUtils.getInt("user_id", 0));
		assertEquals(false, PreferenceUtils.getBoolean("renzh", true));
	}

	/** The server refuses codes for numbers that are registered or no mobile numbers; the form refuses what it checks. */
	@Test
	public void registrationRefusals() {
		Activity_Regist regist = openRegist(R.id.registstudent);
		AppDriver.type(regist, R.id.edittextmobile, "13800000001");
		AppDriver.click(regist, R.id.getsmsbtn);
		// 13800000001 is already registered on the server, so the server refuses to send it a
		// code.
		assertEquals("手机号已经注册了", toast());
		AppDriver.type(regist, R.id.edittextmobile, "00000000000");
		AppDriver.click(regist, R.id.getsmsbtn);
		assertEquals("输入的手机号不正确，请检查后重新输入！", toast());
		// With ten digits, the form's own length check answers before any request is made.
		AppDriver.type(regist, R.id.edittextmobile, "1370000000");
		AppDriver.click(regist, R.id.getsmsbtn);
		assertEquals("手机号输入不规范，请检查后重新输入", toast());
		AppDriver.type(regist, R.id.edittextmobile, "13700000001");
		// No attempt in this test gets a code issued, as the empty smscodes table at the end
		// confirms; the five-character password is refused by the form.
		AppDriver.type(regist, R.id.edittextCaptcha, "123456");
		AppDriver.type(regist, R.id.edittextpwd, "12345");
		AppDriver.click(regist, R.id.registbtn);
		assertEquals("密码长度必须大于等于 6 位，请重新输入密码", toast());
		assertTrue(AppDriver.server().db.all("smscodes").isEmpty());
	}

	@Test
	public void logInAsTheTeacher() {
		Activity tabs = AppDriver.login("13900000001", "123456");
		assertTrue(tabs instanceof TabActivity);
		assertEquals("登录成功", toast());
		// The teacher 13900000001 has user id 2 and is already verified, so renzh is true; a
		// successful login also switches automatic login on.
		assertEquals(2, PreferenceUtils.getInt("user_id", 0));
		assertEquals(2, PreferenceUtils.getInt("userType", 0));
		assertEquals(true, PreferenceUtils.getBoolean("renzh", false));
		assertEquals(true, PreferenceUtils.getBoolean("automatic", false));
		// Logging in sends the device position, so the server row gets a nonzero Latitude.
		assertTrue(Store.dbl(user("13900000001"), "Latitude") != 0);
	}

	/** Refusals of the login screen, from its own checks and from the server; Back leaves the app. */
	@Test
	public void loginRefusalsAndBack() {
		Activity login = AppDriver.start(Activity_Login.class, null);
		// Each row holds a mobile, a password and the expected toast. The cases are an empty
		// field, ten digits, a trailing letter, an unknown number and a wrong password.
		String[][] cases = {
				{"", "123456", "请检查您的输入内容是否为空"},
				{"1380000000", "123456", "手机号输入不规范，请检查后重新输入"},
				{"1380000000a", "123456", "手机号输入不规范，请检查后重新输入"},
				{"13700000009", "123456", "手机号不存在,请检查后重新输入"},
				{"13800000001", "654321", "手机号或密码不正确,请重新输入"}};
		for (String[] c : cases) {
			AppDriver.type(login, R.id.edittextmobile, c[0]);
			AppDriver.type(login, R.id.edittextpwd, c[1]);
			AppDriver.click(login, R.id.loginbtn);
			// The mobile is passed as the assertion message, so a failure names its case.
			assertEquals(c[0], c[2], toast());
		}
		// None of the cases may start another screen or save a user id.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(0, PreferenceUtils.getInt("user_id", 0));
		// Back on the login screen finishes it.
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
	}

	@Test
	public void resetAForgottenPassword() {
		Activity login = AppDriver.start(Activity_Login.class, null);
		AppDriver.click(login, R.id.forgetpwd);
		Activity reset = AppDriver.follow();
		assertTrue(reset instanceof Activity_UpdataPWD);
		AppDriver.type(reset, R.id.activity_up_phone, "13800000001");
		AppDriver.click(reset, R.id.activity_myself_up_sendyanzh);
		assertEquals("获取验证码成功", toast());
		// SendType 7 marks codes issued for a password reset.
		AppDriver.type(reset, R.id.activity_up_code, code("13800000001", 7));
		AppDriver.type(reset, R.id.activity_up_ednewp, "654321");
		AppDriver.click(reset, R.id.activity_myself_up_sure);
		assertEquals("修改密码成功", toast());
		assertTrue(reset.isFinishing());
		assertTrue(AppDriver.login("13800000001", "654321") instanceof TabActivity);
	}

	/** The reset needs a code first, a registered number, the code sent to it and a long enough password. */
	@Test
	public void resetRefusals() {
		Activity reset = AppDriver.start(Activity_UpdataPWD.class, null);
		AppDriver.type(reset, R.id.activity_up_phone, "13800000001");
		// Confirming before any code was requested is refused by the screen.
		AppDriver.click(reset, R.id.activity_myself_up_sure);
		assertEquals("先获取验证码", toast());
		AppDriver.type(reset, R.id.activity_up_phone, "13700000009");
		AppDriver.click(reset, R.id.activity_myself_up_sendyanzh);
		assertEquals("手机号不正确", toast());
		AppDriver.type(reset, R.id.activity_up_phone, "13800000001");
		AppDriver.click(reset, R.id.activity_myself_up_sendyanzh);
		// First a wrong code with a three-character password: the length check answers first.
		// Then, with a valid password, the server rejects the code.
		AppDriver.type(reset, R.id.activity_up_code, "1" + code("13800000001", 7));
		AppDriver.type(reset, R.id.activity_up_ednewp, "654");
		AppDriver.click(reset, R.id.activity_myself_up_sure);
		assertEquals("请输入长度为6-12的密码", toast());
		AppDriver.type(reset, R.id.activity_up_ednewp, "654321");
		AppDriver.click(reset, R.id.activity_myself_up_sure);
		assertEquals("手机号和验证码不匹配", toast());
		// After every refusal the stored password is still the original 123456.
		assertEquals("123456", Store.str(user("13800000001"), "Pwd"));
	}

	static String fetch(String url) {
		// Reads the whole response as UTF-8 text and wraps any failure in an unchecked exception,
		// so callers need no throws clause.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
