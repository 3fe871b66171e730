/*
 * Pairs a HeadEntity with a list of OtherEntity items; Body is declared last but behaves like any
 * other field and is null until set.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class MesEntity {
	private HeadEntity Head;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<OtherEntity> getBody() {
		return Body;
	}

	public void setBody(List<OtherEntity> body) {
		Body = body;
	}

	private List<OtherEntity> Body;
}
