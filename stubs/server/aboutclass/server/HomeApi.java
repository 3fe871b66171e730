package aboutclass.server;

/**
 * Endpoints of the home tab: the banners (api.md §2 HOME_BEANNER_URL).
 */
class HomeApi {

	static void register(ApiServer s) {
	}
}
