/*
 * Container pairing a HeadEntity with a list of BeanerEntity items, whose picture paths OperateDB
 * can cache in a table.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseBeanerHomeEN {

	private HeadEntity Head;
	private List<BeanerEntity> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<BeanerEntity> getBody() {
		return Body;
	}
	public void setBody(List<BeanerEntity> body) {
		Body = body;
	}
	
}
