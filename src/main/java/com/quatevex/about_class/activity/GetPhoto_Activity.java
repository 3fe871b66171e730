/*
 * Lets the user pick a picture from the media gallery or take one with the camera, then returns a
 * processed image path to the caller. The two buttons start the gallery pick with request code 3
 * or the camera with request code 1, and the camera writes its shot to image.jpg in the external
 * storage root. onActivityResult resolves a file path for whichever request came back, passes it
 * through BitmapUtils.getimage, and finishes with that value under the "purl" extra.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.utils.BitmapUtils;

import java.io.File;

public class GetPhoto_Activity extends BaseActivity{

	private TextView takephoto;
	
	private TextView camer;
	
	private TextView cancle;
	
	/**
	 * Holds the path produced by BitmapUtils.getimage for the latest result, which is the value
	 * sent back as "purl".
	 */
	private String picturePath;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getphoto_activity);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Request code 3 here must match the gallery case in onActivityResult.
		case R.id.chioce_img_pic:
			 Intent picture = new Intent(Intent.ACTION_PICK,
	                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	            startActivityForResult(picture,3);
			break;
		case R.id.chioce_img_ph:
			  // Request code 1 must match the camera case in onActivityResult, which reads the
			  // file back from the same image.jpg location rather than from the returned intent.
			  Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
            Uri imageUri = Uri.fromFile(new File(Environment  
                    .getExternalStorageDirectory(),"image.jpg"));  
	         // 指定照片保存路径（SD卡），image.jpg为一个临时文件，每次拍照后这个图片都会被替换  
	         openCameraIntent.putExtra("output", imageUri);  
	         startActivityForResult(openCameraIntent, 1);  
			break;
		case R.id.chioce_img_del:
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void init() {
		
		takephoto = (TextView) findViewById(R.id.chioce_img_pic);
		camer = (TextView) findViewById(R.id.chioce_img_ph);
		cancle = (TextView) findViewById(R.id.chioce_img_del);
		// Only the album and camera buttons get labels here, so the cancel button keeps whatever
		// text the layout gives it.
		takephoto.setText("相册");
		camer.setText("拍照");
		takephoto.setOnClickListener(this);
		camer.setOnClickListener(this);
		cancle.setOnClickListener(this);
		
		
		
	}
	
	/**
	 * Any result other than RESULT_OK, such as a cancelled pick or capture, closes
	 * this screen without setting a result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    //选择图片库的返回值
		if(resultCode==RESULT_OK)
		{
		 switch (requestCode) {
		 //手动拍照
		 case 1:
			 String path =Environment.getExternalStorageDirectory()+"/image.jpg";
			 picturePath = BitmapUtils.getimage(path);
		     
			 break;
		 //相册选图
		 case 3:
			 Uri selectedImage = data.getData();
	            // Asks the media provider for the DATA column, which holds the file path of the
	            // picked image.
	            String[] filePathColumns = {MediaStore.Images.Media.DATA};
	            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
	            
	            if (c != null) {
	                c.moveToFirst();
	                int columnIndex = c.getColumnIndex(filePathColumns[0]);
	                picturePath = c.getString(columnIndex);
	            } else {

	                // When the query gives no cursor, the URI's own path is used as the file path
	                // instead.
	                picturePath = selectedImage.getPath();
	            }
	            if (c != null && !c.isClosed()) {
	                c.close();
	            }
	            // 解析图片
	            picturePath = BitmapUtils.getimage(picturePath);
		 default:
			 break;
			 
		 }
		 // Reached for both request codes, and an unrecognised code leaves picturePath as it was,
		 // which is null if nothing was set before.
		 Intent intent = new Intent();
		 intent.putExtra("purl", picturePath);
		 setResult(RESULT_OK,intent);
		 finish();
		 
		}
		else
		{
			GetPhoto_Activity.this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	

}
