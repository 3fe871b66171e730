/*
 * Holds a response message with a channel code, a String status code, a status message and a
 * response time string. Each has a plain getter and setter.
 */
package com.quatevex.about_class.entity;

public class Entity_UpImageMessage {
	private String ChannelNo;// 频道编码
	/**
	 * Unlike Entity_UpFileMessage, the status code is a String. It must be compared with equals
	 * rather than ==, and it reads null instead of 0 when unset.
	 */
	private String RspStatusCode;
	private String RspStatusMsg;
	/**
	 * RspTime stays the raw String it was set to. Any conversion to a time value is done by the
	 * caller.
	 */
	private String RspTime;// 如：20150109153249
	
	public String getChannelNo() {
		return ChannelNo;
	}

	public void setChannelNo(String channelNo) {
		ChannelNo = channelNo;
	}

	public String getRspStatusCode() {
		return RspStatusCode;
	}

	public void setRspStatusCode(String rspStatusCode) {
		RspStatusCode = rspStatusCode;
	}

	public String getRspStatusMsg() {
		return RspStatusMsg;
	}

	public void setRspStatusMsg(String rspStatusMsg) {
		RspStatusMsg = rspStatusMsg;
	}

	public String getRspTime() {
		return RspTime;
	}

	public void setRspTime(String rspTime) {
		RspTime = rspTime;
	}
	
}
