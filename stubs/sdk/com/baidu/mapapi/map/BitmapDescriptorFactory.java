package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map's marker image factory, from a drawable or from a view.
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}
}
