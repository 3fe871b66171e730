/*
 * Holds a school's int ID and Name; SchoolAdapter shows the Name.
 */
package com.quatevex.about_class.entity;

/**
 * 院校
 */
public class SchoolBodyEn {

	private int ID;
	private String Name;

	public int getID() {
		return ID;
	}
	public String getName() {
		return Name;
	}
}
