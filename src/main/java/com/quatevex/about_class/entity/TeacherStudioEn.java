/*
 * Holds one studio's summary for display: creator, name, id, type text, logo address, short and
 * long descriptions, and a collected flag. Fields are stored and returned as given. Unset strings
 * are null, WorkRoomID reads 0 and IsCollected reads false.
 */
package com.quatevex.about_class.entity;

/**
 * 工作室 实体类（二）
 * 
 */
public class TeacherStudioEn {
	
	private boolean IsCollected;   //老师列表中去判断是搜藏或者已搜藏
	
	//创建人员
	private String CreateUserName;
	
	//工作室简介
	private String Content;
	
	//工作室名称
	private String WorkRoomName;
	
	//工作室ID
	private int WorkRoomID;
	
	//工作室值(12345)
	private String Introduce;
	
	//工作室类型
	private String CourseTypeName;
	
	//工作室LOGO地址
	private String LogoPath;
	
	//工作室摘要
	private String Summary;
	
	
	/**
	 * Named with get rather than is, which JavaBeans still accepts for a boolean, giving property
	 * isCollected.
	 */
	public boolean getIsCollected() {
		return IsCollected;
	}
	public void setIsCollected(boolean isCollected) {
		IsCollected = isCollected;
	}
	public String getIntroduce() {
		return Introduce;
	}
	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}
	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
	}
	public String getCourseTypeName() {
		return CourseTypeName;
	}
	public void setCourseTypeName(String courseTypeName) {
		CourseTypeName = courseTypeName;
	}
	public String getWorkRoomName() {
		return WorkRoomName;
	}
	public void setWorkRoomName(String workRoomName) {
		WorkRoomName = workRoomName;
	}
	/**
	 * WorkRoomID is the one numeric field; StudioDetails holds an instance of this class as its
	 * studio record.
	 */
	public int getWorkRoomID() {
		return WorkRoomID;
	}
	public void setWorkRoomID(int workRoomID) {
		WorkRoomID = workRoomID;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getLogoPath() {
		return LogoPath;
	}
	public void setLogoPath(String logoPath) {
		LogoPath = logoPath;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}

}
