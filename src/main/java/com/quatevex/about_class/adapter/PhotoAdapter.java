/*
 * Feeds a photo grid where each entry of the photo list gets a cell, plus one extra cell at the
 * end that acts as an add-picture tile. getView binds each recycled cell through a ViewHolder kept
 * as the view's tag. It loads photo URLs through the shared ImageLoader and shows delete icons
 * only while setIsShowDelete has switched delete mode on. Tapping a delete icon calls getdata,
 * which posts the photo's file id to the delete-photo address and, on a positive reply, removes
 * the entry from the list and redraws the grid.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.TeacherListPic;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.Utils;

import java.util.List;

import org.json.JSONObject;

public class PhotoAdapter extends BaseAdapter {
	/**
	 * The caller's list object itself, not a copy, so a successful delete in getdata also removes
	 * the photo from the caller's list.
	 */
	List<TeacherListPic> dstr;
	private boolean isShowDelete;
	private ImageLoader loader;
	private LayoutInflater inflater;
	Context context;
	private DisplayImageOptions options;

	public PhotoAdapter(Context context, List<TeacherListPic> mdstr) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		dstr = mdstr;
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// One more than the photo count: with 3 photos the grid has 4 cells and position 3 is the
		// add tile. An empty list still yields the single add tile.
		return dstr.size() + 1;
	}

	public void setIsShowDelete(boolean isShowDelete) {
		// Redraws at once so every visible cell rechecks the flag in getView.
		this.isShowDelete = isShowDelete;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida,
					parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.delview = (ImageView) convertView
					.findViewById(R.id.activity_four_added_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (isShowDelete) {
			if (position == dstr.size()) { // 最后一项是添加图片，不显示删除按钮
				holder.delview.setVisibility(View.GONE);
			} else {
				holder.delview.setVisibility(View.VISIBLE);
			}

		} else {
			holder.delview.setVisibility(View.GONE);
		}

		holder.image.setVisibility(View.VISIBLE);
		if (position == dstr.size()) { // 只要判断是不是最后一个就可以加载添加图片
			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.icon_addpic_unfocused));
			// Reaching here with position 10 means the list already holds 10 photos, so the add
			// tile is hidden instead of offered.
			if (position == 10) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			String path = dstr.get(position).getPhotoUrl();
			// The URL is handed to the loader only when Utils.isnull returns true for it;
			// otherwise the cell keeps whatever image it showed before.
			if (Utils.isnull(path)) {
				loader.displayImage(path, holder.image,
						BitmapUtils.getDisPlay());
			}
			@SuppressWarnings("unused")
			ImageView image = holder.image;
			// The listener captures this bind's position, and dstr.get(position) is read at click
			// time to pick the file id sent to the server.
			holder.delview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getdata(position, dstr.get(position).getFileId());
				}
			});
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView delview;
	}

	/**
	 * Posts a JSON object whose Body is the file id. A reply that parses to null changes nothing.
	 * isBody true removes the entry at postion, toasts and redraws, while false only toasts and
	 * redraws. The failure callback does nothing, and any exception while building the request is
	 * caught and dropped.
	 */
	private void getdata(final int postion, String fileId) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.DEL_PHOTO);
			SendRequest sendrequest = new SendRequest(context,
					new SendRequest.GetData() {
						@Override
						public void getSuccessData(String data, int defentId) {
							UpDataEntity body = HttpUtils.getPerson(data,
									UpDataEntity.class);
							if (body != null) {
								if (body.isBody()) {
									dstr.remove(postion);
									Utils.Toast(context, "删除成功");
									notifyDataSetChanged();
								} else {
									Utils.Toast(context, "修改失败");
									notifyDataSetChanged();
								}
							}
						}

						@Override
						public void getFailureData(String data, int defentId) {
						}
					});
			JSONObject object = new JSONObject();
			object.put("Body", fileId);
			sendrequest.sendPost(url, object, context, 1, true);
		} catch (Exception e) {
		}
	}
}
