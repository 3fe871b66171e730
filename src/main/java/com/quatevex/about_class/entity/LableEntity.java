/*
 * Describes one label with a name, ids, an ordering value and a list of ChildeLableEn children;
 * the accessors store and return values unchanged, and nothing here sorts by OrderBy.
 */
package com.quatevex.about_class.entity;

import java.util.List;

public class LableEntity {
	private String LabelName;
	private List<ChildeLableEn> ChirldLabelList;

	public String getLabelName() {
		return LabelName;
	}

	public void setLabelName(String labelName) {
		LabelName = labelName;
	}

	public int getParentId() {
		return ParentId;
	}

	public void setParentId(int parentId) {
		ParentId = parentId;
	}

	/**
	 * All three default to 0, so an unset ParentId reads the same as a stored 0.
	 */
	private int ParentId, LabelId, OrderBy;

	public int getLabelId() {
		return LabelId;
	}

	public void setLabelId(int labelId) {
		LabelId = labelId;
	}

	public int getOrderBy() {
		return OrderBy;
	}

	public void setOrderBy(int orderBy) {
		OrderBy = orderBy;
	}

	public List<ChildeLableEn> getChirldLabelList() {
		return ChirldLabelList;
	}

	public void setChirldLabelList(List<ChildeLableEn> chirldLabelList) {
		ChirldLabelList = chirldLabelList;
	}

}
