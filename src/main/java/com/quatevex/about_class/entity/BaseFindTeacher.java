/*
 * Container pairing a HeadEntity with a single FindTeacherBody object as its body.
 */
package com.quatevex.about_class.entity;

public class BaseFindTeacher {

	private HeadEntity Head;
	private FindTeacherBody Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public FindTeacherBody getBody() {
		return Body;
	}
	public void setBody(FindTeacherBody body) {
		Body = body;
	}
	
}
