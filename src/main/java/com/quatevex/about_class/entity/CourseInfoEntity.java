/*
 * Holds one course's id, name, buy count, limit, and buy and comment values as plain fields, and
 * the class supports Java serialization.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;

public class CourseInfoEntity implements Serializable {
	/**
	 * The version id is fixed so that serialized forms stay compatible for as long as it is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private int CanCommentNum;
	private int CourseId;
	private String CourseName;
	private int BuyNum;
	/**
	 * IsCanBuy and CanNotBuyReason are separate ints; nothing here keeps them consistent or checks
	 * their codes.
	 */
	private int IsCanBuy;
	/**
	 * MaxNum and BuyNum are stored apart, and no check here stops BuyNum from exceeding MaxNum.
	 */
	private int MaxNum;
	private int CanNotBuyReason;

	public int getMaxNum() {
		return MaxNum;
	}

	public int getCanNotBuyReason() {
		return CanNotBuyReason;
	}

	public void setCanNotBuyReason(int canNotBuyReason) {
		CanNotBuyReason = canNotBuyReason;
	}

	public void setMaxNum(int maxNum) {
		MaxNum = maxNum;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public int getBuyNum() {
		return BuyNum;
	}

	public void setBuyNum(int buyNum) {
		BuyNum = buyNum;
	}

	public int getCanCommentNum() {
		return CanCommentNum;
	}

	public void setCanCommentNum(int canCommentNum) {
		CanCommentNum = canCommentNum;
	}

	public int getCourseId() {
		return CourseId;
	}

	public void setCourseId(int courseId) {
		CourseId = courseId;
	}

	public int getIsCanBuy() {
		return IsCanBuy;
	}

	public void setIsCanBuy(int isCanBuy) {
		IsCanBuy = isCanBuy;
	}
}
