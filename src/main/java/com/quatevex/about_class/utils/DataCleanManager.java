/*
 * Measures and empties the two cache folders by walking their trees; a null folder, such as a
 * missing external cache, counts as empty.
 */
package com.quatevex.about_class.utils;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's caches (the internal one and the one on the storage card).
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		return Utils.getFormatSize(getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir()));
	}

	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static long getSize(File file) {
		if (file == null) {
			return 0;
		}
		long size = file.length();
		File[] children = file.listFiles();
		if (children != null) {
			// A folder's own length is dropped in favour of the sum of its children, so an empty
			// folder counts 0.
			size = 0;
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Contents go first, since File.delete removes only empty folders; the cache roots
				// themselves stay.
				deleteContents(child);
				child.delete();
			}
		}
	}
}
