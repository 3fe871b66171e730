/*
 * Container pairing a HeadEntity with a list of CourseStudentEntity items, stored and returned as
 * the same list reference.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseCourseSureEntity {

	private HeadEntity Head;
	private List<CourseStudentEntity> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<CourseStudentEntity> getBody() {
		return Body;
	}
	public void setBody(List<CourseStudentEntity> body) {
		Body = body;
	}
	
	
}
