/*
 * Settings screen where most rows open other screens and three actions work in place. Clearing the
 * cache empties the size label. Logging out clears stored login keys, closes the tab screen and
 * opens login. The version row posts the installed version code and opens the update screen when
 * the reply carries a path. The push toggle posts its new state with request id 2; the reply
 * handler reads the shared isAllow field to decide which state to store, and a failed reply puts
 * the toggle back to the stored value.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.TabActivity;
import com.quatevex.about_class.entity.HeadEntity;
import com.quatevex.about_class.entity.UserOrderEntity;
import com.quatevex.about_class.manager.AppManger;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.DataCleanManager;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PackageUtils;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import org.json.JSONObject;

/**
 * @说明：设置界面

 */
public class Activity_Myself_Setting extends BaseActivity implements
		SendRequest.GetData,CompoundButton.OnCheckedChangeListener {
	private ImageView back;
	private TextView title;
	private LinearLayout lin_clear;        //清空缓存
	private LinearLayout lin_suggest;    // 意见建议
	private LinearLayout lin_about;   //  关于我们
	private LinearLayout lin_upphone; //  更换手机
	private TextView tv_size;
	private Button btn_exit;
	private LinearLayout lin_safe;   //安全设置 
	private LinearLayout lin_up;    // 版本更新
	private TextView tv_tishi;
	/**
	 * Read in init from preferences (0 if unset) and sent as UserID when the push setting is
	 * posted.
	 */
	private int userId;
	private String pathvesion;
	private boolean isAllowPush;      //是否推送消息的判断
	private ToggleButton toggleb1;
	/**
	 * Installed version code, set in initData and sent by getData as VersionNo.
	 */
	private int vesion;
	private LinearLayout lin_noti;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_setting);
	}

	/**********
	 * 界面控件操作
	 */

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.backImageview:
			this.finish();
			break; 
		case R.id.activity_tab_myself_settingupphone:          // 更换手机
			Utils.getIntent(this, Activity_Myself_Setting_UpPhone.class);
			break;
		case R.id.activity_tab_myself_settingsafe:   //安全设置
			Utils.getIntent(this, Activity_Myself_SettingSafe.class);
			break;
		case R.id.activity_tab_myself_settingup:   //版本更新
			getData();
			break;
		case R.id.activity_tab_myself_settingclear:    //清理缓存
			// After clearing, the size label is blanked rather than recomputed.
			DataCleanManager.clearAllCache(this);
			tv_size.setText("");
			Utils.Toast(this, "清除完毕");
			break;
		case R.id.activity_tab_myself_settingabuout:     //关于我们
			Utils.getIntent(this, Activity_Myself_SettingAbout.class);
			break;
		case R.id.activity_tab_myself_setsuggest:     //意见建议
			Utils.getIntent(this, Activity_Myself_Suggest.class);
			break;
		case R.id.activity_tab_myself_settingexit:     //退出登陆
			// The stored login keys are cleared before the tab screen is closed, and this screen
			// finishes after starting login, so it is not left behind it.
			PreferenceUtils.clearPreference("automatic");
			PreferenceUtils.clearPreference("user_id");
			PreferenceUtils.saveInt("isloginkey", 0);
			int isloginkey = PreferenceUtils.getInt("isloginkey", 0);
			PreferenceUtils.saveBoolean("isone", false);
			AppManger.getInstance().finishActivity(TabActivity.class);
			
			intent = new Intent(this, Activity_Login.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/*******************
	 * 初始化控件
	 */
	@Override
	protected void init() {
		userId = PreferenceUtils.getInt("user_id", 0);
		isAllowPush = PreferenceUtils.getBoolean("isAllowPush", false);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		lin_safe = (LinearLayout) findViewById(R.id.activity_tab_myself_settingsafe);
		lin_clear = (LinearLayout) findViewById(R.id.activity_tab_myself_settingclear);
		lin_suggest = (LinearLayout) findViewById(R.id.activity_tab_myself_setsuggest);
		lin_about = (LinearLayout) findViewById(R.id.activity_tab_myself_settingabuout);
		lin_up = (LinearLayout) findViewById(R.id.activity_tab_myself_settingup);
		lin_noti = (LinearLayout) findViewById(R.id.notiglin);
		lin_upphone = (LinearLayout) findViewById(R.id.activity_tab_myself_settingupphone);      //更换手机
		tv_size = (TextView) findViewById(R.id.activity_tab_myself_settingsize);
		tv_tishi = (TextView) findViewById(R.id.tishi);
		btn_exit = (Button) findViewById(R.id.activity_tab_myself_settingexit);
		toggleb1 = (ToggleButton) findViewById(R.id.setup_toggle1);
		// This runs before initData attaches the change listener, so on first setup restoring the
		// stored state posts no request.
		if(isAllowPush){
			toggleb1.setChecked(true);
		}else{
			toggleb1.setChecked(false);
		}
		// Only type 1 hides the push row and its hint; any other value leaves them as laid out.
		int type = PreferenceUtils.getInt("userType", 0);   //type 0学生 ，1老师
		if(type == 1){
			lin_noti.setVisibility(View.GONE);
			tv_tishi.setVisibility(View.GONE);
		}
		initData();
	}
	
	 public  void getData(){
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.UPVESION);
				SendRequest sendRequest = new SendRequest(this, this);
				JSONObject jsData = new JSONObject(); 
				JSONObject body = new JSONObject();
				// Sends the code read in initData with DeviceType 1 under request id 1; exceptions
				// are swallowed, so a failed build shows nothing.
				body.put("VersionNo",vesion);
				body.put("DeviceType", 1);
				jsData.put("Body", body);
				sendRequest.sendPost(url, jsData, this, 1, true);
			} catch (Exception e) {
			}
			
	}
	 
	 /**
	  * The argument is 1 for on, -1 for off and 0 for any other view. It is posted as
	  * IsAllowPushAsk with request id 2, and exceptions are swallowed.
	  */
	 public  void setIsAllowPushAsk(int isAllowPush){
		 try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.USER_UPDATE);
				SendRequest sendRequest = new SendRequest(this, this);
				JSONObject jsData = new JSONObject(); 
				JSONObject body = new JSONObject();
				body.put("UserID", userId);
				body.put("IsAllowPushAsk", isAllowPush);
				jsData.put("Body", body);
				sendRequest.sendPost(url, jsData, this, 2, true);
			} catch (Exception e) {
			}
		 
	 }
	 
	private void initData() {
		title.setText(this.getResources().getString(R.string.activity_tab_myself_setting));
		vesion = PackageUtils.getVersionCode(this);                                        //获取版本信息
		try {
			// If reading the size throws, the trace is printed and the label keeps its layout
			// text.
			String  size = DataCleanManager.getTotalCacheSize(this);
			if(size != null){
				tv_size.setText(size);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		back.setOnClickListener(this);
		lin_about.setOnClickListener(this);
		lin_clear.setOnClickListener(this);
		lin_safe.setOnClickListener(this);
		lin_suggest.setOnClickListener(this);
		btn_exit.setOnClickListener(this);
		lin_upphone.setOnClickListener(this);
		lin_up.setOnClickListener(this);
		toggleb1.setOnCheckedChangeListener(this);
	}

	@Override
	public void getSuccessData(String resultData, int intentId) {
		// Only status code 0 with a non-null body opens the update screen, passing the body as the
		// url extra. Code 0 with a null body, or any other code, shows a toast saying the app is
		// current, and a null entity or head shows nothing.
		if(intentId == 1){  //版本更新
			UserOrderEntity  resultObj = HttpUtils.getPerson(resultData, UserOrderEntity.class);
			if(resultObj != null){
			HeadEntity  headEntity = resultObj.getHead();
			if(headEntity != null){
				int  rspStatusCode =  headEntity.getRspStatusCode();
				if(rspStatusCode == 0){
					pathvesion = resultObj.getBody();
					if(pathvesion != null){
						Intent intent = new Intent(this, UpdateEditionActivity.class);
						intent.putExtra("url", pathvesion);
						startActivity(intent);
					}else{
						Utils.Toast(this, "已是最新版本");
					}
				}else{
					Utils.Toast(this, "已是最新版本");
				}
			}
		}
		} else if(intentId==2){
			Log.i("inff_isAllow",resultData);
			try {
				 JSONObject object = new JSONObject(resultData);
				 // Body must be a Boolean; any other type throws into the catch and nothing is
				 // stored. When Body is false nothing is stored either, and the toggle stays where
				 // the user put it.
				 Boolean isControl=(Boolean) object.get("Body");
				if(isControl){
					// isAllow holds the latest toggle change, which is not always the one this
					// reply answers; 1 stores push on, -1 stores off, and 0 stores nothing.
					if(isAllow==1){
						Utils.Toast(this, "答疑推送开启");
						PreferenceUtils.saveBoolean("isAllowPush", true);
					}else if(isAllow==-1){
						Utils.Toast(this, "答疑推送关闭");
						PreferenceUtils.saveBoolean("isAllowPush", false);
					}
				}
				
			} catch (Exception e) {
				  e.printStackTrace();
			}
		}
			
	}

	@Override
	public void getFailureData(String resultData, int intentId) {
		if(intentId == 2){
			// The listener is detached while the toggle is reset to the stored value, so the reset
			// does not fire onCheckedChanged and post again; it is then reattached.
			toggleb1.setOnCheckedChangeListener(null);
			toggleb1.setChecked(PreferenceUtils.getBoolean("isAllowPush", false));
			toggleb1.setOnCheckedChangeListener(this);
			return;
		}
		// Every failure other than the push update, including the version check, ends in this
		// toast.
		Utils.Toast(this, "已是最新版本");
	}
	/**
	 * Shared state: onCheckedChanged sets it on each toggle change, and getSuccessData reads it
	 * when request id 2 answers.
	 */
	private  int isAllow;
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		 isAllow = 0;
		switch (buttonView.getId()) {
		case R.id.setup_toggle1:
			
			if (isChecked) {
				isAllow = 1;
			} else {
				isAllow = -1;
			}
			break;

		default:
			break;
		}
		setIsAllowPushAsk(isAllow);
	}
}
