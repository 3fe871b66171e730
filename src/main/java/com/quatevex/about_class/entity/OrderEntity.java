/*
 * Holds an order as read back: its number, status code and name, amounts as floats, creation date
 * as a string, and its items. None of the fields has a setter.
 */
package com.quatevex.about_class.entity;

import java.util.List;

/**
 * 订单
 */
public class OrderEntity {

	private String OrderNo;// 订单号
	private int Status;// 1 未支付 2 已支付 3 已取消
	/**
	 * StatusName is kept apart from the Status code, so the text shown doesn't depend on the 1/2/3
	 * mapping.
	 */
	private String StatusName;
	private float OrderAmount;// 订单金额
	private float OrderDiscount;// 优惠金额
	private float UseAccountAmount;// 充值金额
	private String CreateDate;
	/**
	 * getOrderItem returns this same list, so changes made through it change the order.
	 */
	private List<ObjectItemEntity> OrderItem;

	public String getOrderNo() {
		return OrderNo;
	}
	public int getStatus() {
		return Status;
	}
	public String getStatusName() {
		return StatusName;
	}
	public float getOrderAmount() {
		return OrderAmount;
	}
	public float getOrderDiscount() {
		return OrderDiscount;
	}
	public float getUseAccountAmount() {
		return UseAccountAmount;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public List<ObjectItemEntity> getOrderItem() {
		return OrderItem;
	}
}
