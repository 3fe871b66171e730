package aboutclass.server;

/**
 * Endpoints of messages (api.md §7).
 */
class MessageApi {

	static void register(ApiServer s) {
	}
}
