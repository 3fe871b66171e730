/*
 * Container pairing a HeadEntity with a list of CareEntity items. Neither field is initialized, so
 * both start as null.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseCareEntity {

	private HeadEntity Head;
	private List<CareEntity> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<CareEntity> getBody() {
		return Body;
	}
	public void setBody(List<CareEntity> body) {
		Body = body;
	}
	
}
