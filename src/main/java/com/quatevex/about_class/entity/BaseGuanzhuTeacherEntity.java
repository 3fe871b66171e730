/*
 * Container pairing a HeadEntity with a single GuanzBodyEntity object as its body.
 */
package com.quatevex.about_class.entity;

public class BaseGuanzhuTeacherEntity {
	private HeadEntity Head;
	private GuanzBodyEntity Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public GuanzBodyEntity getBody() {
		return Body;
	}
	public void setBody(GuanzBodyEntity body) {
		Body = body;
	}	
}
