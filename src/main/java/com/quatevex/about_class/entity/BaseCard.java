/*
 * Container pairing a HeadEntity with a list of CardEntity items, accessed only through plain
 * getters and setters.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseCard {

	private HeadEntity Head;
	private List<CardEntity> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<CardEntity> getBody() {
		return Body;
	}
	public void setBody(List<CardEntity> body) {
		Body = body;
	}
	
	
}
