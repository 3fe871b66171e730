/*
 * Lists directory lessons with a title and a date, and decides per row whether to show an
 * attendance button, based on the user's role and the lesson's flags. Role and user id come from
 * preferences once, in the constructor, so a role change only shows in a newly built adapter. For
 * a tutor (userType 2), the button either triggers confirmation or opens Activity_SureCourse with
 * the course and lesson. Any other user only gets a confirm button. Confirmation taps go to the
 * SubmitSureCourse callback set through setSubmitSureCourse.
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
import com.quatevex.about_class.activity.Activity_SureCourse;
import com.quatevex.about_class.entity.CourseListBean;
import com.quatevex.about_class.entity.DirectoryCourseEntity;
import com.quatevex.about_class.utils.PreferenceUtils;

import java.util.List;

public class DirectionAdapter extends BaseAdapter {

	private Context context;
	private List<DirectoryCourseEntity> list;
	/**
	 * The course the lessons belong to. Tutor buttons appear only when it is non-null and has a
	 * nonzero buy count, and it is passed on to Activity_SureCourse.
	 */
	private CourseListBean clb;
	private int userId, userType;
	private boolean isTeachSureClass = false;
	/**
	 * Receives confirm taps with the user id, the lesson's time id and its appointment id.
	 */
	private SubmitSureCourse ssc;
	private String serviceTime;

	public DirectionAdapter(Context context,
			List<DirectoryCourseEntity> list) {
		this.context = context;
		this.list = list;
		// A missing preference reads as 0, which takes the non-tutor branch in getView.
		userType = PreferenceUtils.getInt("userType", 0);
		userId = PreferenceUtils.getInt("user_id", 0);
	}

	public DirectionAdapter(Context context,
			List<DirectoryCourseEntity> list, CourseListBean clb) {
		this.context = context;
		this.list = list;
		this.clb = clb;
		userType = PreferenceUtils.getInt("userType", 0);
		userId = PreferenceUtils.getInt("user_id", 0);
	}
	
	public DirectionAdapter(Context context,
			List<DirectoryCourseEntity> list, CourseListBean clb,String serviceTime) {
		this.context = context;
		this.list = list;
		this.clb = clb;
		this.serviceTime=serviceTime;
		userType = PreferenceUtils.getInt("userType", 0);
		userId = PreferenceUtils.getInt("user_id", 0);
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
		ViewHolder vh = null;
		// View-holder recycling: inflate and look up the views once, then reuse them through the
		// tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_direction_list, null);
			vh.tv_item_course_title = (TextView) convertView
					.findViewById(R.id.tv_item_course_title);
			vh.tv_item_course_date = (TextView) convertView
					.findViewById(R.id.tv_item_course_date);
			vh.tv_item_course_sure_class = (TextView) convertView
					.findViewById(R.id.tv_item_course_sure_class);
			vh.tv_item_course_sure_already = (TextView) convertView
					.findViewById(R.id.tv_item_course_sure_already);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final DirectoryCourseEntity dce = list.get(position);
		// A userType of 2 selects the tutor layout logic, and every other value falls to the
		// student branch below.
		if (userType == 2) {
			if (dce != null) {
				if (clb != null && clb.getBuyNum() != 0) {// 家教可做确认上课
					// 必须是学生的购买数大于0的情况才能做
					if (dce.getIsAlreadyEnd() == 1) {
						// If the tutor has not yet checked the lesson, a styled confirm button is
						// shown. Otherwise the button turns into a link to the attendance list.
						if (dce.getIsAlreadyCheckByTeacher() == 0) {
							vh.tv_item_course_sure_class.setText("确认上课");
							vh.tv_item_course_sure_class
									.setBackgroundResource(R.anim.showbutton);
							vh.tv_item_course_sure_class.setTextColor(context
									.getResources().getColor(R.color.white));
							vh.tv_item_course_sure_class
									.setVisibility(View.VISIBLE);
							isTeachSureClass = true;
							vh.tv_item_course_sure_class
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Sends the preference-loaded user id plus the
											// lesson's time and appointment ids.
											ssc.onSureOnClick(userId,
															dce.getTimeId(),
															dce.getAppointId());

										}
									});
						} else {
							vh.tv_item_course_sure_class.setText("上课名单>>");
							// Background and text colour are reset here because a recycled row may
							// still carry the styled confirm background from the other branch.
							vh.tv_item_course_sure_class
									.setBackgroundColor(context.getResources()
											.getColor(R.color.white));
							vh.tv_item_course_sure_class.setTextColor(context
									.getResources().getColor(R.color.gray));
							vh.tv_item_course_sure_class
									.setVisibility(View.VISIBLE);
							isTeachSureClass = false;
							vh.tv_item_course_sure_class
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(context,
													Activity_SureCourse.class);
											Bundle bundle = new Bundle();
											// The receiving activity reads the course bean and the
											// lesson under the keys "CLB" and "DCE". Both objects
											// travel as Serializable extras.
											bundle.putSerializable("CLB", clb);
											bundle.putSerializable("DCE", dce);
											intent.putExtras(bundle);
											context.startActivity(intent);
										}
									});
						}
					} else {
						vh.tv_item_course_sure_class.setVisibility(View.GONE);
					}
				} else {
					vh.tv_item_course_sure_class.setVisibility(View.GONE);
				}

				vh.tv_item_course_title.setText("第" + dce.getCurrentNum()
						+ "讲 " + dce.getTitle());
				vh.tv_item_course_date.setText(dce.getInCourseDate() + " "
						+ dce.getStartTime() + "-" + dce.getEndTime());
			}
		} else {
			if (dce != null) {
				if (dce.getIsAlreadyEnd() == 1) {
					// A student sees the confirm button only for ended lessons they have not
					// checked yet.
					if (dce.getIsAlreadyCheck() == 0) {// 学生可做确认上课
						vh.tv_item_course_sure_class.setText("确认上课");
						vh.tv_item_course_sure_class.setVisibility(View.VISIBLE);
						vh.tv_item_course_sure_class.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ssc.onSureOnClick(userId,
										dce.getTimeId(), dce.getAppointId());
								
							}
						});
					} else {
						vh.tv_item_course_sure_class.setVisibility(View.GONE);
					}
				} else {
					vh.tv_item_course_sure_class.setVisibility(View.GONE);
				}
				// The "already confirmed" label depends only on the check flag, so it also shows
				// for lessons not marked as ended.
				if (dce.getIsAlreadyCheck() == 1) {
					vh.tv_item_course_sure_already.setVisibility(View.VISIBLE);
				} else {
					vh.tv_item_course_sure_already.setVisibility(View.GONE);
				}
				vh.tv_item_course_title.setText("第" + dce.getCurrentNum() + "讲 " + dce.getTitle());
				vh.tv_item_course_date.setText(dce.getInCourseDate() + " " + dce.getStartTime() + "-"
						+ dce.getEndTime());
			}
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tv_item_course_title;
		TextView tv_item_course_date;
		TextView tv_item_course_sure_class;
		TextView tv_item_course_sure_already;
	}
	
	/**
	 * The callback for attendance confirmation. It receives the user id, the lesson's time id and
	 * the appointment id.
	 */
	public interface SubmitSureCourse {
		void onSureOnClick(int userid, int timeId, int appointId);
	}
	
	/**
	 * The click handlers call the registered callback directly, so set it before the list becomes
	 * tappable.
	 */
	public void setSubmitSureCourse(SubmitSureCourse ssc){
		this.ssc = ssc;
	}
}
