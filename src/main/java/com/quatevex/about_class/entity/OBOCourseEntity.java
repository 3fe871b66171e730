/*
 * Holds one course record with teacher, user, date, time, appointment and status fields as private
 * members, each with a getter and setter and no logic of its own. Every setter stores its argument
 * unchanged and every getter returns it, so values are only as valid as the code that fills them
 * in. Ints start at 0 and Strings at null until set.
 */
package com.quatevex.about_class.entity;

public class OBOCourseEntity {
	private int CourseId;//课程
	private int TeacherId;

	private String TeacherName;
	private int UserId;
	private String ContactName;
	/**
	 * DateId and TimeId are plain ints, and nothing here checks them against StartDate or EndDate,
	 * so keeping them consistent is left to the caller.
	 */
	private int DateId;
	private int TimeId;
	/**
	 * All date fields in this class are Strings, so no format is parsed or enforced.
	 * TeachercheckDate and StudentcheckDate keep whatever text the setter receives.
	 */
	private String TeachercheckDate;
	private String CourseName;//课程
	private String StartDate;
	private String EndDate;

	private int AppointId;
	private String StudentcheckDate;
	/**
	 * InCourseStatusByTeacher is kept apart from InCourseStatus, so one can be set without
	 * touching the other.
	 */
	private int InCourseStatusByTeacher;
	private String AppointStatusName;

	private int InCourseStatus;
	/**
	 * IsCanCancel is an int rather than a boolean, so callers compare it numerically; a fresh
	 * object reads 0.
	 */
	private int IsCanCancel;
	private int AppointStatus;
	private int CurrentNum;



	public int getInCourseStatusByTeacher() {
		return InCourseStatusByTeacher;
	}

	public void setInCourseStatusByTeacher(int inCourseStatusByTeacher) {
		// The setter assigns the capitalized field directly, and no this qualifier is needed
		// because the lower-case parameter differs in case.
		InCourseStatusByTeacher = inCourseStatusByTeacher;
	}

	public int getAppointStatus() {
		return AppointStatus;
	}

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

	public int getIsCanCancel() {
		return IsCanCancel;
	}

	public void setIsCanCancel(int isCanCancel) {
		IsCanCancel = isCanCancel;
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
