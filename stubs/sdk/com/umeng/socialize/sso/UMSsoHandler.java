package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng share platform handlers' base: no platform is reached, so the link and
 * title are dropped.
 */
public abstract class UMSsoHandler {

	public void setTargetUrl(String url) {
	}

	public void setTitle(String title) {
	}

	public void addToSocialSDK() {
	}
}
