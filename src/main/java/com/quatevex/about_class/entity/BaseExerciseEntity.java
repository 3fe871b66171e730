/*
 * Container pairing a HeadEntity with a list of ExerciseBody items. Both fields start null.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseExerciseEntity {

	private HeadEntity Head;
	private List<ExerciseBody> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<ExerciseBody> getBody() {
		return Body;
	}
	public void setBody(List<ExerciseBody> body) {
		Body = body;
	}
	
}
