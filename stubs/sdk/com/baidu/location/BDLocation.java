package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix: position and address as the stand-in device gives them.
 */
public class BDLocation {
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
}
