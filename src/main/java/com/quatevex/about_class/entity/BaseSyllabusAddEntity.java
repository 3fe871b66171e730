/*
 * Pairs a HeadEntity with a primitive boolean Body, which reads false until setBody stores another
 * value.
 */
package com.quatevex.about_class.entity;

public class BaseSyllabusAddEntity {
	private HeadEntity Head;
	private boolean Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public boolean getBody() {
		return Body;
	}

	public void setBody(boolean body) {
		Body = body;
	}

}
