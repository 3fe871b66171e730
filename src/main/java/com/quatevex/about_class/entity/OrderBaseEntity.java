/*
 * Wraps a single OrderEntity Body under a HeadEntity Head. Both references stay null until set and
 * are stored as given.
 */
package com.quatevex.about_class.entity;

public class OrderBaseEntity {
	private HeadEntity Head;
	private OrderEntity Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public OrderEntity getBody() {
		return Body;
	}

	public void setBody(OrderEntity body) {
		Body = body;
	}

}
