/*
 * Launch screen that decides where the app starts. onCreate caches two preference flags. The init
 * hook then checks connectivity: when online it starts analytics and push registration, and when
 * offline it shows a toast. Either way, a Handler posts MyAction one second later. MyAction opens
 * the intro screen on first run, the tab screen when auto-login is set, or the login screen
 * otherwise, and then finishes this activity.
 */
package com.quatevex.about_class;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.quatevex.about_class.activity.Activity_Login;
import com.quatevex.about_class.activity.LoadingNextActivity;
import com.quatevex.about_class.service.MyPushIntentService;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.Utils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class MainActivity extends BaseActivity
{
	private Handler handler;
	private boolean isLogin;
	private boolean isone;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		 // These flags are cached once here, so MyAction uses them even if the preferences change
		 // during the one-second delay. isone defaults to true, so a device with no stored value
		 // is routed to LoadingNextActivity.
		 isLogin = PreferenceUtils.getBoolean("automatic", false);
		 isone =PreferenceUtils.getBoolean("isone", true);

	}

	private void isNetWork()
	{
		if (HttpUtils.isNetworkAvailable(this))
		{
			initUmeng();
			messagePushStart();
		} else
		{
			ShowUtils.showMsg(this, "网络连接失败，请检查网络设置");
		}
		// Runs whether or not the network is up, so the app still leaves this screen when offline.
		initActivity();
	}

	@Override
	protected void init()
	{
		isNetWork();
	}

	public void initActivity()
	{
		handler = new Handler();
		handler.postDelayed(new MyAction(), 1000);
	}

	class MyAction implements Runnable
	{

		@Override
		public void run()
		{
			if(isone){
				Utils.getIntent(MainActivity.this,LoadingNextActivity.class);
			}else{
			
			if (isLogin)
			{
				Utils.getIntent(MainActivity.this, TabActivity.class);

			} else
			{
				Intent intent = new Intent(MainActivity.this, Activity_Login.class);
				startActivity(intent);
			}
			
			}
			// Finishing after every branch keeps this screen off the back stack.
			MainActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		if (handler != null)
		{
			// Dropping pending callbacks stops MyAction from opening a screen after this activity
			// is gone.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{

	}

	private void initUmeng()
	{
		MobclickAgent.setDebugMode(false);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
		AnalyticsConfig.setAppkey("");
		AnalyticsConfig.setChannel("");

	}


	public void messagePushStart()
	{
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable();
		String device_token = UmengRegistrar.getRegistrationId(this);
		Log.i("inff", device_token);
		PreferenceUtils.savePreference("devicetoken", device_token);

		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		
		

	}

}
