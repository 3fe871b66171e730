/*
 * Status header with a numeric code and a message. The class only stores them and checks neither.
 */
package com.quatevex.about_class.entity;

public class AdvanceHead {

	private int RspStatusCode;
	private String RspStatusMsg;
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
	
}
