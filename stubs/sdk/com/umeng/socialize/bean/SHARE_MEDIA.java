package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share platforms: the ones the app offers.
 */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QZONE, SINA, SMS
}
