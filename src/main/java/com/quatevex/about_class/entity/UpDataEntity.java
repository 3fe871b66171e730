/*
 * Holds a reply made of a HeadEntity header and a single boolean body; isBody reads false until
 * setBody stores true.
 */
package com.quatevex.about_class.entity;

/**
 * 检测更新实体类
 */
public class UpDataEntity {

	private HeadEntity Head;
	private boolean Body;

	public HeadEntity getHead() {
		return Head;
	}

	public void setHead(HeadEntity head) {
		Head = head;
	}

	public boolean isBody() {
		return Body;
	}

	public void setBody(boolean body) {
		Body = body;
	}

}
