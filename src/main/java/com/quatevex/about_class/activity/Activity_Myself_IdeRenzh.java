/*
 * Lets a user submit a real name, an ID number and an ID photo for certification type 7, or view a
 * record that is already approved. On start it posts a query for the user's record, and the reply
 * sets subtype, which decides whether the photo frame picks a new photo or opens the full-size
 * original. A picked photo goes through GetPhoto_Activity and then Comment_UpFileActivity, whose
 * result fills str. Submitting posts the two fields with str as PicUrl. Request types 2 and 1 tag
 * the query and the submission so getSuccessData can tell their replies apart.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseRenEntity;
import com.quatevex.about_class.entity.RenEntity;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.Utils;
import com.quatevex.about_class.utils.ValidateUtil;

import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_IdeRenzh extends BaseActivity implements
		View.OnClickListener, SendRequest.GetData {
	private TextView title;
	private ImageView back, icon;
	private EditText edname, ednumber;
	/**
	 * Becomes true as soon as the upload screen is launched, not when it returns, so submission
	 * also checks str, which only the upload result sets.
	 */
	boolean isup = false;
	private TextView tvsubmit;
	/**
	 * str holds the "File" value returned by the upload screen and is sent as PicUrl; bigicon
	 * holds the approved record's original picture URL for the full-size view.
	 */
	private String str_name, str_number, str, bigicon;
	/**
	 * userid comes from preferences with default 0. subtype 1 means the photo frame picks a new
	 * photo; 2 means an approved record is shown read-only. It starts at 1, so an empty query
	 * reply leaves the form editable.
	 */
	private int userid, subtype = 1;
	private FrameLayout up_img;
	private LinearLayout lin_renzh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_iderenzh);
	}

	@Override
	protected void init() {
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		icon = (ImageView) findViewById(R.id.activity_myself_iderenzh_icon);
		tvsubmit = (TextView) findViewById(R.id.comment_renzhide_sumbit);
		up_img = (FrameLayout) findViewById(R.id.comment_renide_framelayout);
		edname = (EditText) findViewById(R.id.activity_myself_iderenzh_edit1);
		ednumber = (EditText) findViewById(R.id.activity_myself_iderenzh_edit2);
		lin_renzh=(LinearLayout) findViewById(R.id.myself_renzh);
		initdata();
	}

	private void initdata() {
		title.setText(getResources().getString(
				R.string.activity_myself_renzh_datils1));
		back.setOnClickListener(this);
		tvsubmit.setOnClickListener(this);
		up_img.setOnClickListener(this);
		userid = PreferenceUtils.getInt("user_id", 0);
		// A null argument selects the record query, so the reply settles the form's mode before
		// the user can submit.
		getData(null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.comment_renide_framelayout:
			// Request code 1020 is matched in onActivityResult to take the picked file path.
			if(subtype==1){
			Intent intent = new Intent(Activity_Myself_IdeRenzh.this,
					GetPhoto_Activity.class);
			startActivityForResult(intent, 1020);}else{
				if(Utils.isnull(bigicon)){
				BitmapUtils.getBigPicture(Activity_Myself_IdeRenzh.this, bigicon);}else{
					Utils.Toast(Activity_Myself_IdeRenzh.this, "下载原图失败");
				}
			}
			break;
		case R.id.comment_renzhide_sumbit:
			str_number = ednumber.getText().toString();
			str_name = edname.getText().toString();
			// The checks run in order: both fields through Utils.isnull, the ID number through
			// ValidateUtil.Verify, then isup, then str. The first check that fails shows its
			// toast, and nothing is sent.
			if (Utils.isnull(str_number) && Utils.isnull(str_name)) {
				if (ValidateUtil.Verify(str_number)) {
					if (isup) {
						if (Utils.isnull(str)) {
							// A non-null argument selects the submission branch of getData.
							getData(str);
						} else {
							Utils.Toast(Activity_Myself_IdeRenzh.this,
									"请上传您的证件照片！");
						}
					} else {

						Utils.Toast(Activity_Myself_IdeRenzh.this, "请上传您的证件照片！");
					}
				} else {

					Utils.Toast(Activity_Myself_IdeRenzh.this,
							"身份证格式不合法，请检查后重新输入！");
				}
			} else {
				Utils.Toast(Activity_Myself_IdeRenzh.this, "还有未输入信息，请检查后输入！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A null temp posts the record query with type 2. Any other value posts the submission with
	 * type 1, carrying temp as PicUrl and the last values read into str_number and str_name. An
	 * exception while building or sending is caught, and then no request goes out.
	 */
	public void getData(String temp) {
		if (temp == null) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.RENZH_LIST);
				SendRequest request = new SendRequest(
						Activity_Myself_IdeRenzh.this,
						Activity_Myself_IdeRenzh.this);
				JSONObject penson = new JSONObject();
				JSONObject Body = new JSONObject();
				Body.put("UserId", userid);
				Body.put("CertifiedType", 7);	
				penson.put("Body", Body);
				request.sendPost(url, penson,
						Activity_Myself_IdeRenzh.this, 2, true);
			} catch (Exception E) {

			}
		} else {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.TEACHER_RENZH);
				SendRequest request = new SendRequest(
						Activity_Myself_IdeRenzh.this,
						Activity_Myself_IdeRenzh.this);
				JSONObject penson = new JSONObject();
				JSONObject Body = new JSONObject();
				Body.put("UserId", userid);
				Body.put("CValues", str_number);
				Body.put("RealName", str_name);
				Body.put("CertifiedType", 7);
				Body.put("PicUrl", temp);	
				penson.put("Body", Body);
				request.sendPost(url, penson,
						Activity_Myself_IdeRenzh.this, 1, true);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void getSuccessData(String str, int type) {
		// Only the submission uses type 1, so every other type is handled as the record query
		// reply.
		if (type == 1) {
			UpDataEntity uentity = HttpUtils.getPerson(str,
					UpDataEntity.class);
			if (uentity != null) {
				// A successful submission closes the screen; a reply that parses to null shows
				// nothing.
				if (uentity.isBody()) {
					Utils.Toast(Activity_Myself_IdeRenzh.this, "提交身份资料成功，请耐心等待审核结果！");
					finish();
				} else {
					Utils.Toast(Activity_Myself_IdeRenzh.this,
							"提交身份资料失败，请稍后再试！");
				}
			}
		} else {
			BaseRenEntity bentity = HttpUtils.getPerson(str,
					BaseRenEntity.class);
			if (bentity != null) {
				List<RenEntity> dateentity = bentity.getBody();
				if (dateentity != null && dateentity.size() > 0) {
					// Only the first record is checked. ApproveStatus 3 hides lin_renzh and
					// switches to subtype 2. The fields are filled and locked only when PicUrl is
					// non-null. Any other status restores the editable form.
					if (dateentity.get(0).getApproveStatus() == 3) {
						subtype=2;
						lin_renzh.setVisibility(View.GONE);
						if (dateentity.get(0).getPicUrl() != null) {
							ImageLoader script = ImageLoader.getInstance();
							script.displayImage(dateentity.get(0).getPicUrl(),
									icon);
							bigicon=dateentity.get(0).getOriginalPicUrl();
							edname.setText(dateentity.get(0).getRealName());
							ednumber.setText(dateentity.get(0).getCValues());
							edname.setEnabled(false);
							ednumber.setEnabled(false);
						}
					}else{
						subtype=1;
						lin_renzh.setVisibility(View.VISIBLE);
					}
				}
			}
		}

	}

	@Override
	public void getFailureData(String str, int type) {
		ShowUtils
				.showMsg(Activity_Myself_IdeRenzh.this, "连接服务器失败，请稍后再试！");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The upload result is taken whenever data is non-null, whatever the resultCode.
		if (requestCode == 10086 && data != null) {
			str = data.getStringExtra("File");
		} else if (requestCode == 1020 && resultCode == RESULT_OK) {
			String purl = data.getStringExtra("purl");
			Bitmap bitmap = BitmapFactory.decodeFile(purl);
			icon.setImageBitmap(bitmap);
			UpLoadImg(purl);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void UpLoadImg(String f) {
		Intent inent = new Intent(Activity_Myself_IdeRenzh.this,
				Comment_UpFileActivity.class);
		inent.putExtra("File", f);
		startActivityForResult(inent, 10086);
		// This is set right after the launch, before the upload screen has returned anything.
		isup = true;
	}
}
