/*
 * Holds one banner item for ImageCycleView, which passes url to displayImage.
 */
package com.quatevex.about_class.entity;

/**
 * 首页轮播图的一项：图片地址、标题和点击后打开的链接。
 */
public class ADInfo {

	/**
	 * url is read by ImageCycleView; content and addressurl are stored and read back.
	 */
	private String url;
	private String content;
	private String addressurl;

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAddressurl() {
		return addressurl;
	}
	public void setAddressurl(String addressurl) {
		this.addressurl = addressurl;
	}
}
