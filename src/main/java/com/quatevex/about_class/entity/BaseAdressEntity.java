/*
 * Container pairing a HeadEntity with a list of AdressQuYuEntity items as its body, held by
 * reference without copying.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseAdressEntity {
	private HeadEntity Head;
	private List<AdressQuYuEntity> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<AdressQuYuEntity> getBody() {
		return Body;
	}
	public void setBody(List<AdressQuYuEntity> body) {
		Body = body;
	}
	
	
}
