/*
 * Plain data holder describing one course type entry together with its label and group, with a
 * getter and setter per field and no logic.
 */
package com.quatevex.about_class.entity;

public class AdvanceEntity {

	private String ShortName;
	private String TypeLogoPath;
	private String TypeLogo;
	/**
	 * LabelId and GroupId are plain ints, so an unset value reads as 0.
	 */
	private int LabelId;
	private String LabelName;
	/**
	 * TypeState is kept as a raw int, and this class assigns no meaning to its values.
	 */
	private int TypeState;
	private String TypeName;
	/**
	 * CreateDate is held as a String, with no parsing or format check.
	 */
	private String CreateDate;
	private int TypeId;
	private boolean IsNewGroup;
	private int GroupId;
	private String GroupName;
	
	public int getLabelId() {
		return LabelId;
	}
	public void setLabelId(int labelId) {
		LabelId = labelId;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public int getTypeId() {
		return TypeId;
	}
	public void setTypeId(int typeId) {
		TypeId = typeId;
	}
	/**
	 * The boolean getter is named isIsNewGroup because the field itself begins with Is.
	 */
	public boolean isIsNewGroup() {
		return IsNewGroup;
	}
	public void setIsNewGroup(boolean isNewGroup) {
		IsNewGroup = isNewGroup;
	}
	public String getTypeLogoPath() {
		return TypeLogoPath;
	}
	public void setTypeLogoPath(String typeLogoPath) {
		TypeLogoPath = typeLogoPath;
	}
	public String getShortName() {
		return ShortName;
	}
	public void setShortName(String shortName) {
		ShortName = shortName;
	}
	public String getTypeLogo() {
		return TypeLogo;
	}
	public void setTypeLogo(String typeLogo) {
		TypeLogo = typeLogo;
	}
	public String getLabelName() {
		return LabelName;
	}
	public void setLabelName(String labelName) {
		LabelName = labelName;
	}
	public int getTypeState() {
		return TypeState;
	}
	public void setTypeState(int typeState) {
		TypeState = typeState;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public int getGroupId() {
		return GroupId;
	}
	public void setGroupId(int groupId) {
		GroupId = groupId;
	}
	
	
	
}
