/*
 * Pairs a CardId with a BuyNum count as two plain ints; both start at 0 and accept any value.
 */
package com.quatevex.about_class.entity;

public class ObjectEntity {
	private int CardId;
	private int BuyNum;

	public int getCardId() {
		return CardId;
	}

	public void setCardId(int cardId) {
		CardId = cardId;
	}

	public int getBuyNum() {
		return BuyNum;
	}

	public void setBuyNum(int buyNum) {
		BuyNum = buyNum;
	}

}
