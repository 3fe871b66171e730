/*
 * Holds a student's int user id, avatar address and real name; none of them has a setter.
 */
package com.quatevex.about_class.entity;

/**
 * 学生（头像和姓名）
 */
public class StuIconEntity {

	private int UserId;
	private String LogoUrl;
	private String RealName;

	public int getUserId() {
		return UserId;
	}
	public String getLogoUrl() {
		return LogoUrl;
	}
	public String getRealName() {
		return RealName;
	}
}
