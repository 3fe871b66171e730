/*
 * Main screen after login: a TabHost of five activity tabs switched by a RadioGroup and by
 * broadcasts. onCreate reads the user type and profile percent from preferences, registers a
 * receiver for tab-switch broadcasts, builds the tabs and runs a version check. For logged-in
 * users of type 2, it may also prompt them to complete their profile or certification. Each
 * onResume with a stored user id restarts Baidu location and fetches the account balance. A
 * location fix is copied into the application singleton and posted to the server. Responses to
 * this activity's requests are routed by request id in getSuccessData.
 */
package com.quatevex.about_class;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quatevex.about_class.activity.Activity_Myself_Renzh;
import com.quatevex.about_class.activity.Activity_Myself_TeacherDatils;
import com.quatevex.about_class.activity.UpdateEditionActivity;
import com.quatevex.about_class.entity.BaseNumEntity;
import com.quatevex.about_class.entity.HeadEntity;
import com.quatevex.about_class.entity.UserOrderEntity;
import com.quatevex.about_class.fragment.FragmentFive;
import com.quatevex.about_class.fragment.FragmentFour;
import com.quatevex.about_class.fragment.FragmentOne;
import com.quatevex.about_class.fragment.FragmentTwo;
import com.quatevex.about_class.fragment.StudentQuestionFragment;
import com.quatevex.about_class.fragment.TeacherAnswerFragment;
import com.quatevex.about_class.manager.AppManger;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PackageUtils;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.StringUtils;
import com.quatevex.about_class.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

public class TabActivity extends android.app.TabActivity implements RadioGroup.OnCheckedChangeListener, SendRequest.GetData
{
	private RadioGroup group;
	private TabHost tabhost;
	RadioButton button;
	private MyBroad myBroad;
	private Dialog dialog;
	private RadioButton rb_answer, rb_myTeacher, rb_myClass;
	/**
	 * Refreshed from preferences on every onResume; 0 means no stored user. It is sent as the
	 * balance request body and as the location update UserId.
	 */
	private int uid;
	/**
	 * Profile completion percent; below 65, logged-in type-2 users get the completion prompt.
	 */
	private int Userpcp;

	private int userType;

	int id;
	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	public Vibrator mVibrator;
	public double latitude = 0.0;
	public double longitude = 0.0;
	public PushAgent mPushAgent;
	/**
	 * Chooses the dialog text and where its action button goes: 1 opens profile details, 2 opens
	 * certification. The click handler reads it at click time.
	 */
	private int type=1;
	/**
	 * Starts at 0, so the first back press always shows the toast, because the current time minus
	 * 0 exceeds 2000.
	 */
	private long mExitTime;

	/**
	 * onResume calls this on every resume, so any previous client is stopped before a new one is
	 * created. Options must be set before start().
	 */
	public void initBaidu()
	{
		if (mLocationClient != null)
		{
			mLocationClient.stop();
		}
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);

		mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

		InitLocation();
		mLocationClient.start();
	}

	private void InitLocation()
	{
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// A 1000 ms scan span would repeat fixes, but the listener stops the client after its
		// first callback.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Intent intent2 = getIntent();
		userType = PreferenceUtils.getInt("userType", 0);
		Userpcp = PreferenceUtils.getInt("Percent", 0);
	
		myBroad = new MyBroad();
		IntentFilter filter = new IntentFilter("com.action.kecheng");
		// This receiver stays registered until onDestroy unregisters it.
		registerReceiver(myBroad, filter);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tablayout);

		rb_answer = (RadioButton) findViewById(R.id.main_tab_answer);
		rb_myTeacher = (RadioButton) findViewById(R.id.main_tab_myTeacher);
		rb_myClass = (RadioButton) findViewById(R.id.main_tab_myClass);


		// Needs the radio buttons found just above, so it must run after setContentView.
		setRadiaobtntext(userType);
		tabhost = getTabHost();


		// The tab tags added here must match the strings used in onCheckedChanged and MyBroad. Tab
		// index 0 is the home tab.
		Intent intent1 = new Intent(this, FragmentOne.class);
		TabHost.TabSpec spec = tabhost.newTabSpec("首页").setIndicator("首页").setContent(intent1);
		tabhost.addTab(spec);
		Intent intent3 = new Intent(this, FragmentTwo.class);
		spec = tabhost.newTabSpec("我的课程").setIndicator("我的课程").setContent(intent3);
		tabhost.addTab(spec);
		Intent intent4;
		// userType 1 gets StudentQuestionFragment in the question tab; any other value gets
		// TeacherAnswerFragment.
		if(userType==1){
			intent4 = new Intent(this, StudentQuestionFragment.class);
		}else{
			intent4 = new Intent(this, TeacherAnswerFragment.class);
		}
		
	    spec = tabhost.newTabSpec("提问").setIndicator("提问").setContent(intent4);
		tabhost.addTab(spec);
		Intent intent5 = new Intent(this, FragmentFour.class);
		spec = tabhost.newTabSpec("我的老师").setIndicator("我的老师").setContent(intent5);
		tabhost.addTab(spec);
		
		Intent intent6 = new Intent(this, FragmentFive.class);
		spec = tabhost.newTabSpec("我").setIndicator("我").setContent(intent6);
		tabhost.addTab(spec);

		boolean istiwen=intent2.getBooleanExtra("tiwen", false);
	    // The group listener is attached only afterwards, so this setChecked does not run
	    // onCheckedChanged; the tab is set directly instead.
	    if(istiwen){
	    	 tabhost.setCurrentTabByTag("提问");
			 rb_answer.setChecked(true);
	    }else{
	    	 tabhost.setCurrentTab(0);
	    }
		group = ((RadioGroup) findViewById(R.id.main_tab_group));
		group.setOnCheckedChangeListener(this);

		getNewSoft();

		// Worked cases for a logged-in type-2 user: a percent of 40 gives type 1 and the profile
		// prompt. A percent of 80 with renzh false gives type 2 and the certification prompt. A
		// percent of 80 with renzh true shows no dialog.
		int islogin = PreferenceUtils.getInt("isloginkey", 0);
		if (islogin==1)
		{
			if (userType==2)
			{
				if (Userpcp < 65)
				{
					type=1;
					showDialog();
				} else
				{
					boolean renzh = PreferenceUtils.getBoolean("renzh", false);
					if (!renzh)
					{
						type=2;
						showDialog();
					}
				}
			}
		}
		
	}

	
	
	/**
	 * Sends the build's version code and DeviceType 1 under Body. This uses its own anonymous
	 * callback, so the reply never reaches this activity's getSuccessData.
	 */
	private void getNewSoft()
	{
		try
		{
			int versionname = PackageUtils.getVersionCode(this);
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.UPVESION);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("VersionNo", versionname);
			Body.put("DeviceType", 1);
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, new SendRequest.GetData()
			{


				@Override
				public void getSuccessData(String data, int defentId)
				{
					
					UserOrderEntity entity = HttpUtils.getPerson(data, UserOrderEntity.class);
					if (entity != null)
					{
						HeadEntity head = entity.getHead();
						if (head != null)
						{
							int status = head.getRspStatusCode();
							// Only a status of 0 with a non-null body opens the update screen,
							// passing the body as the url extra. A null entity or head, or any
							// failure, is silently ignored.
							if (status == 0)
							{

								String pathvesion = entity.getBody();
								if (pathvesion != null)
								{
									Intent intent = new Intent(TabActivity.this, UpdateEditionActivity.class);
									intent.putExtra("url", pathvesion);
									startActivity(intent);
								}
							}
						}
					}
				}

				@Override
				public void getFailureData(String data, int defentId)
				{
					
				}
			});
			request.sendPost(url, object, this, 10, true);

		} catch (Exception e)
		{

		}
	}

	/**
	 * Posts uid as the body with request id 2; getSuccessData stores the returned balance.
	 */
	public void getData()
	{
		try
		{
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_MONEY);
			SendRequest request = new SendRequest(this, this);
			JSONObject object = new JSONObject();
			object.put("Body", uid);
			request.sendPost(url, object, this, 2, false);

		} catch (Exception e)
		{

		}
	}

	/**
	 * Each call builds a new Dialog and overwrites the field. The left button only dismisses; the
	 * right one navigates according to type, then dismisses.
	 */
	public void showDialog()
	{
		View view = LayoutInflater.from(this).inflate(R.layout.showlayoutmyselft, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);

		Button btn_sure_appoint_dialog = (Button) view.findViewById(R.id.lookbtn);
		Button btn_cannel_appoint_dialog = (Button) view.findViewById(R.id.gobtn);
		if(type==1){
			tv.setText("完善资料并身份认证后，学生才能看到你哦！");
			btn_cannel_appoint_dialog.setText("马上完善");
		}else{
			tv.setText("身份认证后，学生才能看到你哦！");
			btn_cannel_appoint_dialog.setText("马上认证");
		}
		
	
		btn_sure_appoint_dialog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		btn_cannel_appoint_dialog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(type==1){
					Utils.getIntent(TabActivity.this, uid, Activity_Myself_TeacherDatils.class);
				}else{
					Utils.getIntent(TabActivity.this, Activity_Myself_Renzh.class);
				}
				dialog.dismiss();
			}
		});
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.show();
		dialog.setContentView(view);
	}

	@SuppressLint("NewApi")
	private void setRadiaobtntext(int userType2)
	{
		switch (userType2)
		{
		case 1:
			rb_answer.setBackground(getResources().getDrawable(R.drawable.tabanswer));
			rb_myTeacher.setBackground(getResources().getDrawable(R.drawable.tabmyteacher));
			break;
		case 2:
			rb_answer.setBackground(getResources().getDrawable(R.drawable.tabqiangda));
			rb_myTeacher.setBackground(getResources().getDrawable(R.drawable.tabmystu));
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume()
	{

		// Re-reading on each resume picks up a login that happened on another screen. A zero id
		// skips both location and balance.
		uid = PreferenceUtils.getInt("user_id", 0);
		if (uid != 0)
		{
			initBaidu();
			getData();
		}
		super.onResume();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean boo = false;
		// Worked case: a press at t=10000 with mExitTime 0 shows the toast and sets mExitTime to
		// 10000. A second press at 11500 is within 2000 ms, so it clears opentab, notifies
		// analytics and exits the app.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if ((System.currentTimeMillis() - mExitTime) > 2000)
			{
				Toast.makeText(TabActivity.this, "再按一次退出约课", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else
			{
				PreferenceUtils.saveBoolean("opentab", false);
				MobclickAgent.onKillProcess(this);
				AppManger.getInstance().AppExit(this);
			}
			// Returning true consumes the back-key down event, so the default handling never sees
			// it.
			boo = true;
		} else
		{
			return super.dispatchKeyEvent(event);
		}
		return boo;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Maps each radio id to its tab tag; unknown ids change nothing.
		switch (checkedId)
		{
		case R.id.main_tab_home:
			tabhost.setCurrentTabByTag("首页");
			break;
		case R.id.main_tab_myClass:
			tabhost.setCurrentTabByTag("我的课程");
			break;
		case R.id.main_tab_answer:
			tabhost.setCurrentTabByTag("提问");
			break;
		case R.id.main_tab_myTeacher:
			tabhost.setCurrentTabByTag("我的老师");
			break;
		case R.id.main_tab_me:
			tabhost.setCurrentTabByTag("我");
			break;

		default:
			break;
		}
	}

	class MyBroad extends BroadcastReceiver
	{
		int to = 0;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A missing extra defaults to 0, the home tab. Values outside 0 to 4 are ignored. Only
			// 1 and 2 also update the radio selection.
			to = intent.getIntExtra("number", 0);
			Log.e("info", "to=" + to);
			if (to == 0)
			{
				tabhost.setCurrentTabByTag("首页");
			} else if (to == 1)
			{
				tabhost.setCurrentTabByTag("我的课程");
				rb_myClass.setChecked(true);
			} else if (to == 2)
			{
				tabhost.setCurrentTabByTag("提问");
				rb_answer.setChecked(true);
			} else if (to == 3)
			{
				tabhost.setCurrentTabByTag("我的老师");
			} else if (to == 4)
			{
				tabhost.setCurrentTabByTag("我");

			}
		}

	}

	public class MyLocationListener implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// Stopping on the first callback gives one fix per resume. initBaidu restarts the
			// client on the next resume.
			mLocationClient.stop();
			// Fixes rejected by Utils.isFix leave both the local and the shared coordinates
			// unchanged.
			if (!Utils.isFix(location))
			{
				return;
			}
			
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			
			MyAppliction.getInstance().latitude=latitude;
			MyAppliction.getInstance().longitude=longitude;

			if (uid!=0)
			{
				updataUserLoction(uid,latitude,longitude);
			}

			
		}
	}

	/**
	 * Posts UserId, Latitude and Longitude under Body with request id 1. The reply reaches
	 * getSuccessData and falls to the default branch.
	 */
	public void updataUserLoction(int userId,double latitude,double longitude)
	{
		try
		{
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.UPDATA_USER_LOCATION);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("UserId", userId);
			Body.put("Latitude", latitude);
			Body.put("Longitude", longitude);
			object.put("Body", Body);
			Log.i("inff", object.toString());
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 1, false);

		} catch (Exception e)
		{

		}
	}

	@Override
	public void getSuccessData(String data, int defentId)
	{
		Log.i("inff", data);
		switch (defentId){
		case 2:
			
			// Id 2 is the balance reply: its body is saved as a float under userTotalmoney. Other
			// ids are only logged.
			BaseNumEntity entity = HttpUtils.getPerson(data, BaseNumEntity.class);
			if (entity != null)
			{
				float money=entity.getBody();
				PreferenceUtils.saveFloat("userTotalmoney", money);
			}
			break;

		default:
			break;
		}

		
	}

	@Override
	public void getFailureData(String data, int defentId)
	{
		Log.i("inff", data);
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters the receiver and stops location before super.onDestroy, so neither outlives
		// the activity.
		if (myBroad != null)
			unregisterReceiver(myBroad);
		if (mLocationClient != null)
		{
			mLocationClient.stop();
		}
		
		super.onDestroy();
		StringUtils.emptyClass(this);
	}

}
