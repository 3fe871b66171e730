/*
 * Pairs a HeadEntity with a single BodyEntity rather than a list, and that BodyEntity carries the
 * course type list.
 */
package com.quatevex.about_class.entity;

public class BaseSeacrchTeacherEntity {
	private HeadEntity Head;
	private BodyEntity Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public BodyEntity getBody() {
		return Body;
	}

	public void setBody(BodyEntity body) {
		Body = body;
	}

}
