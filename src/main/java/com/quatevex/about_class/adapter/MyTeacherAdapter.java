/*
 * Binds CourseListBean items to item_mycourse rows for the courses a user teaches. The publish
 * status, approve status and course variety decide the submit view, the status label and the extra
 * line. Each row's creation date string is parsed into the shared Calendar and then formatted by
 * TimeUtils.yearToMessageTime. Tapping the course name starts Activity_UpDateCourse or
 * Activity_Course_detail with the bean under the "CLD" extra. Tapping submit passes the course id
 * and study count to the listener registered through setSubmitButtonListener.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_Course_detail;
import com.quatevex.about_class.activity.Activity_UpDateCourse;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * 内容：我教授的课程
 */
public class MyTeacherAdapter extends BaseAdapter {

	private List<CourseListBean> list;
	private Context context;
	/**
	 * One Calendar is reused for every row's date conversion and is overwritten by each bind.
	 */
	private Calendar c;
	/**
	 * Null until setSubmitButtonListener is called; until then, submit taps do nothing.
	 */
	private SubmitButtonListener submitButtonListener;

	public MyTeacherAdapter(Context context, List<CourseListBean> list) {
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
			vh.tv_item_course_status = (TextView) convertView.findViewById(R.id.tv_item_course_status);
			vh.tv_item_course_submit = (TextView) convertView.findViewById(R.id.tv_item_course_submit);
			vh.tv_item_course_type = (TextView) convertView.findViewById(R.id.tv_item_course_type);
			vh.tv_item_course_way = (TextView) convertView.findViewById(R.id.tv_item_course_way);
			vh.tv_item_course_date = (TextView) convertView.findViewById(R.id.tv_item_course_date);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final CourseListBean clb = list.get(position);
		vh.tv_item_course_way.setVisibility(View.VISIBLE);
		if (clb != null) {

			vh.tv_item_course_name.setText(clb.getCourseName());

			// The status checks below run in order, and later ones override earlier ones. For
			// example, publish 0 with approve 3 first shows submit and hides the status, then the
			// approve-3 block shows "已发布". Publish 1 with approve 2 hides submit, then the
			// approve-2 block shows it again.
			if (clb.getPublishStatus() == 0) {
				vh.tv_item_course_submit.setVisibility(View.VISIBLE);
				vh.tv_item_course_status.setVisibility(View.GONE);
			} else {
				vh.tv_item_course_submit.setVisibility(View.GONE);
			}
			if (clb.getApproveStatus()==1  && clb.getPublishStatus()==0) {
				vh.tv_item_course_status.setVisibility(View.GONE);
			}
			if(clb.getApproveStatus()==1  && clb.getPublishStatus()==1){
				vh.tv_item_course_status.setVisibility(View.VISIBLE);
				vh.tv_item_course_status.setText("审核中");
				vh.tv_item_course_status.setTextColor(context.getResources().getColor(R.color.fusenoe));
			}
			if (clb.getApproveStatus()==2) {
				vh.tv_item_course_submit.setVisibility(View.VISIBLE);
				vh.tv_item_course_status.setVisibility(View.GONE);
			}
			if(clb.getApproveStatus()==3 ){
				vh.tv_item_course_status.setVisibility(View.VISIBLE);
				vh.tv_item_course_status.setText("已发布");
				vh.tv_item_course_status.setTextColor(context.getResources().getColor(R.color.appcolor));
			}
			// Both branches set the same type text; only the extra line differs. With variety 0,
			// the line shows the buy count only when approve status is 3 (12 buyers gives "12人购买")
			// and is empty otherwise. Any nonzero variety shows "提前学".
			if(clb.getCourseVariety()==0){
				vh.tv_item_course_type.setText(clb.getPropertyName()+"-"+clb.getCourseTypeName());
				if(clb.getApproveStatus()==3){
					vh.tv_item_course_way.setText(clb.getBuyNum()+"人购买");
				}else{
					vh.tv_item_course_way.setText("");
				}
			}else{
				vh.tv_item_course_type.setText(clb.getPropertyName()+"-"+clb.getCourseTypeName());
				vh.tv_item_course_way.setText("提前学");
			}
			
			String strDate = clb.getCreateDate();
			Date d;
			try {
				// Expects "yyyy/M/dd HH:mm:ss" in the default time zone. On a ParseException the
				// error is logged, and the date view is cleared.
				d = new SimpleDateFormat("yyyy/M/dd HH:mm:ss").parse(strDate);
				// The Calendar only carries the parsed instant to getTimeInMillis; each row
				// replaces the previous row's value.
				c.setTime(d);  
				String strNew = TimeUtils.yearToMessageTime(c.getTimeInMillis());
				vh.tv_item_course_date.setText(strNew);
			} catch (ParseException e) {
				e.printStackTrace();
				vh.tv_item_course_date.setText("");
			}  

			
			
			// Copied into finals so that the listener keeps the values of the bean bound now;
			// rebinding a recycled row replaces the listener.
			final int status = clb.getPublishStatus();
			final int appStatus = clb.getApproveStatus();
			vh.tv_item_course_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("CLD", clb);
					intent.putExtras(bundle);
					// Publish status 0, or approve status 2, opens the editing activity; every
					// other combination opens the detail activity.
					if (status == 0) {
						intent.setClass(context, Activity_UpDateCourse.class);
					} else {
						if (appStatus == 2) {
							intent.setClass(context, Activity_UpDateCourse.class);
						} else {
							intent.setClass(context, Activity_Course_detail.class);
						}
					}
					context.startActivity(intent);
				}
			});

			// courseTimeNum comes from getStudyNum, so the listener's second argument is the study
			// count.
			final int courseId = clb.getCourseId();
			final int courseTimeNum = clb.getStudyNum();
			vh.tv_item_course_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (submitButtonListener != null) {
						submitButtonListener.onClickSubmit(courseId,courseTimeNum);
					}
				}
			});
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tv_item_course_date;
		TextView tv_item_course_name;
		TextView tv_item_course_type;
		TextView tv_item_course_status;
		TextView tv_item_course_submit;
		TextView tv_item_course_way;

	}

	/**
	 * Receives the course id and study count of the row whose submit view was tapped.
	 */
	public interface SubmitButtonListener {
		public void onClickSubmit(int courseId,int courseTimeNum);
	}

	public void setSubmitButtonListener(SubmitButtonListener mSubmitButtonListener) {
		this.submitButtonListener = mSubmitButtonListener;
	}

}
