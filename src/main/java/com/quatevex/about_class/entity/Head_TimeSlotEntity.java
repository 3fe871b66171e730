/*
 * Holds just a status code and message, like a reduced HeadEntity without Serializable; an unset
 * code reads 0 and an unset message reads null.
 */
package com.quatevex.about_class.entity;

public class Head_TimeSlotEntity {

	private int RspStatusCode;
	private String RspStatusMsg;
	public String getRspStatusMsg() {
		return RspStatusMsg;
	}

	public void setRspStatusMsg(String rspStatusMsg) {
		RspStatusMsg = rspStatusMsg;
	}

	public int getRspStatusCode() {
		return RspStatusCode;
	}

	public void setRspStatusCode(int rspStatusCode) {
		RspStatusCode = rspStatusCode;
	}

	
}
