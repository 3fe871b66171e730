/*
 * Lists student entries with name, avatar, total and booked lesson counts and a book button.
 * Tapping the avatar opens Activity_Myself_Datils_OnlyTeacher with the student's user id. Tapping
 * the book button opens Activity_SureOneByOne with the student entry, the course bean and the
 * course id passed to the constructor. The propertys value, also from the constructor, decides
 * whether the counts and the button appear at all.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_Myself_Datils_OnlyTeacher;
import com.quatevex.about_class.activity.Activity_SureOneByOne;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.StudentBuyEntity;
import com.quatevex.about_class.utils.ImageLoaderOptions;

import java.util.List;

public class StudentAdapter extends BaseAdapter {
	private Context context;
	private List<StudentBuyEntity> list;
	private ImageLoader loader;
	/**
	 * Only the value 68 keeps the lesson counts and the book button visible; any other value hides
	 * both on every row.
	 */
	private int propertys;
	private CourseListBean clb;
	private int courseId;

	public StudentAdapter(Context context, int propertys,
			List<StudentBuyEntity> list, int courseId, CourseListBean clb) {
		this.context = context;
		this.propertys = propertys;
		this.list = list;
		this.courseId = courseId;
		this.clb = clb;
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId, this returns the student entry itself.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_course_student,
					null);
			vh.iv_course_yueke_student_logo = (ImageView) convertView
					.findViewById(R.id.iv_course_yueke_student_logo);
			vh.tv_item_yueke_student_name = (TextView) convertView
					.findViewById(R.id.tv_item_yueke_student_name);
			vh.tv_item_student_yueke_time = (TextView) convertView
					.findViewById(R.id.tv_item_student_yueke_time);
			vh.tv_item_yueke_yueke = (TextView) convertView
					.findViewById(R.id.tv_item_yueke_yueke);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final StudentBuyEntity sbe = list.get(position);
		if (sbe != null) {
			vh.tv_item_yueke_student_name.setText(sbe.getRealName());
			final int studentId = sbe.getUserId();
			int totalTimeNum = sbe.getTotalCourseTimeNum();
			int hasAppointTimeNum = sbe.getAppointCourseTimeNum();
			vh.tv_item_student_yueke_time.setText("共计：" + totalTimeNum
					+ "课时 已预约" + hasAppointTimeNum + "课时");
			// With 10 lessons in total and 10 booked the button is hidden; with 10 and 4 it shows.
			// Only exact equality hides it.
			if (totalTimeNum == hasAppointTimeNum) {
				vh.tv_item_yueke_yueke.setVisibility(View.GONE);
			} else {
				vh.tv_item_yueke_yueke.setVisibility(View.VISIBLE);
			}
			// Runs after the count check so that it overrides it: for any propertys other than 68
			// both views end up hidden, whatever the counts.
			if (propertys != 68) {
				vh.tv_item_student_yueke_time.setVisibility(View.GONE);
				vh.tv_item_yueke_yueke.setVisibility(View.GONE);
			}
			// studentId and sbe are captured at each bind, so each listener acts on the row's
			// current student even after the view is recycled.
			vh.iv_course_yueke_student_logo
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									Activity_Myself_Datils_OnlyTeacher.class);
							intent.putExtra("id", studentId);
							context.startActivity(intent);
						}
					});

			vh.tv_item_yueke_yueke.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, Activity_SureOneByOne.class);
					Bundle bundle = new Bundle();
					// The entry and the course bean travel as Serializable extras in a Bundle,
					// while the course id is added directly to the intent.
					bundle.putSerializable("STUDENT_BUY_ENITIY", sbe);
					bundle.putSerializable("COURSELIST_BEAN", clb);
					intent.putExtras(bundle);
					intent.putExtra("COURSE_ID", courseId);
					context.startActivity(intent);
				}
			});
		}
		// Loads the avatar URL, or falls back to the default avatar drawable, so a recycled row
		// does not keep another student's image.
		String logo = sbe.getStudentImgUrl();
		if (!TextUtils.isEmpty(logo)) {
			loader.displayImage(logo, vh.iv_course_yueke_student_logo,
					ImageLoaderOptions.getDisPlay());
		} else {
			vh.iv_course_yueke_student_logo
					.setImageResource(R.drawable.mini_avatar_shadow);
		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView iv_course_yueke_student_logo;
		private TextView tv_item_yueke_student_name;
		private TextView tv_item_yueke_yueke;
		private TextView tv_item_student_yueke_time;
	}
}
