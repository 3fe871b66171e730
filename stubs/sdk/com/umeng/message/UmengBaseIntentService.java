package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng push message service: each pushed message arrives as an Intent whose
 * String extra "body" holds the message JSON, and is handed to onMessage on the worker thread.
 */
public abstract class UmengBaseIntentService extends IntentService {
	public static final String BODY = "body";

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		onMessage(this, intent);
	}

	protected abstract void onMessage(Context context, Intent intent);
}
