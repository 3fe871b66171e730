package com.quatevex.about_class.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image helpers: loading options, reading, shrinking and rounding bitmaps, the full-size viewer,
 * and the pictures picked for the photo screens.
 */
public class BitmapUtils {
	/** Bitmaps of the picked pictures. */
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	/** File paths of the picked pictures. */
	public static List<String> drr = new ArrayList<String>();
	/** How many of drr have been processed. */
	public static int max = 0;

	public static DisplayImageOptions getDisPlay() {
		return ImageLoaderOptions.getDisPlay();
	}

	/**
	 * Decodes a drawable at 16 bits a pixel, to spare memory.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream in = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			FileUtils.closeQuietly(in);
		}
	}

	/**
	 * Shows the image at imageUrl full screen; a tap closes it.
	 */
	public static void getBigPicture(Context context, String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, showBig(context));
	}

	/**
	 * Opens a full-screen dialog that a tap closes, and returns its image view.
	 */
	static ImageView showBig(Context context) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView image = new ImageView(context);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(image);
		dialog.show();
		return image;
	}

	/**
	 * Shrinks the picture at path to at most 800 pixels a side, saves it as a JPEG under
	 * FileUtils.SDPATH and returns the new path; null when it cannot be read or written.
	 */
	public static String getimage(String path) {
		try {
			Bitmap bitmap = decode(path, 800);
			if (bitmap == null) {
				return null;
			}
			File file = new File(FileUtils.SDPATH, new File(path).getName());
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return file.getPath();
		} catch (IOException e) {
			return null;
		}
	}

	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * The picture at path, shrunk by powers of two to at most 1000 pixels a side.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		return decode(path, 1000);
	}

	private static Bitmap decode(String path, int maxSide) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = new FileInputStream(path);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inSampleSize = 1;
		while (options.outWidth / options.inSampleSize > maxSide || options.outHeight / options.inSampleSize > maxSide) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		in = new FileInputStream(path);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
