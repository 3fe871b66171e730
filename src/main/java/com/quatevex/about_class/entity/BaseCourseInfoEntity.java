/*
 * Container pairing a HeadEntity with a single CourseInfoEntity body rather than a list.
 */
package com.quatevex.about_class.entity;

public class BaseCourseInfoEntity {
	private HeadEntity Head;
	private CourseInfoEntity Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public CourseInfoEntity getBody() {
		return Body;
	}
	public void setBody(CourseInfoEntity body) {
		Body = body;
	}
	
}
