/*
 * Pairs a HeadEntity with a list of TeacherEntity items, and the class supports Java
 * serialization.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;
import java.util.List;

public class BaseTeacherListEntity implements Serializable {
	/**
	 * Serialization works only when the head and every list element are serializable as well.
	 */
	private static final long serialVersionUID = 1L;

	private HeadEntity Head;

	private List<TeacherEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<TeacherEntity> getBody() {
		return Body;
	}

	public void setBody(List<TeacherEntity> body) {
		Body = body;
	}

}
