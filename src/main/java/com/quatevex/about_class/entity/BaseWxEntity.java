/*
 * Pairs a HeadEntity with a single WXBody object through plain getters and setters.
 */
package com.quatevex.about_class.entity;

public class BaseWxEntity {
	private HeadEntity Head;
	private WXBody Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public WXBody getBody() {
		return Body;
	}

	public void setBody(WXBody body) {
		Body = body;
	}

}
