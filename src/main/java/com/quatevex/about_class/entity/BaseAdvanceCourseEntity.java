/*
 * Container pairing a HeadEntity with a list of AdvanceEntity course types. The getter returns the
 * stored list itself.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseAdvanceCourseEntity {

	private HeadEntity Head;
	private  List<AdvanceEntity> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<AdvanceEntity> getBody() {
		return Body;
	}
	public void setBody(List<AdvanceEntity> body) {
		Body = body;
	}
	
	
}
