/*
 * Holds a response message with a channel code, an int status code, a status message and a
 * response time string. Each has a plain getter and setter.
 */
package com.quatevex.about_class.entity;

public class Entity_UpFileMessage {

	private String ChannelNo;// 频道编码
	/**
	 * The status code is an int here, so it is compared with == and reads 0 when unset.
	 * Entity_UpImageMessage keeps the same code as a String.
	 */
	private int RspStatusCode;
	private String RspStatusMsg;
	/**
	 * RspTime is kept as the raw 14-digit String shown in the example. No parsing is done.
	 */
	private String RspTime;// 如：20150109153249
	
	public String getChannelNo() {
		return ChannelNo;
	}

	public void setChannelNo(String channelNo) {
		ChannelNo = channelNo;
	}

	public int getRspStatusCode() {
		return RspStatusCode;
	}

	public void setRspStatusCode(int rspStatusCode) {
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
