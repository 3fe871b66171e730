/*
 * Pairs a HeadEntity Head with a List of OrderEntity as Body, the list form of OrderBaseEntity.
 * The list is kept by reference and is null until set.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class OrderBasetEntity {
	private HeadEntity Head;
	private List<OrderEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<OrderEntity> getBody() {
		return Body;
	}

	public void setBody(List<OrderEntity> body) {
		Body = body;
	}

}
