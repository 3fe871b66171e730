/*
 * Pairs a HeadEntity with a single UserBody object, and the accessors store and return both
 * unchanged.
 */
package com.quatevex.about_class.entity;

public class BaseUserEntity {
	private HeadEntity Head;
	private UserBody Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public UserBody getBody() {
		return Body;
	}
	public void setBody(UserBody body) {
		Body = body;
	}
	
}
