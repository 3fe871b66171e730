/*
 * Pairs a HeadEntity Head with a plain string Body; neither has a setter.
 */
package com.quatevex.about_class.entity;

/**
 * Body 为文字的返回（订单号、问题 id、下载地址等）。
 */
public class UserOrderEntity {

	private HeadEntity Head;
	private String Body;

	public HeadEntity getHead() {
		return Head;
	}
	public String getBody() {
		return Body;
	}
}
