package com.quatevex.about_class.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;
import aboutclass.server.Call;
import aboutclass.server.Store;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_AnswerQuestion;
import com.quatevex.about_class.activity.Activity_CourseTypeCategory;
import com.quatevex.about_class.activity.Activity_MyQuestion;
import com.quatevex.about_class.activity.Activity_StuAnActivity;
import com.quatevex.about_class.activity.Comment_UpFileActivity;
import com.quatevex.about_class.activity.GetPhoto_Activity;
import com.quatevex.about_class.activity.MyAnswerActivity;
import com.quatevex.about_class.activity.Quession_DatilsActivity;
import com.quatevex.about_class.fragment.StudentQuestionFragment;
import com.quatevex.about_class.fragment.TeacherAnswerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** A parent asks with a reward, teachers grab and answer, the parent adopts or cancels. */
@RunWith(AppRunner.class)
public class QuestionsTest {

	private static final String PARENT = "13800000001", TEACHER = "13900000001", TEACHER2 = "13900000014";
	private static final byte[] VOICE = {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3};
	private final Store db = AppDriver.server().db;

	@Before
	public void reset() {
		AppDriver.server().reset();
	}

	/** Logs in, taps a tab's button and gives the screen of that tab (提问: asking or grabbing, 我: the Me tab). */
	private static Activity tab(String mobile, int button) {
		Activity tabs = AppDriver.login(mobile, "123456");
		AppDriver.click(tabs, button);
		return AppDriver.tab(tabs);
	}

	/** The Me tab's entry: 我的提问 for a parent, 我的答疑 for a teacher. */
	private static Activity mine(String mobile, int entry) {
		Activity me = tab(mobile, R.id.main_tab_me);
		AppDriver.click(me, entry);
		return AppDriver.follow();
	}

	/** The class of the screen the app asked to open next. */
	private static String next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps the list's row as its user would and gives the screen the app opens. */
	private static Activity open(Activity screen, int list, int row) {
		ListView rows = (ListView) screen.findViewById(list);
		rows.performItemClick(null, row, row);
		return AppDriver.follow();
	}

	/** The platform's end of a finished screen (Robolectric leaves it alive): stops its timer and receivers. */
	private static void destroy(Activity screen) {
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnDestroy(screen);
	}

	/** Opens the reward list (the server's amounts) and picks one; gives how many it offered. */
	private static int reward(Activity ask, int row) {
		AppDriver.click(ask, R.id.lin_xuanshan);
		ListView rewards = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listview);
		rewards.performItemClick(null, row, row);
		return rewards.getCount();
	}

	/** An open question of the parent, as ASK_ADD keeps it (the reward taken from the balance). */
	private int question(String txt, int amount) {
		JsonObject q = new JsonObject();
		q.addProperty("UserId", 1);
		q.addProperty("ToUserId", 0);
		q.addProperty("Txt", txt);
		q.addProperty("Amount", amount);
		q.addProperty("Category", "1,12,122");
		q.addProperty("Status", 1);
		q.addProperty("CreateDate", Call.now());
		JsonObject parent = db.get("users", "UserId", 1);
		parent.addProperty("AccountMoney", Store.dbl(parent, "AccountMoney") - amount);
		return Store.num(db.add("questions", "Qid", q), "Qid");
	}

	/** The question, answered by the teacher (as ANSWER_QUESTION leaves it). */
	private void answered(int qid, int teacher, String content, String voice) {
		JsonObject a = new JsonObject();
		a.addProperty("Qid", qid);
		a.addProperty("UserId", teacher);
		a.addProperty("Content", content);
		a.addProperty("Voice", voice);
		a.addProperty("RecordLength", voice.isEmpty() ? "" : "3");
		a.addProperty("CreateDate", Call.now());
		db.add("answers", "Aid", a);
		JsonObject q = db.get("questions", "Qid", qid);
		q.addProperty("ToUserId", teacher);
		q.addProperty("Status", 7);
	}

	/** Taps 抢答 on the first row of the teacher's open questions; gives the answer screen it opens. */
	private static Activity grab(Activity list) {
		ListView rows = (ListView) list.findViewById(R.id.xlistview);
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.qiangda).performClick();
		AppDriver.settle();
		return AppDriver.follow();
	}

	/** The microphone: a speaking voice's level, polled as slowly as a device's recorder answers. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		@Implementation
		protected int getMaxAmplitude() throws InterruptedException {
			Thread.sleep(20);
			return 8000;
		}
	}

	/**
	 * Holds 按住说话 for the time given. The recorder is Robolectric's shadow, which writes nothing,
	 * so the test writes the recording to the file the recorder was given (rcd123.mp3).
	 */
	private static void record(Activity answer, long millis) throws Exception {
		View button = answer.findViewById(R.id.imageVoice);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Files.write(new File(Environment.getExternalStorageDirectory(), "rcd123.mp3").toPath(), VOICE);
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		AppDriver.settle();
	}

	/** A parent asks with a category, a reward from the server's list and a photo; the reward leaves the balance; the next question goes without the photo. */
	@Test
	public void parentAsksAQuestionWithAReward() throws Exception {
		Activity ask = tab(PARENT, R.id.main_tab_answer);
		assertTrue(ask instanceof StudentQuestionFragment);
		AppDriver.click(ask, R.id.tv_right);
		assertEquals("请选择分类", toast());
		AppDriver.click(ask, R.id.lin_nianji);
		assertEquals(Activity_CourseTypeCategory.class.getName(), next());
		shadowOf(ask).callOnActivityResult(2, Activity.RESULT_OK,
				new Intent().putExtra("COURSE_TYPE_ID", "1,12,122").putExtra("COURSE_TYPE_NAME", "小学-六年级-数学"));
		assertEquals(4, reward(ask, 2));
		AppDriver.click(ask, R.id.tv_right);
		assertEquals("请输入问题描述", toast());

		AppDriver.type(ask, R.id.activity_three_stu_ed2, "鸡兔同笼怎么解？");
		AppDriver.click(ask, R.id.activity_stu_img2);
		assertEquals(GetPhoto_Activity.class.getName(), next());
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "q.png");
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
		shadowOf(ask).callOnActivityResult(1020, Activity.RESULT_OK, new Intent().putExtra("purl", photo.getPath()));
		Activity upload = AppDriver.follow();
		assertTrue(upload instanceof Comment_UpFileActivity);
		shadowOf(ask).callOnActivityResult(10086, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
		AppDriver.click(ask, R.id.tv_right);

		JsonObject q = db.get("questions", "Txt", "鸡兔同笼怎么解？");
		assertEquals(20, Store.num(q, "Amount"));
		assertTrue(db.file(Store.str(q, "Img")) != null);
		assertEquals(480, Store.num(db.get("users", "UserId", 1), "AccountMoney"));
		assertEquals(-20, Store.num(db.get("moneylog", "UserId", 1), "Amount"));
		assertEquals("悬赏", ((TextView) ask.findViewById(R.id.activity_stu_jiang)).getText().toString());
		Activity waiting = AppDriver.follow();
		assertTrue(waiting instanceof Activity_StuAnActivity);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.action.broadcast"));
		AppDriver.settle();
		assertEquals("您的问题已经被抢答", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.borad_text)).getText().toString());
		AppDriver.click(waiting, R.id.tv_right);
		Activity details = AppDriver.follow();
		List<String> texts = AppDriver.texts(details);
		assertTrue(texts.toString(), texts.contains("鸡兔同笼怎么解？") && texts.contains("悬赏:20.0") && texts.contains("小学-六年级-数学"));
		assertTrue(shown(details, R.id.activity_stu_questiondatils_cancel) && shown(details, R.id.activity_stu_questiondatils_stuquestionimg));

		shadowOf(ask).callOnActivityResult(2, Activity.RESULT_OK,
				new Intent().putExtra("COURSE_TYPE_ID", "1,12,122").putExtra("COURSE_TYPE_NAME", "小学-六年级-数学"));
		reward(ask, 0);
		AppDriver.type(ask, R.id.activity_three_stu_ed2, "分数怎么约分？");
		AppDriver.click(ask, R.id.tv_right);
		assertEquals("", Store.str(db.get("questions", "Txt", "分数怎么约分？"), "Img"));
	}

	/** One teacher grabs and answers with text, another with a recorded voice; the first finds it under 我的回答. */
	@Test
	@Config(shadows = Microphone.class)
	public void teachersGrabAndAnswerWithTextAndVoice() throws Exception {
		int first = question("鸡兔同笼怎么解？", 20);
		Activity answer = grab(tab(TEACHER, R.id.main_tab_answer));
		assertTrue(AppDriver.texts(answer).contains("鸡兔同笼怎么解？"));
		AppDriver.type(answer, R.id.answertext, "设鸡x只、兔y只，列方程组。");
		AppDriver.click(answer, R.id.tv_right);
		assertTrue(toast().startsWith("回复问题成功了"));
		assertEquals(7, Store.num(db.get("questions", "Qid", first), "Status"));
		destroy(answer);

		int second = question("怎么背单词？", 10);
		Activity list = tab(TEACHER2, R.id.main_tab_answer);
		assertTrue(list instanceof TeacherAnswerFragment);
		assertFalse(AppDriver.texts(list).contains("鸡兔同笼怎么解？"));
		answer = grab(list);
		record(answer, 2700);
		assertEquals("3", ((TextView) answer.findViewById(R.id.voicetime)).getText().toString());
		AppDriver.type(answer, R.id.answertext, "先读后背，每天复习。");
		AppDriver.click(answer, R.id.tv_right);
		JsonObject voice = db.get("answers", "Qid", second);
		assertEquals(14, Store.num(voice, "UserId"));
		assertEquals("3", Store.str(voice, "RecordLength"));
		assertEquals(VOICE.length, db.file(Store.str(voice, "Voice")).bytes.length);
		destroy(answer);

		Activity mine = mine(TEACHER, R.id.activity_tab_myself_answer);
		assertTrue(mine instanceof Activity_MyQuestion);
		assertTrue(AppDriver.texts(mine).contains("鸡兔同笼怎么解？"));
		assertFalse(AppDriver.texts(mine).contains("怎么背单词？"));
		Activity shown = open(mine, R.id.myquestion_list, 0);
		assertTrue(shown instanceof Activity_AnswerQuestion);
		List<String> texts = AppDriver.texts(shown);
		assertTrue(texts.toString(), texts.contains("设鸡x只、兔y只，列方程组。") && texts.contains("李老师") && texts.contains("未采纳"));
	}

	/** A voice clip alone answers a question, as the prompt offers. */
	@Test
	@Config(shadows = Microphone.class)
	public void aVoiceClipAloneAnswersAQuestion() throws Exception {
		int qid = question("怎么背单词？", 10);
		Activity answer = grab(tab(TEACHER, R.id.main_tab_answer));
		record(answer, 2700);
		AppDriver.click(answer, R.id.tv_right);
		assertTrue(toast().startsWith("回复问题成功了"));
		assertEquals(VOICE.length, db.file(Store.str(db.get("answers", "Qid", qid), "Voice")).bytes.length);
		destroy(answer);
	}

	/** The parent sees both answers under 我的提问, adopts one (the reward goes to the teacher) and cancels another. */
	@Test
	public void parentSeesAnswersAdoptsOneAndCancelsAnother() {
		int text = question("鸡兔同笼怎么解？", 20);
		answered(text, 2, "设鸡x只、兔y只，列方程组。", "");
		int voice = question("怎么背单词？", 10);
		answered(voice, 14, "先读后背，每天复习。", db.keepFile("a.amr", VOICE));
		int open = question("分数怎么约分？", 5);

		Activity mine = mine(PARENT, R.id.activity_tab_myself_question_lin);
		assertTrue(mine instanceof MyAnswerActivity);
		assertTrue(AppDriver.texts(mine).containsAll(List.of("鸡兔同笼怎么解？", "怎么背单词？", "分数怎么约分？")));
		Activity details = open(mine, R.id.myanswer_listview, 1);
		assertTrue(AppDriver.texts(details).containsAll(List.of("怎么背单词？", "张老师", "先读后背，每天复习。", "3''")));
		assertTrue(shown(details, R.id.teaanswervoice));
		AppDriver.click(details, R.id.teaanswervoice);

		details = open(mine, R.id.myanswer_listview, 2);
		assertFalse(shown(details, R.id.teaanswervoice));
		assertTrue(AppDriver.texts(details).contains("设鸡x只、兔y只，列方程组。"));
		AppDriver.click(details, R.id.activity_stu_questiondatils_sure);
		assertEquals("采纳成功", toast());
		assertEquals(2, Store.num(db.get("questions", "Qid", text), "Status"));
		assertEquals(320, Store.num(db.get("users", "UserId", 2), "InMoney"));
		assertEquals(20, Store.num(db.get("moneylog", "UserId", 2), "Amount"));

		details = open(mine, R.id.myanswer_listview, 0);
		AppDriver.click(details, R.id.activity_stu_questiondatils_cancel);
		assertEquals("取消提问成功", toast());
		assertEquals(6, Store.num(db.get("questions", "Qid", open), "Status"));
		assertEquals(470, Store.num(db.get("users", "UserId", 1), "AccountMoney"));
		assertFalse(AppDriver.texts(tab(TEACHER, R.id.main_tab_answer)).contains("分数怎么约分？"));
	}

	/** Tapping the 加载更多 row under the parent's questions opens no question and leaves the list as it was. */
	@Test
	public void tappingTheMoreRowUnderMyQuestionsOpensNothing() {
		question("鸡兔同笼怎么解？", 20);
		Activity mine = mine(PARENT, R.id.activity_tab_myself_question_lin);
		ListView rows = (ListView) mine.findViewById(R.id.myanswer_listview);
		rows.performItemClick(null, 1, 1);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(AppDriver.texts(mine).contains("鸡兔同笼怎么解？"));
	}

	/** The notice that a teacher grabbed the question shows for three seconds, then goes. */
	@Test
	public void theGrabbedNoticeGoesAfterThreeSeconds() {
		AppDriver.start(Activity_StuAnActivity.class, new Intent().putExtra("id", "1"));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.action.broadcast"));
		AppDriver.settle();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(notice.isShowing());
	}

	/** The server refuses a blank question and a reward above the balance, and keeps the money. */
	@Test
	public void askingIsRefusedForABlankQuestionOrTooLittleMoney() {
		Activity ask = tab(PARENT, R.id.main_tab_answer);
		shadowOf(ask).callOnActivityResult(2, Activity.RESULT_OK,
				new Intent().putExtra("COURSE_TYPE_ID", "1,12,122").putExtra("COURSE_TYPE_NAME", "小学-六年级-数学"));
		reward(ask, 2);
		AppDriver.type(ask, R.id.activity_three_stu_ed2, "   ");
		AppDriver.click(ask, R.id.tv_right);
		assertEquals("请输入问题描述", toast());

		db.get("users", "UserId", 1).addProperty("AccountMoney", 10.0);
		AppDriver.type(ask, R.id.activity_three_stu_ed2, "鸡兔同笼怎么解？");
		AppDriver.click(ask, R.id.tv_right);
		assertEquals("余额不足，请先充值", toast());
		assertTrue(db.all("questions").isEmpty() && db.all("moneylog").isEmpty());
		assertEquals(10, Store.num(db.get("users", "UserId", 1), "AccountMoney"));
	}

	/** Grabbing is first come first served; a short recording, an empty answer and giving up are handled. */
	@Test
	@Config(shadows = Microphone.class)
	public void grabbingAnsweringAndGivingUp() throws Exception {
		int qid = question("鸡兔同笼怎么解？", 20);
		Activity late = tab(TEACHER2, R.id.main_tab_answer);
		Activity answer = grab(tab(TEACHER, R.id.main_tab_answer));
		grab(late);
		assertEquals("哎呀，好像手慢了，没抢到啊！", toast());
		assertEquals(2, Store.num(db.get("questions", "Qid", qid), "ToUserId"));

		record(answer, 0);
		assertEquals("讲话的时间太短", toast());
		assertFalse(shown(answer, R.id.playvoice));
		AppDriver.click(answer, R.id.tv_right);
		assertEquals("请输入您的答案或者上传您的答案照片", toast());

		AppDriver.click(answer, R.id.backImageview);
		ShadowDialog.getLatestDialog().findViewById(R.id.lookbtn).performClick();
		AppDriver.settle();
		assertEquals("您放弃了回答问题，请重新抢答吧！", toast());
		assertTrue(answer.isFinishing());
		destroy(answer);
		JsonObject q = db.get("questions", "Qid", qid);
		assertEquals(1, Store.num(q, "Status"));
		assertEquals(0, Store.num(q, "ToUserId"));
		assertTrue(db.all("answers").isEmpty());
		assertTrue(AppDriver.texts(tab(TEACHER2, R.id.main_tab_answer)).contains("鸡兔同笼怎么解？"));
	}

	/** A question can be cancelled only while nobody holds it, and adopted only once it is answered and not appealed. */
	@Test
	public void cancelAdoptAndAppealFollowTheQuestionsState() {
		int qid = question("鸡兔同笼怎么解？", 20);
		Intent intent = new Intent().putExtra("id", qid + "");
		Activity stale = AppDriver.start(Quession_DatilsActivity.class, intent);
		db.get("questions", "Qid", qid).addProperty("Status", 5);
		AppDriver.click(stale, R.id.activity_stu_questiondatils_cancel);
		assertEquals("取消提问失败", toast());
		assertEquals(480, Store.num(db.get("users", "UserId", 1), "AccountMoney"));

		answered(qid, 2, "设鸡x只、兔y只，列方程组。", "");
		Activity adopt = AppDriver.start(Quession_DatilsActivity.class, intent);
		Activity appeal = AppDriver.start(Quession_DatilsActivity.class, intent);
		AppDriver.click(appeal, R.id.activity_stu_questiondatils_error);
		assertEquals("申诉成功", toast());
		assertEquals(3, Store.num(db.get("questions", "Qid", qid), "Status"));
		AppDriver.click(adopt, R.id.activity_stu_questiondatils_sure);
		assertEquals("采纳失败", toast());
		assertEquals(300, Store.num(db.get("users", "UserId", 2), "InMoney"));
		assertFalse(shown(AppDriver.start(Quession_DatilsActivity.class, intent), R.id.activity_stu_questiondatils_sure));
	}
}
