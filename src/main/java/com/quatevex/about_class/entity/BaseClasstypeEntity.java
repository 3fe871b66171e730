/*
 * Container pairing a HeadEntity with a list of BaseClassTypee label groups, each of which carries
 * its own nested list.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseClasstypeEntity {

	private HeadEntity Head;
	private List<BaseClassTypee> Body;
	public HeadEntity getHead() {
		return Head;
	}
	public void setHead(HeadEntity head) {
		Head = head;
	}
	public List<BaseClassTypee> getBody() {
		return Body;
	}
	public void setBody(List<BaseClassTypee> body) {
		Body = body;
	}
	
	
}
