/*
 * Pairs a HeadEntity with a list of ChGuoEntity items; the setter stores the given list reference
 * unchanged.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class ChGuoTeachEntity {
	private HeadEntity Head;
	private List<ChGuoEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<ChGuoEntity> getBody() {
		return Body;
	}

	public void setBody(List<ChGuoEntity> body) {
		Body = body;
	}

}
