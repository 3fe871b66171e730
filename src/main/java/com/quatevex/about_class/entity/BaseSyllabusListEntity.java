/*
 * Pairs a HeadEntity with a list of SyllabusListEntity items; the list reference given to setBody
 * is the one getBody returns.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseSyllabusListEntity {
	private HeadEntity Head;
	private List<SyllabusListEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<SyllabusListEntity> getBody() {
		return Body;
	}

	public void setBody(List<SyllabusListEntity> body) {
		Body = body;
	}

}
