/*
 * Container pairing a HeadEntity with a single CareEntity body, whereas BaseCareEntity holds a
 * list of them.
 */
package com.quatevex.about_class.entity;

public class BaseOrderEntity {
	
	private HeadEntity Head;
	private CareEntity Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public CareEntity getBody() {
		return Body;
	}
	public void setBody(CareEntity body) {
		Body = body;
	}
	
}
