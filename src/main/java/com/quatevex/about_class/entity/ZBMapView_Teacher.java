/*
 * Serializable pair of a HeadEntity and a list of BaseZBMapTeacher items. Its fields are public as
 * well as exposed by accessors, and setBody keeps the given list reference.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;
import java.util.List;

public class ZBMapView_Teacher implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public HeadEntity Head;
	public List<BaseZBMapTeacher> Body;
	
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<BaseZBMapTeacher> getBody() {
		return Body;
	}
	public void setBody(List<BaseZBMapTeacher> body) {
		Body = body;
	}
	
	
}
