package com.quatevex.about_class.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.TabActivity;
import com.quatevex.about_class.entity.MesEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import org.json.JSONObject;

/**
 * 消息
 */
public class Activity_Myself_Message extends BaseActivity implements SendRequest.GetData{
	private ImageView back;
	private TextView title,tv_mymesssge,tv_winmessage,tv_nowmeaage,tv_myselfmessage;
	private TextView tv_sys_right_show,tv_anwer_right_show,tv_instant_right_show,tv_msg_right_show;
	private LinearLayout lin_mymesssge, lin_wmessage,lin_nowmeaage,lin_selfmeaage;
	private int userid;
	/**
	 * Read once in onCreate. When true, closing this screen also opens TabActivity.
	 */
	private boolean isOpenTab;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_message);
		// onDestroy resets this preference to false, so it only affects the screen that was opened
		// with it set.
		isOpenTab = PreferenceUtils.getBoolean("opentab", false);
		// The messages are seen here, so the Me tab's dot goes.
		PreferenceUtils.saveInt("UnReadNum", 0);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backImageview:
				setClose();
				break;
			case R.id.activity_lin_myself_message1://消息
				Utils.getIntent(this, Activity_Myself_WMessage.class);
				break;
			case R.id.activity_lin_myself_message2://问答消息
				Utils.getIntent(this, Activity_Myself_MyMessage.class);
				break;
			case R.id.activity_lin_myself_message3://特别关注
				Utils.getIntent(this, Activity_Myself_NowMessage.class);
				break;
			case R.id.activity_lin_myself_message4://私信
				Utils.getIntent(this, Activity_Myself_MyselfMessage.class);
				break;
		}
	}
	
	/**
	 * Shared by the back image and the hardware Back key, so both close the screen the same way.
	 */
	private void setClose(){
		if(isOpenTab){
			startActivity(new Intent(this,  TabActivity.class));
		}
		finish();
	}
	
	
	@Override
	protected void init() {
		userid=PreferenceUtils.getInt("user_id", 0);
		back=(ImageView) findViewById(R.id.backImageview);
		title=(TextView) findViewById(R.id.titletext);
		tv_mymesssge=(TextView) findViewById(R.id.activity_tab_myself_message1);
		tv_winmessage=(TextView) findViewById(R.id.activity_tab_myself_message2);
		tv_nowmeaage=(TextView) findViewById(R.id.activity_tab_myself_message3);
		tv_myselfmessage=(TextView) findViewById(R.id.activity_tab_myself_message4);
		lin_mymesssge=(LinearLayout) findViewById(R.id.activity_lin_myself_message1);
		lin_wmessage=(LinearLayout) findViewById(R.id.activity_lin_myself_message2);
		lin_nowmeaage=(LinearLayout) findViewById(R.id.activity_lin_myself_message3);
		lin_selfmeaage=(LinearLayout) findViewById(R.id.activity_lin_myself_message4);
		tv_sys_right_show=(TextView) findViewById(R.id.tv_sys_right_show);
		tv_anwer_right_show=(TextView) findViewById(R.id.tv_anwer_right_show);
		tv_instant_right_show=(TextView) findViewById(R.id.tv_instant_right_show);
		initData();
	}
	private void initData() {
		title.setText(getResources().getString(R.string.activity_tab_myself_f6));
		back.setOnClickListener(this);
		lin_mymesssge.setOnClickListener(this);
		lin_wmessage.setOnClickListener(this);
		lin_nowmeaage.setOnClickListener(this);
		lin_selfmeaage.setOnClickListener(this);
		getData();
	}
	 
	// 消息还未读
	public void getData(){
		try {
			String http=NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.MEG_ON);
			SendRequest request=new SendRequest(Activity_Myself_Message.this, this);
			JSONObject params = new JSONObject();
			JSONObject Body=new JSONObject();
			
			// Body is sent as the bare user id, not as an object.
			params.put("Body", userid);
			
			request.sendPost(http, params,this ,1, true);
		} catch (Exception e) {
		}
	}
	@SuppressLint("NewApi") @SuppressWarnings("deprecation")
	@Override
	public void getSuccessData(String data, int defentId) {
		// The red point marks unread messages. The white drawable hides the mark by replacing it,
		// not by removing it.
		Drawable drawable= getResources().getDrawable(R.drawable.img_red_point);
		Drawable drawableWhite= getResources().getDrawable(R.drawable.white);
		MesEntity entity=HttpUtils.getPerson(data, MesEntity.class);
		// Reply types map to indicators: 1 and 8 both drive the system row, 4 drives the instant
		// row, and 7 drives the answer row. Other types are ignored. When several entries hit the
		// same row, the last one in the list decides.
		if(entity!=null&&entity.getBody()!=null&&entity.getBody().size()>0){
			for(int i=0;i<entity.getBody().size();i++){
				boolean isshow=entity.getBody().get(i).isIsReadCount();
				int type=entity.getBody().get(i).getType();
				if(type==1){
					if(isshow){
						// Sets the start-side drawable; this call needs API 17, which is why
						// NewApi is suppressed.
						tv_sys_right_show.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
					}else{
						tv_sys_right_show.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableWhite, null, null, null);
					}
				} 
				if(type==4){
					if(isshow){
						tv_instant_right_show.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
					}else{
						tv_instant_right_show.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableWhite, null, null, null);
					}
				}
				if(type==7){
					if(isshow){
						tv_anwer_right_show.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
					}else{
						tv_anwer_right_show.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableWhite, null, null, null);
					}
				}
				if(type==8){
					if(isshow){
						tv_sys_right_show.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
					}else{
						tv_sys_right_show.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableWhite, null, null, null);
					}
				}
			}
		}
	}
	@Override
	public void getFailureData(String data, int defentId) {
	}
	@Override
	protected void onResume() {
		// init runs on every resume, not only once. Coming back from a sub-list rebinds the views
		// and fetches the unread state again, so the dots are refreshed.
		init();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		PreferenceUtils.saveBoolean("opentab", false);
		super.onDestroy();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN of Back is handled here. The default back behaviour is bypassed so
		// setClose can open TabActivity first.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			// 在这里,判断keycode是不是我们重写的keycode
			case KeyEvent.KEYCODE_BACK:
				// 处理触发的相应操作
				setClose();
				return true; // 返回true表示这个事件被处理了,不需要再处理了
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
