/*
 * Describes one line of an order: its name, ids, links, quantity, amount and type as plain fields,
 * plus an optional nested OrderCourseEntity reached through CourseModel. The accessors store and
 * return values unchanged.
 */
package com.quatevex.about_class.entity;

public class ObjectItemEntity {
	private String ItemName;
	private int ItemId;
	private String ItemURL;
	private String ItemPhotoURL;
	private int BuyNum;
	/**
	 * ItemAmount is a float, so a decimal amount is held as the nearest binary value, and nothing
	 * here relates it to BuyNum.
	 */
	private float ItemAmount;
	private int OrderType;
	private String OrderItemNo;
	/**
	 * CourseModel stays null until setCourseModel is called, and the setter keeps the given
	 * reference rather than a copy.
	 */
	private OrderCourseEntity CourseModel;

	public String getOrderItemNo() {
		return OrderItemNo;
	}

	public void setOrderItemNo(String orderItemNo) {
		OrderItemNo = orderItemNo;
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public int getItemId() {
		return ItemId;
	}

	public void setItemId(int itemId) {
		ItemId = itemId;
	}

	public String getItemURL() {
		return ItemURL;
	}

	public void setItemURL(String itemURL) {
		ItemURL = itemURL;
	}

	public String getItemPhotoURL() {
		return ItemPhotoURL;
	}

	public void setItemPhotoURL(String itemPhotoURL) {
		ItemPhotoURL = itemPhotoURL;
	}

	public int getBuyNum() {
		return BuyNum;
	}

	public void setBuyNum(int buyNum) {
		BuyNum = buyNum;
	}

	public float getItemAmount() {
		return ItemAmount;
	}

	public void setItemAmount(float itemAmount) {
		ItemAmount = itemAmount;
	}

	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}

	public OrderCourseEntity getCourseModel() {
		return CourseModel;
	}

	public void setCourseModel(OrderCourseEntity courseModel) {
		CourseModel = courseModel;
	}

}
