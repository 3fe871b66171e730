/*
 * Holds one course label: its id, name, description, image path, status and two classification
 * ints. Each field has a plain getter and setter, and the class has no logic of its own.
 */
package com.quatevex.about_class.entity;

/**
 * 
 * <p>
 * 课程类别实体类
 * </p>
 */

public class CourseTypeEntity {
	private String PicPath;// 标签路径
	/**
	 * Status is a bare int with no codes defined here. It starts at 0 until set.
	 */
	private int Status;
	private int LabelId;// 课程标签ID
	private String LabelName;// 标签名称
	/**
	 * ClassiFication and BigClassiFication are independent ints. No check keeps them consistent
	 * with each other or with LabelId.
	 */
	private int ClassiFication;// 课程分类
	private String LabelDescribe;// 标签描述
	private int BigClassiFication;// 课程分类id
	
	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public int getLabelId() {
		return LabelId;
	}
	public void setLabelId(int labelId) {
		LabelId = labelId;
	}
	public String getLabelName() {
		return LabelName;
	}
	public void setLabelName(String labelName) {
		LabelName = labelName;
	}
	public int getClassiFication() {
		return ClassiFication;
	}
	public void setClassiFication(int classiFication) {
		ClassiFication = classiFication;
	}
	public String getLabelDescribe() {
		return LabelDescribe;
	}
	public void setLabelDescribe(String labelDescribe) {
		LabelDescribe = labelDescribe;
	}
	public int getBigClassiFication() {
		return BigClassiFication;
	}
	public void setBigClassiFication(int bigClassiFication) {
		BigClassiFication = bigClassiFication;
	}
	
}
