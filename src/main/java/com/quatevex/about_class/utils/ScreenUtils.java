/*
 * Reads the width and height in pixels from the given Context's display metrics on each call;
 * getInstance makes a new wrapper every time and keeps no shared state.
 */
package com.quatevex.about_class.utils;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {
	private final Context context;

	private ScreenUtils(Context context) {
		this.context = context;
	}

	public static ScreenUtils getInstance(Context context) {
		return new ScreenUtils(context);
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
