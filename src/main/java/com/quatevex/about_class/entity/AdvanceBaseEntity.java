/*
 * Container pairing an AdvanceHead status with an AdvanceBody payload, exposed through plain
 * getters and setters.
 */
package com.quatevex.about_class.entity;

public class AdvanceBaseEntity {

	private AdvanceHead Head;
	private AdvanceBody Body;
	public AdvanceHead getHead() {
		return Head;
	}
	public void setHead(AdvanceHead head) {
		Head = head;
	}
	public AdvanceBody getBody() {
		return Body;
	}
	public void setBody(AdvanceBody body) {
		Body = body;
	}
	
}
