package aboutclass.server;

/**
 * Endpoints of questions and answers (api.md §6).
 */
class QuestionApi {

	static void register(ApiServer s) {
	}
}
