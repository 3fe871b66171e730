/*
 * Pairs a HeadEntity with a list of SchoolBodyEn items, set and read through plain accessors; both
 * fields start out null.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseSchoolEntity {
	private HeadEntity Head;
	private List<SchoolBodyEn> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<SchoolBodyEn> getBody() {
		return Body;
	}

	public void setBody(List<SchoolBodyEn> body) {
		Body = body;
	}

}
