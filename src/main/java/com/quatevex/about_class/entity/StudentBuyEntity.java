/*
 * Holds one student's purchase of course time: the buyer's id and name, a purchase date, an image
 * URL, the related order item and teacher, and total and appointed course-time counts. It is
 * Serializable with a fixed serialVersionUID and has only pass-through accessors.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;

public class StudentBuyEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int UserId;
	private String RealName;
	private String BuyDate;
	private int TimeId;
	private int OrderItemId;
	private String StudentImgUrl;
	/**
	 * TotalCourseTimeNum and AppointCourseTimeNum are set independently, and no remaining count is
	 * computed here; values of 10 and 3 give 7 only if the caller subtracts them.
	 */
	private int TotalCourseTimeNum;
	private int AppointCourseTimeNum;
	private int TeacherId;

	public int getTotalCourseTimeNum() {
		return TotalCourseTimeNum;
	}

	public void setTotalCourseTimeNum(int totalCourseTimeNum) {
		TotalCourseTimeNum = totalCourseTimeNum;
	}

	public int getAppointCourseTimeNum() {
		return AppointCourseTimeNum;
	}

	public void setAppointCourseTimeNum(int appointCourseTimeNum) {
		AppointCourseTimeNum = appointCourseTimeNum;
	}

	public String getStudentImgUrl() {
		return StudentImgUrl;
	}

	public void setStudentImgUrl(String studentImgUrl) {
		StudentImgUrl = studentImgUrl;
	}

	public int getOrderItemId() {
		return OrderItemId;
	}

	public void setOrderItemId(int orderItemId) {
		OrderItemId = orderItemId;
	}

	public int getTimeId() {
		return TimeId;
	}

	public void setTimeId(int timeId) {
		TimeId = timeId;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getBuyDate() {
		return BuyDate;
	}

	public void setBuyDate(String buyDate) {
		BuyDate = buyDate;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public int getTeacherId() {
		return TeacherId;
	}

	public void setTeacherId(int teacherId) {
		TeacherId = teacherId;
	}

}
