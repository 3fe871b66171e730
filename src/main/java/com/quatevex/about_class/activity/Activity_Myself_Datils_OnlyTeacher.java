/*
 * Shows and edits a teacher's profile. init reads the user id from the launching intent,
 * getData(1) posts it to the details endpoint, and getSuccessData fills the name, sex, birthday,
 * grade, phone, address, introduction and avatar views. Saving copies the text fields into the
 * Str_ fields, and getData(2) posts them with the sex code to the update endpoint. Both requests
 * pass their id as defentId, so the shared callback can tell them apart. Sex and grade come from a
 * MyDialog list built in the shared str field, the birthday from a DatePickerDialog, and the
 * avatar from a camera or gallery pick whose cropped bitmap is shown and written to storage.
 */
package com.quatevex.about_class.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.PublicBody;
import com.quatevex.about_class.entity.UserDatilsEntity;
import com.quatevex.about_class.entity.UserEntity;
import com.quatevex.about_class.myview.MyDialog;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_Datils_OnlyTeacher extends BaseActivity implements
		SendRequest.GetData {
	private TextView title;
	private ImageView back, icon;
	private Bitmap bitmap;
	private TextView tv_save, tv_sex, tv_age, tv_year;
	private TextView ed_name, ed_phone, ed_adress, ed_jies;
	/**
	 * Profile id taken from the intent extra "id" (0 when absent). It is sent as the Body of the
	 * details request and as UserId in the update.
	 */
	private int userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_teacherdatilsangin);

	}

	/**
	 * Option list shared by both pickers. Each click clears and refills it, and the picker's
	 * callback reads this same list, so the entry at the chosen position is the one shown.
	 */
	List<String> str = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			UpSave();
			break;
		case R.id.activity_tab_myselfisldat_icon:
			// 头像修改
			showPicturePicker(this, true);
			break;
		case R.id.activity_tab_myself_datils_sex:
			// 修改性别
			if (str != null && str.size() > 0) {
				str.clear();
			}
			str.add("保密");
			str.add("男");
			str.add("女");
			// Flag 1 marks the sex picker, so the callback also stores the chosen index as the sex
			// code.
			Select(v, str, tv_sex, 1);
			break;
		case R.id.activity_tab_myself_datils_age:
			calView(v);
			break;
		case R.id.activity_tab_myself_datils_year:
			if (str != null && str.size() > 0) {
				str.clear();
			}
			str.add("年级1");
			str.add("年级2");
			str.add("年级3");
			// With flag 2 the callback only changes the text of tv_year.
			Select(v, str, tv_year, 2);
			break;
		}
	}

	private void UpSave() {
		// 保存修改
		Str_name = ed_name.getText().toString();
		Str_adress = ed_adress.getText().toString();
		Str_phone = ed_phone.getText().toString();
		Str_jies = ed_jies.getText().toString();
		Str_birthday = tv_age.getText().toString();
		// The update is sent only when Utils.isnull accepts all five values, the same test used
		// before loading the avatar URL. If any value fails, a toast says information is still
		// missing and nothing is posted.
		if (Utils.isnull(Str_name) && Utils.isnull(Str_adress)
				&& Utils.isnull(Str_phone) && Utils.isnull(Str_jies)
				&& Utils.isnull(Str_birthday)) {
			UpDatils();
		} else {
			Utils.Toast(this, "还有未输入的信息");
		}
		PreferenceUtils.getInt("userType", 0);
	}

	@Override
	protected void init() {
		userid = getIntent().getIntExtra("id", 0);
		Log.i("inff_id", userid + "---second");
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		icon = (ImageView) findViewById(R.id.activity_tab_myselfisldat_icon);
		ed_name = (TextView) findViewById(R.id.activity_tab_myself_datils_name);
		tv_save = (TextView) findViewById(R.id.tv_right);
		tv_sex = (TextView) findViewById(R.id.activity_tab_myself_datils_sex);
		tv_age = (TextView) findViewById(R.id.activity_tab_myself_datils_age);
		tv_year = (TextView) findViewById(R.id.activity_tab_myself_datils_year);
		ed_phone = (TextView) findViewById(R.id.activity_tab_myself_datils_tel);
		ed_adress = (TextView) findViewById(R.id.activity_tab_myself_datils_adress);
		ed_jies = (TextView) findViewById(R.id.activity_tab_myself_datils_pro);
		// Runs after every view is looked up, because it immediately requests the details, and the
		// callback writes into these views.
		initData();
	}

	private void initData() {
		title.setText(getResources()
				.getString(R.string.activity_tab_myself_datils));
		back.setOnClickListener(this);
		tv_save.setTextSize(15);
		getData(1);
	}

	/**
	 * Values copied from the form by UpSave. getData(2) reads them, so they must be set before
	 * that call.
	 */
	private String Str_name, Str_adress, Str_phone, Str_jies,
			Str_birthday;
	private File tempFile;

	/**
	 * defentId selects the request. 1 posts {"Body": userid} to the details URL; any other value
	 * posts an update whose Body holds the user id, the saved strings and the current sex code.
	 * The same id is handed to sendPost and comes back in the callbacks.
	 */
	public void getData(int defentId) {
		try {
			if (defentId == 1) {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.USER_DATILS);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				object.put("Body", userid);
				Log.i("info", object.toString());

				request.sendPost(url, object, this, defentId, true);
			} else {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.UPDATA_DATILS);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject data = new JSONObject();
				data.put("UserId", userid);
				data.put("RealName", Str_name);
				data.put("Mobile", Str_phone);
				// Sends the numeric code loaded from the server or last picked in the sex dialog,
				// not the displayed text.
				data.put("Sex", sex);
				data.put("Address", Str_adress);
				data.put("Inshort", Str_jies);
				data.put("Birthday", Str_birthday);
				object.put("Body", data);
				Log.i("info", "修改请求=" + object.toString());

				request.sendPost(url, object, this, defentId, true);
			}
		} catch (Exception e) {

		}
	}

	private String iconpath;

	@Override
	public void getSuccessData(String data, int defentId) {
		Log.e("info", "我的信息" + data + ":");
		// Only the details response (id 1) updates the screen; any other response is only logged.
		if (defentId == 1) {
			UserEntity persondata = HttpUtils.getPerson(data, UserEntity.class);
			final UserDatilsEntity person = persondata.getBody();
			if (person != null) {
				ed_name.setText(person.getRealName());
				// Codes 0, 1 and 2 map to 保密, 男 and 女, the same order as the picker list. Any
				// other code leaves the text unchanged but is still stored in sex.
				if (person.getSex() == 0) {
					tv_sex.setText("保密");
				} else if (person.getSex() == 1) {
					tv_sex.setText("男");
				} else if (person.getSex() == 2) {
					tv_sex.setText("女");
				}
				sex = person.getSex();
				tv_age.setText(person.getBirthday());
				tv_year.setText(person.getTeacherLevelStr());
				ed_phone.setText(person.getMobile());
				ed_adress.setText(person.getAddress());
				ed_jies.setText(person.getInshort());
				iconpath = person.getLogoPath();
				Log.e("info", "iconpath" + iconpath);
				// A logo path that passes Utils.isnull is loaded through the shared ImageLoader;
				// otherwise the default avatar drawable is shown.
				if (Utils.isnull(iconpath)) {
					ImageLoader.getInstance().displayImage(iconpath, icon,
							ImageLoaderOptions.getDisPlay());
				} else {
					icon.setImageResource(R.drawable.mini_avatar_shadow);
				}

			}
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}

	private void UpDatils() {
		getData(2);
	}

	/**
	 * Kept in a field so the choice listeners can dismiss the dialog after launching the camera or
	 * gallery. It is assigned before show, so it is set by the time a click arrives.
	 */
	private Dialog mDialog;
	private int sex;

	public void showPicturePicker(Context context, boolean isCrop) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View mView = LayoutInflater.from(context).inflate(
				R.layout.choice_img, null);
		TextView pic = (TextView) mView.findViewById(R.id.chioce_img_pic);
		TextView photo = (TextView) mView.findViewById(R.id.chioce_img_ph);
		pic.setText("相册");
		photo.setText("拍照");
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				camera(v);
				mDialog.dismiss();
			}
		});
		pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gallery(v);
				mDialog.dismiss();
			}
		});
		builder.setView(mView);
		builder.setInverseBackgroundForced(true);
		mDialog = builder.create();
		mDialog.show();
	}

	/**
	 * Request codes that route results in onActivityResult. The camera and gallery results both
	 * lead to crop, whose result comes back under PHOTO_REQUEST_CUT.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 相册选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/* 头像名称 */
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * 从相册得到图片
	 * 
	 * @param view
	 */
	public void gallery(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * 从相机获取
	 * 
	 * @param view
	 */
	public void camera(View view) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// When external storage is mounted, the camera is told to write the full photo to
		// temp_photo.jpg at the storage root. onActivityResult rebuilds the same path to crop it.
		if (hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(),
							Activity_Myself_Datils_OnlyTeacher.PHOTO_FILE_NAME)));
		}

		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery results are handled whenever data is present. Camera results also need
		// RESULT_OK, because the photo is read from the file rather than from data.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				// 得到图片的Uri
				Uri uri = data.getData();
				crop(uri);
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
			if (hasSdcard()) {
				tempFile = new File(Environment.getExternalStorageDirectory(),
						Activity_Myself_Datils_OnlyTeacher.PHOTO_FILE_NAME);
				crop(Uri.fromFile(tempFile));
			} else {
				Utils.Toast(this, "未找到存储卡，无法存储照片！");
			}

		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// The crop was requested with return-data, so the cropped bitmap arrives as the "data"
			// extra. It is shown with corners rounded by 10 and saved under the name icon.
			try {
				bitmap = data.getParcelableExtra("data");
				icon.setImageBitmap(BitmapUtils.toRoundCorner(bitmap, 10));
				saveMyBitmap("icon", bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks for a square (1:1) crop scaled to 250 by 250 pixels and returned inline as a bitmap.
	 */
	private void crop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	private boolean hasSdcard() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes the bitmap as PNG to /sdcard/<bitName>.png, creating the file first. PNG is lossless,
	 * so the quality value 90 has no effect.
	 */
	public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
		File f = new File("/sdcard/" + bitName + ".png");
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void calView(View view) {
		// Opens at the fixed date of year 2015, month index 8 (September), day 11, not at the
		// loaded birthday.
		DatePickerDialog datePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based
						int realMonth = monthOfYear + 1;
						String month;
						if (realMonth < 10) {
							month = "0" + realMonth;
						} else {
							month = realMonth + "";
						}
						String day;
						if (dayOfMonth < 10) {
							day = "0" + dayOfMonth;
						} else {
							day = dayOfMonth + "";
						}
						// Builds an eight-digit yyyyMMdd string. Picking 2015, month index 8, day
						// 11 gives realMonth 9, padded to "09", so the text becomes 20150911.
						tv_age.setText(year + "" + month + "" + day);
					}
				}, 2015, 8, 11);
		datePicker.show();

	}

	/**
	 * Shows the options in a MyDialog only when the first PublicBody in the application's
	 * publicEntity is non-null; otherwise a 联网失败 toast appears.
	 */
	private void Select(View view, List<String> str, final TextView tv,
			final int flag) {
		LayoutInflater inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); // 从当前的Context获得装换器

		View layout1 = inflater1.inflate(R.layout.dialog, null);

		PublicBody body = MyAppliction.getInstance().publicEntity.getBody()
				.get(0);
		if (body != null) {
			ListView device_list = (ListView) layout1
					.findViewById(R.id.device_list);
			device_list.setAdapter(new ArrayAdapter<String>(Activity_Myself_Datils_OnlyTeacher.this,
					R.layout.dialog_normal_layout2, str));
			final MyDialog myDialog = new MyDialog(this);
			myDialog.setContent(new ArrayAdapter<String>(this,
					R.layout.dialog_normal_layout2, str));
			myDialog.setDialogCallback(new MyDialog.Dialogcallback() {

				@Override
				public void dialogdo(int position) {
					// Writes the option at the clicked position into tv. For flag 1 that position
					// is also the sex code.
					if (str != null) {
					tv.setText((str.get(position)));
					}
					if (flag == 1) {
						// list order matches the sex codes: 0 保密, 1 男, 2 女
						sex = position;
					} else {
						str.get(position);
					}
				}

			});

			myDialog.show();
		} else {
			Utils.Toast(this, "联网失败");
		}

	}

}
