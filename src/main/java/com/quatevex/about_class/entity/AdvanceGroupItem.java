/*
 * Plain data holder for one classification item: a type id and name, logo fields, a label id and a
 * state, each with a getter and setter.
 */
package com.quatevex.about_class.entity;

public class AdvanceGroupItem {

	private int LabelId;
	private String TypeLogo;
	/**
	 * TypeState is a raw int with no interpretation in this class, and it reads as 0 until set.
	 */
	private int TypeState;
	private String TypeLogoPath;
	private int TypeId;
	private String TypeName;
	public int getTypeId() {
		return TypeId;
	}
	public void setTypeId(int typeId) {
		TypeId = typeId;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		TypeName = typeName;
	}
	public int getLabelId() {
		return LabelId;
	}
	public void setLabelId(int labelId) {
		LabelId = labelId;
	}
	public String getTypeLogo() {
		return TypeLogo;
	}
	public void setTypeLogo(String typeLogo) {
		TypeLogo = typeLogo;
	}
	public int getTypeState() {
		return TypeState;
	}
	public void setTypeState(int typeState) {
		TypeState = typeState;
	}
	public String getTypeLogoPath() {
		return TypeLogoPath;
	}
	public void setTypeLogoPath(String typeLogoPath) {
		TypeLogoPath = typeLogoPath;
	}
	
}
