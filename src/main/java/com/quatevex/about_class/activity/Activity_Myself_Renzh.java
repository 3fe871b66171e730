/*
 * Shows the user's certification status screen and sends taps to the matching submit screen. On
 * each resume, init reads the stored student flag to choose which rows are visible, then posts the
 * user id to the certification list endpoint. The reply in getSuccessData rewrites each row's
 * label, its tap flag and a stored boolean per certification type. onClick reads those flags, so a
 * row whose latest reply says pending only shows a toast until a later reply clears it. A failed
 * reply changes nothing, so the previous labels and flags stay in place.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseRenEntity;
import com.quatevex.about_class.entity.RenEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @说明：    打开学生身份认真  打开老师认证

 */
public class Activity_Myself_Renzh extends BaseActivity implements  View.OnClickListener, SendRequest.GetData{
	 private ImageView back;
	 private TextView title;
	 private TextView tv_renzh1;
	 private TextView tv_renzh2;
	 private TextView tv_renzh3;
	 private TextView tv_renzh4;
	 private TextView tv_renzh5;
	 private LinearLayout lin_renzh1;
	 private LinearLayout lin_renzh2;
	 private LinearLayout lin_renzh3;
	 private LinearLayout lin_renzh4;
	 private LinearLayout lin_renzh5;
	 /**
	  * Static, so every instance shares it; initdata reloads it from preferences (0 when nothing
	  * is stored) before each getData call, which sends it.
	  */
	 private  static int userid;
	 /**
	  * Each flag guards its row (identityFlag row 1 … studentCardFlag row 5). 1 lets a tap open
	  * the submit screen. 2 means a request is pending, and a tap only shows a toast. Only
	  * getSuccessData sets 2.
	  */
	 private int identityFlag = 1;
	 private int teacherFlag = 1;
	 private int degreeFlag = 1;
	 private int qualificationFlag = 1;
	 private int studentCardFlag = 1;
	 /**
	  * Read from preferences in init; 1 switches the screen to the student layout, and any other
	  * value gives the other layout.
	  */
	 private int isdaxuesh;
	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.activity_me_renzh1:  //  学生身份认证
			if(identityFlag == 1){
			Utils.getIntent(this, Activity_Myself_IdeRenzh.class);
			}else{
				Utils.Toast(this, "正在认证中");
			}
			break; 
		
		case R.id.activity_me_renzh2:   //老师认证
			if(teacherFlag == 1){
			// The number passed to the shared submit screen is the certifiedType that
			// getSuccessData matches for this row: 6 here, 8 for row 3, 10 for row 4 and 11 for
			// row 5. Row 1 opens its own screen with no number, and its entries come back as type
			// 7.
			Utils.getIntent(this, 6, this.getResources().getString(R.string.activity_myself_renzh_datils2),
					Activity_Myself_CommentRenzh.class);
			}else{
				Utils.Toast(this, "正在认证中");
			}
			break;
		case R.id.activity_me_renzh3:      //学历认证
			if(degreeFlag == 1){
			Utils.getIntent(this, 8, this.getResources().getString(R.string.activity_myself_renzh_datils3),
					Activity_Myself_CommentRenzh.class);
			}else{
				Utils.Toast(this, "正在认证中");
			}
			break;
		case R.id.activity_me_renzh4:       //资格认证
			if(qualificationFlag == 1){
			Utils.getIntent(this, 10, this.getResources().getString(R.string.activity_myself_renzh_datils4),
					Activity_Myself_CommentRenzh.class);
			}else{
				Utils.Toast(this, "正在认证中");
			}
			break;
		case R.id.activity_me_renzh5:  //学生证认证
			if(studentCardFlag == 1){
			Utils.getIntent(this, 11, this.getResources().getString(R.string.activity_myself_renzh_datils5),
					Activity_Myself_CommentRenzh.class);
			}else{
				Utils.Toast(this, "正在认证中");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_renzh);
	}

	/**
	 * Runs on every resume, so coming back from a submit screen re-reads the student flag and asks
	 * for the list again. The row flags keep their last values until the reply arrives.
	 */
	@Override
	protected void init() {
		isdaxuesh = PreferenceUtils.getInt("daxue", 0);  //判断是否是在校大学生  1:is
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		tv_renzh1 = (TextView) findViewById(R.id.activity_tab_myself_renzh1);
		tv_renzh2 = (TextView) findViewById(R.id.activity_tab_myself_renzh2);
		tv_renzh3 = (TextView) findViewById(R.id.activity_tab_myself_renzh3);
		tv_renzh4 = (TextView) findViewById(R.id.activity_tab_myself_renzh4);
		tv_renzh5 = (TextView) findViewById(R.id.activity_tab_myself_renzh5);
		lin_renzh1 = (LinearLayout) findViewById(R.id.activity_me_renzh1);
		lin_renzh2 = (LinearLayout) findViewById(R.id.activity_me_renzh2);
		lin_renzh3 = (LinearLayout) findViewById(R.id.activity_me_renzh3);
		lin_renzh4 = (LinearLayout) findViewById(R.id.activity_me_renzh4);
		lin_renzh5 = (LinearLayout) findViewById(R.id.activity_me_renzh5);
		 // With the flag at 1 only rows 1 and 5 show; otherwise rows 1 to 4 show and row 5 is
		 // hidden. Row 1's visibility is never set here, so the layout decides it.
		 if(isdaxuesh == 1){
			lin_renzh2.setVisibility(View.GONE);
			lin_renzh3.setVisibility(View.GONE);
			lin_renzh4.setVisibility(View.GONE);
			lin_renzh5.setVisibility(View.VISIBLE);
		}else{
			lin_renzh2.setVisibility(View.VISIBLE);
			lin_renzh3.setVisibility(View.VISIBLE);
			lin_renzh4.setVisibility(View.VISIBLE);
			lin_renzh5.setVisibility(View.GONE);
		}
		initdata();
	}

	private void initdata() {
		userid = PreferenceUtils.getInt("user_id", 0);
		title.setText(this.getResources().getString(R.string.activity_tab_myself_f13));
		back.setOnClickListener(this);
		lin_renzh1.setOnClickListener(this);
		lin_renzh2.setOnClickListener(this);
		lin_renzh3.setOnClickListener(this);
		lin_renzh4.setOnClickListener(this);
		lin_renzh5.setOnClickListener(this);
		getData();
		
	}
	public void getData() {
		try {
			// Posts {"Body":{"UserId":userid}} with request id 1; any exception while building or
			// sending is swallowed, so the labels keep their old text.
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.RENZH_LIST);
			SendRequest sendRequest = new SendRequest(this, this);
			JSONObject jsData = new JSONObject(); 
			JSONObject body = new JSONObject();
			body.put("UserId", userid);
			jsData.put("Body", body);
			Log.e("info", jsData.toString());
			sendRequest.sendPost(url, jsData, this, 1, true);
		} catch (Exception e) {
		}
	} 
	@Override
	public void getSuccessData(String resultData, int intentId) {  //资料认证
		Log.e("info", resultData);
		// A null parse result leaves every label and flag as it was, while an empty or null list
		// resets all five rows in the else branch below.
		BaseRenEntity  resultObj = HttpUtils.getPerson(resultData, BaseRenEntity.class);
		if(resultObj  !=  null){
		List<RenEntity>  renEntities = resultObj.getBody();
		if(renEntities != null && renEntities.size() > 0){
			// Entries are applied in list order, so if two carry the same type the later one
			// decides the row. Rows with no entry keep their current label and flag, and status
			// values other than 1, 2 or 3 are skipped.
			for (int i = 0; i < renEntities.size(); i++) {
				int appStatus = renEntities.get(i).getApproveStatus();   //1:待认证,2:认证不通过,3:已认证
				// Pending: the label reads in progress, the flag becomes 2 and the stored boolean
				// is set true. For example, an entry with approveStatus 1 and certifiedType 8
				// marks row 3 pending and sets degreeFlag to 2, so the next tap on row 3 only
				// shows the toast.
				if(appStatus == 1){
					int certifiedType = renEntities.get(i).getCertifiedType();    //认证类型
					if(certifiedType ==7){     //学生认证  
						PreferenceUtils.saveBoolean("renzh", true);
						tv_renzh1.setText("认证中");
						identityFlag = 2;
					}
					if(certifiedType == 6){
						PreferenceUtils.saveBoolean("teacher", true);
						tv_renzh2.setText("认证中");
						teacherFlag = 2;
					}
					if(certifiedType == 10){
						PreferenceUtils.saveBoolean("zhye", true);
						tv_renzh4.setText("认证中");
						qualificationFlag = 2;
					}
					if(certifiedType == 8){
						tv_renzh3.setText("认证中");
						degreeFlag = 2;
						PreferenceUtils.saveBoolean("xuelia", true);
					}
					if(certifiedType == 11){
						PreferenceUtils.saveBoolean("xueshrenzh", true);
						tv_renzh5.setText("认证中");
						studentCardFlag = 2;
					}
				}else if(appStatus == 2){
					int certifiedType = renEntities.get(i).getCertifiedType();    //认证类型
					if(certifiedType == 7){     //学生认证
						tv_renzh1.setText("认证未通过");
						PreferenceUtils.saveBoolean("renzh", false);
						identityFlag = 1;
					}
					if(certifiedType == 6){
						PreferenceUtils.saveBoolean("teacher", false);
						tv_renzh2.setText("认证未通过");
						teacherFlag = 1;
					}
					if(certifiedType == 10){
						PreferenceUtils.saveBoolean("zhye", false);
						tv_renzh4.setText("认证未通过");
						qualificationFlag = 1;
					}
					if(certifiedType == 8){
						PreferenceUtils.saveBoolean("xuelia", false);
						tv_renzh3.setText("认证未通过");
						degreeFlag = 1;
					}
					if(certifiedType == 11){
						PreferenceUtils.saveBoolean("xueshrenzh", false);
						tv_renzh5.setText("认证未通过");
						studentCardFlag = 1;
					}
				}else if(appStatus == 3){
					int certifiedType = renEntities.get(i).getCertifiedType();    //认证类型
					if(certifiedType ==7){     //学生认证
						tv_renzh1.setText("已认证");
						PreferenceUtils.saveBoolean("renzh", true);
						identityFlag = 1;
					}
					if(certifiedType == 6){
						tv_renzh2.setText("已认证");
						teacherFlag = 1;
						PreferenceUtils.saveBoolean("teacher", true);
					}
					if(certifiedType == 10){
						tv_renzh4.setText("已认证");
						qualificationFlag = 1;
						PreferenceUtils.saveBoolean("zhye", true);
					}
					if(certifiedType == 8){
						tv_renzh3.setText("已认证");
						degreeFlag = 1;
						PreferenceUtils.saveBoolean("xuelia", true);
					}
					if(certifiedType == 11){
						tv_renzh5.setText("已认证");
						studentCardFlag = 1;
						PreferenceUtils.saveBoolean("xueshrenzh", true);
					}
				}
				
			}
		}else{
			tv_renzh1.setText("未认证");
			tv_renzh2.setText("未认证");
			tv_renzh3.setText("未认证");
			tv_renzh4.setText("未认证");
			tv_renzh5.setText("未认证");
			identityFlag = 1;
			teacherFlag = 1;
			degreeFlag = 1;
			qualificationFlag = 1;
			studentCardFlag = 1;
		}
		}
	}

	@Override
	public void getFailureData(String resultData, int intentId) {

	}
	@Override
	protected void onResume() {
		// Calling init here is what makes it run on every resume, ahead of the superclass's own
		// onResume.
		init();
		super.onResume();
	}
}
