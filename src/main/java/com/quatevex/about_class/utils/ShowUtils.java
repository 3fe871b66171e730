/*
 * Shows a text as a short toast; Utils.Toast passes its calls here.
 */
package com.quatevex.about_class.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class ShowUtils {

	public static void showMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
