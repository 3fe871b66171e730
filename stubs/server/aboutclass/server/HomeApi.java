package aboutclass.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints of the home tab: the banners (api.md §2 HOME_BEANNER_URL) and the page a banner opens.
 * A banner row holds its Title, its picture (PicPath: a FileId; the seeded banners' pictures are
 * kept from seed/ like uploads) and LinkAddress, a page of this server ("" for none).
 */
class HomeApi {

	static void register(ApiServer s) {
		s.db.seed("home.json");
		for (JsonObject banner : s.db.all("banners")) {
			String picture = Store.str(banner, "PicPath");
			try (InputStream in = HomeApi.class.getResourceAsStream("seed/" + picture)) {
				if (in != null) {
					banner.addProperty("PicPath", s.db.keepFile(picture, in.readAllBytes()));
				}
			} catch (IOException e) {
				throw new IllegalStateException("seed/" + picture, e);
			}
		}
		s.on("HOME_BEANNER_URL", HomeApi::banners);
		s.page("banner", (q, db) -> page(db.get("banners", "BannerId", q.getOrDefault("BannerId", ""))));
	}

	/** The stored banners in order, with their pictures' and pages' URLs. */
	static JsonObject banners(Call c) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject banner : c.db.all("banners")) {
			String link = Store.str(banner, "LinkAddress");
			JsonObject row = Store.pick(banner, "Title");
			row.addProperty("PicPath", c.server.fileUrl(Store.str(banner, "PicPath")));
			row.addProperty("LinkAddress", link.isEmpty() || link.startsWith("http") ? link : c.server.base() + "web/" + link);
			out.add(row);
		}
		return c.ok(Store.list(out));
	}

	private static String page(JsonObject banner) {
		String title = banner == null ? "活动" : Store.str(banner, "Title");
		String text = banner == null ? "没有这个活动" : Store.str(banner, "Content");
		return StudioApi.html(title, "<p>" + text + "</p>");
	}
}
