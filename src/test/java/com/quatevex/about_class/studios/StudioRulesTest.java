/*
 * Drives the studio, organisation and event screens through AppDriver against the in-process
 * server, and checks the rules and refusals behind them. Follows need a login, are kept once per
 * user and target, and are hidden from teachers. Sign-ups need a name and a well-formed phone, are
 * taken once per user, and are refused for event 3. Empty searches and unknown ids show their
 * messages, and the studio list pages by ten. Each test opens screens with Intent extras, acts on
 * views by id, then reads the latest toast, the next started Intent or the server tables.
 */
package com.quatevex.about_class.studios;

import static com.quatevex.about_class.studios.StudiosTest.search;
import static com.quatevex.about_class.studios.StudiosTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;
import aboutclass.server.Store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_BaoMinghuod;
import com.quatevex.about_class.activity.Activity_Elite;
import com.quatevex.about_class.activity.Activity_ExerciseDetails;
import com.quatevex.about_class.activity.Activity_FindExercise;
import com.quatevex.about_class.activity.Activity_GreatTeacher;
import com.quatevex.about_class.activity.Activity_JGDetails;
import com.quatevex.about_class.activity.Activity_Login;
import com.quatevex.about_class.activity.Activity_SeacrchJGList;
import com.quatevex.about_class.activity.Activity_TeacherStudioDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The rules the studio, organisation and event jobs rest on, and their refusals. */
@RunWith(AppRunner.class)
public class StudioRulesTest {

	/**
	 * Runs before every test, so counts such as one follow or one sign-up are measured from the
	 * same starting store.
	 */
	@Before
	public void reset() {
		AppDriver.server().reset();
	}

	private static Activity org(int id) {
		return AppDriver.start(Activity_JGDetails.class, new Intent().putExtra("OrgId", id).putExtra("orgName", "机构"));
	}

	private static Activity studio(int id) {
		return AppDriver.start(Activity_TeacherStudioDetail.class, new Intent().putExtra("workId", id).putExtra("workName", "工作室"));
	}

	/**
	 * Takes the next Intent started on the application and removes it from Robolectric's queue, so
	 * a later call sees only newer starts and gives null when there are none.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void followsAreKeptOncePerUserAndOnlyForParents() {
		// With no login, tapping follow asks for the login screen instead of saving anything.
		Activity guest = studio(1);
		AppDriver.click(guest, R.id.iv_collection);
		assertEquals(Activity_Login.class.getName(), next().getComponent().getClassName());

		AppDriver.login("13800000001", "123456");
		// Both screens for organisation 1 open before any follow, so the second still offers to
		// follow and the server must refuse the duplicate.
		Activity first = org(1), second = org(1);
		AppDriver.click(first, R.id.iv_collection);
		assertEquals("添加关注成功", toast());
		AppDriver.click(second, R.id.iv_collection);
		assertEquals("您已经添加过了", toast());
		assertEquals(1, AppDriver.server().db.all("follows").size());
		// Opened while the follow exists; once the first screen removes it, this stale screen
		// tries to remove it again, the server reports failure, and the table stays empty.
		Activity stale = org(1);
		AppDriver.click(first, R.id.iv_collection);
		assertEquals("取消关注成功！", toast());
		AppDriver.click(stale, R.id.iv_collection);
		assertEquals("取消关注失败！", toast());
		assertTrue(AppDriver.server().db.all("follows").isEmpty());

		// Following studio 1 leaves organisation 1 showing colloteimage, the not-followed icon, so
		// follows are told apart by kind of target as well as by id.
		AppDriver.click(studio(1), R.id.iv_collection);
		assertEquals(R.drawable.colloteimage, StudiosTest.icon(org(1), R.id.iv_collection));
		// After switching to the teacher login, both detail screens hide the follow icon.
		AppDriver.login("13900000001", "123456");
		assertEquals(View.GONE, studio(1).findViewById(R.id.iv_collection).getVisibility());
		assertEquals(View.GONE, org(1).findViewById(R.id.iv_collection).getVisibility());
	}

	@Test
	public void signUpIsRefusedWithoutNameOrPhoneTwiceOrWhenFull() {
		AppDriver.login("13800000001", "123456");
		// Every refused submit below must leave the signups table empty, and the phone format is
		// checked only once both the name and the phone are filled.
		Activity form = AppDriver.start(Activity_BaoMinghuod.class, new Intent().putExtra("activityID", 1));
		AppDriver.type(form, R.id.messageedittext, "参加");
		AppDriver.type(form, R.id.usernameedittext, "");
		AppDriver.click(form, R.id.submitbtn);
		assertEquals("请完善您的信息", toast());
		AppDriver.type(form, R.id.usernameedittext, "王家长");
		AppDriver.type(form, R.id.userphotoedittext, "");
		AppDriver.click(form, R.id.submitbtn);
		assertEquals("请完善您的信息", toast());
		AppDriver.type(form, R.id.userphotoedittext, "12345");
		AppDriver.click(form, R.id.submitbtn);
		assertEquals("您输入的手机号不规范，请检查后重新输入！", toast());
		assertTrue(AppDriver.server().db.all("signups").isEmpty());
		// Choosing the lady radio button is stored as Sex 2 on the saved sign-up.
		AppDriver.click(form, R.id.ladyradio);
		AppDriver.type(form, R.id.userphotoedittext, "13800000001");
		AppDriver.click(form, R.id.submitbtn);
		assertEquals("报名成功", toast());
		assertEquals(2, Store.num(AppDriver.server().db.all("signups").get(0), "Sex"));

		Activity again = AppDriver.start(Activity_BaoMinghuod.class, new Intent().putExtra("activityID", 1));
		AppDriver.type(again, R.id.messageedittext, "再报一次");
		AppDriver.click(again, R.id.submitbtn);
		assertEquals("您已经报过名了", toast());
		// A sign-up for event 3 gets a plain failure message.
		Activity full = AppDriver.start(Activity_BaoMinghuod.class, new Intent().putExtra("activityID", 3));
		AppDriver.type(full, R.id.messageedittext, "参加");
		AppDriver.click(full, R.id.submitbtn);
		assertEquals("报名失败", toast());
		// The event list in StudiosTest shows event 1 with three participants, so ApplySum 4 means
		// only the one successful sign-up counted and the refusals added nothing.
		JsonObject event = AppDriver.server().db.get("events", "ActivityId", 1);
		assertEquals(4, Store.num(event, "ApplySum"));
		assertEquals(1, AppDriver.server().db.all("signups").size());

		Activity applied = AppDriver.start(Activity_ExerciseDetails.class, new Intent().putExtra("ActivityId", 1).putExtra("IsApply", 1));
		// Drains whatever the detail screen started on opening, so the null check below sees only
		// what the enroll tap started.
		next();
		AppDriver.click(applied, R.id.enrollbtn);
		assertEquals("您已经报过名了", toast());
		assertNull(next());
	}

	@Test
	public void emptySearchesAndMissingItemsShowTheirMessages() {
		Activity search = AppDriver.start(Activity_SeacrchJGList.class, null);
		search(search, R.id.teacheredittext, "");
		assertEquals("请输入要搜索的机构名称", toast());
		search(search, R.id.teacheredittext, "海上");
		assertEquals("未搜索到相关机构，请换个条件试试吧！", toast());
		Activity elite = AppDriver.start(Activity_Elite.class, null);
		search(elite, R.id.seachtext, "");
		assertEquals("请输入关键词", toast());
		// Studio 99 is not on the server, so loading its details fails with a toast.
		studio(99);
		assertEquals("获取名师工作室详情失败！", toast());

		AppDriver.login("13800000001", "123456");
		// With id 9 the event list shows only the user's own events; this parent has none, so the
		// nodata view and its message show.
		Activity mine = AppDriver.start(Activity_FindExercise.class, new Intent().putExtra("id", 9));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.nodata).getVisibility());
		StudiosTest.assertShows(mine, java.util.Arrays.asList("未获取到相关活动数据！"));
	}

	@Test
	public void studiosComeTenAPageUntilAShortPage() {
		// Adds ten copies of studio 2, and deepCopy gives each addition its own JsonObject instead
		// of the stored row itself.
		for (int i = 0; i < 10; i++) {
			JsonObject row = AppDriver.server().db.get("studios", "WorkRoomID", 2).deepCopy();
			AppDriver.server().db.add("studios", "WorkRoomID", row);
		}
		Activity_GreatTeacher list = AppDriver.start(Activity_GreatTeacher.class, null);
		// The ListView wraps its adapter in a HeaderViewListAdapter, so rows are counted on the
		// wrapped adapter, which leaves out the header.
		HeaderViewListAdapter rows = (HeaderViewListAdapter) ((ListView) list.findViewById(R.id.xlistview)).getAdapter();
		assertEquals(10, rows.getWrappedAdapter().getCount());
		// Loading more adds 2 rows for a total of 12, a page shorter than ten; refresh then goes
		// back to the first page of 10 instead of appending.
		list.onLoadMore();
		AppDriver.settle();
		assertEquals(12, rows.getWrappedAdapter().getCount());
		list.onRefresh();
		AppDriver.settle();
		assertEquals(10, rows.getWrappedAdapter().getCount());
	}
}
