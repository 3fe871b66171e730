package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics settings: keeps nothing, as nothing is reported.
 */
public class AnalyticsConfig {

	public static void setAppkey(String appkey) {
	}

	public static void setChannel(String channel) {
	}
}
