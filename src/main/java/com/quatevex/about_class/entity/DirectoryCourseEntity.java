/*
 * Holds one catalogue entry for a course session: appointment, catalogue, course, teacher and
 * time-slot ids, status codes, and String dates, times, title and content. Each field has a plain
 * getter and setter with no checks. The class implements Serializable with serialVersionUID 2L, so
 * changing that number makes earlier serialized instances fail to load.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;

/**
 * 
 * <p>
 * 目录实体类
 * </p>
 */
public class DirectoryCourseEntity implements Serializable {

	private static final long serialVersionUID = 2L;
	private int AppointId; //预约id
	/**
	 * The setter accepts any int, not only the two codes listed on this field, and an unset field
	 * reads as 0.
	 */
	private int IsAlreadyEnd;// 是否已开课  6未开课   7为已开课
	/**
	 * IsAlreadyCheck and IsAlreadyCheckByTeacher are separate fields that share the same code
	 * list. Setting one leaves the other as it was.
	 */
	private int IsAlreadyCheck;//是否已点名   6 学生证之云 8 学生已点名  7老师已点名
	private int IsAlreadyCheckByTeacher;//是否已点名   6 学生证之云 8 学生已点名  7老师已点名
	private int CatalogId;// 目录id
	private int TimeId;// 上课时间id
	private int CourseId;// 课程id
	private String InCourseDate;// 上课日期
	private int TeacherId;// 老师id
	/**
	 * CurrentNum is an int starting at 0. No method here changes it except its setter.
	 */
	private int CurrentNum;// 教室状态
	/**
	 * EndTime, StartTime, InCourseDate and CreateDate are unparsed Strings. Nothing in the class
	 * compares or validates them.
	 */
	private String EndTime;// 结束时间
	private String StartTime;// 开始时间
	private String Content;// 课程内容
	private String CreateDate;// 创建时间
	private String Title;// 名 称
	
	
	public int getIsAlreadyCheckByTeacher() {
		return IsAlreadyCheckByTeacher;
	}
	/**
	 * The i prefix keeps the parameter distinct from the field, so the bare assignment writes
	 * IsAlreadyCheckByTeacher.
	 */
	public void setIsAlreadyCheckByTeacher(int iIsAlreadyCheckByTeacher) {
		IsAlreadyCheckByTeacher = iIsAlreadyCheckByTeacher;
	}
	public int getAppointId() {
		return AppointId;
	}
	public void setAppointId(int appointId) {
		AppointId = appointId;
	}
	public int getIsAlreadyCheck() {
		return IsAlreadyCheck;
	}
	public void setIsAlreadyCheck(int isAlreadyCheck) {
		IsAlreadyCheck = isAlreadyCheck;
	}
	public int getIsAlreadyEnd() {
		return IsAlreadyEnd;
	}
	public void setIsAlreadyEnd(int isAlreadyEnd) {
		IsAlreadyEnd = isAlreadyEnd;
	}
	public int getCatalogId() {
		return CatalogId;
	}
	public void setCatalogId(int catalogId) {
		CatalogId = catalogId;
	}
	public int getTimeId() {
		return TimeId;
	}
	public void setTimeId(int timeId) {
		TimeId = timeId;
	}
	public int getCourseId() {
		return CourseId;
	}
	public void setCourseId(int courseId) {
		CourseId = courseId;
	}
	public String getInCourseDate() {
		return InCourseDate;
	}
	public void setInCourseDate(String inCourseDate) {
		InCourseDate = inCourseDate;
	}
	public int getTeacherId() {
		return TeacherId;
	}
	public void setTeacherId(int teacherId) {
		TeacherId = teacherId;
	}
	public int getCurrentNum() {
		return CurrentNum;
	}
	public void setCurrentNum(int currentNum) {
		CurrentNum = currentNum;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
	
	
}
