/*
 * Container pairing a HeadEntity with a list of CourseListBean items. The list stays null until
 * set.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseCourseListEntity {
	private HeadEntity Head;
	private List<CourseListBean> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<CourseListBean> getBody() {
		return Body;
	}
	public void setBody(List<CourseListBean> body) {
		Body = body;
	}
	
	
}
