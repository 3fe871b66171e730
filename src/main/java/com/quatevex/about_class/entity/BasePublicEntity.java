/*
 * Pairs a HeadEntity with a list of PublicBody items, exposed only through getters and setters
 * that do no null checks.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BasePublicEntity {
	private HeadEntity Head;
	private List<PublicBody> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<PublicBody> getBody() {
		return Body;
	}

	public void setBody(List<PublicBody> body) {
		Body = body;
	}

}
