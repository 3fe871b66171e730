/*
 * Wraps one list of CourseTypeEntity items and serves as the Body of BaseSeacrchTeacherEntity.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BodyEntity {
	
	private List<CourseTypeEntity> CourseTypeList;

	public List<CourseTypeEntity> getCourseTypeList() {
		return CourseTypeList;
	}

	public void setCourseTypeList(List<CourseTypeEntity> courseTypeList) {
		CourseTypeList = courseTypeList;
	}

	
}
