/*
 * Holds one card's name, price, discount details, ids and time length as plain fields with
 * accessors, and computes no values.
 */
package com.quatevex.about_class.entity;

public class CardEntity {
	private String CardName;
	private float CoursePrice;
	private int CTId;
	private int CourseId;
	private float Discount;
	private String DiscountName;
	/**
	 * This int flag is kept apart from Discount; nothing here ties the two together or checks
	 * their values.
	 */
	private int IsDiscount;
	/**
	 * TimeLength is a bare int, and this class fixes no unit or range for it.
	 */
	private int TimeLength;
	
	



	public String getDiscountName() {
		return DiscountName;
	}

	public void setDiscountName(String discountName) {
		DiscountName = discountName;
	}

	public int getTimeLength() {
		return TimeLength;
	}

	public void setTimeLength(int timeLength) {
		TimeLength = timeLength;
	}

	public int getCourseId() {
		return CourseId;
	}

	public void setCourseId(int courseId) {
		CourseId = courseId;
	}

	public float getDiscount() {
		return Discount;
	}

	public void setDiscount(float discount) {
		Discount = discount;
	}

	public int getIsDiscount() {
		return IsDiscount;
	}

	public void setIsDiscount(int isDiscount) {
		IsDiscount = isDiscount;
	}

	public String getCardName() {
		return CardName;
	}

	public void setCardName(String cardName) {
		CardName = cardName;
	}

	public float getCoursePrice() {
		return CoursePrice;
	}

	public void setCoursePrice(float coursePrice) {
		CoursePrice = coursePrice;
	}

	public int getCTId() {
		return CTId;
	}

	public void setCTId(int cTId) {
		CTId = cTId;
	}

}
