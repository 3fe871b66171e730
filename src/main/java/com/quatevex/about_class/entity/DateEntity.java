/*
 * Pairs an id with a display name; only the name has a getter.
 */
package com.quatevex.about_class.entity;

/**
 * 期望上课日期的一项：序号和显示的文字。
 */
public class DateEntity {

	private int id;
	private String name;

	public DateEntity(int id, String name) {
		this.id = id;
		this.name = name;
	}
	public String getName() {
		return name;
	}
}
