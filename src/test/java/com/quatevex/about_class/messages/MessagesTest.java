/*
 * Robolectric tests for the app's chat, message-centre, teacher/student/follow lists and push
 * handling, run against the in-memory server that AppDriver exposes. Each test seeds rows into
 * that server's tables with the static helpers, logs in by phone number, opens screens, and clicks
 * or types. It then checks shown texts, toasts, row drawables and the server's message rows. Tests
 * switch user with a further login call mid-test. The helpers share only the server, which is
 * reset before every test.
 */
package com.quatevex.about_class.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatevex.about_class.MainActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.TabActivity;
import com.quatevex.about_class.activity.Activity_Chat;
import com.quatevex.about_class.activity.Activity_Myself_Care;
import com.quatevex.about_class.activity.Activity_Myself_Message;
import com.quatevex.about_class.activity.Activity_Myself_NowMessage;
import com.quatevex.about_class.activity.Activity_Myself_Stu;
import com.quatevex.about_class.activity.Activity_Myself_WMessage;
import com.quatevex.about_class.fragment.FragmentFour;
import com.quatevex.about_class.service.MyPushIntentService;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Chat, the message centre, my teachers, students and follows, push messages. */
@RunWith(AppRunner.class)
public class MessagesTest {

	@Before
	public void reset() {
		// Runs before each test so rows seeded or sent by one test never reach the next.
		AppDriver.server().reset();
	}

	/**
	 * Gson's parseString reads leniently, which is why the seed strings can use bare keys and
	 * single quotes. The parsed object is appended to the named table and returned.
	 */
	static JsonObject row(String table, String json) {
		JsonObject row = JsonParser.parseString(json).getAsJsonObject();
		AppDriver.server().db.all(table).add(row);
		return row;
	}

	static void paid(int student, int course, int status, int type) {
		// For example, paid(905, 910, 2, 1) stores
		// {UserId:905,Status:2,OrderItem:[{ItemId:910,OrderType:1}]}. In
		// onlyPaidCourseOrdersAndAppointmentsMakeTeachersAndStudents only the Status 2 with
		// OrderType 1 orders make the buyer a student.
		row("orders", "{UserId:" + student + ",Status:" + status + ",OrderItem:[{ItemId:" + course + ",OrderType:" + type + "}]}");
	}

	static Activity chat(int with) {
		// The other party's user id rides in the "teacherID" extra. The rules test passes 0 to
		// open a chat with no recipient.
		return AppDriver.start(Activity_Chat.class, new Intent().putExtra("teacherID", with));
	}

	static void say(Activity chat, String text) {
		// Typing first and then clicking send posts the text. An empty text gets the "请输入留言内容！"
		// toast instead.
		AppDriver.type(chat, R.id.textcontented, text);
		AppDriver.click(chat, R.id.sendtextmessagebtn);
	}

	/** The drawable a message-centre row shows: the red dot while there is unread mail. */
	static int dot(Activity hub, int id) {
		// Takes the start drawable (index 0 of the relative compound drawables) and asks its
		// shadow which resource built it. Tests compare that id with img_red_point or white.
		return shadowOf(((TextView) hub.findViewById(id)).getCompoundDrawablesRelative()[0]).getCreatedFromResId();
	}

	/** The messages a chat lists, oldest first, as its rows show them. */
	static List<String> thread(Activity chat) {
		ListView list = (ListView) chat.findViewById(R.id.chatlistview);
		List<String> out = new ArrayList<>();
		// Runs from the header count to count minus footers, so only message rows are read.
		// Passing a null convertView makes the adapter build a fresh row each time.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_chatcontent)).getText().toString());
		}
		return out;
	}

	/** Scrolls the chat to its top, pulls its list down past the header and lets go, as its user fetches older history. */
	static void pull(Activity chat) {
		ListView list = (ListView) chat.findViewById(R.id.chatlistview);
		// The drag only counts as pulling past the header when the list is at its top, so position
		// and settle first.
		list.setSelection(0);
		AppDriver.settle();
		// Down at y=100, six moves from 150 to 400 in steps of 50, then up at 400: a 300-pixel
		// downward drag. The final settle lets the older page arrive.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 400; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 450, MotionEvent.ACTION_UP, 100, 400, 0));
		AppDriver.settle();
	}

	static int unread(int user) {
		// Each message is stored once per owner, as the rules test seeds it: the sender's copy is
		// read and the recipient's copy is unread. So this counts only the copies waiting for that
		// user.
		return AppDriver.server().db.find("messages", m -> m.get("Owner").getAsInt() == user && !m.get("IsRead").getAsBoolean()).size();
	}

	static List<String> texts(Class<? extends Activity> screen) {
		return AppDriver.texts(AppDriver.start(screen, null));
	}

	@Test
	public void parentAndTeacherTalkThroughChatAndMessageCentre() {
		AppDriver.login("13800000001", "123456");
		Activity chat = chat(2);
		say(chat, "老师好");
		say(chat, "周末有课吗");
		// Both new messages sit unread in user 2's copies.
		assertEquals(2, unread(2));

		AppDriver.login("13900000001", "123456");
		Activity hub = AppDriver.start(Activity_Myself_Message.class, null);
		assertEquals(R.drawable.img_red_point, dot(hub, R.id.tv_instant_right_show));
		AppDriver.click(hub, R.id.activity_lin_myself_message3);
		Activity inbox = AppDriver.follow();
		assertTrue(inbox instanceof Activity_Myself_NowMessage);
		List<String> shown = AppDriver.texts(inbox);
		assertTrue(shown.toString(), shown.containsAll(List.of("周末有课吗", "老师好", "王家长")));
		// Opening the inbox has marked user 2's copies read.
		assertEquals(0, unread(2));
		ListView list = (ListView) inbox.findViewById(R.id.activity_myself_wmessage_listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity reply = AppDriver.follow();
		assertEquals(List.of("老师好", "周末有课吗"), thread(reply));
		say(reply, "周六上午有");
		// After the reply the instant-message row drops its red dot for the plain white drawable.
		assertEquals(R.drawable.white, dot(AppDriver.start(Activity_Myself_Message.class, null), R.id.tv_instant_right_show));

		AppDriver.login("13800000001", "123456");
		// The reply leaves one unread copy for user 1, which opening the chat then clears.
		assertEquals(1, unread(1));
		assertEquals(List.of("老师好", "周末有课吗", "周六上午有"), thread(chat(2)));
		assertEquals(0, unread(1));
	}

	@Test
	public void chatAndMessageCentreRules() {
		AppDriver.login("13800000001", "123456");
		Activity chat = chat(2);
		say(chat, "");
		assertEquals("请输入留言内容！", ShadowToast.getTextOfLatestToast());
		say(chat(0), "没有收信人");
		// No recipient means nothing is stored.
		assertTrue(AppDriver.server().db.all("messages").isEmpty());
		List<String> sent = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			sent.add("第" + i + "条");
			for (int owner = 1; owner <= 2; owner++) {
				// Two copies per message, owners 1 and 2, with only the sender's (owner 1) marked
				// read.
				row("messages", "{Owner:" + owner + ",FromUser:1,ToUser:2,Type:4,IsRead:" + (owner == 1) + ",Content:'第" + i + "条',CreateDate:'2024/5/1 9:00:00'}");
			}
		}
		Activity history = chat(2);
		// The first page holds the newest ten, 第3条 to 第12条, which is subList(2, 12) of the twelve.
		assertEquals(sent.subList(2, 12), thread(history));
		pull(history);
		// Pulling down brings the two oldest, so all twelve show in order.
		assertEquals(sent, thread(history));
		// A Type 7 row with no Owner lights only the answers row below, not the instant or system
		// rows.
		row("messages", "{FromUser:2,ToUser:1,Type:7,Content:'你的问题有人回答了',CreateDate:'2024/5/1 9:00:00',IsRead:false}");
		Activity hub = AppDriver.start(Activity_Myself_Message.class, null);
		assertEquals(R.drawable.img_red_point, dot(hub, R.id.tv_anwer_right_show));
		assertEquals(R.drawable.white, dot(hub, R.id.tv_instant_right_show));
		assertEquals(R.drawable.white, dot(hub, R.id.tv_sys_right_show));
		Activity system = AppDriver.start(Activity_Myself_WMessage.class, null);
		AppDriver.click(system, R.id.tv_right);
		// With no system messages, tv_right reports "暂无消息" rather than clearing.
		assertEquals("暂无消息", ShadowToast.getTextOfLatestToast());

		AppDriver.login("13900000001", "123456");
		Activity inbox = AppDriver.start(Activity_Myself_NowMessage.class, null);
		AppDriver.click(inbox, R.id.tv_right);
		assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
		// Clearing closes the inbox, and reopening it shows the empty text.
		assertTrue(inbox.isFinishing());
		assertTrue(texts(Activity_Myself_NowMessage.class).contains("暂无消息"));
		AppDriver.login("13800000001", "123456");
		// Clearing removed only user 2's copies, so user 1's chat still shows its newest ten.
		assertEquals(sent.subList(2, 12), thread(chat(2)));
	}

	/** Scrolled to the foot of 系统消息, the next page comes in below and the list stays where it was. */
	@Test
	public void systemMessagesKeepTheirPlaceWhenTheNextPageComesIn() {
		for (int i = 1; i <= 12; i++) {
			row("messages", "{FromUser:2,ToUser:1,Type:1,Content:'通知" + i + "',CreateDate:'2024/5/1 9:00:00',IsRead:false}");
		}
		AppDriver.login("13800000001", "123456");
		ListView list = (ListView) AppDriver.start(Activity_Myself_WMessage.class, null).findViewById(R.id.activity_myself_wmessage_listview);
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
		// Drags from y=400 up to -2000 in steps of 50 and releases far below, flinging the list to
		// its foot so the next page is requested.
		for (int y = 350; y >= -2000; y -= 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10000, MotionEvent.ACTION_UP, 100, -2000, 0));
		AppDriver.settle();
		// Thirteen items: the twelve notices plus one non-message item.
		assertEquals(13, list.getCount());
		assertTrue(list.getFirstVisiblePosition() > 0);
	}

	@Test
	public void theMeTabsDotShowsUnreadMessagesFromLoginUntilTheMessageCentreIsOpened() {
		// Seeded before login so the unread row is already there when the tabs first load.
		row("messages", "{FromUser:2,ToUser:1,Type:7,Content:'你的问题有人回答了',CreateDate:'2024/5/1 9:00:00',IsRead:false}");
		Activity tabs = AppDriver.login("13800000001", "123456");
		AppDriver.click(tabs, R.id.main_tab_me);
		Activity me = AppDriver.tab(tabs);
		assertEquals(View.VISIBLE, me.findViewById(R.id.activity_me_mesagepoint).getVisibility());
		AppDriver.click(me, R.id.activity_tab_myself_message_lin);
		assertTrue(AppDriver.follow() instanceof Activity_Myself_Message);
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(me);
		assertEquals(View.GONE, me.findViewById(R.id.activity_me_mesagepoint).getVisibility());
	}

	@Test
	public void myTeachersStudentsAndFollowsComeFromBookingsAndFollows() {
		row("courses", "{CourseId:910,TeacherId:2,Price:80,ApproveStatus:3}");
		row("users", "{UserId:903,UserType:2,RealName:'张老师'}");
		row("follows", "{UserId:1,Type:2,TargetId:903}");
		paid(1, 910, 2, 1);
		AppDriver.login("13800000001", "123456");
		Activity four = AppDriver.start(FragmentFour.class, null);
		// The booked course 910 belongs to user 2, so that teacher appears on the default tab.
		assertTrue(AppDriver.texts(four).contains("李老师"));
		AppDriver.click(four, R.id.guanz);
		assertTrue(AppDriver.texts(four).contains("张老师"));
		// The guanz tab replaces the taught-me list with followed teachers only.
		assertFalse(AppDriver.texts(four).contains("李老师"));
		assertTrue(texts(Activity_Myself_Care.class).contains("张老师"));

		AppDriver.login("13900000001", "123456");
		assertTrue(texts(FragmentFour.class).contains("王家长"));
		// The paid order makes user 1 a student of user 2 on both the fragment and the students
		// screen.
		assertTrue(texts(Activity_Myself_Stu.class).contains("王家长"));
	}

	/** After the short 教过我的 tab, the follows tab's full page offers 查看更多, which brings the rest. */
	@Test
	public void aFullTabAfterAShortOneLoadsItsNextPage() {
		// Twelve followed teachers, ids 920 to 931, two more than one page.
		for (int id = 920; id < 932; id++) {
			row("users", "{UserId:" + id + ",UserType:2,RealName:'老师" + id + "'}");
			row("follows", "{UserId:1,Type:2,TargetId:" + id + "}");
		}
		AppDriver.login("13800000001", "123456");
		Activity four = AppDriver.start(FragmentFour.class, null);
		AppDriver.click(four, R.id.guanz);
		ListView list = (ListView) four.findViewById(R.id.xlistview);
		// The list keeps two non-row items, so minus two leaves ten followed teachers on the first
		// page.
		assertEquals(10, list.getCount() - 2);
		AppDriver.click(four, R.id.xlistview_footer_content);
		// The 查看更多 footer brings the remaining two.
		assertEquals(12, list.getCount() - 2);
	}

	@Test
	public void onlyPaidCourseOrdersAndAppointmentsMakeTeachersAndStudents() {
		row("users", "{UserId:903,UserType:2,RealName:'张老师',Mobile:'13900000903',Pwd:'123456'}");
		row("users", "{UserId:904,UserType:2,RealName:'孙老师',Mobile:'13900000904',Pwd:'123456'}");
		row("users", "{UserId:905,UserType:1,RealName:'赵同学',Mobile:'13800000905',Pwd:'123456'}");
		row("users", "{UserId:906,UserType:1,RealName:'钱同学'}");
		row("courses", "{CourseId:910,TeacherId:903,Price:80,ApproveStatus:3}");
		row("courses", "{CourseId:911,TeacherId:903,Price:60,ApproveStatus:3}");
		row("courses", "{CourseId:912,TeacherId:904,Price:90,ApproveStatus:3}");
		// For 905, the two paid orders go to the same teacher 903 and the Status 1 order goes to
		// 904. For 906, there is a Status 3 order, an OrderType 2 order and an appointment with
		// 904.
		paid(905, 910, 2, 1);
		paid(905, 911, 2, 1);
		paid(905, 912, 1, 1);
		paid(906, 910, 3, 1);
		paid(906, 911, 2, 2);
		row("appointments", "{UserId:906,TeacherId:904,CourseId:912}");
		AppDriver.login("13800000905", "123456");
		List<String> teachers = texts(FragmentFour.class);
		// Two paid courses from 903 still list that teacher once.
		assertEquals(1, teachers.stream().filter("张老师"::equals).count());
		assertFalse(teachers.contains("孙老师"));
		// The card shows the lower of 903's prices, 60 rather than 80.
		assertTrue(teachers.contains("￥60.00元起"));

		AppDriver.login("13900000903", "123456");
		// 906's Status 3 and OrderType 2 orders do not count, so 903 has 905 alone.
		assertEquals(List.of("我的学生", "赵同学"), texts(Activity_Myself_Stu.class));
		AppDriver.login("13900000904", "123456");
		// The appointment alone makes 906 a student of 904.
		assertEquals(List.of("我的学生", "钱同学"), texts(Activity_Myself_Stu.class));
	}

	@Test
	public void followsListEachKindOfTheUserOnly() {
		row("orgs", "{OrgId:901,OrgName:'启明培训',Teachers:[2]}");
		row("orgs", "{OrgId:902,OrgName:'博雅艺术',Teachers:[]}");
		row("studios", "{WorkRoomID:901,WorkRoomName:'英语工作室',Summary:'口语'}");
		// Org 901 and studio 901 share an id, and only Type tells the two follows apart.
		row("follows", "{UserId:1,Type:3,TargetId:901}");
		row("follows", "{UserId:1,Type:4,TargetId:901}");
		row("follows", "{UserId:2,Type:3,TargetId:902}");
		AppDriver.login("13800000001", "123456");
		Activity care = AppDriver.start(Activity_Myself_Care.class, null);
		AppDriver.click(care, R.id.teacherradiobutton2);
		assertTrue(AppDriver.texts(care).contains("启明培训"));
		// 902 is followed by user 2, not by the logged-in user 1, so it stays off the list.
		assertFalse(AppDriver.texts(care).contains("博雅艺术"));
		AppDriver.click(care, R.id.teacherradiobutton3);
		assertTrue(AppDriver.texts(care).contains("英语工作室"));
		assertFalse(AppDriver.texts(care).contains("启明培训"));
	}

	@Test
	public void aPushedMessageReachesTheServiceAndOpensTheMessageCentre() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppDriver.start(MainActivity.class, null);
		// deliver reports true and queues a start of the push service.
		assertTrue(PushAgent.getInstance(app).deliver("{\"Type\":7,\"Content\":\"你的问题有新回答\"}"));
		Intent pushed = shadowOf(app).getNextStartedService();
		assertEquals(MyPushIntentService.class.getName(), pushed.getComponent().getClassName());
		// Runs the queued intent through the service by hand, since Robolectric only records
		// service starts.
		Robolectric.buildService(MyPushIntentService.class, pushed).create().startCommand(0, 1);
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls up to 300 times 10 ms, about three seconds, because the notification may be posted
		// from another thread.
		for (int i = 0; i < 300 && shadowOf(notices).getAllNotifications().isEmpty(); i++) {
			Thread.sleep(10);
		}
		// The push raised the stored unread count to 1 and sent the "com.action.broadcast"
		// broadcast.
		assertEquals(1, PreferenceUtils.getInt("UnReadNum", 0));
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(b -> "com.action.broadcast".equals(b.getAction())));
		Notification shown = shadowOf(notices).getAllNotifications().get(0);
		assertEquals("你的问题有新回答", shadowOf(shown).getContentText());
		// The notification's pending intent is replayed to open the message centre as a tap would.
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		Activity hub = AppDriver.start(Activity_Myself_Message.class, open);
		hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(hub.isFinishing());
		// Backing out of a centre opened from a notification lands on the tab screen.
		assertTrue(AppDriver.follow() instanceof TabActivity);
	}
}
