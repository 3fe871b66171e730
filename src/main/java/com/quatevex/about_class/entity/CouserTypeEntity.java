/*
 * Holds a label name with its id, a parent id and an ordering number, each with a plain getter and
 * setter. toString prints all four fields in one line.
 */
package com.quatevex.about_class.entity;

/**
 * 
 * <p>课程类别</p>    
 */

public class CouserTypeEntity {
	
	private String LabelName;//课程类别
	/**
	 * OrderBy is only stored and returned. The class implements no Comparable and sorts nothing by
	 * it.
	 */
	private int OrderBy;
	private int ParentId;
	private int LabelId;
	
	public String getLabelName() {
		return LabelName;
	}
	public void setLabelName(String labelName) {
		LabelName = labelName;
	}
	public int getOrderBy() {
		return OrderBy;
	}
	public void setOrderBy(int orderBy) {
		OrderBy = orderBy;
	}
	public int getParentId() {
		return ParentId;
	}
	public void setParentId(int parentId) {
		ParentId = parentId;
	}
	public int getLabelId() {
		return LabelId;
	}
	public void setLabelId(int labelId) {
		LabelId = labelId;
	}
	@Override
	public String toString() {
		return "CouserTypeEntity [LabelName=" + LabelName + ", OrderBy="
				+ OrderBy + ", ParentId=" + ParentId + ", LabelId=" + LabelId
				+ "]";
	}

}
