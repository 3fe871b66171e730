/*
 * Holds one wallet entry: its description, float amount and date string; none of them has a
 * setter.
 */
package com.quatevex.about_class.entity;

/**
 * 钱包明细的一条：交易说明、金额和时间。
 */
public class PayDtailsEntity {

	private String Description;// 交易说明
	private float Amount;// 金额
	private String CreateDate;// 交易时间

	public String getDescription() {
		return Description;
	}
	public float getAmount() {
		return Amount;
	}
	public String getCreateDate() {
		return CreateDate;
	}
}
