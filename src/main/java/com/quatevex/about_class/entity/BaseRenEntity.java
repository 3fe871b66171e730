/*
 * Pairs a HeadEntity with a list of RenEntity items; nothing here checks or fills either field
 * before it is read.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseRenEntity {
	private HeadEntity Head;
	private List<RenEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<RenEntity> getBody() {
		return Body;
	}

	public void setBody(List<RenEntity> body) {
		Body = body;
	}

}
