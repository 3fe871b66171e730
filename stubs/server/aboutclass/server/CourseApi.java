package aboutclass.server;

/**
 * Endpoints of a teacher's courses, timetable, lessons and evaluations (api.md §5).
 */
class CourseApi {

	static void register(ApiServer s) {
	}
}
