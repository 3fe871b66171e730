/*
 * Holds one teaching experience: an int id, begin and end dates kept as strings, and a
 * description; none of them has a setter.
 */
package com.quatevex.about_class.entity;

/**
 * 教学经历
 */
public class JingLiEntity {

	private int TEID;
	private String BeginDate;
	private String EndDate;
	private String Description;

	public int getTEID() {
		return TEID;
	}
	public String getBeginDate() {
		return BeginDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public String getDescription() {
		return Description;
	}
}
