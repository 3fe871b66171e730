/*
 * Holds one record tying a user to a course and teacher at a date and time slot. It stores
 * appointment, user, teacher, course, date and time ids, status codes, and String dates and
 * check-in values. Each getter returns the stored value and each setter stores its argument with
 * no checks. The class does not implement Serializable and does not override toString, so printing
 * an instance shows only the class name and hash code.
 */
package com.quatevex.about_class.entity;

public class CourseStudentEntity{
	
	/**
	 * AppointStatus is an int code kept apart from AppointStatusName. Setting one does not update
	 * the other.
	 */
	private int AppointStatus;//状态
	private String TeacherName;//老师名
	private int AppointId;//预约id
	/**
	 * TimeId and DateId are plain ints stored next to the StartDate and EndDate Strings. Nothing
	 * links an id to its text.
	 */
	private int TimeId;//时间id
	private String ContactName;//用户电话
	private int TeacherId;//教师id
	private String CourseName;//课程名
	private int UserId;//用户id
	private String AppointStatusName;
	private int DateId;//日期id
	private String EndDate;//结束时间
	private int InCourseStatus;//课程是否过期
	private String StartDate;//开始时间
	private int CourseId;
	/**
	 * TeachercheckDate and StudentcheckDate stay null until set, and no other field in this class
	 * records whether a check-in took place.
	 */
	private String TeachercheckDate;//老师签到
	/**
	 * CurrentNum starts at 0 and changes only through its setter. It is never incremented here.
	 */
	private int CurrentNum;
	private String StudentcheckDate;//学生签到
	
	
	
	public int getAppointStatus() {
		return AppointStatus;
	}
	/**
	 * The parameter differs from the field in case, so the bare assignment writes the field.
	 * Renaming it to match the field would turn this into a self-assignment.
	 */
	public void setAppointStatus(int appointStatus) {
		AppointStatus = appointStatus;
	}
	public String getTeacherName() {
		return TeacherName;
	}
	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}
	public int getAppointId() {
		return AppointId;
	}
	public void setAppointId(int appointId) {
		AppointId = appointId;
	}
	public int getTimeId() {
		return TimeId;
	}
	public void setTimeId(int timeId) {
		TimeId = timeId;
	}
	public String getContactName() {
		return ContactName;
	}
	public void setContactName(String contactName) {
		ContactName = contactName;
	}
	public int getTeacherId() {
		return TeacherId;
	}
	public void setTeacherId(int teacherId) {
		TeacherId = teacherId;
	}
	public String getCourseName() {
		return CourseName;
	}
	public void setCourseName(String courseName) {
		CourseName = courseName;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getAppointStatusName() {
		return AppointStatusName;
	}
	public void setAppointStatusName(String appointStatusName) {
		AppointStatusName = appointStatusName;
	}
	public int getDateId() {
		return DateId;
	}
	public void setDateId(int dateId) {
		DateId = dateId;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public int getInCourseStatus() {
		return InCourseStatus;
	}
	public void setInCourseStatus(int inCourseStatus) {
		InCourseStatus = inCourseStatus;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public int getCourseId() {
		return CourseId;
	}
	public void setCourseId(int courseId) {
		CourseId = courseId;
	}
	public String getTeachercheckDate() {
		return TeachercheckDate;
	}
	public void setTeachercheckDate(String teachercheckDate) {
		TeachercheckDate = teachercheckDate;
	}
	public int getCurrentNum() {
		return CurrentNum;
	}
	public void setCurrentNum(int currentNum) {
		CurrentNum = currentNum;
	}
	public String getStudentcheckDate() {
		return StudentcheckDate;
	}
	public void setStudentcheckDate(String studentcheckDate) {
		StudentcheckDate = studentcheckDate;
	}
	
}
