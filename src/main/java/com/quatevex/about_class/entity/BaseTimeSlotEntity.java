/*
 * Pairs a list of TimeDuring items with a head of type Head_TimeSlotEntity instead of the
 * HeadEntity head that most wrappers here use.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseTimeSlotEntity {
	private Head_TimeSlotEntity Head;
	private List<TimeDuring> Body;
	public Head_TimeSlotEntity getHead() {
		return Head;
	}
	public void setHead(Head_TimeSlotEntity head) {
		Head = head;
	}
	public List<TimeDuring> getBody() {
		return Body;
	}
	public void setBody(List<TimeDuring> body) {
		Body = body;
	}

}
