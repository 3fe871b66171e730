/*
 * Container pairing a HeadEntity with a single boolean body, which reads false until set.
 */
package com.quatevex.about_class.entity;

public class BaseEntity {
	private HeadEntity Head;
	private boolean Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public boolean isBody() {
		return Body;
	}
	public void setBody(boolean body) {
		Body = body;
	}
	
}
