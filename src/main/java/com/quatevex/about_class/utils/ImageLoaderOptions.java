package com.quatevex.about_class.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quatevex.about_class.R;

/**
 * How ImageLoader shows the server's pictures.
 */
public class ImageLoaderOptions {

	/**
	 * Cached pictures, with the default picture while loading and when there is none.
	 */
	public static DisplayImageOptions getDisPlay() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_moren)
				.showImageForEmptyUri(R.drawable.icon_moren)
				.showImageOnFail(R.drawable.icon_moren)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Cached banner pictures, shown without a stand-in.
	 */
	public static DisplayImageOptions getBannerDisPlay() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
