package com.quatevex.about_class.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.entity.BaseTeacherPicEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.UpFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Picks photos for "我的照片" with the system picker, several at a time where the picker allows.
 * Each picked photo is copied to a file whose path goes to BitmapUtils.drr and whose bitmap goes to
 * BitmapUtils.bmp, up to the grid's 10 with the photos the teacher has (GET_TEACHER_PIC), and is
 * uploaded to the teacher's photos through UpFileUtils. The photo screen that opened this one has
 * closed itself, so the photo grid (Activity_Myself_PhotoActivity) is opened afterwards, or
 * Activity_Myself_Photo again when nothing was picked.
 */
public class TestPicActivity extends BaseActivity implements SendRequest.GetData {

	/** How many photos the teacher has already. */
	private int stored;

	@Override
	protected void init() {
		try {
			JSONObject object = new JSONObject();
			object.put("Body", PreferenceUtils.getInt("user_id", 0));
			object.put("RstPageModel", new JSONObject().put("PageIndex", 1).put("PageSize", 10));
			new SendRequest(this, this).sendPost(NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_TEACHER_PIC), object, this, 1, false);
		} catch (Exception e) {
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		startActivityForResult(intent, 1);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			List<Uri> uris = new ArrayList<Uri>();
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					uris.add(clip.getItemAt(i).getUri());
				}
			} else {
				uris.add(data.getData());
			}
			for (int i = 0; i < uris.size() && stored + i < 10; i++) {
				try {
					// The file name keeps an extension, since the path's base name is cut at the
					// last ".".
					File file = new File(getCacheDir(), System.currentTimeMillis() + "_" + i + ".jpg");
					InputStream in = getContentResolver().openInputStream(uris.get(i));
					try {
						FileOutputStream out = new FileOutputStream(file);
						try {
							out.write(SendRequest.readAsByteArr(in));
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					BitmapUtils.bmp.add(BitmapUtils.revitionImageSize(file.getPath()));
					BitmapUtils.drr.add(file.getPath());
					UpFileUtils.getInstance(this).upFile(file, PreferenceUtils.getInt("user_id", 0), null);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		startActivity(new Intent(this, resultCode == RESULT_OK ? Activity_Myself_PhotoActivity.class : Activity_Myself_Photo.class));
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		BaseTeacherPicEntity entity = HttpUtils.getPerson(data, BaseTeacherPicEntity.class);
		if (entity != null && entity.getBody() != null) {
			stored = entity.getBody().size();
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
	}

	@Override
	public void onClick(View v) {
	}
}
