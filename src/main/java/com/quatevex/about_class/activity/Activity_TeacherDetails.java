package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.TeacherCourseAdapter;
import com.quatevex.about_class.adapter.TeacherPictherAdapter;
import com.quatevex.about_class.entity.BaseCourseListEntity;
import com.quatevex.about_class.entity.BaseEntity;
import com.quatevex.about_class.entity.BaseTeacherDetailsEntity;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.entity.TeacherPhotos;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A teacher's public page, opened with the int extra "teacherId". It shows the teacher from
 * TEACHER_DETAILS (avatar, name, level, teaching age, lowest price, fans, guarantees and the photo
 * wall) and the teacher's published courses from TEACHER_COURSE. A course opens its details, a
 * photo the big-photo viewer, a video the player and the guarantee row the guarantee list. A
 * parent follows or unfollows the teacher (Type 2, the kind the teacher follow lists read) as the
 * studio and organisation pages do theirs.
 */
public class Activity_TeacherDetails extends BaseActivity implements SendRequest.GetData,
		AdapterView.OnItemClickListener {

	private ImageView back, teacherheand, imageviewcollote;
	private TextView title, teachername, teachertype, teachager, teacherprice, attentionnumber;
	private LinearLayout teacherbzlayout;
	private GridView teacherphotos;
	private ListView courselistview;
	private ImageLoader loader;
	private int teacherId;
	private int userId = PreferenceUtils.getInt("user_id", 0);
	private boolean isCollected;
	private TeacherEntity teacher;
	private List<TeacherPhotos> photoList;
	private List<CourseListBean> courseList = new ArrayList<CourseListBean>();
	private TeacherCourseAdapter courseAdapter;
	/**
	 * Teachers (userType 2) do not book courses, so their course details open without the booking
	 * buttons.
	 */
	private int userType = PreferenceUtils.getInt("userType", 0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherdetails);
	}

	@Override
	protected void init() {
		teacherId = getIntent().getIntExtra("teacherId", 0);
		loader = ImageLoader.getInstance();
		back = (ImageView) findViewById(R.id.teacherdetailsback);
		title = (TextView) findViewById(R.id.teachertitle);
		imageviewcollote = (ImageView) findViewById(R.id.colloteimageview);
		teacherheand = (ImageView) findViewById(R.id.teacherheand);
		teachername = (TextView) findViewById(R.id.teachername);
		teachertype = (TextView) findViewById(R.id.teachertype);
		teachager = (TextView) findViewById(R.id.teachager);
		teacherprice = (TextView) findViewById(R.id.teacherprice);
		attentionnumber = (TextView) findViewById(R.id.attentionnumber);
		teacherbzlayout = (LinearLayout) findViewById(R.id.teacherbzlayout);
		teacherphotos = (GridView) findViewById(R.id.teacherphotos);
		courselistview = (ListView) findViewById(R.id.courselistviewdetails);
		title.setText("老师详情");
		back.setOnClickListener(this);
		imageviewcollote.setOnClickListener(this);
		teacherbzlayout.setOnClickListener(this);
		teacherphotos.setOnItemClickListener(this);
		courseAdapter = new TeacherCourseAdapter(this, courseList);
		courselistview.setAdapter(courseAdapter);
		courselistview.setOnItemClickListener(this);
		getData(1);
		getData(2);
	}

	/**
	 * Request 1 loads the teacher (TEACHER_DETAILS, with CurrentUserId for the follow state),
	 * request 2 the first page of the teacher's courses (TEACHER_COURSE), with the bodies
	 * FragmentTwo sends.
	 */
	private void getData(int defentId) {
		try {
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("TeacherId", teacherId);
			object.put("Body", Body);
			String url;
			if (defentId == 1) {
				url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.TEACHER_DETAILS);
				Body.put("CurrentUserId", userId);
			} else {
				url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.TEACHER_COURSE);
				JSONObject RstPageModel = new JSONObject();
				RstPageModel.put("PageIndex", 1);
				RstPageModel.put("PageSize", 10);
				object.put("RstPageModel", RstPageModel);
			}
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, defentId, true);
		} catch (Exception e) {
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		switch (defentId) {
		case 1:
			BaseTeacherDetailsEntity person = HttpUtils.getPerson(data, BaseTeacherDetailsEntity.class);
			if (person != null && person.getBody() != null) {
				setData(person.getBody());
			} else {
				ShowUtils.showMsg(this, "获取老师详情失败！");
			}
			break;
		case 2:
			BaseCourseListEntity courses = HttpUtils.getPerson(data, BaseCourseListEntity.class);
			if (courses != null && courses.getBody() != null) {
				for (CourseListBean bean : courses.getBody()) {
					// Only approved (published) courses are shown on the public page.
					if (bean.getApproveStatus() == 3) {
						courseList.add(bean);
					}
				}
			}
			courseAdapter.notifyDataSetChanged();
			break;
		case 3:
			int code = HttpUtils.getPerson(data, BaseEntity.class).getHead().getRspStatusCode();
			if (code == 0) {
				ShowUtils.showMsg(this, "添加关注成功");
				setCollected(true, 1);
			} else if (code == -3) {
				ShowUtils.showMsg(this, "您已经添加过了");
				setCollected(true, 0);
			} else {
				ShowUtils.showMsg(this, "添加关注失败，稍后再试");
			}
			break;
		case 4:
			if (HttpUtils.getPerson(data, BaseEntity.class).isBody()) {
				ShowUtils.showMsg(this, "取消关注成功！");
				setCollected(false, -1);
			} else {
				ShowUtils.showMsg(this, "取消关注失败！");
			}
			break;
		}
	}

	/**
	 * Request 3 follows the teacher (USER_COLLET), request 4 unfollows (CANCEL_COLLECT), both with
	 * Type 2 and the teacher as TableKey.
	 */
	private void colloteData(int defentId) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, defentId == 3 ? NetAddress.USER_COLLET
					: NetAddress.CANCEL_COLLECT);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("UserID", userId);
			Body.put("Type", 2);
			Body.put("TableKey", teacherId);
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, defentId, true);
		} catch (Exception e) {
		}
	}

	/** The follow icon, and the fans count moved by change (0 when the page loads). */
	private void setCollected(boolean collected, int change) {
		isCollected = collected;
		imageviewcollote.setImageResource(collected ? R.drawable.btn_sxx : R.drawable.colloteimage);
		teacher.setFansCount(teacher.getFansCount() + change);
		attentionnumber.setText("粉丝 " + teacher.getFansCount());
	}

	private void setData(TeacherEntity teacherEntity) {
		teacher = teacherEntity;
		if (!TextUtils.isEmpty(teacher.getLogoPath())) {
			loader.displayImage(teacher.getLogoPath(), teacherheand, ImageLoaderOptions.getDisPlay());
		} else {
			teacherheand.setImageResource(R.drawable.mini_avatar_shadow);
		}
		teachername.setText(teacher.getRealName() + "");
		teachertype.setText(teacher.getTeacherLevelStr());
		teachager.setText(teacher.getTeachAge() + "年教龄");
		teacherprice.setText("￥" + StringUtils.toStringBigD(teacher.getLowestPrice()) + "元起");
		setCollected(teacher.getIsCollected(), 0);
		// The follow control starts hidden and shows once the teacher is loaded; teachers get none.
		imageviewcollote.setVisibility(userType == 2 ? View.GONE : View.VISIBLE);
		// Activity_TeaBz closes itself without a label, so the row is shown only with one.
		teacherbzlayout.setVisibility(TextUtils.isEmpty(teacher.getLabel()) ? View.GONE : View.VISIBLE);
		photoList = teacher.getTeacherPhotoList();
		if (photoList != null) {
			teacherphotos.setAdapter(new TeacherPictherAdapter(this, photoList));
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
		ShowUtils.showMsg(this, "服务器连接失败！");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacherdetailsback:
			finish();
			break;
		case R.id.colloteimageview:
			// 0 is the default when no user_id is stored, so the tap opens Activity_Login instead.
			userId = PreferenceUtils.getInt("user_id", 0);
			if (userId == 0) {
				startActivity(new Intent(this, Activity_Login.class));
			} else {
				colloteData(isCollected ? 4 : 3);
			}
			break;
		case R.id.teacherbzlayout:
			Intent intent = new Intent(this, Activity_TeaBz.class);
			intent.putExtra("Lable", teacher.getLabel());
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		if (parent.getId() == R.id.teacherphotos) {
			// File type 1 is a video (TeacherPictherAdapter marks it with the play overlay).
			if (photoList.get(position).getFileType() == 1) {
				intent = new Intent(this, Activity_PlayVideoView.class);
				intent.putExtra("url", photoList.get(position).getImgLargeUrl());
			} else {
				intent = new Intent(this, Activity_ShowBigPhoto.class);
				intent.putExtra("plist", (Serializable) photoList);
				intent.putExtra("position", position);
			}
		} else {
			intent = new Intent(this, Activity_TeacherCourseDetails.class);
			intent.putExtra("CLD", courseList.get(position));
			// flag 10 shows the booking buttons of the course details.
			intent.putExtra("flag", userType == 2 ? 0 : 10);
			intent.putExtra("teacherId", teacherId);
		}
		startActivity(intent);
	}
}
