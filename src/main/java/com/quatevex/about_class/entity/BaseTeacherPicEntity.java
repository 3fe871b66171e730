/*
 * Pairs a HeadEntity with a list of TeacherListPic items; no accessor checks for null or copies
 * the list.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseTeacherPicEntity {
	private HeadEntity Head;
	private List<TeacherListPic> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<TeacherListPic> getBody() {
		return Body;
	}

	public void setBody(List<TeacherListPic> body) {
		Body = body;
	}

}
