package com.quatevex.about_class.entity;

/**
 * 提前学的分组
 */
public class AdvanceGroup {

	/**
	 * Holds a group's int id and name; neither field has a setter.
	 */
	private int GroupId;
	private String GroupName;

	public int getGroupId() {
		return GroupId;
	}
	public String getGroupName() {
		return GroupName;
	}
}
