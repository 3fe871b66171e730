/*
 * Pairs a HeadEntity Head with a List of PingJiaEntity as Body. Both are null until set, and the
 * list is kept by reference.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class PingJiaFristEntity {

	private HeadEntity Head;
	private List<PingJiaEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<PingJiaEntity> getBody() {
		return Body;
	}

	public void setBody(List<PingJiaEntity> body) {
		Body = body;
	}

}
