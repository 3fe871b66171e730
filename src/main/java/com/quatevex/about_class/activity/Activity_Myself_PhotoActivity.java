/*
 * Displays the user's photos in a grid using the same layout as the editable photo screen, but
 * with no delete mode. init finds the views and then calls gridviewLis, which registers the click
 * handler and makes one request for the first 10 photos of the stored user id. The response builds
 * a PhotoGridAdapter over the server list. Clicks are checked against the static BitmapUtils.bmp
 * instead: the position equal to its size opens TestPicActivity and closes this screen, and any
 * other position shows that bitmap enlarged through Utils.getBigPicture.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.PhotoGridAdapter;
import com.quatevex.about_class.entity.BaseTeacherPicEntity;
import com.quatevex.about_class.entity.TeacherListPic;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.List;

import org.json.JSONObject;

/**
 * @Descrip: 我的照片
 */

public class Activity_Myself_PhotoActivity extends BaseActivity implements View.OnClickListener, SendRequest.GetData {

	private GridView noScrollgridview;
	private ImageView back;
	private TextView title;
	private PhotoGridAdapter adapter;

	/**
	 * Stored user id, 0 when absent, sent as the request Body.
	 */
	private int id;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backImageview:
			finish();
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
		title.setText(getResources().getString(R.string.activity_myself_teacher_datils10));
		back.setOnClickListener(this);

		// Looked up before gridviewLis so the listener and the later adapter attach to this grid.
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);

		gridviewLis();
	}

	private void gridviewLis() {

		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are measured against BitmapUtils.bmp, not the server list; e.g. with 2
				// bitmaps, position 2 opens the picker.
				if (position == BitmapUtils.bmp.size()) {
					Intent intent = new Intent(Activity_Myself_PhotoActivity.this,
							TestPicActivity.class);
					startActivity(intent);
					finish();
				} else {

					Utils.getBigPicture(Activity_Myself_PhotoActivity.this,
                            BitmapUtils.bmp.get(position));
				}
			}
		});

		getdata();
	}

	// 获取数据
	private void getdata() {
			try {
				String public_endpoint = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_TEACHER_PIC);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject rst = new JSONObject();
				rst.put("PageIndex", 1);
				rst.put("PageSize", 10);
				object.put("Body", id);
				object.put("RstPageModel", rst);
				// The request id is fixed at 1, and getSuccessData does not check defentId.
				request.sendPost(public_endpoint, object, this, 1, true);
			} catch (Exception e) {
			}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		if (data != null) {
			BaseTeacherPicEntity entity = HttpUtils.getPerson(data, BaseTeacherPicEntity.class);
			if (entity != null) {
				List<TeacherListPic> dstr = entity.getBody();
				if (dstr != null) {
					// Each pass builds an adapter over the whole list and sets it on the grid. An
					// empty list sets no adapter, which leaves the grid as it was.
					for (int i = 0; i < dstr.size(); i++) {
						adapter = new PhotoGridAdapter(Activity_Myself_PhotoActivity.this, dstr);
						noScrollgridview.setAdapter(adapter);
					}
				}
			}
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}
}
