/*
 * Pairs one studio record with the list of its teachers; both are plain references, and the getter
 * returns the very list that was set, so later edits to that list show through here.
 */
package com.quatevex.about_class.entity;

import java.util.List;

/**
 * 工作室详情
 * 
 */
public class StudioDetails {
	
	/**
	 * 工作室数据
	 */
	private TeacherStudioEn workRoomView;
	
	/**
	 * 工作室老师数据
	 */
	private List<TeacherEntity> WrTeacherList;
	
	public TeacherStudioEn getWorkRoomView() {
		return workRoomView;
	}
	public void setWorkRoomView(TeacherStudioEn workRoomView) {
		this.workRoomView = workRoomView;
	}
	public List<TeacherEntity> getWrTeacherList() {
		return WrTeacherList;
	}
	public void setWrTeacherList(List<TeacherEntity> wrTeacherList) {
		WrTeacherList = wrTeacherList;
	}
	
	

}
