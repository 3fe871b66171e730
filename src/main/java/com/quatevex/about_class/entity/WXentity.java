/*
 * Holds the WeChat Pay prepay fields: app id, merchant id, prepay id, nonce, timestamp and key.
 */
package com.quatevex.about_class.entity;

/**
 * 微信支付的预支付参数
 */
public class WXentity {

	private String appid;
	private String mch_id;
	private String prepay_id;
	private String nonce_str;
	/**
	 * The timestamp is kept as a String, not a number.
	 */
	private String timestamp;
	private String api_key;

	public String getAppid() {
		return appid;
	}
	public String getMch_id() {
		return mch_id;
	}
	public String getPrepay_id() {
		return prepay_id;
	}
	public String getNonce_str() {
		return nonce_str;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public String getApi_key() {
		return api_key;
	}
}
