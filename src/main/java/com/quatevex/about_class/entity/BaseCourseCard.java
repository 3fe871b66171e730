/*
 * Container pairing a HeadEntity with a list of CourseCard items, set and returned by reference.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseCourseCard {

	private HeadEntity Head;
	private List<CourseCard> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<CourseCard> getBody() {
		return Body;
	}
	public void setBody(List<CourseCard> body) {
		Body = body;
	}
	
		
}
