/*
 * Container pairing a HeadEntity with a single QuestionEntity body.
 */
package com.quatevex.about_class.entity;

public class BaseMyQuetionEntity {
	private HeadEntity Head;
	private QuestionEntity Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public QuestionEntity getBody() {
		return Body;
	}
	public void setBody(QuestionEntity body) {
		Body = body;
	}
	
	
}
