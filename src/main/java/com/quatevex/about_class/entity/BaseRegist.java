/*
 * Pairs a HeadEntity with a list of CityEntity items; getBody returns the stored list itself, so
 * caller edits show up here.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseRegist {
	private HeadEntity Head;
	private List<CityEntity> Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public List<CityEntity> getBody() {
		return Body;
	}

	public void setBody(List<CityEntity> body) {
		Body = body;
	}

}
