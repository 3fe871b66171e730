package com.umeng.socialize.sso;

import android.content.Context;

/**
 * Stand-in for the Umeng QZone share handler.
 */
public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Context context, String appId, String appKey) {
	}
}
