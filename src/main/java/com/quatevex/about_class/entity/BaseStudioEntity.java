/*
 * Pairs a HeadEntity with a single StudioDetails object as its Body, not a list.
 */
package com.quatevex.about_class.entity;

public class BaseStudioEntity {
	private HeadEntity Head;
	private StudioDetails Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public StudioDetails getBody() {
		return Body;
	}

	public void setBody(StudioDetails body) {
		Body = body;
	}

}
