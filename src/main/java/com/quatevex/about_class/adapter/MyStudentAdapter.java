/*
 * Binds StudentCourseEntity items to rows inflated from item_mycourse, filling only the course
 * name and a line built from the teacher, property and course type names. Row views are looked up
 * once and cached in a ViewHolder kept in each row's tag.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.StudentCourseEntity;

import java.util.Calendar;
import java.util.List;

/*
 * 内容：我学习的课程
 */
public class MyStudentAdapter extends BaseAdapter {

	private List<StudentCourseEntity> list;
	private Context context;
	private Calendar c;

	public MyStudentAdapter(Context context, List<StudentCourseEntity> list) {
		this.context = context;
		this.list = list;
		 c = Calendar.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entity at that position, so callers get the StudentCourseEntity directly.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_mycourse, null);
			vh.tv_item_course_name = (TextView) convertView.findViewById(R.id.tv_item_course_name);
			vh.tv_item_course_type = (TextView) convertView.findViewById(R.id.tv_item_course_type);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		StudentCourseEntity sce = list.get(position);
		// A null entry leaves the recycled row showing whatever text it had before.
		if (sce != null) {
			vh.tv_item_course_name.setText(sce.getCourseName());
			// For teacher T, property P and type X the line reads "主讲: T  P-X", with two spaces
			// before the property name.
			vh.tv_item_course_type.setText("主讲: " + sce.getTeacherName() + "  " + sce.getPropertyName() + "-"
					+ sce.getCourseTypeName());

		}

		return convertView;
	}

	private class ViewHolder {
		TextView tv_item_course_name;
		TextView tv_item_course_type;

	}

}
