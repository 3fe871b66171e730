/*
 * Container pairing a HeadEntity with a list of JGResponseObj items, stored by reference.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseJGEntity {
	private HeadEntity Head;
	private List<JGResponseObj> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<JGResponseObj> getBody() {
		return Body;
	}
	public void setBody(List<JGResponseObj> body) {
		Body = body;
	}
	
	
}
