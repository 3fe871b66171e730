/*
 * Pairs a HeadEntity with a UserDatilsEntity body; both stay null until set, and neither is
 * checked.
 */
package com.quatevex.about_class.entity;

public class UserEntity {

	private HeadEntity Head;
	private UserDatilsEntity Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public UserDatilsEntity getBody() {
		return Body;
	}

	public void setBody(UserDatilsEntity body) {
		Body = body;
	}

}
