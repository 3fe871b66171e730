package com.umeng.socialize.sso;

import android.content.Context;

/**
 * Stand-in for the Umeng QQ share handler.
 */
public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Context context, String appId, String appKey) {
	}
}
