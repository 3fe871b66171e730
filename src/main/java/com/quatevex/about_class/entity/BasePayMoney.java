/*
 * Pairs a HeadEntity with a list of PayMoneyEntity items; the list passed to setBody is the same
 * reference that getBody returns.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BasePayMoney {
	private HeadEntity Head;
	private List<PayMoneyEntity> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<PayMoneyEntity> getBody() {
		return Body;
	}
	public void setBody(List<PayMoneyEntity> body) {
		Body = body;
	}
	
}
