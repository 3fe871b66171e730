package com.baidu.mapapi.map;

/**
 * Stand-in for a Baidu map overlay, as added to a BaiduMap.
 */
public class Overlay {

	Overlay() {
	}
}
