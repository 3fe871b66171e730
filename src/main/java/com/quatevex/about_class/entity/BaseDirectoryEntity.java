/*
 * Container pairing a HeadEntity with a list of DirectoryCourseEntity items, exposed only through
 * plain getters and setters.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseDirectoryEntity {
	
private HeadEntity Head;
	private List<DirectoryCourseEntity> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<DirectoryCourseEntity> getBody() {
		return Body;
	}
	public void setBody(List<DirectoryCourseEntity> body) {
		Body = body;
	}
	
	
}
