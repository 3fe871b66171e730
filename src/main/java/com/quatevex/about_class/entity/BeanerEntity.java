/*
 * Holds a banner's picture address, link and title; only the picture address has a setter.
 */
package com.quatevex.about_class.entity;

/**
 * 首页广告图
 */
public class BeanerEntity {

	private String PicPath;// 图片地址
	private String LinkAddress;// 链接地址
	private String Title;// 标题

	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public String getLinkAddress() {
		return LinkAddress;
	}
	public String getTitle() {
		return Title;
	}
}
