/*
 * Keeps a read-only photo grid from PhotoAdapter and also loads each photo's large image into the
 * shared BitmapUtils.bmp list, by position. Each new adapter clears bmp and fills it with nulls,
 * then writes each image as it finishes loading.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quatevex.about_class.entity.TeacherListPic;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;

import java.util.List;

/**
 * 只读的照片格子：与 PhotoAdapter 相同，另把每张大图按位置放进 BitmapUtils.bmp，
 * 点击第 n 格时放大 bmp 的第 n 张，第 bmp.size() 格为添加。
 */
public class PhotoGridAdapter extends PhotoAdapter {

	// 最近一次构建的格子编号，旧格子的回调不再写入 bmp
	private static int loadGeneration;

	public PhotoGridAdapter(Context context, List<TeacherListPic> mdstr) {
		super(context, mdstr);
		BitmapUtils.bmp.clear();
		// If adapter A gets generation 1 and adapter B gets 2, a late load from A sees 1 != 2 and
		// is dropped, so it can't overwrite B's images.
		final int generation = ++loadGeneration;
		for (int i = 0; i < mdstr.size(); i++) {
			// 图片加载完之前该位置为 null
			BitmapUtils.bmp.add(null);
			// The loop index is copied into a final local so the callback writes to the slot it
			// was started for.
			final int position = i;
			ImageLoader.getInstance().loadImage(mdstr.get(i).getImgLargeUrl(),
					ImageLoaderOptions.getDisPlay(), new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// 其间 bmp 可能已被清空（如选图界面）
							if (generation == loadGeneration && position < BitmapUtils.bmp.size()) {
								BitmapUtils.bmp.set(position, loadedImage);
							}
						}
					});
		}
	}
}
