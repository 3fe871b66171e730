/*
 * Shows syllabus lessons as rows with lesson number, title and a schedule line, each with a delete
 * control. Tapping delete reports the row's position to the OnDeleteListioner registered through
 * setOnDeleteListioner. The list passed to the constructor is held directly, so whoever handles
 * the delete has to change that same list and refresh the adapter for the row to disappear.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.SyllabusListEntity;
import com.quatevex.about_class.myview.OnDeleteListioner;

import java.util.List;

public class CourseSyllabusListAdapter extends BaseAdapter{

	private Context context;
	private List<SyllabusListEntity> list;
	private boolean delete;
	/**
	 * Receives the index of the row whose delete control was tapped, not the entity.
	 */
	private OnDeleteListioner mOnDeleteListioner;
	
	public CourseSyllabusListAdapter(Context context,List<SyllabusListEntity> resultList){
		this.context = context;
		this.list = resultList;
	}
	public void setDelete(boolean delete){
		this.delete = delete;
	}
	public boolean isDelete(){
		return delete;
	}
	public void setOnDeleteListioner(OnDeleteListioner mOnDeleteListioner){
		this.mOnDeleteListioner=mOnDeleteListioner;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated only when there is no recycled view, and its child views are
		// cached in the tag for later reuse.
		if(convertView==null){
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_course_syllabus, null);
			vh.tv_item_course_syllabus_no = (TextView)convertView.findViewById(R.id.tv_item_course_syllabus_no);
			vh.tv_item_course_syllabus_context = (TextView)convertView.findViewById(R.id.tv_item_course_syllabus_context);
			vh.tv_item_course_syllabus_date = (TextView)convertView.findViewById(R.id.tv_item_course_syllabus_date);
			vh.delete_action =(TextView) convertView.findViewById(R.id.delete_action);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		SyllabusListEntity sle = list.get(position);
		if(sle!=null){
			// The lesson number from getCurrentNum is placed between a fixed prefix and suffix.
			vh.tv_item_course_syllabus_no.setText("第 "+sle.getCurrentNum()+" 讲");
			vh.tv_item_course_syllabus_context.setText(sle.getTitle());
			// The schedule line is a label, the lesson date, a space, and then start and end
			// joined by a dash, so start 09:00 and end 10:30 end the line with "09:00-10:30".
			String date = "上课时间: "+sle.getInCourseDate()
					+" "+sle.getStartTime()+"-"+sle.getEndTime();
			vh.tv_item_course_syllabus_date.setText(date);
			
		}
		// The listener is replaced on every bind so that a recycled row reports its current
		// position rather than the one it was first built for.
		vh.delete_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a registered listener, a tap on delete does nothing.
				if(mOnDeleteListioner!=null){
					mOnDeleteListioner.onDelete(position);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder{
		TextView tv_item_course_syllabus_no;
		TextView tv_item_course_syllabus_context;
		TextView tv_item_course_syllabus_date;
		TextView delete_action;
	}
}
