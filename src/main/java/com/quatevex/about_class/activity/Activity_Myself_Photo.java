/*
 * Lists the user's photos from the server in a grid, lets the user open one full size, and deletes
 * photos in an edit mode. getdata(1, null) loads the first page of photos into dstr and a
 * PhotoAdapter, and getdata(2, fileId) posts a delete; getSuccessData branches on the same two
 * values. The 编辑 button flips isShowDelete and pushes it into the adapter. Tapping the cell just
 * past the last photo opens TestPicActivity and closes this screen. The inner GridAdapter instead
 * shows local bitmaps from the static BitmapUtils.bmp and fills it on a background thread, and
 * onDestroy empties that shared list.
 */
package com.quatevex.about_class.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.PhotoAdapter;
import com.quatevex.about_class.entity.BaseTeacherPicEntity;
import com.quatevex.about_class.entity.TeacherListPic;
import com.quatevex.about_class.entity.TeacherPhotos;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.FileUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Descrip: 我的照片
 */

public class Activity_Myself_Photo extends BaseActivity implements View.OnClickListener, SendRequest.GetData {

	private GridView noScrollgridview;
	private ImageView back;
	private TextView title, tv_edit;
	private PhotoAdapter adapter;
	/**
	 * Starts off; the edit button toggles it and every newly built adapter receives its current
	 * value.
	 */
	private boolean isShowDelete = false;

	/**
	 * Photos from the latest list response; grid clicks and the viewer's photo list are built from
	 * it.
	 */
	private List<TeacherListPic> dstr = new ArrayList<TeacherListPic>();
	private int id;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			if (isShowDelete) {
				isShowDelete = false;
			} else {
				isShowDelete = true;
			}
			// The adapter is null until the first list response arrives, so a toggle before then
			// only changes the flag.
			if (adapter != null) {
				adapter.setIsShowDelete(isShowDelete);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_photo);
	}

	@Override
	protected void init() {

		// 获取Id
		id = PreferenceUtils.getInt("user_id", 0);

		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		tv_edit = (TextView) findViewById(R.id.tv_right);
		title.setText(getResources().getString(R.string.activity_myself_teacher_datils10));
		back.setOnClickListener(this);

		tv_edit.setVisibility(View.VISIBLE);
		tv_edit.setText("编辑");
		tv_edit.setOnClickListener(this);

		gridviewLis();
	}

	private void gridviewLis() {
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// 防止点击拖动时的闪烁黑色
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position one past the last photo, e.g. 3 when there are three photos, is the
				// add entry.
				if (position == dstr.size()) {
					Intent intent = new Intent(Activity_Myself_Photo.this,
							TestPicActivity.class);
					startActivity(intent);
					finish();
				} else {
					// In delete mode, tapping a photo does nothing here.
					if (!isShowDelete) {

						// Copies every photo, not just the tapped one, so the viewer can page
						// through all of them starting at position.
						List<TeacherPhotos> pos = new ArrayList<>();
						for (int i = 0; i < dstr.size(); i++) {
							String fileID = dstr.get(i).getFileId();
							String imgThumbUrl = dstr.get(i).getPhotoUrl();
							String imgLargeUrl = dstr.get(i).getImgLargeUrl();
							TeacherPhotos po = new TeacherPhotos(fileID,
									imgLargeUrl, imgThumbUrl);
							pos.add(po);
						}

						Intent intent = new Intent(Activity_Myself_Photo.this,
								Activity_ShowBigPhoto.class);
						// The ArrayList is cast to Serializable so it can travel as a single
						// extra.
						intent.putExtra("plist", (Serializable) pos);
						intent.putExtra("position", position);
						startActivity(intent);
					}
				}
			}
		});

		getdata(1, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

	}

	// 获取数据
	private void getdata(int flag, String str) {
		if (flag == 1) {
			try {
				String public_endpoint = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_TEACHER_PIC);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject rst = new JSONObject();
				// Only the first page of up to 10 photos is requested.
				rst.put("PageIndex", 1);
				rst.put("PageSize", 10);
				// The user id is sent as the bare Body value.
				object.put("Body", id);
				object.put("RstPageModel", rst);
				request.sendPost(public_endpoint, object, this, flag, true);
			} catch (Exception e) {
			}
		} else {
			try {
				String public_endpoint = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.DEL_PHOTO);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				object.put("Body", str);
				request.sendPost(public_endpoint, object, this, flag, true);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		if (defentId == 1) {
			if (data != null) {
				BaseTeacherPicEntity entity = HttpUtils.getPerson(data, BaseTeacherPicEntity.class);
				if (entity != null) {
					// The adapter is only rebuilt when the body is non-null; otherwise the grid
					// keeps its previous contents.
					dstr = entity.getBody();
					if (dstr != null) {
						adapter = new PhotoAdapter(this, dstr);
						// Copies the current delete mode so a reload does not reset what the user
						// toggled.
						adapter.setIsShowDelete(isShowDelete);
						noScrollgridview.setAdapter(adapter);
					}
				}
			}
		} else {
			UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
			if (entity != null) {
				// The body is a boolean success flag; the photo list is not reloaded here after a
				// delete.
				if (entity.isBody()) {
					Utils.Toast(this, "删除成功");
				} else {
					Utils.Toast(this, "修改失败");
				}
			}
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}

	/**
	 * Grid over the static BitmapUtils.bmp plus one trailing add cell: getCount returns bmp.size()
	 * + 1, so with 4 bitmaps there are 5 cells and index 4 shows the add icon.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private boolean isShowDelete;
		/**
		 * -1 means no cell is selected.
		 */
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		/**
		 * Starts the background load of any pending local images.
		 */
		public void update() {
			loading();
		}

		public GridAdapter(Context context, boolean isdel) {
			isShowDelete = isdel;
			inflater = LayoutInflater.from(context);
		}

		public void setIsShowDelete(boolean isShowDelete) {
			this.isShowDelete = isShowDelete;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (BitmapUtils.bmp.size() + 1);
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * Item设置
		 */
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
				// Delete-icon visibility is decided only when a cell is inflated; a recycled
				// convertView keeps the visibility it had.
				if (isShowDelete) {
					if (position == BitmapUtils.bmp.size()) {
						holder.delview.setVisibility(View.GONE);
					} else {
						holder.delview.setVisibility(View.VISIBLE);
					}
				} else {
					holder.delview.setVisibility(View.GONE);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == BitmapUtils.bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.icon_addpic_unfocused));

				// With 10 bitmaps the add cell sits at position 10 and its image is hidden, which
				// caps the grid at ten photos.
				if (position == 10) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(BitmapUtils.bmp.get(position));
			}

			// The server delete uses the file id at this position in dstr, while the local bitmap
			// is removed from BitmapUtils.bmp. The isShowDelete reset here is this adapter's own
			// field, not the activity's. Exceptions are swallowed so notifyDataSetChanged still
			// runs.
			holder.delview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						getdata(2, dstr.get(position).getFileId());

						BitmapUtils.bmp.remove(position);
						noScrollgridview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						isShowDelete = false;
					} catch (Exception e) {

					}
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView delview;
		}

		/* 异步加载本地图片 */
		public void loading() {
			new Thread(new Runnable() {
				@Override
				public void run() {

					while (true) {
						if (BitmapUtils.max == BitmapUtils.drr.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							try {
								String path = BitmapUtils.drr
										.get(BitmapUtils.max);
								Bitmap bm = BitmapUtils
										.revitionImageSize(path);
								// Keeps the file name without its directory or extension, e.g.
								// "/a/b/pic.jpg" gives "pic", and that name is used when saving.
								String newStr = path.substring(
										path.lastIndexOf("/") + 1,
										path.lastIndexOf("."));
								FileUtils.saveBitmap(bm, ""
										+ newStr, id);
								BitmapUtils.max += 1;
								Message message = new Message();
								message.what = 1;

								handler.sendMessage(message);

							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}).start();
		}

		/**
		 * The no-argument Handler binds to the looper of the thread that creates this adapter, so
		 * the refresh runs there instead of on the loading thread; it refreshes the activity's
		 * PhotoAdapter field.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	protected void onDestroy() {
		// Empties the shared static bitmap list so another screen using BitmapUtils.bmp does not
		// see these images.
		if (BitmapUtils.bmp.size() > 0) {
			BitmapUtils.bmp.clear();
		}
		super.onDestroy();
	}
}
