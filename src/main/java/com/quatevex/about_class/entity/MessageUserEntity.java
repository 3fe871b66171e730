/*
 * Pairs a HeadEntity with a list of wmessageEntity items; both fields are plain references that
 * stay null until set.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class MessageUserEntity {
	private HeadEntity Head;
	private List<wmessageEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<wmessageEntity> getBody() {
		return Body;
	}

	public void setBody(List<wmessageEntity> body) {
		Body = body;
	}
}
