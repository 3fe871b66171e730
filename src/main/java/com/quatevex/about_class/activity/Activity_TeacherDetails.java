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
 * photo the big-photo viewer, a video the player and the guarantee row the guarantee list.
 */
public class Activity_TeacherDetails extends BaseActivity implements SendRequest.GetData,
		AdapterView.OnItemClickListener {

	private ImageView back, teacherheand;
	private TextView title, teachername, teachertype, teachager, teacherprice, attentionnumber;
	private LinearLayout teacherbzlayout;
	private GridView teacherphotos;
	private ListView courselistview;
	private ImageLoader loader;
	private int teacherId;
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
		teacherbzlayout.setOnClickListener(this);
		teacherphotos.setOnItemClickListener(this);
		courseAdapter = new TeacherCourseAdapter(this, courseList);
		courselistview.setAdapter(courseAdapter);
		courselistview.setOnItemClickListener(this);
		getData(1);
		getData(2);
	}

	/**
	 * Request 1 loads the teacher (TEACHER_DETAILS), request 2 the first page of the teacher's
	 * courses (TEACHER_COURSE), with the bodies FragmentTwo sends.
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
		}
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
		attentionnumber.setText("粉丝 " + teacher.getFansCount());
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
