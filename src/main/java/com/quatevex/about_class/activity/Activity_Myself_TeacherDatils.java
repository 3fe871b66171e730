/*
 * Loads one teacher's profile from the server by the "id" intent extra and shows it in an editable
 * form. It lets the user change fields through dialogs and child activities, and posts the edited
 * profile back. init wires the views and calls getData(1); getSuccessData with id 1 fills the form
 * and seeds several PreferenceUtils keys ("userclooe", "userxueli", "issave", "islabe",
 * "userphoto", "userjiaoxue"). Picker and portrait results come back through onActivityResult,
 * which writes the str_* fields, sId, cityID and strid, plus more preference keys. UpSave reads
 * the form and those shared values, then getData(2) sends them; a successful reply with id 2
 * closes the screen.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.CityEntity;
import com.quatevex.about_class.entity.DictDetailsEntity;
import com.quatevex.about_class.entity.PublicBody;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.entity.UserDatilsEntity;
import com.quatevex.about_class.entity.UserEntity;
import com.quatevex.about_class.myview.MyDialog;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.UpHeadPortraitUtils;
import com.quatevex.about_class.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 设置老师的详细信息 主页
 */
public class Activity_Myself_TeacherDatils extends BaseActivity implements View.OnClickListener,SendRequest.GetData {

	private ImageView back;
	private TextView title,tv_chguo,tv_jiaoxue,tv_baozh,tv_man,tv_women,tv_geren,tv_quyu,tv_college,tv_xueli,tv_save;
	private LinearLayout collagelayout,lin_video,lin_pot,userphotolayout;
	private EditText ed_name,tv_jiaol,tv_zhye;
	private ImageLoader loader;
	private boolean isman;
	private String strid;
	private ImageView icon;
	/**
	 * Parallel lists filled by SelectXueli: items holds the degree descriptions shown in the
	 * dialog and itemas the dictionary key at the same index, so a dialog position picks both.
	 */
	private List<String> items = new ArrayList<String>();
	private List<String> itemas = new ArrayList<String>();
	/**
	 * Set to the dialog position on selection, but getData(2) overwrites it with the stored
	 * "userxueli" key before sending, so the key is what reaches the server.
	 */
	private int xueli;
	private String str_name;
	private String str_xueli;
	private String str_collage;
	private String str_zhye;
	private String str_jiaolin;
	private String str_quyu;
	private String str_jies;
	private String str_baozh;
	private String str_build;
	/**
	 * sId is the school id from the college picker (0 until one is picked). userid comes from the
	 * intent extra "id" with default 0. cityID is the teaching region id; UpSave refuses to save
	 * while it is 0.
	 */
	private int sId,userid,cityID;
	/**
	 * Sent as "Sex" on save: 1 for the man button, 2 for the woman button.
	 */
	private int sex=1;
	MyAppliction application;
	/* 头像文件 */
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	/* 拍照的照片存储位置 */
	private File tempFile ;
	/* 用来标识请求照相功能的activity */
	private static final int PHOTO_REQUEST_CAMERA = 1;
	/* 用来标识请求gallery的activity */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	/* 拍摄的照片 */
	private Bitmap bitmap;
	/* 用来标识请求裁剪图片后的activity */
	private static final int PHOTO_REQUEST_CUT = 3;
	/**
	 * Picture-picker dialog; it is assigned before show, so each of its three buttons can dismiss
	 * it.
	 */
	private Dialog mDialog;
	
	/**
	 * Profile from the last successful load; null until getData(1) answers, so the region and
	 * introduction pickers get null seeds before then.
	 */
	UserDatilsEntity person;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loader=ImageLoader.getInstance();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_datils);
	}
	@Override
	protected void init() {
		// Without the extra, userid is 0, and that 0 is posted as the profile id.
		userid=getIntent().getIntExtra("id", 0);
		back=(ImageView) findViewById(R.id.backImageview);
		title=(TextView) findViewById(R.id.titletext);
		tv_save=(TextView) findViewById(R.id.tv_right);
		userphotolayout=(LinearLayout) findViewById(R.id.userphotolayout);
		userphotolayout.setOnClickListener(this);
		icon=(ImageView) findViewById(R.id.activity_tab_myself_teacherdatils_icon);
		collagelayout=(LinearLayout) findViewById(R.id.collagelayout);
		ed_name=(EditText) findViewById(R.id.activity_tab_myself_teacherdatils_name);
		tv_xueli=(TextView) findViewById(R.id.activity_tab_myself_teacherdatils_xueli);
		tv_college=(TextView) findViewById(R.id.activity_tab_myself_teacherdatils_college);
		tv_zhye=(EditText) findViewById(R.id.activity_tab_myself_teacherdatils_zhye);
		tv_jiaol=(EditText) findViewById(R.id.activity_tab_myself_teacherdatils_jiaol);
		tv_quyu=(TextView) findViewById(R.id.activity_tab_myself_teacherdatils_quyu);
		tv_geren=(TextView) findViewById(R.id.activity_tab_myself_teacherdatils_jies);
		tv_jiaoxue=(TextView) findViewById(R.id.activity_tab_myself_teacherdatils_jiaoxue);
		tv_chguo=(TextView) findViewById(R.id.activity_tab_myself_teacherdatils_chguo);
		tv_baozh=(TextView) findViewById(R.id.activity_tab_myself_teacherdatils_baozh);
		tv_man=(TextView) findViewById(R.id.activity_myself_sex_man);
		tv_women=(TextView) findViewById(R.id.activity_myself_sex_women);
		lin_pot=(LinearLayout) findViewById(R.id.activity_myself_lin_poto);
		lin_video=(LinearLayout) findViewById(R.id.activity_myself_lin_ship);
		tv_geren.setOnClickListener(this);
		application = MyAppliction.getInstance();
		CityEntity city = application.city;
		// application.city must already be set when this screen opens, since getRegionID is called
		// on it without a null check; its value is the starting region for saves.
		cityID = city.getRegionID();
		Log.i("inff", cityID+"");
		initdata();
	}
	
	private void initdata(){
		tv_save.setVisibility(View.VISIBLE);
		tv_save.setTextSize(17);
		tv_save.setText(getResources().getString(R.string.activity_myself_teacher_datils13));
		title.setText(getResources().getString(R.string.activity_tab_myself_f15));
		back.setOnClickListener(this);
		icon.setOnClickListener(this);
		tv_xueli.setOnClickListener(this);
		tv_quyu.setOnClickListener(this);
		tv_baozh.setOnClickListener(this);
		lin_pot.setOnClickListener(this);
		lin_video.setOnClickListener(this);
		tv_jiaoxue.setOnClickListener(this);
		tv_chguo.setOnClickListener(this);
		tv_man.setOnClickListener(this);
		tv_women.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		collagelayout.setOnClickListener(this);
		// The field is emptied when it gains focus, so the teaching age is typed anew.
		tv_jiaol.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					tv_jiaol.setText("");
				}
			}
		});
		// Starts the asynchronous profile load; the form stays empty until getSuccessData runs
		// with id 1.
		getData(1);
	}

	@Override
	public void onClick(View v) {
		// Picker screens are opened with request codes 100 (college), 1001 (region), 400
		// (introduction) and Utils.QUYU_BAOZH; onActivityResult dispatches on the same codes.
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.userphotolayout:
			showPicturePicker(Activity_Myself_TeacherDatils.this, true);
			break;
		case R.id.activity_myself_lin_poto://上传老师照片
			
			Utils.getIntent(Activity_Myself_TeacherDatils.this, Activity_Myself_Photo.class);
			
			break;
		case R.id.activity_myself_lin_ship://上传视频
			
			Utils.getIntent(Activity_Myself_TeacherDatils.this, Activity_Myself_Vedio.class);
			
			break;
		case R.id.activity_myself_sex_man://男性
			// sex and isman are changed together so the value sent on save matches the highlighted
			// button.
			sex=1;
			isman=true;
			SexBG(isman);
			
			break;
		case R.id.activity_myself_sex_women://女
			sex=2;
			isman=false;
			SexBG(isman);
			
			break;
		case R.id.activity_tab_myself_teacherdatils_xueli://学历
			SelectXueli(v);
			
			break;
		case R.id.collagelayout://学院
			Intent intent2=new Intent(Activity_Myself_TeacherDatils.this,Activity_ChangeCollage.class);
			startActivityForResult(intent2, 100);

			break;
		case R.id.activity_tab_myself_teacherdatils_quyu://授课区域
			// The region picker is seeded with the loaded profile's region id, or null if the
			// profile has not arrived.
			String id=null;
			if(person!=null){
				id=person.getRegionId();
			}
		
			Utils.getResultIntent(Activity_Myself_TeacherDatils.this, 1001,id,Activity_Myself_TeacherDatils_Quyu.class);
			
			break;
		case R.id.activity_tab_myself_teacherdatils_jies://个人介绍
			Intent intent3=new Intent(Activity_Myself_TeacherDatils.this,Activity_Myself_Introduction.class);
			// The current introduction text is handed to the editor; the edited text returns under
			// request code 400 as extra "str".
			intent3.putExtra("str", person!=null?person.getInshort():null);
			startActivityForResult(intent3, 400);
			
			break;
		case R.id.activity_tab_myself_teacherdatils_jiaoxue://教学经历
			Utils.getIntent(Activity_Myself_TeacherDatils.this, Activity_Myself_Jiaoxue.class);
			
			break;
		case R.id.activity_tab_myself_teacherdatils_chguo://出国经历
			Utils.getIntent(Activity_Myself_TeacherDatils.this, Activity_Myself_Chguo.class);
			
			break;
		case R.id.activity_tab_myself_teacherdatils_baozh://包众
			Utils.getResultIntent(Activity_Myself_TeacherDatils.this,Utils.QUYU_BAOZH,Activity_Myself_Baozh.class);
			
			break;
		case R.id.tv_right://保存
			UpSave();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 选择学历
	 * @param v  view
	 */
	private void SelectXueli(View v){
		LayoutInflater inflaterDl = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout1 = inflaterDl.inflate(R.layout.dialog, null);
		// Only items is cleared before refilling.
		if(items!=null){
			items.clear();
		}
		// If the application has no dictionary data, or it has no entries, no dialog appears and
		// the click does nothing.
		if(MyAppliction.getInstance().publicEntity!=null){
			List<PublicBody> aa=MyAppliction.getInstance().publicEntity.getBody();
			if(aa!=null&&aa.size()>0){
				List<DictDetailsEntity> list = new ArrayList<DictDetailsEntity>();
				for(int i=0;i<aa.size();i++){
					// Only dictionary 6 is read; if several bodies carry that id, their detail
					// lists are merged in order.
					if(aa.get(i).getDictID()==6){
						list.addAll(aa.get(i).getDictDetailList());
					}
				}
				if(list!=null&&list.size()>0){
					for(int i=0;i<list.size();i++){
						items.add(list.get(i).getDescription());
						itemas.add(list.get(i).getDictKey()+"");
					}
					ListView device_list = (ListView) layout1.findViewById(R.id.device_list);
					device_list.setAdapter(new ArrayAdapter<String>(Activity_Myself_TeacherDatils.this, R.layout.dialog_normal_layout2, items));
					// The dialog shows the descriptions; the chosen row index comes back through
					// dialogcallback.
					MyDialog dialog=new MyDialog(Activity_Myself_TeacherDatils.this);
					dialog.setContent(new ArrayAdapter<String>(Activity_Myself_TeacherDatils.this, R.layout.dialog_normal_layout2, items));
					dialog.setDialogCallback(dialogcallback);
					dialog.show();
				}
				
			}
			
		}
	}
	
	MyDialog.Dialogcallback dialogcallback=new MyDialog.Dialogcallback() {
		
		@Override
		public void dialogdo(int position) {
			// Example: if row 0 of itemas holds key "4", choosing row 0 stores 4 under "userxueli"
			// when Utils.isnull("4") is true, and the label shows row 0's description.
			xueli=position;
			String xue=itemas.get(position);
			if(Utils.isnull(xue)){
				PreferenceUtils.saveInt("userxueli", Integer.valueOf(xue));
			}
			tv_xueli.setText(items.get(position));
		}
	};
	/**
	 * 设置性别 背景
	 * @param sex  性别
	 */
	@SuppressLint("NewApi")
	private void SexBG(boolean sex){
		// true highlights the man button (white text, linear_checkpay) and dims the woman button
		// (black2, linear_pay); false swaps the two.
		if(sex){
			tv_man.setTextColor(getResources().getColor(R.color.white));
			tv_women.setTextColor(getResources().getColor(R.color.black2));
	 		if(Build.VERSION.SDK_INT>=16){
	 			tv_man.setBackground(getResources().getDrawable(
						R.drawable.linear_checkpay));
	 			tv_women.setBackground(getResources().getDrawable(
						R.drawable.linear_pay));
	 		}else{
	 			tv_man.setBackground(getResources().getDrawable(
						R.drawable.linear_checkpay));
	 			tv_women.setBackground(getResources().getDrawable(
						R.drawable.linear_pay));
	 		}
		}else{
			tv_man.setTextColor(getResources().getColor(R.color.black2));
			tv_women.setTextColor(getResources().getColor(R.color.white));
	 		if(Build.VERSION.SDK_INT>=16){
	 			tv_man.setBackground(getResources().getDrawable(
						R.drawable.linear_pay));
	 			tv_women.setBackground(getResources().getDrawable(
						R.drawable.linear_checkpay));
	 		}else{
	 			tv_man.setBackground(getResources().getDrawable(
						R.drawable.linear_pay));
	 			tv_women.setBackground(getResources().getDrawable(
						R.drawable.linear_checkpay));
	 		}
		}
	}

	
	/**
	 * 显示选择对话框
	 */
	public void showPicturePicker(Context context, boolean isCrop) {
		// The dialog inflates choice_img with the given context and relabels its three texts as
		// album, camera and cancel; each routes to gallery or camera and then dismisses mDialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View view = LayoutInflater.from(context).inflate(
				R.layout.choice_img, null);
		TextView pic = (TextView) view.findViewById(R.id.chioce_img_pic);
		TextView photo = (TextView) view.findViewById(R.id.chioce_img_ph);
		TextView del = (TextView) view.findViewById(R.id.chioce_img_del);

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

		builder.setView(view);
		builder.setInverseBackgroundForced(true);
		mDialog = builder.create();
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

	/**
	 * 选择相册
	 * 
	 * @param view
	 */
	public void gallery(View view) {
		// The picked image comes back under PHOTO_REQUEST_GALLERY (2), and onActivityResult passes
		// its Uri to crop.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * 选择照相
	 * 
	 * @param view
	 */
	public void camera(View view) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("inff", requestCode+":"+resultCode);
		//data返回  切图
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// The gallery branch checks only that data is present, not resultCode.
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				crop(uri);
			}
		} else if (requestCode == PHOTO_REQUEST_CAMERA) {
			// A cancelled capture (resultCode other than RESULT_OK) leaves the old portrait and
			// starts no crop.
			if (resultCode != RESULT_OK) {
				// 未拍照，不裁剪
			} else if (hasSdcard()) {
				tempFile = new File(
						Environment.getExternalStorageDirectory(),
						PHOTO_FILE_NAME);
				crop(Uri.fromFile(tempFile));
			} else {
				Toast.makeText(Activity_Myself_TeacherDatils.this, "未找到存储卡，无法存储照片！",
						Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			if (data != null) {
				try {
					// The crop was started with return-data true, so the cropped bitmap is in the
					// "data" extra. An IOException from saveMyBitmap ends up in this catch.
					bitmap = data.getParcelableExtra("data");
					// Only the on-screen copy is rounded with radius 100; the unrounded bitmap is
					// what gets saved and uploaded.
					Bitmap roundCorner=BitmapUtils.toRoundCorner(bitmap, 100);
					icon.setImageBitmap(roundCorner);
					saveMyBitmap("myphoto", bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if(requestCode==100){   //学院
			if(null!=data){
				str_collage=data.getStringExtra("name");
				// The picker returns the school id under "cityId"; it is also stored as
				// "userclooe", which getData(2) falls back to when sId is 0.
				sId=data.getIntExtra("cityId", 0);
				PreferenceUtils.saveInt("userclooe", sId);
				if(!TextUtils.isEmpty(str_collage)){
					tv_college.setText(str_collage);
				}
			}
		}else if(requestCode==1001){  //区域
			if(null!=data){
				ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("list");
				// A missing "cityID" extra gives 0, which makes UpSave reject the save until a
				// region is picked again.
				cityID=data.getIntExtra("cityID", 0);
				tv_quyu.setText(stringArrayListExtra.toString()+"");
				// The list's toString text is shown as is and stored without brackets and spaces,
				// e.g. "[3, 7]" is stored as "3,7".
				PreferenceUtils.savePreference("issave", stringArrayListExtra.toString().replace("[","").replace("]","").replace(" ", ""));
			}
		}
		
		else if(requestCode==Utils.QUYU_BAOZH){ //包众
			Log.e("info", "data=="+data);
			if(null!=data){
				// The returned list text, such as "[4, 10]", goes through getstr, which sets
				// str_build to "[4,10]" and fills tv_baozh with the matching labels.
				str_baozh=data.getStringArrayListExtra("list").toString();
				getstr(str_baozh.toString());
			}
		}else if(requestCode==10086){
			if(null!=data){
				// The upload screen returns the stored path under "File". It becomes strid, which
				// UpSave checks first, and is also saved as "usericon" for later sessions.
				strid=data.getStringExtra("File");
				PreferenceUtils.savePreference("usericon", strid);
			}
			
		}else if(requestCode==400){ //简介
			if(null!=data){
				String rtxt=data.getStringExtra("str");
				tv_geren.setText(rtxt);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void crop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The crop intent asks for a square 1:1 selection scaled to 250 by 250 and returned inline
		// rather than as a file; the result is delivered under PHOTO_REQUEST_CUT.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 判断sdcard是否被挂载
	 */
	private boolean hasSdcard() {
		// True only when the external storage state is exactly MEDIA_MOUNTED.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 保存Bitmap类型的图片
	 * 
	 * @param bitName
	 *            图片名称
	 * @param mBitmap
	 *            图片
	 * @throws IOException
	 */
	public void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {
		// The name on the storage card is fixed, so each new portrait overwrites "myphoto.png".
		String fileName=Environment.getExternalStorageDirectory() + "/" + bitName + ".png";
		File f = new File(fileName);
		// An IOException from createNewFile propagates to the caller before any stream is opened.
		f.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Utils.Toast(Activity_Myself_TeacherDatils.this, "头像保存失败");
			return;
		}
		// PNG is lossless, so the quality value 90 has no effect on the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
		
		// The saved file's path is passed on for upload; the uploaded path returns under request
		// code 10086.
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
		private void UpLoadImg(String fileName){
			// The same value serves as the request code and as the "code" extra, so the result is
			// matched in onActivityResult's 10086 branch.
			int code=10086;
			Intent intent=new Intent(Activity_Myself_TeacherDatils.this,Comment_UpFileActivity.class);
			intent.putExtra("File",fileName);
			intent.putExtra("code",code);
			startActivityForResult(intent,code);
			
		}
		
		private void UpSave(){   //保存
			// The form is copied into the str_* fields; getData(2) sends these fields, not the
			// views, so this must run before it.
			str_name=ed_name.getText().toString();
			str_xueli=tv_xueli.getText().toString();
			str_collage=tv_college.getText().toString();
			str_zhye=tv_zhye.getText().toString();
			str_jiaolin=tv_jiaol.getText().toString();
			str_quyu=tv_quyu.getText().toString();
			str_jies=tv_geren.getText().toString();
			tv_jiaoxue.getText().toString();
			tv_chguo.getText().toString();
			str_baozh=tv_baozh.getText().toString();
			// cityID starts from the application city and changes only through the region picker's
			// result.
			if(cityID==0){
				ShowUtils.showMsg(Activity_Myself_TeacherDatils.this, "保存失败，请重新定位授课城市!");
				return;
			}
			// The portrait source is chosen in this order: strid from an upload in this session,
			// then the stored "usericon", then the "userphoto" path saved by the last profile
			// load. Only the first two call setUpLogoImage.
			if(Utils.isnull(strid)){
				UpHeadPortraitUtils.setUpLogoImage(userid,strid,NetAddress.UPDATA_Img,this);
					//有 上传头像
					if(!Utils.isnull(str_name)||!Utils.isnull(str_xueli)||!Utils.isnull(str_collage)
							||!Utils.isnull(str_jies)
									||!Utils.isnull(str_zhye)||!Utils.isnull(str_build)){
						Utils.Toast(Activity_Myself_TeacherDatils.this, "还有未输入信息");
					}else{
						// "userjiaoxue" holds the experience count from the last profile load, so
						// a profile with 0 experiences is asked to add one before getData(2) is
						// sent.
						int jiaoxue=PreferenceUtils.getInt("userjiaoxue",0);
						if(jiaoxue>0){
							getData(2);
						}else{
							Utils.Toast(Activity_Myself_TeacherDatils.this,
									"请填写教学经历");
						}
					}
				
				
			}else{
				String srid=PreferenceUtils.getPreference("usericon");
				if(Utils.isnull(srid)){
					strid=srid;
					UpHeadPortraitUtils.setUpLogoImage(userid,strid,NetAddress.UPDATA_Img,this);
					//有 上传头像
					if(!Utils.isnull(str_name)||!Utils.isnull(str_xueli)||!Utils.isnull(str_collage)
							||!Utils.isnull(str_jies)
									||!Utils.isnull(str_zhye)||!Utils.isnull(str_build)){
						Utils.Toast(Activity_Myself_TeacherDatils.this, "还有未输入信息");
					}else{
						int jiaoxue=PreferenceUtils.getInt("userjiaoxue",0);
						if(jiaoxue>0){
							getData(2);
						}else{
							Utils.Toast(Activity_Myself_TeacherDatils.this, "请填写教学经历");
						}
					}
				}else{
					// With neither upload path, the save still proceeds if the profile loaded a
					// logo path, and otherwise asks for a portrait.
					String iconpath=PreferenceUtils.getPreference("userphoto");
					if(Utils.isnull(iconpath)){ //图像不为空
						if(!Utils.isnull(str_name)||!Utils.isnull(str_xueli)||!Utils.isnull(str_collage)
								||!Utils.isnull(str_jies)
										||!Utils.isnull(str_zhye)||!Utils.isnull(str_build)){
							Utils.Toast(Activity_Myself_TeacherDatils.this, "还有未输入信息");
						}else{
							int jiaoxue=PreferenceUtils.getInt("userjiaoxue",0);
							if(jiaoxue>0){
								getData(2);
							}else{
								Utils.Toast(Activity_Myself_TeacherDatils.this, "请填写教学经历");
							}
						}
					}else{ //头像为空
						Utils.Toast(Activity_Myself_TeacherDatils.this, "请上传头像");
					}
					
				}					
			}
		}	
		
		/**
		 * defentId selects the request and is passed through sendPost, so getSuccessData and
		 * getFailureData receive the same value and know which reply they handle.
		 */
		public void getData(int defentId){
			try{
				if(defentId==1){
					String url=NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.USER_DATILS);
					SendRequest request = new SendRequest(Activity_Myself_TeacherDatils.this, this);		
					JSONObject object=new JSONObject();
					// Loading sends only the user id as "Body".
					object.put("Body", userid);
					Log.i("info", object.toString());
					request.sendPost(url, object, this, defentId, true);
				}else{
					String url=NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.UPDATA_DATILS);
					SendRequest request = new SendRequest(Activity_Myself_TeacherDatils.this, this);		
					JSONObject object=new JSONObject();
					JSONObject obj=new JSONObject();
					obj.put("UserId", userid);
					obj.put("RealName", str_name);
					obj.put("Sex", sex);
					obj.put("SchoolName", str_collage);
					int ssid;
					// A school picked in this session wins; otherwise the school id saved by the
					// profile load or by an earlier pick is used.
					if(sId!=0){
						ssid=sId;
					}else{
						ssid=PreferenceUtils.getInt("userclooe",0);
					}
					obj.put("SchoolId",ssid);
					xueli=PreferenceUtils.getInt("userxueli", 0);
					obj.put("Diploma", xueli);
					obj.put("TeachAge", str_jiaolin);
					obj.put("Inshort", str_jies);
					obj.put("OfflineRegion", str_quyu);
					obj.put("Profession", str_zhye);
					obj.put("LogoPath", strid);
					// Brackets are removed from the label set, e.g. str_build "[4,10]" is sent as
					// "4,10"; the region id is sent as text.
					obj.put("Label", str_build.replace("[","").replace("]",""));
					obj.put("RegionId", cityID+"");
					object.put("Body", obj);
					Log.i("info", object.toString());
					request.sendPost(url, object, this, defentId, true);
				}
			}catch(Exception e){
				
			}
		}
	
		@Override
		public void getSuccessData(String data, int defentId) {
			Log.i("inff", data);
			// With id 1 the reply fills the form and refreshes the preference keys that UpSave and
			// getData(2) read later.
			if(defentId==1){
				UserEntity persondata=HttpUtils.getPerson(data, UserEntity.class);
				person=persondata.getBody();
				if(person!=null){
					ed_name.setText(person.getRealName());
					// Only 1 and 2 change the highlight and the sex sent on saving. Other values
					// keep the current one, and the sex field keeps its default of 1.
					if(person.getSex()==1){
						isman=true;
						SexBG(isman);
					}else if(person.getSex()==2){
						sex=2;
						isman=false;
						SexBG(isman);
					}
					tv_zhye.setText(person.getProfession());
					tv_college.setText(person.getSchoolName());
					PreferenceUtils.saveInt("userclooe",person.getSchoolId());
					String str_cox="";
					int num=person.getDiploma();
					PreferenceUtils.saveInt("userxueli",num);
					Log.e("info", "person.getDiploma()"+person.getDiploma());
					// Degree keys 1 to 6 map to fixed texts; any other key leaves the degree text
					// empty while the key is still stored.
					if(num==1){
						str_cox="高中";
					}else if(num==2){
						str_cox="中专";
					}else if(num==3){
						str_cox="大专";
					}else if(num==4){
						str_cox="本科";
					}else if(num==5){
						str_cox="硕士";
					}else if(num==6){
						str_cox="博士";
					}
					tv_xueli.setText(str_cox);
	
					// The number is shown as text, so 0 appears as "0"; the focus listener clears
					// it when the user starts typing.
					tv_jiaol.setText(person.getTeachAge()+"");
					tv_quyu.setText(person.getOfflineRegion());
					if(person.getOfflineRegion()!=null){
						PreferenceUtils.savePreference("issave", person.getOfflineRegion().replace("[","").replace("]","").replace(" ", ""));
					}
					
					tv_geren.setText(person.getInshort());
					if(person.getLabel()!=null){
						// Passing the label through getstr also sets str_build, which UpSave's
						// completeness check and the save request both use.
						getstr(person.getLabel().toString());
					}
					Log.i("inff", person.getLabel()+"---");
					if(person.getLabel()!=null){
						PreferenceUtils.savePreference("islabe", person.getLabel());
					}
					String iconpath=person.getLogoPath();
					// When Utils.isnull is true for the logo path, the path is stored as
					// "userphoto" and loaded from the network; otherwise the placeholder avatar is
					// shown.
					if(Utils.isnull(iconpath)){
						PreferenceUtils.savePreference("userphoto", iconpath);
						loader.displayImage(iconpath, icon, ImageLoaderOptions.getDisPlay());//网络图片
					}else {
						icon.setImageResource(R.drawable.mini_avatar_shadow);//显示原有的图片
					}
					
					
					int numjiao=person.getUserExperienceNum();
					PreferenceUtils.saveInt("userjiaoxue", numjiao);
				}
				
			}else if(defentId==2){
				UpDataEntity entity=HttpUtils.getPerson(data, UpDataEntity.class);
				if(entity!=null){
					// Only a reply whose body is true closes the screen and sets "onsave"; a null
					// parse result shows nothing.
					if(entity.isBody()){
						Utils.Toast(Activity_Myself_TeacherDatils.this, "修改资料成功");
						finish();
						PreferenceUtils.saveBoolean("onsave", true);
					}else{
						Utils.Toast(Activity_Myself_TeacherDatils.this, "修改资料失败");
					}
				}
			}
		}
	
		@Override
		public void getFailureData(String data, int defentId) {
			Log.i("inff", data);
			// The same message is shown for a failed load and a failed save.
			Utils.Toast(Activity_Myself_TeacherDatils.this, "服务器连接失败");
		}
		private String getstr(String str){
			
			// The cleaned input is kept in str_build and used again on save; the return value is
			// the label text, or null when the input is empty.
			str_build=str.replace(" ", "");
			String strt = null;
			if(str_build!=null&&str_build.length()>0){
				StringBuffer buff=new StringBuffer();
				// Whole keys are matched: "[4,10]" gives ",4,10,", which holds ",10," but not ",1,".
				String keys=","+str_build.replace("[","").replace("]","")+",";
				if(keys.contains(",4,")){
					buff.append("保   ");
				}
				if(keys.contains(",5,")){
					buff.append("面   ");
				}
				if(keys.contains(",8,")){
					buff.append("讲   ");
				}
				if(keys.contains(",9,")){
					buff.append("题   ");
				}
				if(keys.contains(",10,")){
					buff.append("树   ");
				}
				Log.e("info", str_build.toString());
				if(keys.contains(",1,")){
					buff.append("退  ");
				}
				if(keys.contains(",2,")){
					buff.append("试   ");
				}
				if(keys.contains(",6,")){
					buff.append("惠   ");
				}
				if(keys.contains(",3,")){
					buff.append("赔   ");
				}
				Log.e("info",  "8  "+buff.toString());
				if(keys.contains(",7,")){
					buff.append("析   ");
				}
				// Labels follow the order of the checks (4, 5, 8, 9, 10, 1, 2, 6, 3, 7), not the
				// input order; e.g. "[10, 4]" yields the label for 4 before the label for 10.
				strt=buff.toString();
				tv_baozh.setText(strt);
			}
			return strt;
			
		}
	}
