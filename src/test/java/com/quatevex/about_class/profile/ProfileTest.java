/*
 * Drives the profile, résumé, verification, photo and video screens under Robolectric against an
 * in-process server, checking the screens, the stored users, certs, photos, videos, achievements
 * and experiences, and the app's preferences. Robolectric neither starts the screen an activity
 * asks for with startActivityForResult nor returns its result, so next, open, back and answer
 * stand in for the platform: open starts the requested screen and keeps its caller in callers,
 * back hands the finished screen's result to that caller, and answer replies to platform screens
 * such as gallery, camera and crop with RESULT_OK. A screen must be opened through open before
 * back can be given it. post calls the server's HTTP API directly to test the rules it enforces
 * without the app.
 */
package com.quatevex.about_class.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ClipData;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_Myself_Chguo;
import com.quatevex.about_class.activity.Activity_Myself_Chguo_Add;
import com.quatevex.about_class.activity.Activity_Myself_CommentRenzh;
import com.quatevex.about_class.activity.Activity_Myself_Datils;
import com.quatevex.about_class.activity.Activity_Myself_Datils_OnlyTeacher;
import com.quatevex.about_class.activity.Activity_Myself_IdeRenzh;
import com.quatevex.about_class.activity.Activity_Myself_Introduction;
import com.quatevex.about_class.activity.Activity_Myself_Jiaoxue;
import com.quatevex.about_class.activity.Activity_Myself_Jiaoxue_Add;
import com.quatevex.about_class.activity.Activity_Myself_Photo;
import com.quatevex.about_class.activity.Activity_Myself_Renzh;
import com.quatevex.about_class.activity.Activity_Myself_TeacherDatils;
import com.quatevex.about_class.activity.Activity_Myself_Vedio;
import com.quatevex.about_class.activity.Activity_PlayVideoView;
import com.quatevex.about_class.activity.Activity_TeacherDetails;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.UpHeadPortraitUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The profile, the teacher's résumé, verification, photos, video and guarantees. */
@RunWith(AppRunner.class)
public class ProfileTest {

	/**
	 * Maps each screen started by open to its caller and the intent it was asked with; back looks
	 * it up, so a screen not started through open has no entry there.
	 */
	private final Map<Activity, Object[]> callers = new HashMap<>();

	@Before
	public void reset() {
		// Each test starts from the seeded users, including the teacher's saved district,
		// experience and verified identity that several tests rely on.
		AppDriver.server().reset();
	}

	/** A parent changes name, sex, birthday and avatar; the profile and the teacher's view of it show them. */
	@Test
	public void parentEditsNameSexBirthdayAndAvatar() {
		AppDriver.login("13800000001", "123456");
		Activity datils = start(Activity_Myself_Datils.class, 1);
		assertTrue(AppDriver.texts(datils).containsAll(List.of("王家长", "男", "13800000001")));
		AppDriver.type(datils, R.id.activity_tab_myself_datils_name, "王小明妈妈");
		AppDriver.click(datils, R.id.activity_tab_myself_datils_sex);
		// Row 1 of the sex dialog is stored as Sex 2 and shown as "女".
		pick(1);
		AppDriver.click(datils, R.id.activity_tab_myself_datils_age);
		// Months count from 0, so 4 gives May and the stored birthday reads "2010/05/03".
		date(2010, 4, 3);
		AppDriver.type(datils, R.id.activity_tab_myself_datils_adress, "北京市朝阳区");
		AppDriver.type(datils, R.id.activity_tab_myself_datils_pro, "孩子上初一");
		avatar(datils, R.id.activity_tab_myselfisldat_icon);
		AppDriver.click(datils, R.id.tv_right);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		JsonObject user = AppDriver.server().db.get("users", "UserId", 1);
		assertEquals("王小明妈妈", user.get("RealName").getAsString());
		assertEquals(2, user.get("Sex").getAsInt());
		assertEquals("2010/05/03", user.get("Birthday").getAsString());
		// LogoPath names the uploaded file the server now keeps.
		assertNotNull(AppDriver.server().db.file(user.get("LogoPath").getAsString()));
		Activity again = start(Activity_Myself_Datils.class, 1);
		assertTrue(AppDriver.texts(again).containsAll(List.of("王小明妈妈", "女", "2010/05/03", "北京市朝阳区")));
		// After saving, the app's cached avatar is the server's URL for that file.
		assertEquals(AppDriver.server().fileUrl(user.get("LogoPath").getAsString()), PreferenceUtils.getPreference("userphoto"));
		// The teacher's read-only view of the parent shows the saved fields, including the note.
		Activity seenByTeacher = start(Activity_Myself_Datils_OnlyTeacher.class, 1);
		assertTrue(AppDriver.texts(seenByTeacher).containsAll(List.of("王小明妈妈", "女", "2010/05/03", "孩子上初一")));
	}

	/** A logo upload answers its own file id: one that fails after a stored one answers none. */
	@Test
	public void eachLogoUploadAnswersItsOwnFileId() {
		UpHeadPortraitUtils upload = UpHeadPortraitUtils.getInstance(AppDriver.login("13800000001", "123456"));
		// A real picture uploads and answers an id the store holds a file for.
		assertNotNull(AppDriver.server().db.file(upload.upImageLogoFile(picture("logo.png"))));
		// The missing file must answer null, not the id of the upload before it.
		assertNull(upload.upImageLogoFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png")));
	}

	/** A teacher fills the introduction, adds a district to the one saved, and the rest of the résumé, with a new photo. */
	@Test
	public void teacherFillsIntroductionAreaAndResume() {
		AppDriver.login("13900000001", "123456");
		Activity resume = start(Activity_Myself_TeacherDatils.class, 2);
		AppDriver.click(resume, R.id.activity_tab_myself_teacherdatils_jies);
		// The résumé asked for the introduction screen; open starts it so it can be filled, saved
		// and handed back.
		Activity intro = open(resume);
		AppDriver.type(intro, R.id.activity_indu, INTRO);
		AppDriver.click(intro, R.id.tv_right);
		back(intro);
		AppDriver.click(resume, R.id.activity_tab_myself_teacherdatils_quyu);
		Activity area = open(resume);
		GridView districts = (GridView) area.findViewById(R.id.activity_myself_teacherdatils_quyu_gridview);
		// Tapping grid row 2 adds a district to the one already saved, giving the two-item region
		// checked below.
		districts.performItemClick(null, 2, 2);
		AppDriver.click(area, R.id.backImageview);
		back(area);
		AppDriver.click(resume, R.id.activity_tab_myself_teacherdatils_xueli);
		// Row 3 of the diploma dialog is stored as Diploma 4 and shown as "本科".
		pick(3);
		resume.findViewById(R.id.activity_tab_myself_teacherdatils_jiaol).requestFocus();
		AppDriver.type(resume, R.id.activity_tab_myself_teacherdatils_jiaol, "12");
		resume.findViewById(R.id.activity_tab_myself_teacherdatils_zhye).requestFocus();
		AppDriver.type(resume, R.id.activity_tab_myself_teacherdatils_zhye, "小学数学老师");
		AppDriver.click(resume, R.id.activity_tab_myself_teacherdatils_baozh);
		// Rows 1 and 4 are ticked; rows count from 0 and labels from 1, so they are stored as
		// "2,5".
		guarantees(open(resume), 1, 4);
		avatar(resume, R.id.userphotolayout);
		AppDriver.click(resume, R.id.tv_right);
		assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());

		JsonObject user = AppDriver.server().db.get("users", "UserId", 2);
		assertEquals(INTRO, user.get("Inshort").getAsString());
		assertEquals("[海淀区, 朝阳区]", user.get("OfflineRegion").getAsString());
		assertEquals("2,5", user.get("Label").getAsString());
		assertEquals(4, user.get("Diploma").getAsInt());
		assertEquals(List.of(2, 12), List.of(user.get("Sex").getAsInt(), user.get("TeachAge").getAsInt()));
		Activity again = start(Activity_Myself_TeacherDatils.class, 2);
		assertTrue(AppDriver.texts(again).containsAll(List.of(INTRO, "[海淀区, 朝阳区]", "本科", "小学数学老师", "面   试   ")));
		// Percent is worked out at login, so the teacher logs in again before it is read.
		AppDriver.login("13900000001", "123456");
		assertEquals(100, PreferenceUtils.getInt("Percent", 0));
	}

	/** A new teacher sends the identity card and a teacher certificate; both wait for review. */
	@Test
	public void teacherSubmitsIdentityAndCertificate() {
		JsonObject teacher = newTeacher();
		Activity renzh = AppDriver.start(Activity_Myself_Renzh.class, null);
		// A teacher who has just registered has all four verification kinds unverified.
		assertEquals(4, Collections.frequency(AppDriver.texts(renzh), "未认证"));
		AppDriver.click(renzh, R.id.activity_me_renzh1);
		Activity identity = AppDriver.follow();
		AppDriver.type(identity, R.id.activity_myself_iderenzh_edit1, "赵老师");
		AppDriver.type(identity, R.id.activity_myself_iderenzh_edit2, "110105198001010024");
		photo(identity, R.id.comment_renide_framelayout);
		AppDriver.click(identity, R.id.comment_renzhide_sumbit);
		assertEquals("提交身份资料成功，请耐心等待审核结果！", ShadowToast.getTextOfLatestToast());
		renzh = AppDriver.start(Activity_Myself_Renzh.class, null);
		// The submitted identity shows as under review once the list is started again.
		assertEquals("认证中", text(renzh, R.id.activity_tab_myself_renzh1));
		AppDriver.click(renzh, R.id.activity_me_renzh2);
		Activity certificate = AppDriver.follow();
		assertEquals("老师认证", text(certificate, R.id.titletext));
		photo(certificate, R.id.comment_ren_framelayout);
		AppDriver.click(certificate, R.id.comment_renzh_sumbit);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		renzh = AppDriver.start(Activity_Myself_Renzh.class, null);
		assertEquals("认证中", text(renzh, R.id.activity_tab_myself_renzh2));

		int id = teacher.get("UserId").getAsInt();
		List<JsonObject> certs = AppDriver.server().db.where("certs", "UserId", id);
		// One cert row per submission, in order: the identity first, then the certificate.
		assertEquals(2, certs.size());
		// The certificate row points at the uploaded picture.
		assertNotNull(AppDriver.server().db.file(certs.get(1).get("PicUrl").getAsString()));
		assertEquals("110105198001010024", certs.get(0).get("CValues").getAsString());
		// teacher is the stored row itself, so the server's change of ApproveStatus shows on it.
		assertEquals(1, teacher.get("ApproveStatus").getAsInt());
	}

	/** An achievement is added with its date, edited, and deleted by swiping its row. */
	@Test
	public void teacherAddsEditsAndDeletesAnAchievement() {
		AppDriver.login("13900000001", "123456");
		Activity list = AppDriver.start(Activity_Myself_Chguo.class, null);
		AppDriver.click(list, R.id.activity_myself_jiaoxue_sumbit);
		Activity add = AppDriver.follow();
		AppDriver.type(add, R.id.activity_myself_chguo_add_ed1, "指导学生获市数学竞赛一等奖");
		AppDriver.click(add, R.id.activity_myself_chguo_add_ed2);
		// 2015, month 5 from 0 and day 1 are stored and shown as "2015/06/01".
		date(2015, 5, 1);
		AppDriver.type(add, R.id.activity_myself_chguo_add_ed3, "三名学生获奖");
		AppDriver.click(add, R.id.tv_right);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		list = AppDriver.start(Activity_Myself_Chguo.class, null);
		assertTrue(AppDriver.texts(list).containsAll(List.of("指导学生获市数学竞赛一等奖", "2015/06/01", "三名学生获奖")));
		ListView rows = (ListView) list.findViewById(R.id.activity_myself_chguo_listview);
		rows.performItemClick(null, 0, 0);
		Activity edit = AppDriver.follow();
		// The edit screen is filled with the saved date.
		assertEquals("2015/06/01", text(edit, R.id.activity_myself_chguo_add_ed2));
		AppDriver.type(edit, R.id.activity_myself_chguo_add_ed1, "指导学生获全国数学竞赛二等奖");
		AppDriver.click(edit, R.id.tv_right);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		list = AppDriver.start(Activity_Myself_Chguo.class, null);
		assertTrue(AppDriver.texts(list).contains("指导学生获全国数学竞赛二等奖"));
		// The swipe on the first row deletes it on the server.
		swipe((ListView) list.findViewById(R.id.activity_myself_chguo_listview));
		assertTrue(AppDriver.server().db.where("achievements", "UserId", 2).isEmpty());
		list = AppDriver.start(Activity_Myself_Chguo.class, null);
		// The list started again is empty, so the deletion was not just local to the screen.
		assertEquals(0, ((ListView) list.findViewById(R.id.activity_myself_chguo_listview)).getCount());
	}

	/** The list's size is what the résumé checks before saving. */
	@Test
	public void teacherAddsEditsAndDeletesTeachingExperience() {
		AppDriver.login("13900000001", "123456");
		Activity list = AppDriver.start(Activity_Myself_Jiaoxue.class, null);
		AppDriver.click(list, R.id.activity_myself_jiaoxue_sumbit);
		Activity add = AppDriver.follow();
		AppDriver.click(add, R.id.activity_myself_jiaoxue_ed1);
		// 2018, month 8 from 0 gives a begin date of "2018/09/01"; the end date below gives
		// "2020/07/15".
		date(2018, 8, 1);
		AppDriver.click(add, R.id.activity_myself_jiaoxue_ed2);
		date(2020, 6, 15);
		AppDriver.type(add, R.id.activity_myself_jiaoxue_ed3, "朝阳区培训学校数学老师");
		AppDriver.click(add, R.id.tv_right);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		list = AppDriver.start(Activity_Myself_Jiaoxue.class, null);
		assertTrue(AppDriver.texts(list).containsAll(List.of("2018/09/01 - 2020/07/15", "朝阳区培训学校数学老师")));
		((ListView) list.findViewById(R.id.activity_myself_jiaoxue_listview)).performItemClick(null, 1, 1);
		Activity edit = AppDriver.follow();
		AppDriver.type(edit, R.id.activity_myself_jiaoxue_ed3, "朝阳区培训学校数学组长");
		AppDriver.click(edit, R.id.tv_right);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		list = AppDriver.start(Activity_Myself_Jiaoxue.class, null);
		assertTrue(AppDriver.texts(list).contains("朝阳区培训学校数学组长"));
		// The swipe deletes the first row, the seeded entry, leaving only the edited one.
		swipe((ListView) list.findViewById(R.id.activity_myself_jiaoxue_listview));
		AppDriver.click(list, R.id.backImageview);
		// Leaving the list stores its entry count, 1, in the preference the résumé checks.
		assertEquals(1, PreferenceUtils.getInt("userjiaoxue", 0));
		assertEquals(List.of("朝阳区培训学校数学组长"), AppDriver.server().db.where("experiences", "UserId", 2).stream()
				.map(e -> e.get("Description").getAsString()).toList());
	}

	/** Two photos picked in the gallery are uploaded; one is deleted; a photo opens large. */
	@Test
	public void teacherUploadsTwoPhotosAndDeletesOne() {
		AppDriver.login("13900000001", "123456");
		Activity photos = AppDriver.start(Activity_Myself_Photo.class, null);
		GridView grid = (GridView) photos.findViewById(R.id.noScrollgridview);
		// With no photos the grid holds just the add tile.
		assertEquals(1, grid.getCount());
		grid.performItemClick(null, 0, 0);
		Activity picker = AppDriver.follow();
		ClipData picked = ClipData.newRawUri("照片", Uri.fromFile(picture("a.png")));
		picked.addItem(new ClipData.Item(Uri.fromFile(picture("b.png"))));
		Intent result = new Intent();
		result.setClipData(picked);
		// Two files picked at once come back as ClipData items, and both are uploaded.
		answer(picker, result);
		assertEquals(2, AppDriver.server().db.where("photos", "UserId", 2).size());
		// Two photos plus the add tile make three tiles.
		assertEquals(3, ((GridView) AppDriver.follow().findViewById(R.id.noScrollgridview)).getCount());

		photos = AppDriver.start(Activity_Myself_Photo.class, null);
		grid = (GridView) photos.findViewById(R.id.noScrollgridview);
		// The right-hand title button turns on the delete icons on the tiles.
		AppDriver.click(photos, R.id.tv_right);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.activity_four_added_item_delete).performClick();
		// settle runs the delete request before its toast is read.
		AppDriver.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		List<JsonObject> left = AppDriver.server().db.where("photos", "UserId", 2);
		assertEquals(1, left.size());
		photos = AppDriver.start(Activity_Myself_Photo.class, null);
		grid = (GridView) photos.findViewById(R.id.noScrollgridview);
		assertEquals(2, grid.getCount());
		grid.performItemClick(null, 0, 0);
		ViewPager big = (ViewPager) AppDriver.follow().findViewById(R.id.viewpagephoto);
		// One photo is left, so the large view has one page.
		assertEquals(1, big.getAdapter().getCount());
	}

	/** Cancelling the picker returns to the photos with the add tile; with 8 stored, 3 picked make 10. */
	@Test
	public void photoPickerCancelsBackAndStopsAtTen() {
		AppDriver.login("13900000001", "123456");
		Activity photos = AppDriver.start(Activity_Myself_Photo.class, null);
		((GridView) photos.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
		Activity picker = AppDriver.follow();
		// A cancelled gallery hands the screen no data; it must go back to the photos.
		shadowOf(picker).receiveResult(next(picker), Activity.RESULT_CANCELED, null);
		AppDriver.settle();
		GridView grid = (GridView) AppDriver.follow().findViewById(R.id.noScrollgridview);
		assertEquals(1, grid.getCount());
		// Only the add tile is left, and its image is showing.
		assertTrue(grid.getChildAt(0).findViewById(R.id.item_grida_image).isShown());

		for (int i = 0; i < 8; i++) {
			String file = AppDriver.server().db.keepFile(i + ".png", new byte[] {1});
			// Eight photos are stored directly, each naming a kept file; tile 8 is then the add
			// tile.
			AppDriver.server().db.all("photos").add(JsonParser.parseString("{UserId:2,FileId:'" + file + ".png'}").getAsJsonObject());
		}
		grid = (GridView) AppDriver.start(Activity_Myself_Photo.class, null).findViewById(R.id.noScrollgridview);
		grid.performItemClick(null, 8, 8);
		picker = AppDriver.follow();
		ClipData picked = ClipData.newRawUri("照片", Uri.fromFile(picture("a.png")));
		picked.addItem(new ClipData.Item(Uri.fromFile(picture("b.png"))));
		picked.addItem(new ClipData.Item(Uri.fromFile(picture("c.png"))));
		Intent result = new Intent();
		result.setClipData(picked);
		answer(picker, result);
		// 8 stored + 3 picked would be 11; only enough are uploaded to reach 10.
		assertEquals(10, AppDriver.server().db.where("photos", "UserId", 2).size());
	}

	/** A recorded video is uploaded with its cover, played, and deleted. */
	@Test
	public void teacherUploadsAVideoAndPlaysIt() throws Exception {
		AppDriver.login("13900000001", "123456");
		Activity video = AppDriver.start(Activity_Myself_Vedio.class, null);
		// The empty-state view shows while the teacher has no video.
		assertEquals(View.VISIBLE, video.findViewById(R.id.vedio_wu).getVisibility());
		AppDriver.click(video, R.id.activity_myself_vedio_sumbit);
		// The dialog's camera option leads to the recorder screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.chioce_img_ph).performClick();
		Activity recorder = open(video);
		// The clip the camera records (Robolectric's records nothing): a file at the recorder's path.
		File clip = new File(Environment.getExternalStorageDirectory(), "lovee.mp4");
		// A few bytes of an MP4 header are enough for the stored bytes to be compared after
		// upload.
		Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
		// Metadata and a frame at 500000 µs, half the 1000 ms duration, let the cover be taken
		// from the clip.
		ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 500000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		AppDriver.click(recorder, R.id.save);
		back(recorder);
		// After the recorder returns, the video screen asks for another screen, which sends the
		// video and its cover; backing from it gives the upload toast.
		back(open(video));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		JsonObject stored = AppDriver.server().db.get("videos", "UserId", 2);
		// The uploaded bytes are exactly the file the recorder left.
		assertTrue(Arrays.equals(Files.readAllBytes(clip.toPath()), AppDriver.server().db.file(stored.get("VideoPath").getAsString()).bytes));
		assertNotNull(AppDriver.server().db.file(stored.get("VideoPic").getAsString()));
		video = AppDriver.start(Activity_Myself_Vedio.class, null);
		assertEquals(View.VISIBLE, video.findViewById(R.id.vedio_you).getVisibility());
		AppDriver.click(video, R.id.activity_myself_video_img2);
		String url = AppDriver.server().fileUrl(stored.get("VideoPath").getAsString());
		// Play starts a screen for the video's server URL.
		assertEquals(url, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		Activity player = AppDriver.start(Activity_PlayVideoView.class, new Intent().putExtra("url", url));
		// The player screen sets that URL on its VideoView.
		assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
		AppDriver.click(video, R.id.tv_right);
		assertEquals("视频删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.server().db.where("videos", "UserId", 2).isEmpty());
	}

	/** A video picked in the gallery replaces the saved one, and play then opens the picked file. */
	@Test
	public void teacherReplacesTheSavedVideoWithOneFromTheGallery() throws Exception {
		// A video already saved on the server, which the gallery pick must replace.
		post("ADD_USER_VIDEO", "{UserID:2,VideoPath:'" + AppDriver.server().db.keepFile("a.mp4", new byte[] {1}) + ".mp4'}");
		AppDriver.login("13900000001", "123456");
		Activity video = AppDriver.start(Activity_Myself_Vedio.class, null);
		AppDriver.click(video, R.id.activity_myself_vedio_sumbit);
		ShadowDialog.getLatestDialog().findViewById(R.id.chioce_img_pic).performClick();
		File clip = clip("picked.mp4");
		// The gallery's answer carries the picked file as the intent data.
		answer(video, new Intent().setData(Uri.fromFile(clip)));
		back(open(video));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		AppDriver.click(video, R.id.activity_myself_video_img2);
		// Play now opens the picked local file, not the saved server file.
		assertEquals(Uri.fromFile(clip).toString(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	/** Backing out of the cover upload leaves the video screen open and uploads nothing. */
	@Test
	public void teacherBacksOutOfTheCoverUpload() throws Exception {
		AppDriver.login("13900000001", "123456");
		Activity video = AppDriver.start(Activity_Myself_Vedio.class, null);
		AppDriver.click(video, R.id.activity_myself_vedio_sumbit);
		ShadowDialog.getLatestDialog().findViewById(R.id.chioce_img_pic).performClick();
		answer(video, new Intent().setData(Uri.fromFile(clip("picked.mp4"))));
		// The upload screen the video screen asks for next is answered with RESULT_CANCELED
		// instead of being opened.
		shadowOf(video).receiveResult(next(video), Activity.RESULT_CANCELED, null);
		AppDriver.settle();
		assertFalse(video.isFinishing());
		assertTrue(AppDriver.server().db.where("videos", "UserId", 2).isEmpty());
	}

	/** A single saved guarantee comes back ticked; 成绩保障 and 树立目标 (4, 10) show just those two, not 不满意退款 (1). */
	@Test
	public void teacherOpensTheGuaranteePages() {
		JsonObject teacher = AppDriver.server().db.get("users", "UserId", 2);
		teacher.addProperty("Label", "4");
		AppDriver.login("13900000001", "123456");
		Activity resume = start(Activity_Myself_TeacherDatils.class, 2);
		// A saved label "4" shows as its first character, padded with spaces.
		assertEquals("保   ", text(resume, R.id.activity_tab_myself_teacherdatils_baozh));
		AppDriver.click(resume, R.id.activity_tab_myself_teacherdatils_baozh);
		Activity choose = open(resume);
		ListView rows = (ListView) choose.findViewById(R.id.activity_myself_baozh_listview);
		assertEquals(10, rows.getCount());
		// Row 3 is ticked because it holds label 4: rows count from 0, labels from 1.
		assertTrue(((CheckBox) rows.getAdapter().getView(3, null, rows).findViewById(R.id.activity_myself_jiaoxue_item_img1)).isChecked());
		guarantees(choose, 9);
		// Ticking row 9 adds label 10 to the saved 4, and the résumé shows both short forms.
		assertEquals("保   树   ", text(resume, R.id.activity_tab_myself_teacherdatils_baozh));
		teacher.addProperty("Label", "4,10");
		Activity page = AppDriver.start(Activity_TeacherDetails.class, new Intent().putExtra("teacherId", 2));
		AppDriver.click(page, R.id.teacherbzlayout);
		// The teacher page lists a heading and only the guarantees in Label.
		assertEquals(List.of("保障", "成绩保障", "树立目标"), AppDriver.texts(AppDriver.follow()));
	}

	/** A saved guarantee taken off stays off when its row is drawn again, and is not kept. */
	@Test
	public void guaranteeTakenOffStaysOff() {
		AppDriver.server().db.get("users", "UserId", 2).addProperty("Label", "4");
		AppDriver.login("13900000001", "123456");
		Activity resume = start(Activity_Myself_TeacherDatils.class, 2);
		AppDriver.click(resume, R.id.activity_tab_myself_teacherdatils_baozh);
		Activity choose = open(resume);
		ListView rows = (ListView) choose.findViewById(R.id.activity_myself_baozh_listview);
		// Clicking the row takes off the saved label 4.
		rows.getAdapter().getView(3, null, rows).performClick();
		// A fresh row view for the same position still shows it unticked, so the choice is kept by
		// the list, not by the view.
		assertFalse(((CheckBox) rows.getAdapter().getView(3, null, rows).findViewById(R.id.activity_myself_jiaoxue_item_img1)).isChecked());
		guarantees(choose, 4);
		// Only the newly ticked label 5 is kept.
		assertEquals("面   ", text(resume, R.id.activity_tab_myself_teacherdatils_baozh));
	}

	// The rules the jobs rest on.

	/** The profile, introduction and résumé forms refuse to save what is incomplete. */
	@Test
	public void formsRefuseWhatIsMissing() {
		AppDriver.login("13800000001", "123456");
		AppDriver.click(start(Activity_Myself_Datils.class, 1), R.id.tv_right);
		assertEquals("还有未输入的信息", ShadowToast.getTextOfLatestToast());
		// The refused save stores nothing, not even a filled field.
		assertFalse(AppDriver.server().db.get("users", "UserId", 1).has("Address"));
		Activity intro = AppDriver.start(Activity_Myself_Introduction.class, null);
		AppDriver.click(intro, R.id.tv_right);
		assertEquals("未输入个人介绍", ShadowToast.getTextOfLatestToast());
		AppDriver.type(intro, R.id.activity_indu, "十年小学数学教学经验");
		AppDriver.click(intro, R.id.tv_right);
		// A short introduction is refused with a prompt to write more, and the screen stays open.
		assertEquals("尊敬的老师，您填写的越详细，越便于学生了解您，好好美化自己呦", ShadowToast.getTextOfLatestToast());
		assertFalse(intro.isFinishing());

		JsonObject teacher = AppDriver.server().db.get("users", "UserId", 2);
		teacher.addProperty("Diploma", 4);
		teacher.addProperty("Profession", "小学数学老师");
		// The teacher's other résumé fields are filled in the store so that only the avatar is
		// missing.
		teacher.addProperty("Label", "2,5");
		AppDriver.login("13900000001", "123456");
		AppDriver.click(start(Activity_Myself_TeacherDatils.class, 2), R.id.tv_right);
		assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
		teacher.addProperty("LogoPath", AppDriver.server().db.keepFile("me.png", new byte[] {1}));
		// With an avatar but no teaching experience, the next check is reached.
		AppDriver.server().db.remove("experiences", "UserId", 2);
		AppDriver.click(start(Activity_Myself_TeacherDatils.class, 2), R.id.tv_right);
		assertEquals("请填写教学经历", ShadowToast.getTextOfLatestToast());
	}

	/** What a verification needs before it is sent, and a verified identity shown read-only. */
	@Test
	public void verificationChecksAndTheVerifiedView() {
		AppDriver.login("13800000001", "123456");
		Activity identity = AppDriver.start(Activity_Myself_IdeRenzh.class, null);
		AppDriver.click(identity, R.id.comment_renzhide_sumbit);
		assertEquals("还有未输入信息，请检查后输入！", ShadowToast.getTextOfLatestToast());
		AppDriver.type(identity, R.id.activity_myself_iderenzh_edit1, "王家长");
		AppDriver.type(identity, R.id.activity_myself_iderenzh_edit2, "110105198001010025");
		AppDriver.click(identity, R.id.comment_renzhide_sumbit);
		// A number differing only in its last digit is refused as malformed, while the one ending
		// in 24 passes.
		assertEquals("身份证格式不合法，请检查后重新输入！", ShadowToast.getTextOfLatestToast());
		AppDriver.type(identity, R.id.activity_myself_iderenzh_edit2, "110105198001010024");
		AppDriver.click(identity, R.id.comment_renzhide_sumbit);
		// A valid name and number still need a picture.
		assertEquals("请上传您的证件照片！", ShadowToast.getTextOfLatestToast());
		Activity certificate = AppDriver.start(Activity_Myself_CommentRenzh.class, new Intent().putExtra("id", 11));
		AppDriver.click(certificate, R.id.comment_renzh_sumbit);
		// A certificate without a picture fails and stores no cert.
		assertEquals("上传图片失败，请重新上传", ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.server().db.where("certs", "UserId", 1).isEmpty());

		AppDriver.login("13900000001", "123456");
		Activity renzh = AppDriver.start(Activity_Myself_Renzh.class, null);
		assertEquals(List.of("已认证", "未认证"), List.of(text(renzh, R.id.activity_tab_myself_renzh1), text(renzh, R.id.activity_tab_myself_renzh2)));
		AppDriver.click(renzh, R.id.activity_me_renzh1);
		Activity verified = AppDriver.follow();
		assertEquals("李老师", text(verified, R.id.activity_myself_iderenzh_edit1));
		// A verified identity opens read-only: the number field is disabled and the submit area
		// hidden.
		assertFalse(verified.findViewById(R.id.activity_myself_iderenzh_edit2).isEnabled());
		assertEquals(View.GONE, verified.findViewById(R.id.myself_renzh).getVisibility());
	}

	/** An experience ends after it begins; entries need all fields; a gone entry cannot be changed. */
	@Test
	public void resumeEntriesKeepTheirDatesInOrder() {
		AppDriver.login("13900000001", "123456");
		Activity add = AppDriver.start(Activity_Myself_Jiaoxue_Add.class, null);
		AppDriver.click(add, R.id.activity_myself_jiaoxue_ed1);
		date(2020, 0, 1);
		AppDriver.click(add, R.id.activity_myself_jiaoxue_ed2);
		// An end date of 2019/12/31 before a begin of 2020/01/01 is refused.
		date(2019, 11, 31);
		AppDriver.type(add, R.id.activity_myself_jiaoxue_ed3, "数学老师");
		AppDriver.click(add, R.id.tv_right);
		assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
		// The refused end date is cleared on the screen.
		assertEquals("", text(add, R.id.activity_myself_jiaoxue_ed2));
		Activity achievement = AppDriver.start(Activity_Myself_Chguo_Add.class, null);
		AppDriver.type(achievement, R.id.activity_myself_chguo_add_ed1, "优秀教师");
		AppDriver.click(achievement, R.id.tv_right);
		assertEquals("还有未输入的信息", ShadowToast.getTextOfLatestToast());

		Activity list = AppDriver.start(Activity_Myself_Jiaoxue.class, null);
		((ListView) list.findViewById(R.id.activity_myself_jiaoxue_listview)).performItemClick(null, 0, 0);
		Activity edit = AppDriver.follow();
		assertEquals(List.of("2008/09/01", "2018/07/01"), List.of(text(edit, R.id.activity_myself_jiaoxue_ed1), text(edit, R.id.activity_myself_jiaoxue_ed2)));
		// The entry being edited is removed from the store behind the screen's back, so the save
		// fails.
		AppDriver.server().db.remove("experiences", "TEID", 1);
		AppDriver.click(edit, R.id.tv_right);
		assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
		// The server refuses the same date order itself, answering -3.
		assertEquals(-3, post("ADD_JIAOXUEJINFLI", "{UserId:2,BeginDate:'2020/01/01',EndDate:'2019/12/31'}"));
		// A month of 13 is refused too, and no achievement is stored.
		assertEquals(-3, post("ADD_CHGUO", "{UserId:2,Title:'优秀教师',ResultDate:'2019/13/01'}"));
		assertTrue(AppDriver.server().db.all("achievements").isEmpty());
	}

	/** The résumé's completeness counts the parts filled in; under 65% the app asks to complete it. */
	@Test
	public void percentFollowsWhatTheTeacherFilledIn() {
		JsonObject teacher = newTeacher();
		// A new teacher with nothing filled has Percent 0, and the app asks him to complete the
		// profile.
		assertEquals(0, PreferenceUtils.getInt("Percent", -1));
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tv) != null
				&& text(d, R.id.tv).equals("完善资料并身份认证后，学生才能看到你哦！")));
		teacher.addProperty("RealName", "赵老师");
		teacher.addProperty("Inshort", INTRO);
		teacher.addProperty("TeachAge", 0);
		// Percent is recomputed at each login, so the three fields set in the store count only
		// after logging in again.
		AppDriver.login("13900000009", "123456");
		assertEquals(33, PreferenceUtils.getInt("Percent", -1));
		for (String part : List.of("LogoPath", "SchoolName", "TeachAge", "OfflineRegion")) {
			// Four more parts set to any value bring the count to 100.
			teacher.addProperty(part, "1");
		}
		AppDriver.login("13900000009", "123456");
		assertEquals(100, PreferenceUtils.getInt("Percent", -1));
	}

	/** A teacher has one video; a verified kind is not applied for again; a profile save changes only profile fields. */
	@Test
	public void serverKeepsOneVideoAndRefusesAReVerification() {
		String first = AppDriver.server().db.keepFile("a.mp4", new byte[] {1});
		String second = AppDriver.server().db.keepFile("b.mp4", new byte[] {2});
		assertEquals(0, post("ADD_USER_VIDEO", "{UserID:2,VideoPath:'" + first + ".mp4'}"));
		// A second video replaces the first: one row stays, naming the second file.
		assertEquals(0, post("ADD_USER_VIDEO", "{UserID:2,VideoPath:'" + second + ".mp4'}"));
		assertEquals(List.of(second + ".mp4"), AppDriver.server().db.where("videos", "UserId", 2).stream()
				.map(v -> v.get("VideoPath").getAsString()).toList());
		// A path naming no kept file is refused.
		assertEquals(-1, post("ADD_USER_VIDEO", "{UserID:2,VideoPath:'f99.mp4'}"));
		// A kind already verified for this teacher is refused, and its cert keeps status 3.
		assertEquals(-3, post("TEACHER_RENZH", "{UserId:2,CertifiedType:7,PicUrl:'" + first + "'}"));
		assertEquals(3, AppDriver.server().db.get("certs", "UserId", 2).get("ApproveStatus").getAsInt());
		assertEquals(0, post("UPDATA_DATILS", "{UserId:1,RealName:'王妈妈',AccountMoney:9999,Mobile:'13800000002'}"));
		JsonObject parent = AppDriver.server().db.get("users", "UserId", 1);
		// The save answers 0 but changes only RealName; Mobile and AccountMoney keep their old
		// values.
		assertEquals(List.of("王妈妈", "13800000001", "500.0"), List.of(parent.get("RealName").getAsString(),
				parent.get("Mobile").getAsString(), parent.get("AccountMoney").getAsString()));
	}

	/** Posts {"Body": body} to the server's endpoint as the app does; gives the reply's code. */
	private static int post(String action, String body) {
		try {
			// Builds the same action URL the app uses under the server's base address.
			HttpURLConnection http = (HttpURLConnection) new URL(AppDriver.server().base() + "api/" + action).openConnection();
			http.setDoOutput(true);
			// body is sent as written inside the Body wrapper; the tests' bodies use unquoted keys
			// and single quotes.
			http.getOutputStream().write(("{\"Body\":" + body + "}").getBytes(StandardCharsets.UTF_8));
			String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			// The result code is read from Head.RspStatusCode of the reply.
			return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Head").get("RspStatusCode").getAsInt();
		} catch (IOException e) {
			// The I/O failure is rethrown unchecked so callers need not declare it.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * One sentence repeated four times, long enough to pass the introduction length check that
	 * refuses the one-line text.
	 */
	static final String INTRO = "毕业于北京师范大学数学系，从事小学数学教学十年，擅长培养孩子的数学思维和学习习惯。".repeat(4);

	/** A teacher who has just registered, logged in. */
	private static JsonObject newTeacher() {
		// Only mobile, password and UserType 2 are set, as a registration leaves them; db.add
		// assigns the UserId.
		JsonObject teacher = new JsonObject();
		teacher.addProperty("Mobile", "13900000009");
		teacher.addProperty("Pwd", "123456");
		teacher.addProperty("UserType", 2);
		AppDriver.server().db.add("users", "UserId", teacher);
		// Logging in loads the empty profile, giving Percent 0 and the completion prompt.
		AppDriver.login("13900000009", "123456");
		return teacher;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Ticks the guarantee rows on the guarantee screen and goes back with them. */
	private void guarantees(Activity choose, int... rows) {
		// Each row's click toggles its guarantee, so a row listed twice ends unticked.
		ListView list = (ListView) choose.findViewById(R.id.activity_myself_baozh_listview);
		for (int row : rows) {
			list.getAdapter().getView(row, null, list).performClick();
		}
		AppDriver.click(choose, R.id.backImageview);
		// The back button finishes the screen; back then hands its result to the résumé.
		back(choose);
	}

	/** Takes a photo for a verification: the photo screen, the gallery, then the upload. */
	private void photo(Activity screen, int frame) {
		AppDriver.click(screen, frame);
		// The frame click asks for a choice screen, started here so its gallery option can be
		// used.
		Activity choose = open(screen);
		AppDriver.click(choose, R.id.chioce_img_pic);
		answer(choose, new Intent().setData(Uri.fromFile(picture("card.png"))));
		back(choose);
		// After the gallery answer the choice screen finishes, and the calling screen asks for an
		// upload screen, which is opened and backed out of.
		back(open(screen));
	}

	/** Drags the list's first row sideways, the way a row is deleted. */
	private static void swipe(ListView list) {
		View row = list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		// Down near the left edge, then moves to 40 and to 10 px from the right edge, 50 ms apart,
		// make the sideways drag that deletes a row.
		float[] xs = {10, 40, list.getWidth() - 10};
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, xs[1], y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, xs[2], y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, xs[2], y, 0));
		// settle runs the delete request the swipe starts.
		AppDriver.settle();
	}

	private static Activity start(Class<? extends Activity> screen, int id) {
		// The id extra names the user whose profile the screen loads.
		return AppDriver.start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id));
	}

	/** Picks the row of the list dialog (MyDialog) the screen shows. */
	private static void pick(int row) {
		// The dialog shows a bare list as the first child of its content view.
		ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		list.performItemClick(null, row, row);
		// settle lets the screen handle the choice before the test goes on.
		AppDriver.settle();
	}

	/** Sets the date picker the screen shows (month from 0) and confirms it. */
	private static void date(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
	}

	/** Changes the avatar: picks a picture in the gallery, crops it and lets it upload. */
	private void avatar(Activity screen, int icon) {
		AppDriver.click(screen, icon);
		ShadowDialog.getLatestDialog().findViewById(R.id.chioce_img_pic).performClick();
		// The gallery answer carries the file, and the screen then asks for a crop.
		answer(screen, new Intent().setData(Uri.fromFile(picture("gallery.png"))));
		// The crop answer carries a 250 × 250 bitmap under "data".
		answer(screen, new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
		// The crop leads to an upload screen, opened and backed out of so the avatar is sent.
		back(open(screen));
	}

	/** A picture file, as the gallery or the camera leaves one. */
	static File picture(String name) {
		// The file lives in the app's cache directory and is rewritten on each call with the same
		// name.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 40 × 30 blue PNG, small but a real image for the upload to read.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return file;
	}

	/** A video file, as the gallery or the camera leaves one, that gives a frame for its cover. */
	static File clip(String name) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// The same MP4 header bytes and metadata as the recorder test, so a cover frame can be
		// taken at 500000 µs.
		Files.write(file.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
		ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
		ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		ShadowMediaMetadataRetriever.addFrame(file.getPath(), 500000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		return file;
	}

	/** Starts the app's screen that `from` asked for with startActivityForResult. */
	private Activity open(Activity from) {
		Intent asked = next(from);
		try {
			// The screen class comes from the requested intent's component, and the screen gets
			// that intent.
			Activity child = AppDriver.start(Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class), asked);
			callers.put(child, new Object[] {from, asked});
			return child;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hands the result of a screen that has finished to the one that opened it, as the platform does. */
	private Activity back(Activity child) {
		Object[] caller = callers.get(child);
		Activity from = (Activity) caller[0];
		// The result code and intent the child set before finishing are delivered to the caller as
		// the answer to the intent it asked with.
		shadowOf(from).receiveResult((Intent) caller[1], shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		// settle lets the caller act on the result, which may start the next screen.
		AppDriver.settle();
		return from;
	}

	/** Answers, with RESULT_OK and data, the platform's screen (gallery, camera, crop) that `from` asked for. */
	private static void answer(Activity from, Intent data) {
		// No screen is started for the request; the caller gets RESULT_OK and data as if the
		// platform screen had answered.
		shadowOf(from).receiveResult(next(from), Activity.RESULT_OK, data);
		AppDriver.settle();
	}

	private static Intent next(Activity from) {
		// Takes the caller's latest request for a result.
		Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
		// The application keeps the same start as well; it is taken off here so later checks of
		// the next started activity, such as the video play URL, see the start they look for and
		// not an old picker.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return asked;
	}
}

