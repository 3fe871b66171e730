package com.umeng.socialize.controller;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share service: opens no other app; openShare only tells the user that
 * nothing was shared.
 */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();

	public void setShareContent(String content) {
	}

	public void setShareMedia(UMImage image) {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Toast.makeText(activity, "分享未完成", Toast.LENGTH_SHORT).show();
	}
}
