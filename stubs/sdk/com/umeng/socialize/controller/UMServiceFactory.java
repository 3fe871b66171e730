package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng share factory: gives a share service that shares nothing.
 */
public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
