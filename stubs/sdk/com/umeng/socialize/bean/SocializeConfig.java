package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng share settings: with no platform to share to, the settings are dropped.
 */
public class SocializeConfig {

	public void setPlatforms(SHARE_MEDIA... platforms) {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}
}
