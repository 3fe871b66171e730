package aboutclass.host;

import aboutclass.server.ApiServer;
import aboutclass.server.Store;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the host's geocoder (android.location.Geocoder, which a device backs with a map
 * server that can't be had here), as a Robolectric shadow that AppRunner sets up. getFromLocationName,
 * the one call the app makes, places an address by the coordinates the replacement server keeps on
 * its region rows: the address is a region's name after those of its parents, as the area picker
 * joins them. An address no region with coordinates matches gives an empty list, as on a device.
 */
@Implements(Geocoder.class)
public class RegionGeocoder {

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
		Store db = ApiServer.shared().db;
		List<Address> out = new ArrayList<>();
		for (JsonObject region : db.all("regions")) {
			if (out.size() < maxResults && region.has("Latitude") && locationName.equals(path(db, region))) {
				Address address = new Address(Locale.CHINA);
				address.setLatitude(Store.dbl(region, "Latitude"));
				address.setLongitude(Store.dbl(region, "Longitude"));
				out.add(address);
			}
		}
		return out;
	}

	/** The names of the region's parents, top first, then its own, with no separator. */
	static String path(Store db, JsonObject region) {
		return region == null ? "" : path(db, db.get("regions", "RegionID", Store.num(region, "ParentId"))) + Store.str(region, "RegionName");
	}
}
