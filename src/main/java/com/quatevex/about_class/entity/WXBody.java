/*
 * Holds a Sign string, a Content string and a nested WXentity through plain accessors; nothing
 * here ties Sign to Content or checks either.
 */
package com.quatevex.about_class.entity;

public class WXBody {
	private String Sign;
	private String Content;
	private WXentity WxContent;
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public WXentity getWxContent() {
		return WxContent;
	}
	public void setWxContent(WXentity wxContent) {
		WxContent = wxContent;
	}
	
	public String getSign() {
		return Sign;
	}
	public void setSign(String sign) {
		Sign = sign;
	}
	
}
