/*
 * Pairs a HeadEntity with a list of PriceEntity items, and both fields stay null until their
 * setters run.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BasePriceEntity {
	private HeadEntity Head;
	private List<PriceEntity> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<PriceEntity> getBody() {
		return Body;
	}
	public void setBody(List<PriceEntity> body) {
		Body = body;
	}
	
}
