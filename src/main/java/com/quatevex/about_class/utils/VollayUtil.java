/*
 * Holds one Volley request queue in a static field: initialize builds it from a Context, and
 * getRequestQueue returns it, which is null until initialize runs.
 */
package com.quatevex.about_class.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class VollayUtil {
	private static RequestQueue requestQueue;

	public static void initialize(Context context) {
		requestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
