package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent: records and sends nothing.
 */
public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void onKillProcess(Context context) {
	}
}
