/*
 * Label grouping that carries a label name and id, an int classification value, and the list of
 * CourseTypeEntity items under that label.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class BaseClassTypee {
	private String LabelName;
	private int LabelId;
	/**
	 * Stored as a raw int, and this class gives its values no meaning. Unset, it reads as 0.
	 */
	private int BigClassiFication;
	private List<CourseTypeEntity> CrsLabelList;
	public String getLabelName() {
		return LabelName;
	}
	public void setLabelName(String labelName) {
		LabelName = labelName;
	}
	public int getLabelId() {
		return LabelId;
	}
	public void setLabelId(int labelId) {
		LabelId = labelId;
	}
	public int getBigClassiFication() {
		return BigClassiFication;
	}
	public void setBigClassiFication(int bigClassiFication) {
		BigClassiFication = bigClassiFication;
	}
	public List<CourseTypeEntity> getCrsLabelList() {
		return CrsLabelList;
	}
	public void setCrsLabelList(List<CourseTypeEntity> crsLabelList) {
		CrsLabelList = crsLabelList;
	}
	
}
