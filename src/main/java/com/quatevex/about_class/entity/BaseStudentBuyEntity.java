/*
 * Pairs a HeadEntity with a list of StudentBuyEntity items; the setter keeps the caller's list
 * reference rather than a copy.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseStudentBuyEntity {
	private HeadEntity Head;
	private List<StudentBuyEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<StudentBuyEntity> getBody() {
		return Body;
	}

	public void setBody(List<StudentBuyEntity> body) {
		Body = body;
	}

}
