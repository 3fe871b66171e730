/*
 * Holds one city row; SortAdapter groups the rows by the first char of sortLetters and shows name
 * as the title.
 */
package com.quatevex.about_class.entity;

/**
 * 城市列表的一项：城市名和拼音首字母（非字母为 "#"）。
 */
public class SortBean {

	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
