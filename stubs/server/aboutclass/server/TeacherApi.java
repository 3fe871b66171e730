package aboutclass.server;

/**
 * Endpoints of home and teachers: banners, subjects, teacher lists, regions, colleges, advance learning (api.md §2).
 */
class TeacherApi {

	static void register(ApiServer s) {
	}
}
