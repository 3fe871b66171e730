/*
 * Container pairing a HeadEntity with a single int body, which reads 0 until set.
 */
package com.quatevex.about_class.entity;

public class BaseEvaEntity {
	private HeadEntity Head;
	private int Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public int getBody() {
		return Body;
	}
	public void setBody(int body) {
		Body = body;
	}
	
}
