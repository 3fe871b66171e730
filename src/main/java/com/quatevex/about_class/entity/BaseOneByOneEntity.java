/*
 * Container pairing a HeadEntity with a list of OBOCourseEntity items, stored by reference.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseOneByOneEntity {

	private HeadEntity Head;
	private List<OBOCourseEntity> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<OBOCourseEntity> getBody() {
		return Body;
	}
	public void setBody(List<OBOCourseEntity> body) {
		Body = body;
	}
	
}
