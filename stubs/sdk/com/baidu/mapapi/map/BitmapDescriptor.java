package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map's marker image; the stand-in renderer draws none.
 */
public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
