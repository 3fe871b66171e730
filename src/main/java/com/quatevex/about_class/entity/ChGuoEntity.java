package com.quatevex.about_class.entity;

/**
 * 教学成果
 */
public class ChGuoEntity {

	/**
	 * Holds one teaching result: an int id, a title, a date kept as a string, and a description.
	 */
	private int TSID;
	private String Title;
	private String CreateDate;
	private String Description;

	public int getTSID() {
		return TSID;
	}
	public String getTitle() {
		return Title;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public String getDescription() {
		return Description;
	}
}
