package com.quatevex.about_class.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.baidu.location.BDLocation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shared helpers of the screens: toasts, starting screens with their extras, dates and sizes.
 */
public class Utils {

	/**
	 * Request code of the service-area screen (Activity_Myself_Baozh), which also answers with it
	 * as its result code.
	 */
	public static final int QUYU_BAOZH = 1002;

	/**
	 * The same short message as ShowUtils.showMsg.
	 */
	public static void Toast(Context context, String msg) {
		ShowUtils.showMsg(context, msg);
	}

	/**
	 * True when s holds text (not null, not blank): the callers read it as "is filled in".
	 */
	public static boolean isnull(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static void getIntent(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * Starts cls with the int extra "id".
	 */
	public static void getIntent(Context context, int id, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	/**
	 * Starts cls with the int extra "id" and the text extra "title".
	 */
	public static void getIntent(Context context, int id, String title, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * Starts cls with the int extra "id" and the amount as the int extra "money", the type its
	 * reader (Activity_Myself_PayNext) takes.
	 */
	public static void getIntent(Context context, int id, float money, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("id", id);
		intent.putExtra("money", (int) money);
		context.startActivity(intent);
	}

	/**
	 * Starts an edit screen with the int extra "flag" (0 add, 1 edit) and the entry's texts as
	 * "list".
	 */
	public static void getIntent(Context context, int flag, ArrayList<String> list, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("flag", flag);
		intent.putStringArrayListExtra("list", list);
		context.startActivity(intent);
	}

	/**
	 * Starts cls with the text extra "id".
	 */
	public static void getIntent(Context context, String id, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	/**
	 * Starts cls with the text extra "id" and the boolean extra "isshow".
	 */
	public static void getIntent(Context context, String id, boolean isshow, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("id", id);
		intent.putExtra("isshow", isshow);
		context.startActivity(intent);
	}

	/**
	 * Starts cls for a result, with the text extra "id".
	 */
	public static void getResultIntent(Activity activity, int requestCode, String id, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("id", id);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void getResultIntent(Activity activity, int requestCode, Class<?> cls) {
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
	}

	/**
	 * Tells TabActivity to show tab number (0 home, 1 my courses, 2 questions, 3 my teachers, 4 me).
	 */
	public static void sendBrCa(Context context, int number) {
		Intent intent = new Intent("com.action.kecheng");
		intent.putExtra("number", number);
		context.sendBroadcast(intent);
	}

	/**
	 * A server time ("2015/6/1 14:30:00") as "2015-06-01 14:30"; text that is no time is shown as
	 * it is.
	 */
	public static String formatData(String serverDate) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new SimpleDateFormat("yyyy/M/d H:mm:ss").parse(serverDate));
		} catch (ParseException e) {
			return serverDate;
		}
	}

	/**
	 * The day of a picked date ("2001/05/03") or of a server date ("2015/6/1 0:00:00"); null when
	 * the text is no date.
	 */
	public static Date getDate(String date) {
		try {
			// Parses the leading "year/month/day" and leaves any time after it.
			return new SimpleDateFormat("yyyy/M/d").parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * A byte count as a number and its unit: "512Byte", "1.50KB", "30.00MB" or "1.20GB".
	 */
	public static String getFormatSize(long size) {
		double kiloByte = size / 1024d;
		if (kiloByte < 1) {
			return size + "Byte";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return twoPlaces(kiloByte) + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return twoPlaces(megaByte) + "MB";
		}
		return twoPlaces(gigaByte) + "GB";
	}

	private static String twoPlaces(double value) {
		return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * A thumbnail of the video, width by height; null when the video gives no frame.
	 */
	public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * Shows the bitmap full screen; a tap closes it.
	 */
	public static void getBigPicture(Context context, Bitmap bitmap) {
		BitmapUtils.showBig(context).setImageBitmap(bitmap);
	}

	/**
	 * Whether the location client's result is a position (a satellite, network, offline or cached
	 * fix) and not a failed fix.
	 */
	public static boolean isFix(BDLocation location) {
		int locType = location.getLocType();
		return locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
				|| locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeCacheLocation;
	}
}
