/*
 * Bundles a list of JGResponseObj, one OrgModelEntity and a list of TeacherEntity; each accessor
 * just stores or returns the given reference, so any part may be null if it was never set.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class JGBody {
//	机构展示列表
	private List<JGResponseObj> ResponseObj;
//	机构简介 
	private OrgModelEntity OrgModel;
//	老师列表
	private List<TeacherEntity> TeachList;
	public OrgModelEntity getOrgModel() {
		return OrgModel;
	}

	public void setOrgModel(OrgModelEntity orgModel) {
		OrgModel = orgModel;
	}

	public List<TeacherEntity> getTeachList() {
		return TeachList;
	}

	public void setTeachList(List<TeacherEntity> teachList) {
		TeachList = teachList;
	}

	public List<JGResponseObj> getResponseObj() {
		return ResponseObj;
	}

	public void setResponseObj(List<JGResponseObj> responseObj) {
		ResponseObj = responseObj;
	}
	
}
