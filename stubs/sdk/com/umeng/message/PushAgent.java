package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Stand-in for the Umeng push agent and the push network: keeps the app's push switch and message
 * service in its preferences, and deliver(String) hands a pushed message to that service.
 */
public class PushAgent {
	static final String PREFS = "umeng_push";

	private final Context context;
	private final SharedPreferences prefs;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void onAppStart() {
	}

	public void enable() {
		prefs.edit().putBoolean("enabled", true).commit();
	}

	public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> cls) {
		prefs.edit().putString("service", cls.getName()).commit();
	}

	/**
	 * The push network's side: starts the registered service with the message text (JSON) in the
	 * extra "body". Returns false, delivering nothing, while push is not enabled or no service is set.
	 */
	public boolean deliver(String body) {
		String service = prefs.getString("service", null);
		if (!prefs.getBoolean("enabled", false) || service == null) {
			return false;
		}
		Intent intent = new Intent();
		intent.setClassName(context, service);
		intent.putExtra(UmengBaseIntentService.BODY, body);
		context.startService(intent);
		return true;
	}
}
