/*
 * Pairs a HeadEntity with a list of StudentCourseEntity items; either field is null if its setter
 * was never called.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseStudentCourseEntity {
	private HeadEntity Head;
	private List<StudentCourseEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<StudentCourseEntity> getBody() {
		return Body;
	}

	public void setBody(List<StudentCourseEntity> body) {
		Body = body;
	}

}
