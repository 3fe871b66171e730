package com.quatevex.about_class.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Reads the server's JSON replies into entities and tells whether the network is up.
 */
public class HttpUtils {
	/**
	 * Leaves out fields of Android types (such as a message's decoded Bitmap), which no reply
	 * carries and which cannot be mapped.
	 */
	private static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
		@Override
		public boolean shouldSkipField(FieldAttributes field) {
			return false;
		}

		@Override
		public boolean shouldSkipClass(Class<?> cls) {
			return cls.getName().startsWith("android.");
		}
	}).create();

	/**
	 * Maps the JSON text onto a new cls, each key onto the field of the same name. Text that does
	 * not parse, or does not fit the class, gives null.
	 */
	public static <T> T getPerson(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
