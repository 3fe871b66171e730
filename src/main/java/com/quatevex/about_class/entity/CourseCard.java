/*
 * Holds a card id, a name, an int discount and an int face value, with plain accessors.
 */
package com.quatevex.about_class.entity;

public class CourseCard {
	private int CTId;
	private String CardName;
	/**
	 * Discount is an int here, whereas CardEntity keeps its Discount as a float.
	 */
	private int Discount;
	private int FaceValue;

	public int getFaceValue() {
		return FaceValue;
	}

	public void setFaceValue(int faceValue) {
		FaceValue = faceValue;
	}

	public String getCardName() {
		return CardName;
	}

	public void setCardName(String cardName) {
		CardName = cardName;
	}

	public int getDiscount() {
		return Discount;
	}

	public void setDiscount(int discount) {
		Discount = discount;
	}

	public int getCTId() {
		return CTId;
	}

	public void setCTId(int cTId) {
		CTId = cTId;
	}

}
