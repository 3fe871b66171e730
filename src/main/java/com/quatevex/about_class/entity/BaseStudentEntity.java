/*
 * Pairs a HeadEntity with a list of StuIconEntity items, and its getters and setters store and
 * return values unchanged.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseStudentEntity {
	private HeadEntity Head;
	private List<StuIconEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<StuIconEntity> getBody() {
		return Body;
	}

	public void setBody(List<StuIconEntity> body) {
		Body = body;
	}

}
