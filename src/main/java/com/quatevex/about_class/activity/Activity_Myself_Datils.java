/*
 * Shows and edits the signed-in user's profile: init() binds the views, and initData() loads the
 * details with a POST (getData(1)) whose reply getSuccessData fills into the form. Saving reads
 * the fields into the Str_* members, checks them with Utils.isnull, then posts an update
 * (getData(2)); a true reply closes the screen. A new avatar goes from a picker dialog to the
 * camera or gallery, then to the system crop, is saved as a PNG, and is handed to
 * Comment_UpFileActivity. That activity's result, under request code 10086, triggers the logo
 * upload. The picker lists share the str list, and the sex code is shared between the chooser and
 * the update request.
 */
package com.quatevex.about_class.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.PublicBody;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.entity.UserDatilsEntity;
import com.quatevex.about_class.entity.UserEntity;
import com.quatevex.about_class.myview.MyDialog;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.DateUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.UpHeadPortraitUtils;
import com.quatevex.about_class.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_Datils extends BaseActivity implements
		SendRequest.GetData {
	
	/**
	 * Phone field, filled from the loaded profile and read back in UpSave.
	 */
	private TextView ed_phone;
	/** 用来标识请求照相功能的activity */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	/** 用来标识请求gallery的activity */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/** 用来标识请求裁剪图片后的activity */
	private static final int PHOTO_REQUEST_CUT = 3;
	/** 拍照的照片存储位置 */
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Camera output file, rebuilt from the same path in onActivityResult before cropping.
	 */
	private File tempFile;
	private ImageView back, icon;
	private TextView title;
	private TextView tv_save;
	private TextView tv_sex, tv_age, tv_year;
	private EditText ed_name, ed_adress,ed_jies;
	/**
	 * Full-size cropped avatar from the crop result; it is saved to disk, while a 90x90 copy is
	 * what gets shown.
	 */
	private Bitmap bitmap;
	private List<List<String>> childArray;
	private List<String> groupArray;
	/**
	 * Snapshot of the form taken by UpSave and read by getData(2) when building the update body.
	 */
	private String Str_name, Str_adress, Str_phone, Str_birthday, Str_year,Str_jies;
	/**
	 * Sex code as used by the server: 0 shows 保密, 1 男, 2 女; the chooser stores position + 1.
	 */
	private int sex;
	private String iconpath;
	/**
	 * Picker dialog, kept as a field so the button listeners created in showPicturePicker can
	 * dismiss it.
	 */
	private Dialog mDialog;
	/**
	 * id comes from the stored "user_id" preference and drives profile load and update; userid
	 * comes from the launching intent and is used only for the avatar upload.
	 */
	private int id,userid;
	private int type;
	private String strid;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_teacherdatils);
	
	}

	/**
	 * Routes clicks for the avatar, sex, birthday, grade, back and save views, all of which
	 * initData registers with this activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_tab_myselfisldat_icon:
			showPicturePicker(this, true);
			break;
		case R.id.activity_tab_myself_datils_sex:
			// The same str instance is cleared and refilled on each open, so the adapters built in
			// Select always see the current choices.
			if(str!=null&&str.size()>0){
				str.clear();
			}
			str.add("男");
			str.add("女");
			Select(v, str, tv_sex, 1);
			break;
		case R.id.activity_tab_myself_datils_age:
			DateUtils.CaleData(this, tv_age);
			break;
		case R.id.activity_tab_myself_datils_year:
			if(str!=null&&str.size()>0){
				str.clear();
			}
			str.add("小学一年级");
			str.add("小学二年级");
			str.add("小学三年级");
			str.add("小学四年级");
			str.add("小学五年级");
			str.add("小学六年级");
			str.add("初中一年级");
			str.add("初中二年级");
			str.add("初中三年级");
			str.add("高中一年级");
			str.add("高中二年级");
			str.add("高中三年级");
			Select(v, str, tv_year, 2);
			break;
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			UpSave();
			break;
		default:
			break;
		}

	}

	/**
	 * Reads the five text fields and posts the update only when Utils.isnull accepts every one of
	 * them; sex and grade are not part of this check.
	 */
	private void UpSave() {
		Str_name = ed_name.getText().toString();
		Str_adress = ed_adress.getText().toString();
		Str_phone = ed_phone.getText().toString();
		Str_jies=ed_jies.getText().toString();
		Str_birthday = tv_age.getText().toString();
		// If any of the five fields fails the check, nothing is sent and a toast asks for the
		// missing input.
		if(Utils.isnull(Str_name)&&Utils.isnull(Str_adress)&&Utils.isnull(Str_phone)&&Utils.isnull(Str_jies)&&Utils.isnull(Str_birthday))
		{
			UpDatils();
		} else {
			Utils.Toast(this, "还有未输入的信息");
		}
		type=PreferenceUtils.getInt("userType", 0);
	}

	/**
	 * Binds the views; userid is taken from the "id" intent extra, with 0 when the extra is
	 * absent.
	 */
	protected void init() {
		userid=getIntent().getIntExtra("id", 0);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		icon = (ImageView) findViewById(R.id.activity_tab_myselfisldat_icon);
		ed_name = (EditText) findViewById(R.id.activity_tab_myself_datils_name);
		tv_save = (TextView) findViewById(R.id.tv_right);
		tv_sex = (TextView) findViewById(R.id.activity_tab_myself_datils_sex);
		tv_age = (TextView) findViewById(R.id.activity_tab_myself_datils_age);
		tv_year = (TextView) findViewById(R.id.activity_tab_myself_datils_year);
		ed_phone = (TextView) findViewById(R.id.activity_tab_myself_datils_tel);
		ed_adress = (EditText) findViewById(R.id.activity_tab_myself_datils_adress);
		ed_jies = (EditText) findViewById(R.id.activity_tab_myself_datils_pro);	
		initData();

	}

	/**
	 * Registers click handlers, turns the title bar's right text into a visible 保存 button, and
	 * starts the profile load.
	 */
	private void initData() {
		id = PreferenceUtils.getInt("user_id", 0);
		title.setText(getResources().getString(R.string.activity_tab_myself_datils));
		back.setOnClickListener(this);
		tv_save.setTextSize(15f);
		tv_save.setText("保存");
		tv_save.setVisibility(View.VISIBLE);
		tv_sex.setOnClickListener(this);
		tv_age.setOnClickListener(this);
		tv_year.setOnClickListener(this);
		icon.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		getData(1);

	}

	/**
	 * defentId selects the request: 1 posts the user id as "Body" to USER_DATILS, and anything
	 * else posts the form to UPDATA_DATILS; SendRequest reports back to getSuccessData or
	 * getFailureData with the same defentId, and any exception while building the request is
	 * swallowed.
	 */
	public void getData(int defentId) {
		try {
			SendRequest request;
			String url;
			if (defentId == 1) {
				url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.USER_DATILS);
				request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				object.put("Body", id);
				request.sendPost(url, object, this, defentId, true);
			} else {
				url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.UPDATA_DATILS);
				request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject data = new JSONObject();
				data.put("UserId", id);
				data.put("RealName", Str_name);
				data.put("Mobile", Str_phone);
				data.put("Sex", sex);
				data.put("Address", Str_adress);
				data.put("Inshort", Str_jies);
				// The birthday text loses its slashes and is parsed as an int, so "2001/05/03"
				// becomes 20010503; a parse failure sends 0.
				int bir=0;
				try {
					String resu=Str_birthday.replace("/", "");
					bir=Integer.valueOf(resu);
				} catch (Exception e) {
				}
				data.put("Birthday", bir);
				data.put("CourseClass", tv_year.getText().toString());
				object.put("Body", data);
				request.sendPost(url, object, this, defentId, true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Handles replies from both requests: 1 fills the form, and 2 checks whether the update
	 * succeeded.
	 */
	public void getSuccessData(String data, int defentId) {
		if (defentId == 1) {
			UserEntity persondata = HttpUtils.getPerson(data, UserEntity.class);
			UserDatilsEntity person = persondata.getBody();
			if (person != null) {
				ed_name.setText(person.getRealName());
				// Any code other than 0, 1 or 2 leaves the sex text unchanged, but the code is
				// still stored in sex.
				if (person.getSex() == 0)
					tv_sex.setText("保密");
				else if (person.getSex() == 1)
					tv_sex.setText("男");
				else if (person.getSex() == 2)
					tv_sex.setText("女");
				sex=person.getSex();
				tv_age.setText(person.getBirthday());
				tv_year.setText(person.getCourseClass());
				ed_phone.setText(person.getMobile());
				ed_adress.setText(person.getAddress());
				ed_jies.setText(person.getInshort());
				iconpath=person.getLogoPath();
				// When the logo path passes Utils.isnull, it is cached under "userphoto" and
				// loaded through ImageLoader; otherwise the default avatar is shown.
				if(Utils.isnull(iconpath)){
					PreferenceUtils.savePreference("userphoto", iconpath);
					ImageLoader.getInstance().displayImage(
							iconpath, icon,
							ImageLoaderOptions.getDisPlay());
				}else
					icon.setImageResource(R.drawable.mini_avatar_shadow);
			}
		} else if (defentId == 2) {
			// A true body shows success and closes the screen; false shows failure; a null parse
			// result shows nothing.
			UpDataEntity persondata = HttpUtils.getPerson(data, UpDataEntity.class);
			if(persondata!=null){
				if(persondata.isBody()){
					Utils.Toast(this, "修改成功");
					finish();
				}else{
					Utils.Toast(this, "修改失败");
				}
			}
		}

	}

	public void getFailureData(String data, int defentId) {

	}

	private void UpDatils() {
		getData(2);
	}

	/**
	 * Choice list shared by the sex and grade pickers.
	 */
	List<String> str = new ArrayList<String>();

	/**
	 * 显示选择图片
	 */
	public void showPicturePicker(Context context, boolean isCrop) {
		// Builds a three-button dialog (gallery, camera, cancel); each button dismisses mDialog
		// after starting its action. The context argument is used only to inflate, and isCrop is
		// not read.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View view2 = LayoutInflater.from(context).inflate(
				R.layout.choice_img, null);
		final TextView pic = (TextView) view2.findViewById(R.id.chioce_img_pic);
		final TextView photo = (TextView) view2
				.findViewById(R.id.chioce_img_ph);
		final TextView del = (TextView) view2.findViewById(R.id.chioce_img_del);
		pic.setText("相册");
		photo.setText("拍照");
		del.setText("取消");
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

		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();

			}
		});

		builder.setView(view2);
		builder.setInverseBackgroundForced(true);
		mDialog = builder.create();
		// Touching outside does not close the dialog, so it ends only through one of its buttons.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	/*
	 * 从相册获取
	 */
	public void gallery(View view) {
		// 激活系统图库，选择一张图片
		Intent intent = new Intent(Intent.ACTION_PICK);
		// The gallery's picked image comes back as the result Intent's data Uri under
		// PHOTO_REQUEST_GALLERY.
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * 从相机获取
	 */
	public void camera(View view) {
		// 激活相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (hasSdcard()) {
			// The photo is written to temp_photo.jpg only when storage is mounted;
			// onActivityResult reopens that same path to crop it.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
		}

		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码为成功时
		if (resultCode == RESULT_OK) {

			// Only RESULT_OK results are handled; cancelled results fall through to super
			// unchanged.
			switch (requestCode) {
			
			case PHOTO_REQUEST_GALLERY:
				if (data != null) {
					// 得到图片的Uri
					Uri uri = data.getData();
					crop(uri);
				}
				break;

			// Storage is checked again because the file path exists only when it is mounted;
			// otherwise a toast reports that no card was found.
			case PHOTO_REQUEST_CAMERA:
				if (hasSdcard()) {
					tempFile = new File(Environment.getExternalStorageDirectory(),
							PHOTO_FILE_NAME);
					crop(Uri.fromFile(tempFile));
				} else {
					Utils.Toast(this, "未找到存储卡，无法存储照片！");
				}

				break;
			// The crop returns its bitmap in the "data" extra because crop() asks for return-data;
			// any failure here is caught and only logged.
			case PHOTO_REQUEST_CUT:
				try {
					data.getData();
					bitmap = data.getParcelableExtra("data");
					if (Build.VERSION.SDK_INT >= 16) {
						icon.setBackground(null);
					} else {
						icon.setBackgroundDrawable(null);
					}
					// The on-screen avatar is scaled to 90x90 and rounded with radius 100, while
					// saveMyBitmap receives the unscaled 250x250 crop.
					Bitmap bm = Bitmap.createScaledBitmap(bitmap, 90, 90, true);
					icon.setImageBitmap(BitmapUtils.toRoundCorner(bm, 100));
					
					saveMyBitmap("icon",bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Result of Comment_UpFileActivity: its "File" extra is passed with userid to
			// UpHeadPortraitUtils; a value Utils.isnull rejects shows an upload-failed toast.
			case 10086:
				strid = data.getStringExtra("File");
				if(Utils.isnull(strid)){
					UpHeadPortraitUtils.setUpLogoImage(userid,strid,NetAddress.UPDATA_Img,this); 
				}else{
				    Utils.Toast(this,"头像上传失败，请重试"); 
				}
				break;
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 剪切图片
	 */
	private void crop(Uri uri) {
		// 裁剪图片
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Asks the system crop activity for a square (aspect 1:1) 250x250 JPEG, returned inline as
		// a bitmap, with the result routed to PHOTO_REQUEST_CUT.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 输出的尺寸
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 存储卡的判断
	 */
	private boolean hasSdcard() {
		// True only when external storage reports MEDIA_MOUNTED; read-only or absent storage
		// counts as unavailable.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
    /**
     * 将Bitmap保存为PNG文件并上传
     * @param bitName 文件名称
     * @param mBitmap Bitmap对象
     */
	public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
		// The file name is fixed, so each new avatar overwrites the last one, e.g.
		// "icon.png" on the storage card.
		String fileName = Environment.getExternalStorageDirectory() + "/" + bitName + ".png";
	
		File f = new File(fileName);
		// If the output stream cannot be opened, a toast is shown and the method returns before
		// any upload starts.
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Utils.Toast(this, "头像保存失败");
			return;
		}
		// PNG is lossless, so Android ignores the quality value 90 here.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
		UpLoadImg(fileName);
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
	/**
	 * Starts the upload screen with the saved file path; its reply comes back under request code
	 * 10086.
	 */
	private void UpLoadImg(String fileName) {
		Intent intent3 = new Intent(this, Comment_UpFileActivity.class);
		intent3.putExtra("File", fileName);
		startActivityForResult(intent3,10086);
	}

	private void Select(View view, final List<String> str, final TextView tv,
			final int flag) {
		// flag picks the layout and the meaning of a choice: 1 means sex and inflates dialog2; any
		// other value means grade and inflates dialog1.
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 取得Layout实体
		View layout1 = null;
		if (flag == 1)
			layout1 = mInflater.inflate(R.layout.dialog2, null);
		else
			layout1 = mInflater.inflate(R.layout.dialog1, null);

		// Opens the chooser only when the application's publicEntity has a non-null first body;
		// otherwise it shows 联网失败.
		PublicBody body = MyAppliction.getInstance().publicEntity.getBody()
				.get(0);
		if (body != null) {
			final ListView device_list = (ListView) layout1
					.findViewById(R.id.device_list);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.dialog_normal_layout2, str);
			device_list.setAdapter(adapter);
			MyDialog myDialog = new MyDialog(this);
			myDialog.setContent(new ArrayAdapter<String>(this,
					R.layout.dialog_normal_layout2, str));
			// A chosen position writes its text to tv; for sex, position 0 (男) stores 1, and for
			// grade the text is stored in Str_year.
			myDialog.setDialogCallback(new MyDialog.Dialogcallback() {
				@Override
				public void dialogdo(int position) {
					if (str != null)
						tv.setText(str.get(position));
					if (flag == 1)
						sex = position + 1;
					else
						Str_year = str.get(position);
				}
			});
			myDialog.show();

		} else {
			Utils.Toast(this, "联网失败");
		}
	}
}
