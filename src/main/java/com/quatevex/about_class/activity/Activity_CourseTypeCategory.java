/*
 * Walks a tree of course-type labels one level per screen, then hands the chosen path back to the
 * caller as an activity result. setCourseType fetches each level by posting the label id, the
 * class type and an optional big-label id. A non-empty reply refills resultList and redraws the
 * list, while an empty reply means the tapped label is a leaf. Tapping an item stores its id and
 * name in the fields and requests its children, so courseTypeNameId and courseNameTotal grow along
 * the chosen path across calls.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.SearchTeacherCourseAdapter;
import com.quatevex.about_class.entity.BaseCourseTypeEntity;
import com.quatevex.about_class.entity.CouserTypeEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 课程类型界面
 */
public class Activity_CourseTypeCategory extends BaseActivity {
	private SearchTeacherCourseAdapter adapter;
	/**
	 * Id of the level being shown; it starts from the LabID extra (0 when absent) and is
	 * overwritten on each tap.
	 */
	private int courseType;
	private ListView listView;
	private ImageView backImageview;
	private int classType;
	private TextView titletext;
	/**
	 * Name of the last tapped label; it is empty for the starting level, so that level adds no
	 * name to courseNameTotal and leaves the title unchanged.
	 */
	protected String courseName = "";
	private int bigLabelId;
	List<CouserTypeEntity> resultList = new ArrayList<CouserTypeEntity>();
	/**
	 * Ids along the chosen path, each followed by a comma, with the leaf id appended after the
	 * last comma without one.
	 */
	protected String courseTypeNameId = "";
	protected String courseNameTotal = "";   //课程名称的综合
	protected int courseFinalId;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_coursetype_category);
		// Missing extras default to 0, and a BigLabelId of 0 is left out of the request body.
		this.courseType = getIntent().getIntExtra("LabID", 0);
		classType = getIntent().getIntExtra("CLASS_TYPE", 0);
		bigLabelId = getIntent().getIntExtra("BigLabelId", 0);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		backImageview = (ImageView) this.findViewById(R.id.backImageview);
		titletext = (TextView) this.findViewById(R.id.titletext);
		listView = (ListView) findViewById(R.id.lv_course_type_category);
		titletext.setText("课程类别");
		setListeners();
		setCourseType(this.courseType);
	}

	private void setListeners() {
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
					final int position, final long id) {
				courseType = resultList.get(position).getLabelId();
				// The name is kept in the field because the success callback reads it from there
				// to title the next level and extend the name path.
				courseName = resultList.get(position).getLabelName();
				setCourseType(courseType);
			}

		});
		backImageview.setOnClickListener(this);
	}

	private void setCourseType(final int courseType) {
		try {
			final String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.COURSE_TYPE_LABEL);
			final JSONObject object = new JSONObject();
			final JSONObject body = new JSONObject();
			// BigLabelId is sent only when non-zero.
			if (bigLabelId != 0) {
				body.put("BigLabelId", bigLabelId);
			}
			body.put("LabelId", courseType);
			body.put("Type", classType);
			body.put("IsReturnPicPath", 0);
			object.put("Body", body);
			final SendRequest request = new SendRequest(this,
					new SendRequest.GetData() {

				@Override
				public void getSuccessData(final String data,
						final int defentId) {
					final BaseCourseTypeEntity person = HttpUtils
							.getPerson(data,
									BaseCourseTypeEntity.class);
					
					final List<CouserTypeEntity> list = person.getBody();
					// A reply with no children marks a leaf and ends the walk. For example,
					// starting from LabID 5, tapping Math (12) and then Algebra (30), which has no
					// children, returns ids "5,12,30", names "Math-Algebra" and final id 30.
					if (list==null||list.size()==0) {
					/////////////////////保留课程分类最后一位id//////////////////////
						courseTypeNameId += courseType;
						courseNameTotal += courseName;
						courseFinalId = courseType;
						setJumpActivity(courseTypeNameId, courseNameTotal, courseFinalId);
					}
					else {
						if (!courseName.equals("")) {
							titletext.setText(courseName);
						}
						//保存课程类别ID
						if (courseType!=0) {
							if (courseNameTotal.equals("")) {
								// At the starting level there is no name yet, so the name path
								// stays empty instead of becoming "-".
								if (!courseName.equals("")) {
									courseNameTotal = courseName+"-";
								}
							}else {
								courseNameTotal =courseNameTotal+ courseName+"-";
							}
							if (courseTypeNameId.equals("")) {
								courseTypeNameId = courseType+",";
							}else {
								courseTypeNameId =courseTypeNameId+ courseType+",";
							}
						}
					// resultList is refilled in place and the same list object is passed each
					// time, because setListAdapter builds the adapter only once and afterwards
					// just notifies it.
					Activity_CourseTypeCategory.this.resultList.clear();
					Activity_CourseTypeCategory.this.resultList.addAll(list);
					setListAdapter(resultList);
					}
					
				}

				// A failed request leaves the list, the title and both path strings unchanged.
				@Override
				public void getFailureData(final String data,
						final int defentId) {
				}
			});
			request.sendPost(url, object, this, 1, true);
		} catch (final Exception e) {
		}
	}
	/**
	 * @param courseTypeNameId 已选课程类别id
	 * @param courseNameTotal 已选课程名称
	 * @param courseFinalId 最后一级课程类别id
	 */
	protected void setJumpActivity(final String courseTypeNameId, final String courseNameTotal,final int courseFinalId) {
		// Returns RESULT_OK with the two path strings and the leaf id, then closes this screen; a
		// caller must read these exact extra keys.
		Intent intent=new Intent();
		intent.putExtra("COURSE_TYPE_ID", courseTypeNameId);
		intent.putExtra("COURSE_TYPE_NAME", courseNameTotal);
		intent.putExtra("COURSR_TYPE_FINAL_ID", courseFinalId);
		setResult(RESULT_OK, intent);
		finish();
	}
	/**
	 * 加载adapter
	 * @param list
	 */
	protected void setListAdapter(final List<CouserTypeEntity> list) {
		// The adapter is created on the first non-empty reply and later replies only notify it, so
		// the list it was given must be updated in place.
		if (adapter==null) {
			adapter = new SearchTeacherCourseAdapter(Activity_CourseTypeCategory.this,list);
			listView.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}
	}

	
}
