/*
 * Holds a header with channel, message and time strings and an int status code, and is
 * Serializable with a fixed serialVersionUID; the code reads 0 when unset.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;

public class HeadEntity implements Serializable {

	/**
	 * Keeping this value fixed lets serialized instances still load after compatible field
	 * changes; changing it makes older serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String ChannelNo,
	//（渠道号）
	RspStatusMsg,
	//（返回描述）
		RspTime;
	private int RspStatusCode;//（返回码）
	
		public String getChannelNo() {
			return ChannelNo;
		}
		public void setChannelNo(String channelNo) {
			ChannelNo = channelNo;
		}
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
		public String getRspTime() {
			return RspTime;
		}
		public void setRspTime(String rspTime) {
			RspTime = rspTime;
		}
}
