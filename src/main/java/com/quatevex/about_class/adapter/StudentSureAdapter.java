/*
 * Feeds a list widget with course students, one row per list entry, showing each student's contact
 * name and whether the student has confirmed attending class. Rows inflated from
 * item_sure_courselist are recycled through a ViewHolder kept in the view's tag, so the id lookups
 * happen only once per inflated row. The list is held by reference, so the adapter reads the
 * caller's current contents every time it binds a row.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.CourseStudentEntity;

import java.util.List;

public class StudentSureAdapter extends BaseAdapter {
	private Context context;
	private List<CourseStudentEntity> list;

	public StudentSureAdapter(Context context, List<CourseStudentEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = View
					.inflate(context, R.layout.item_sure_courselist, null);
			holder.tv_item_student_name = (TextView) contentView
					.findViewById(R.id.tv_item_student_name);
			holder.tv_item_student_type = (TextView) contentView
					.findViewById(R.id.tv_item_student_type);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		CourseStudentEntity sse = list.get(position);
		// A null entry skips binding, so a recycled row keeps the name and status of whatever
		// position it showed before.
		if (sse != null) {
			holder.tv_item_student_name.setText(sse.getContactName());
			// Only status 0 counts as unconfirmed and gets the fusenoe colour. Any other value,
			// such as 1 or -1, is shown as confirmed in appcolor.
			if (sse.getInCourseStatus() == 0) {
				holder.tv_item_student_type.setText("未确认上课");
				holder.tv_item_student_type.setTextColor(context.getResources()
						.getColor(R.color.fusenoe));
			} else {
				holder.tv_item_student_type.setText("已确认上课");
				holder.tv_item_student_type.setTextColor(context.getResources()
						.getColor(R.color.appcolor));
			}
		}
		return contentView;
	}

	private class ViewHolder {
		private TextView tv_item_student_name;
		private TextView tv_item_student_type;
	}
}
