/*
 * Pairs a HeadEntity with a JGBody; both stay null until set, and neither getter builds a default.
 */
package com.quatevex.about_class.entity;

public class JGDetails {
	private HeadEntity Head;
	private JGBody Body;
	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public JGBody getBody() {
		return Body;
	}

	public void setBody(JGBody body) {
		Body = body;
	}

	
}
