/*
 * Pairs a HeadEntity with a list of NowMessageEntity items; the getters return the stored
 * references, which are null until set.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class NowMessEntity {
	private HeadEntity Head;
	private List<NowMessageEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<NowMessageEntity> getBody() {
		return Body;
	}

	public void setBody(List<NowMessageEntity> body) {
		Body = body;
	}
}
