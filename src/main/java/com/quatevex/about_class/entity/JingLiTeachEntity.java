/*
 * Pairs a HeadEntity with a Body that is a list of JingLiEntity items; both are plain references
 * that stay null until set.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class JingLiTeachEntity {
	
	private HeadEntity Head;
	private List<JingLiEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<JingLiEntity> getBody() {
		return Body;
	}

	public void setBody(List<JingLiEntity> body) {
		Body = body;
	}
	
}
