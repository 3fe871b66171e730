/*
 * Describes one payable card option as plain fields with pass-through accessors: a name, an id, an
 * image path, discount text and two float prices.
 */
package com.quatevex.about_class.entity;

public class PayMoneyEntity {

	private String CardName;
	private int CTId;
	private String CardImgPath;
	/**
	 * Discount and DiscountTip are Strings while FaceValue and DiscountPrice are floats, and no
	 * code here computes DiscountPrice from the other values.
	 */
	private String Discount;

	public String getCardImgPath() {
		return CardImgPath;
	}

	public void setCardImgPath(String cardImgPath) {
		CardImgPath = cardImgPath;
	}

	public int getCTId() {
		return CTId;
	}

	/**
	 * Under JavaBeans naming getCTId maps to the property CTId, because a name whose first two
	 * letters are capitals keeps its case.
	 */
	public void setCTId(int cTId) {
		CTId = cTId;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	private String DiscountTip;
	private float FaceValue;
	private float DiscountPrice;

	public String getCardName() {
		return CardName;
	}

	public void setCardName(String cardName) {
		CardName = cardName;
	}

	public String getDiscountTip() {
		return DiscountTip;
	}

	public void setDiscountTip(String discountTip) {
		DiscountTip = discountTip;
	}

	public float getFaceValue() {
		return FaceValue;
	}

	public void setFaceValue(float faceValue) {
		FaceValue = faceValue;
	}

	public float getDiscountPrice() {
		return DiscountPrice;
	}

	public void setDiscountPrice(float discountPrice) {
		DiscountPrice = discountPrice;
	}

}
