/*
 * Pairs a HeadEntity with a list of PayDtailsEntity items, and both fields are set and read only
 * through plain accessors.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BasePayEntity {
	private HeadEntity Head;
	private List<PayDtailsEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<PayDtailsEntity> getBody() {
		return Body;
	}

	public void setBody(List<PayDtailsEntity> body) {
		Body = body;
	}

}
