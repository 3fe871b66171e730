/*
 * Pairs a HeadEntity with a list of TeacherStudioEn items, read and written through plain
 * accessors only.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseTeacherStudioE {
	private HeadEntity Head;
	private List<TeacherStudioEn> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<TeacherStudioEn> getBody() {
		return Body;
	}

	public void setBody(List<TeacherStudioEn> body) {
		Body = body;
	}

}
