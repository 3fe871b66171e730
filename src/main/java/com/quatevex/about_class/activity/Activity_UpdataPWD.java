/*
 * Resets an account password through an SMS code. The send-code button checks for an 11-digit
 * phone, starts a 60-second countdown on a Handler and posts request 1. The confirm button needs a
 * requested code and all three fields filled, then posts phone, code and new password as request
 * 2. getSuccessData branches on that request id, stopping the countdown if the code request is
 * refused and closing the screen once the change succeeds. isckeck and recLen are shared by the
 * click handler, the runnable and the response handler to block repeat sends until the countdown
 * ends.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.Utils;
import com.quatevex.about_class.utils.ValidateUtil;

import org.json.JSONObject;

public class Activity_UpdataPWD extends BaseActivity implements SendRequest.GetData {

	private ImageView back;
	private TextView title,tv_code,tv_sure;
	private EditText ed_code,ed_pwd,ed_phone;
	private int id; 
	private boolean codeRequested=false;
	/**
	 * Seconds left in the countdown; set back to 60 whenever the countdown stops.
	 */
	private int recLen = 60;  
	  /**
	   * True while a new code may be requested; cleared when a send starts, set again when the
	   * countdown ends or the send is refused.
	   */
	  private boolean isckeck=true;
      private Handler handler = new Handler();   
      /**
       * Ticks once per second: from 60 the first tick shows 59(s), and the sixtieth reaches 0,
       * shows the retry text and resets to 60. The next tick is posted before the zero check so
       * removeCallbacks can cancel it; in the other order the loop would keep running.
       */
      Runnable runnable = new Runnable() {   
          @Override   
          public void run() {   
              recLen--;   
              handler.postDelayed(this, 1000);   
              tv_code.setText(recLen+"(s)");   
              if(recLen == 0){   
                  isckeck=true;   
                  tv_code.setText("请重新获取");   
                  handler.removeCallbacks(runnable);   
                  recLen = 60;   
              }   
          }
      };  
      
      String phone,code,pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatapwd);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending tick so the runnable does not touch tv_code after the activity is
		// gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.activity_myself_up_sure:
			 phone=ed_phone.getText().toString();  
			 code=ed_code.getText().toString();  
			 pwd=ed_pwd.getText().toString();
			 // codeRequested is set when a send starts and is never cleared, so after one request
			 // the screen accepts submissions.
			 if(codeRequested){
				 if(Utils.isnull(phone)&&Utils.isnull(code)&&Utils.isnull(pwd)){
					 // Passwords shorter than 6 characters are rejected before any request is
					 // made.
					 if(pwd.length()<6){
						 ShowUtils.showMsg(Activity_UpdataPWD.this, "请输入长度为6-12的密码");
					 }else{
						 getData(2);
					 }
				 }else{
					 Utils.Toast(Activity_UpdataPWD.this, "还有未输入的信息");
				 }
			 }else{
				 Utils.Toast(Activity_UpdataPWD.this, "先获取验证码");
			 }
			break;
		case R.id.activity_myself_up_sendyanzh:
			 if(isckeck){  
	                 phone=ed_phone.getText().toString();  
	                 if(Utils.isnull(phone)){
	                	 boolean integer = ValidateUtil.isInteger(phone);
	                	 // Only all-digit input of exactly 11 characters starts the countdown and
	                	 // the request; anything else leaves isckeck true so the user can retry at
	                	 // once.
	                	 if(integer&&phone.length()==11){
	                		 isckeck=false;   
		                     handler.postDelayed(runnable, 1000); //每隔1s执行   
		                     codeRequested=true;
		                     getData(1);
	                	 }else{
	                		 ShowUtils.showMsg(Activity_UpdataPWD.this, "手机号输入不规范，请检查后重新输入");
	                	 }
	                 }else{  
	                	 Utils.Toast(Activity_UpdataPWD.this, "请输入手机号");
	                 }   
			 }else{
				 Utils.Toast(Activity_UpdataPWD.this, "一分钟之内不能重复点击");
			 }     
			break;
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		if(defentId==1){
			UpDataEntity person = HttpUtils.getPerson(data, UpDataEntity.class);
			if(person!=null){
				if(person.isBody()){
					Utils.Toast(Activity_UpdataPWD.this, "获取验证码成功");
				}else{
					handler.removeCallbacks(runnable); 
					// countdown stopped, allow requesting a new code again
					isckeck=true;
					recLen = 60;
					tv_code.setText("请重新获取");
					Utils.Toast(Activity_UpdataPWD.this, "手机号不正确");
					
				}
			}
		}else if(defentId==2){
			UpDataEntity person = HttpUtils.getPerson(data, UpDataEntity.class);
			if(person!=null){
				if(person.isBody()){
					Utils.Toast(Activity_UpdataPWD.this, "修改密码成功");
					finish();
				}else{
					Utils.Toast(Activity_UpdataPWD.this, "手机号和验证码不匹配");
				}
			}
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}

	@Override
	protected void init() {
		back=(ImageView) findViewById(R.id.backImageview);
		title=(TextView) findViewById(R.id.titletext);
		tv_code=(TextView) findViewById(R.id.activity_myself_up_sendyanzh);
		tv_sure=(TextView) findViewById(R.id.activity_myself_up_sure);
		ed_code=(EditText) findViewById(R.id.activity_up_code);
		ed_phone=(EditText) findViewById(R.id.activity_up_phone);
		ed_pwd=(EditText) findViewById(R.id.activity_up_ednewp);
		initdata();
	}

	private void  initdata(){
		this.id=PreferenceUtils.getInt("user_id",0);
		title.setText(getResources().getString(R.string.activity_tab_pwd));
		tv_sure.setOnClickListener(this);
		tv_code.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * flag doubles as the request id: 1 asks the server to text a code with SendType 7, any other
	 * value posts phone, code and new password, all taken from the fields read in onClick.
	 */
	public void getData(int flag) {
		if(flag==1){
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.SEND_MESSSGE);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject body = new JSONObject();
				body.put("Mobile", phone);
				body.put("SendType",7);
				object.put("Body", body);
				request.sendPost(url, object, this, flag, true);
			} catch (Exception e) { }
		}else{
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.CHANGE_PWD_ACCOUNT);
				SendRequest request = new SendRequest(this, this);
				JSONObject object = new JSONObject();
				JSONObject body = new JSONObject();
				body.put("Mobile", phone);
				body.put("Captcha", code);
				body.put("NewPwd", pwd);
				object.put("Body", body);
				request.sendPost(url, object, this, flag, true);
			} catch (Exception e) { }
		}
		
		
	}
}
