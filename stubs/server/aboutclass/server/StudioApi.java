package aboutclass.server;

/**
 * Endpoints of studios, organisations, events and follows (api.md §3).
 */
class StudioApi {

	static void register(ApiServer s) {
	}
}
