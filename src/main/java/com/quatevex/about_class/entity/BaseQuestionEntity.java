/*
 * Pairs a HeadEntity with a list of QuestionEntity items, and the class can be written and read
 * with Java serialization.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;
import java.util.List;

public class BaseQuestionEntity implements Serializable{
	/**
	 * Serialization succeeds only if the Head and each Body element it holds are serializable too.
	 */
	private static final long serialVersionUID = 1L;

	private HeadEntity Head;
	private List<QuestionEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<QuestionEntity> getBody() {
		return Body;
	}

	public void setBody(List<QuestionEntity> body) {
		Body = body;
	}

}
