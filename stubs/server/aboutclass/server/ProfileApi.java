package aboutclass.server;

import com.google.gson.JsonObject;

/**
 * Endpoints of the profile, résumé, verification and media (api.md §8).
 */
class ProfileApi {

	static void register(ApiServer s) {
	}

	/** How much of the teacher's résumé is filled in, in percent. */
	static int percent(JsonObject user) {
		String[] parts = {"RealName", "LogoPath", "Introduce", "SchoolName", "Address", "OfflineRegion"};
		int filled = 0;
		for (String p : parts) {
			if (!Store.str(user, p).isEmpty()) {
				filled++;
			}
		}
		return filled * 100 / parts.length;
	}
}
