/*
 * Container pairing a HeadEntity with a list of MyselfMessage items, stored by reference.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseMyselfMessageEntity {

	private HeadEntity Head;
	private List<MyselfMessage> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<MyselfMessage> getBody() {
		return Body;
	}
	public void setBody(List<MyselfMessage> body) {
		Body = body;
	}
	
}
