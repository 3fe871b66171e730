/*
 * Holds one label's ids, names, description, ordering and status values as plain fields with
 * getters and setters, and none of them validate or derive anything.
 */
package com.quatevex.about_class.entity;

public class ChildeLableEn {
	private int LabelId;
	private String ClassiFication;
	private String LabelName;
	private int PriceTag;
	private String LabelDescribe;
	/**
	 * BigClassiFication is an int while ClassiFication is a String, and the two are set
	 * independently.
	 */
	private int BigClassiFication;
	/**
	 * OrderBy is only stored; nothing in this class sorts by it.
	 */
	private int OrderBy;
	/**
	 * PlabelId is a separate int from LabelId, and no link between them is checked here.
	 */
	private int PlabelId;
	private int Status;
	
	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getLabelId() {
		return LabelId;
	}

	public void setLabelId(int labelId) {
		LabelId = labelId;
	}

	public int getPriceTag() {
		return PriceTag;
	}

	public void setPriceTag(int priceTag) {
		PriceTag = priceTag;
	}

	public int getOrderBy() {
		return OrderBy;
	}

	public void setOrderBy(int orderBy) {
		OrderBy = orderBy;
	}

	public int getPlabelId() {
		return PlabelId;
	}

	public void setPlabelId(int plabelId) {
		PlabelId = plabelId;
	}

	public String getClassiFication() {
		return ClassiFication;
	}

	public void setClassiFication(String classiFication) {
		ClassiFication = classiFication;
	}

	public String getLabelName() {
		return LabelName;
	}

	public void setLabelName(String labelName) {
		LabelName = labelName;
	}

	/**
	 * CTotalNum is declared here among the methods, but it is an ordinary instance field that
	 * defaults to 0 like the other ints.
	 */
	private int CTotalNum;
	public int getCTotalNum() {
		return CTotalNum;
	}

	public void setCTotalNum(int cTotalNum) {
		CTotalNum = cTotalNum;
	}

	public int getBigClassiFication() {
		return BigClassiFication;
	}

	public void setBigClassiFication(int bigClassiFication) {
		BigClassiFication = bigClassiFication;
	}

	public String getLabelDescribe() {
		return LabelDescribe;
	}

	public void setLabelDescribe(String labelDescribe) {
		LabelDescribe = labelDescribe;
	}

}
