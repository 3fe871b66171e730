/*
 * Shows one-to-one appointment lessons and picks, per row, which status labels and which action
 * button appear, from the lesson's start and end times, its confirmation and cancel flags, and the
 * user's role. Times are parsed from "yyyy/M/dd HH:mm:ss" strings into milliseconds by
 * setDataStyle, which reuses one shared Calendar. "Now" is the serviceTime string when one is
 * given, and the device clock otherwise. Button taps go through setOnClickSureButton to the
 * SubmitYueKe callback: tutors confirm or cancel, and other users confirm.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.OBOCourseEntity;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DirectionOBOAdapter extends BaseAdapter {

	private Context context;
	private List<OBOCourseEntity> list;
	private int userType;
	/**
	 * Reused by every setDataStyle call rather than created per parse, so parsing depends on this
	 * single instance.
	 */
	private Calendar c;
	/**
	 * Server-supplied current time in the same pattern as the lesson dates. When it is null or
	 * empty, the device clock is used instead.
	 */
	private String serviceTime;
	/**
	 * Receives confirm and cancel taps. It must be set before a row's button is tapped, because
	 * the handlers call it directly.
	 */
	private SubmitYueKe sby;

	public DirectionOBOAdapter(Context context,
			List<OBOCourseEntity> list) {
		this.context = context;
		this.list = list;
		userType = PreferenceUtils.getInt("userType", 0);
		c = Calendar.getInstance();
	}
	
	public DirectionOBOAdapter(Context context,
			List<OBOCourseEntity> list,String serviceTime) {
		this.context = context;
		this.list = list;
		this.serviceTime=serviceTime;
		userType = PreferenceUtils.getInt("userType", 0);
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
		ViewHolder vh = null;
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
			vh.tv_item_course_unconfirmed = (TextView) convertView
					.findViewById(R.id.tv_item_course_unconfirmed);
			vh.tv_item_course_wait = (TextView) convertView
					.findViewById(R.id.tv_item_course_wait);
			vh.tv_item_course_teaching = (TextView) convertView
					.findViewById(R.id.tv_item_course_teaching);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final OBOCourseEntity obo = list.get(position);
		// The title view from the shared row layout is always hidden here, and only the date line
		// carries text.
		vh.tv_item_course_title.setVisibility(View.GONE);
		if (obo != null) {
			// 获取开课、下课时间
			String strStartData = TimeUtils.monToMessageTime(setDataStyle(
					"yyyy/M/dd HH:mm:ss", obo.getStartDate()));
			String strDuringStartData = TimeUtils.hourToMessageTime(setDataStyle(
					"yyyy/M/dd HH:mm:ss", obo.getStartDate()));
			String strDuringEndData = TimeUtils.hourToMessageTime(setDataStyle(
					"yyyy/M/dd HH:mm:ss", obo.getEndDate()));
			
			long currentTime=0;
			
			if(!TextUtils.isEmpty(serviceTime)){
				currentTime=setDataStyle("yyyy/M/dd HH:mm:ss", serviceTime);
			}else{
				currentTime=System.currentTimeMillis();
			}
			 // 判断是在没开课、还是在上课或者已下课
			long startTime = setDataStyle("yyyy/M/dd HH:mm:ss",obo.getStartDate());
			long endTime = setDataStyle("yyyy/M/dd HH:mm:ss",obo.getEndDate());

			if (userType == 2) {// 为家教的情况
				vh.tv_item_course_date.setText(strStartData + " "
						+ strDuringStartData + "-" + strDuringEndData + " "
						+ obo.getContactName());
				// isCanCancel 0 means the appointment cannot be cancelled, which leads to the
				// status logic. Any other value shows a cancel button.
				if (obo.getIsCanCancel() == 0) {// 表示不可取消
					vh.tv_item_course_sure_class.setVisibility(View.GONE);
					if (obo.getInCourseStatus() == 0) {// 是否已确认 0-否 1-是
						vh.tv_item_course_sure_already.setVisibility(View.GONE);
						// Both comparisons are strict. When currentTime equals startTime or
						// endTime exactly, the row falls through to the not-started branch, which
						// hides all three status views.
						if ((currentTime < endTime) && (currentTime > startTime)) {// 表示上课中
							vh.tv_item_course_unconfirmed.setVisibility(View.GONE);
							vh.tv_item_course_sure_class
									.setVisibility(View.GONE);
							vh.tv_item_course_teaching
									.setVisibility(View.VISIBLE);
						} else if(currentTime > endTime) {// 已下课
							vh.tv_item_course_teaching.setVisibility(View.GONE);
							// After the end, a tutor who has not confirmed gets the confirm
							// button. Otherwise the row shows that the student has not confirmed
							// yet.
							if (obo.getInCourseStatusByTeacher() == 0) {
								vh.tv_item_course_sure_class.setVisibility(View.VISIBLE);
								vh.tv_item_course_unconfirmed.setVisibility(View.GONE);
								vh.tv_item_course_sure_class.setText("确认上课");
								setOnClickSureButton(vh.tv_item_course_sure_class, obo,true);
							} else {
								vh.tv_item_course_sure_class
										.setVisibility(View.GONE);
								vh.tv_item_course_unconfirmed
										.setVisibility(View.VISIBLE);
								vh.tv_item_course_unconfirmed.setText("学生未确认上课");
							}
						} else {// 还未开课
							vh.tv_item_course_unconfirmed
							.setVisibility(View.GONE);
							vh.tv_item_course_sure_class
							.setVisibility(View.GONE);
							vh.tv_item_course_teaching
							.setVisibility(View.GONE);
						}

					} else {// getInCourseStatus =1 已确认上课
						// The student has confirmed, so the only thing left is the tutor's own
						// confirmation.
						if (obo.getInCourseStatusByTeacher() == 0) {
							vh.tv_item_course_sure_already
									.setVisibility(View.GONE);
							vh.tv_item_course_sure_class
									.setVisibility(View.VISIBLE);
							vh.tv_item_course_sure_class.setText("确认上课");
							setOnClickSureButton(vh.tv_item_course_sure_class, obo,true);
						} else {
							vh.tv_item_course_sure_class
									.setVisibility(View.GONE);
							vh.tv_item_course_sure_already
									.setVisibility(View.VISIBLE);
						}
						vh.tv_item_course_unconfirmed.setVisibility(View.GONE);
						vh.tv_item_course_teaching.setVisibility(View.GONE);
					}
				} else {// 状态为取消约课
					vh.tv_item_course_teaching.setVisibility(View.GONE);
					vh.tv_item_course_sure_already.setVisibility(View.GONE);
					vh.tv_item_course_unconfirmed.setVisibility(View.GONE);
					vh.tv_item_course_sure_class.setText("取消约课");
					vh.tv_item_course_sure_class.setVisibility(View.VISIBLE);
					// Passing false sends the tap to onClickSubmit, which cancels, instead of the
					// confirm call.
					setOnClickSureButton(vh.tv_item_course_sure_class, obo,false);
				}

			} else {// 为学生的情况
				// Unlike the tutor row, the student's date line leaves out the contact name.
				vh.tv_item_course_date.setText(strStartData + " "
						+ strDuringStartData + "-" + strDuringEndData);
				if (obo.getInCourseStatus() == 0) {// getInCourseStatus 是否已确认
													// 0-否 1-是
					if ((obo.getAppointStatus() == 1)
							&& (endTime < currentTime)) {// 表示已下课
						vh.tv_item_course_sure_class.setText("确认上课");
						vh.tv_item_course_sure_class.setVisibility(View.VISIBLE);
						vh.tv_item_course_wait.setVisibility(View.GONE);
						vh.tv_item_course_teaching.setVisibility(View.GONE);
						// The false flag has no effect here, because the click handler checks the
						// role first and non-tutors always confirm.
						setOnClickSureButton(vh.tv_item_course_sure_class, obo,false);

					} else {// 表明处在上课或未上课阶段
						if ((currentTime< endTime)
								&& (currentTime > startTime)) {
							vh.tv_item_course_wait.setVisibility(View.GONE);
							vh.tv_item_course_teaching.setVisibility(View.VISIBLE);
						} else {
							vh.tv_item_course_wait.setVisibility(View.VISIBLE);
							vh.tv_item_course_teaching.setVisibility(View.GONE);
						}
						
						vh.tv_item_course_sure_class.setVisibility(View.GONE);
					}

					vh.tv_item_course_sure_already.setVisibility(View.GONE);
				} else {
					vh.tv_item_course_sure_already.setVisibility(View.VISIBLE);
					vh.tv_item_course_sure_class.setVisibility(View.GONE);
					vh.tv_item_course_wait.setVisibility(View.GONE);
					vh.tv_item_course_teaching.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	/**
	 * Replaces the button's click listener on each bind. The role is read when the tap happens,
	 * and the flag only matters for tutors, where it chooses between confirm and cancel.
	 */
	private void setOnClickSureButton(TextView tv_item_course_sure_class,
			final OBOCourseEntity obo,final boolean isTeachSureClass) {
		tv_item_course_sure_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userType == 2) {
					if(isTeachSureClass){// 家教确认上课
						// Argument order differs between the two calls: confirm passes the teacher
						// id first, and cancel passes the appointment id first.
						sby.onSureClickSubmit(obo.getTeacherId(),obo.getAppointId());
					}else{// 取消约课
						sby.onClickSubmit(obo.getAppointId(),obo.getTeacherId());
					}
				} else {// 学生确认课程
					// Students confirm with their own user id from the lesson entity, not the
					// teacher id.
					sby.onSureClickSubmit(obo.getUserId(),obo.getAppointId());
				}
			}
		});
	}

	/**
	 * Shows a message with the confirm label through ShowUtils.showMsg.
	 */
	protected void setSureDialog() {
		ShowUtils.showMsg(context, "确认上课");
	}

	private class ViewHolder {
		TextView tv_item_course_title;
		TextView tv_item_course_date;
		TextView tv_item_course_sure_class;
		TextView tv_item_course_sure_already;
		TextView tv_item_course_unconfirmed;
		TextView tv_item_course_wait;
		TextView tv_item_course_teaching;
	}

	/**
	 * 将字符串转为时间戳，解析失败时返回0
	 * 
	 * @param formatStr
	 *            "yyyy/M/dd HH:mm:ss"
	 */
	public long setDataStyle(String formatStr, String strData) {
		Date d = null;
		long dataTime = 0;
		// A fresh SimpleDateFormat is built on each call, using the default locale and time zone.
		// Passing the parsed Date through the shared Calendar gives the same millisecond value as
		// the Date itself.
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		try {
			d = sdf.parse(strData);
			c.setTime(d);
			dataTime = c.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dataTime;
	}
	
	public void setSubmitYueKe(SubmitYueKe sby){
		this.sby=sby;
	}

	/**
	 * The callback for tutor and student actions. onClickSubmit cancels an appointment, taking the
	 * appointment id and then the teacher id. onSureClickSubmit confirms attendance, taking a user
	 * or teacher id and then the appointment id.
	 */
	public interface SubmitYueKe {
		void onClickSubmit(int appointId,int teacherId);
		void onSureClickSubmit(int userId,int appointId);
	}
	

}
