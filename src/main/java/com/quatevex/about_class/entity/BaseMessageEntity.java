/*
 * Container pairing a HeadEntity with a list of MessageEntity items. MessageEntity is imported
 * from the adapter package, not this one.
 */
package com.quatevex.about_class.entity;

import com.quatevex.about_class.adapter.MessageEntity;

import java.util.List;

public class BaseMessageEntity {
	private HeadEntity Head;
	private List<MessageEntity> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<MessageEntity> getBody() {
		return Body;
	}
	public void setBody(List<MessageEntity> body) {
		Body = body;
	}
	
}
