package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share image (a URL or a resource); nothing is shared, so nothing is loaded.
 */
public class UMImage {

	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int resId) {
	}
}
