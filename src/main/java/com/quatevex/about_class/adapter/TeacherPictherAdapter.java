/*
 * Shows a teacher's photos and videos as a grid of square thumbnails. The constructor computes the
 * available width once, and each newly inflated cell sizes its image to a third of that width. For
 * each entry, a play icon is shown when the file type is 1. The thumbnail is loaded through the
 * ImageLoader singleton with BitmapUtils display options, or replaced by the icon_moren drawable
 * when the URL is empty, contains ".mp4", or the entry is null.
 */
package com.quatevex.about_class.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.TeacherPhotos;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.ScreenUtils;

import java.util.List;

public class TeacherPictherAdapter extends BaseAdapter {

	private List<TeacherPhotos> plist;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The width available to three cells, in pixels. It is the screen width minus 60, fixed at
	 * construction. For example, a screen width of 1080 gives 1020.
	 */
	private int sw;
	private ImageLoader loader;
	public TeacherPictherAdapter(Context context, List<TeacherPhotos> list) {
		this.plist = list;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		sw = ScreenUtils.getInstance(this.context).getScreenWidth()-60;
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return plist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.item_teacherphotos, null);
			holder = new ViewHolder();
			holder.videoplayimage = (ImageView) contentView.findViewById(R.id.videoplayimage);
			holder.linea = (RelativeLayout) contentView.findViewById(R.id.linea);
			holder.photoimage = (ImageView) contentView.findViewById(R.id.photos);
			// Sizing happens only when a cell is inflated, since sw never changes. The params
			// object is taken from linea and applied to the photo, so sw of 1020 gives a 340 by
			// 340 image.
			ViewGroup.LayoutParams layoutParams = holder.linea.getLayoutParams();
			layoutParams.width= sw /3 ; 
			layoutParams.height = sw /3;
			holder.photoimage.setLayoutParams(layoutParams);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		TeacherPhotos teacherPhotos = plist.get(position);
		if (teacherPhotos != null) {
			// File type 1 shows the play overlay. Every other type hides it explicitly, because a
			// recycled cell may still show the overlay from a video entry.
			if(teacherPhotos.getFileType() == 1) {
				holder.videoplayimage.setVisibility(View.VISIBLE);
			}else {
				holder.videoplayimage.setVisibility(View.GONE);
			}
			String imgThumbUrl = teacherPhotos.getImgThumbUrl();
			// Cancelling the pending load for this ImageView first keeps a slow earlier request
			// for a recycled cell from overwriting the placeholder or the new image set below.
			loader.cancelDisplayTask(holder.photoimage);
			if(TextUtils.isEmpty(imgThumbUrl)) {
				// decodeResource decodes a fresh bitmap every time this branch runs. Nothing
				// caches the placeholder.
				holder.photoimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_moren));
			}else if(imgThumbUrl.contains(".mp4")){
				holder.photoimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_moren));
			}else {
				loader.displayImage(imgThumbUrl, holder.photoimage,BitmapUtils.getDisPlay());
			}
		} else {
			// A null entry still gets the placeholder, so a recycled cell does not keep an old
			// photo. The play icon's visibility is left as it was.
			holder.photoimage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_moren));
		}

		return contentView;
	}
    class ViewHolder {
    	private ImageView photoimage;
        private ImageView videoplayimage;
        private RelativeLayout linea;
    }
}
