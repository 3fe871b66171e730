/*
 * Container pairing a HeadEntity with a single float body, which reads 0 until set.
 */
package com.quatevex.about_class.entity;

public class BaseNumEntity {
	private HeadEntity Head;
	private float Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public float getBody() {
		return Body;
	}
	public void setBody(float body) {
		Body = body;
	}
	
}
