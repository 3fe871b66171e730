/*
 * Pairs a HeadEntity with one TeacherEntity, and the class supports Java serialization.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;

public class BaseTeacherDetailsEntity implements Serializable {
	/**
	 * The value is kept fixed so that saved forms stay readable for as long as it is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private HeadEntity Head;
	private TeacherEntity Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public TeacherEntity getBody() {
		return Body;
	}

	public void setBody(TeacherEntity body) {
		Body = body;
	}

}
