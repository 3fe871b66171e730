package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map's location-dot settings; the stand-in renderer draws no dot.
 */
public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
	}
}
