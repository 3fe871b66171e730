/*
 * Pairs a HeadEntity with a list of VedioEntity items; both fields stay null until their setters
 * are called.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseVedioEntity {
	private HeadEntity Head;

	private List<VedioEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<VedioEntity> getBody() {
		return Body;
	}

	public void setBody(List<VedioEntity> body) {
		Body = body;
	}

}
