package com.quatevex.about_class.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quatevex.about_class.MyAppliction;

/**
 * The app's saved settings and login state. It reaches the preferences through the running
 * application, so it needs no Context and works from field initialisers too.
 */
public class PreferenceUtils {

	private static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(MyAppliction.getInstance());
	}

	public static int getInt(String key, int def) {
		return preferences().getInt(key, def);
	}

	public static void saveInt(String key, int value) {
		preferences().edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean def) {
		return preferences().getBoolean(key, def);
	}

	public static void saveBoolean(String key, boolean value) {
		preferences().edit().putBoolean(key, value).commit();
	}

	/**
	 * The saved text, or null when nothing is saved under key.
	 */
	public static String getPreference(String key) {
		return preferences().getString(key, null);
	}

	public static void savePreference(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}

	public static float getFloat(String key, float def) {
		return preferences().getFloat(key, def);
	}

	public static void saveFloat(String key, float value) {
		preferences().edit().putFloat(key, value).commit();
	}

	public static void clearPreference(String key) {
		preferences().edit().remove(key).commit();
	}
}
