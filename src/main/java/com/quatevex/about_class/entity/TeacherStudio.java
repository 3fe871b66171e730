/*
 * Wraps a list of studio records under ResponseObj; the getter returns the same list reference
 * that was set.
 */
package com.quatevex.about_class.entity;

import java.util.List;

/**
 * 工作室 实体类（一）
 * 
 */
public class TeacherStudio {
	
	/**
	 * 响应对象
	 */
	private List<TeacherStudioEn> ResponseObj;

	public List<TeacherStudioEn> getResponseObj() {
		return ResponseObj;
	}

	public void setResponseObj(List<TeacherStudioEn> responseObj) {
		ResponseObj = responseObj;
	}

}
