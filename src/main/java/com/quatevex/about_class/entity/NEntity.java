/*
 * Holds two ints, a card id and a count, both 0 until set, and is Serializable with a fixed
 * serialVersionUID declared after the fields.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;

public class NEntity implements Serializable {
	private int CardId,BuyCont;

	private static final long serialVersionUID = 1L;

	public int getBuyCont() {
		return BuyCont;
	}

	public void setBuyCont(int buyCont) {
		BuyCont = buyCont;
	}

	public int getCardId() {
		return CardId;
	}

	public void setCardId(int cardId) {
		CardId = cardId;
	}
}
