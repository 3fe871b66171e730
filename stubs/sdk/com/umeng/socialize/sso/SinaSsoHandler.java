package com.umeng.socialize.sso;

import android.content.Context;

/**
 * Stand-in for the Umeng Sina Weibo share handler.
 */
public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler(Context context) {
	}
}
