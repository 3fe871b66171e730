package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix: position and address as the stand-in device gives them.
 */
public class BDLocation {
	/** Result types a fix reports; any other value is a failed fix. */
	public static final int TypeGpsLocation = 61;
	public static final int TypeCacheLocation = 65;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final String addrStr;

	BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	/** Accuracy radius in metres; the stand-in device gives an exact fix. */
	public float getRadius() {
		return 0f;
	}

	/** The stand-in device always gives a satellite fix. */
	public int getLocType() {
		return TypeGpsLocation;
	}
}
