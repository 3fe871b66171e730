/*
 * Confirm-class screen. It reads a course ("CLB") and a lesson ("DCE") from the intent, plus the
 * stored user ID. It fills the header text from them, then posts the course, user and time IDs and
 * lists the students returned. Pull-to-refresh and load-more are both off, so the list loads once
 * per screen.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.StudentSureAdapter;
import com.quatevex.about_class.entity.BaseCourseSureEntity;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.CourseStudentEntity;
import com.quatevex.about_class.entity.DirectoryCourseEntity;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 确认上课
 */
public class Activity_SureCourse extends BaseActivity {

	private ImageView backImageView;
	private TextView title, tv_course_sure_title, tv_course_sure_context,
			tv_course_sure;
	private XListView xListView;
	private StudentSureAdapter adapter;
	private CourseListBean clb;
	private DirectoryCourseEntity dce;
	private int userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_sure_list);
		// Both extras are required: setDate and setListDate dereference them without checks.
		clb = (CourseListBean) getIntent().getSerializableExtra("CLB");
		dce = (DirectoryCourseEntity) getIntent().getSerializableExtra("DCE");
		// Falls back to 0 when no user ID has been stored.
		userId = PreferenceUtils.getInt("user_id", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backImageview:
			finish();
			break;
		}

	}

	@Override
	protected void init() {
		backImageView = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		xListView = (XListView) findViewById(R.id.xlistview);
		tv_course_sure_title = (TextView) findViewById(R.id.tv_course_sure_title);
		tv_course_sure_context = (TextView) findViewById(R.id.tv_course_sure_context);
		tv_course_sure = (TextView) findViewById(R.id.tv_course_sure);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		title.setText("确认上课");
		// The header fills at once; the student list fills later, when the request answers.
		setDate();
		setListDate();
		setListeners();
	}

	private void setListDate() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_APPOINTLIST);
			JSONObject object = new JSONObject();
			JSONObject body = new JSONObject();
			// Body is {"CourseId", "UserId", "TimeId"}, wrapped as {"Body": ...}.
			body.put("CourseId", clb.getCourseId());
			body.put("UserId", userId);
			body.put("TimeId", dce.getTimeId());
			object.put("Body", body);
			SendRequest request = new SendRequest(this, new SendRequest.GetData() {

				@Override
				public void getSuccessData(String data, int defentId) {
					BaseCourseSureEntity person = HttpUtils.getPerson(data,
							BaseCourseSureEntity.class);
					// The list appears only for status 0; other statuses and failed requests leave
					// it empty and show no message.
					int status = person.getHead().getRspStatusCode();
					if (status == 0) {
						List<CourseStudentEntity> list = person.getBody();
						setListAdapter(list);
					}
				}

				@Override
				public void getFailureData(String data, int defentId) {

				}
			});
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {

		}

	}

	protected void setListAdapter(List<CourseStudentEntity> list) {
		// Each successful response installs a fresh adapter rather than updating an old one.
		adapter = new StudentSureAdapter(this, list);
		xListView.setAdapter(adapter);
	}

	private void setDate() {
		// Shows the course name followed by its price per class hour in parentheses.
		tv_course_sure_title.setText(clb.getCourseName()+" ("+clb.getPrice()+"元/课时"+")");
		// One-to-one courses leave out the buyer count; every other property appends the number
		// who bought it. getPropertyName must not be null here.
		if(clb.getPropertyName().equals("一对一")){
			tv_course_sure_context.setText(clb.getPropertyName()+" "+clb.getCourseTypeName());
		}else{
			tv_course_sure_context.setText(clb.getPropertyName()+" "+clb.getCourseTypeName()+" "+clb.getBuyNum()+"人购买");
		}
		// Lesson line: lesson number, title, date, then the start and end times joined by a dash.
		tv_course_sure.setText("第"+dce.getCurrentNum()+"讲"+" "+dce.getTitle()+" "+dce.getInCourseDate()+" "+dce.getStartTime()+"-"+dce.getEndTime());
	}

	private void setListeners() {
		backImageView.setOnClickListener(this);
	}


}
