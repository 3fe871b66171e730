package aboutclass.server;

/**
 * Endpoints of course cards, orders, payment and the wallet (api.md §4).
 */
class OrderApi {

	static void register(ApiServer s) {
	}
}
