/*
 * Container pairing a HeadEntity with a list of EvaStudentEntity items, kept by reference.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseEvaListEntity {

private HeadEntity Head;
	
	private List<EvaStudentEntity> Body;
	
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<EvaStudentEntity> getBody() {
		return Body;
	}
	public void setBody(List<EvaStudentEntity> body) {
		Body = body;
	}
}
