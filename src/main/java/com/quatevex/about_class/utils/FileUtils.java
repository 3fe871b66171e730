package com.quatevex.about_class.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folder on the storage card, saving pictures into it, and closing streams.
 */
public class FileUtils {
	/** The app's folder on the storage card, ending with a separator. */
	public static String SDPATH = Environment.getExternalStorageDirectory() + File.separator + "about_class" + File.separator;

	/**
	 * Saves bm as SDPATH/userId/name.JPEG.
	 */
	public static void saveBitmap(Bitmap bm, String name, int userId) throws IOException {
		File dir = new File(SDPATH, String.valueOf(userId));
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"));
		bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** Closes c when there is one; a failure to close is only printed. */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
