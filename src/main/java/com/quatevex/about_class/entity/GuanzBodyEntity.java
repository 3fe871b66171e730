/*
 * Groups three independent lists, of TeacherEntity, JGResponseObj and TeacherStudioEn, behind
 * getters and setters that store and return the given references. Each list stays null until set,
 * so a reader can get null rather than an empty list.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class GuanzBodyEntity {
	private List<TeacherEntity> teacherList;
	private List<JGResponseObj> orgList;
	private List<TeacherStudioEn> ftsList;


	public List<TeacherEntity> getTeacherList() {
		return teacherList;
	}

	public void setTeacherList(List<TeacherEntity> teacherList) {
		this.teacherList = teacherList;
	}

	public List<JGResponseObj> getOrgList() {
		return orgList;
	}

	public void setOrgList(List<JGResponseObj> orgList) {
		this.orgList = orgList;
	}

	public List<TeacherStudioEn> getFtsList() {
		return ftsList;
	}

	public void setFtsList(List<TeacherStudioEn> ftsList) {
		this.ftsList = ftsList;
	}
	
	
}
