/*
 * Shows one event's details in a WebView and lets the user enroll in it or share it. The event id,
 * enrollment flag, share image path and intro text come from intent extras read in onCreate.
 * init() uses them to label the enroll button and, through initView(), to configure the social
 * share service and its per-platform target links. Enrolling opens another screen for a result,
 * and a successful result relabels the button, which is the only enrollment state the click
 * handler checks. The page is reloaded by id in every onResume.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * 活动详情
 * 
 */
public class Activity_ExerciseDetails extends BaseActivity implements
		SendRequest.GetData {

	protected void onCreate(Bundle savedInstanceState) {
		PreferenceUtils.getInt("user_id", 0);
		// Extras are read before super.onCreate so the fields hold their values before any
		// base-class setup runs.
		intent = getIntent();
		ActivityId = intent.getIntExtra("ActivityId", 0);
		// Default -1 matches neither branch in init(), so the button keeps its layout text.
		IsApply = intent.getIntExtra("IsApply", -1);
		imagepath = intent.getStringExtra("shared");
		introduce = intent.getStringExtra("introduce");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exeracisedetails);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 返回键
		case R.id.backImageview:
			finish();
			break;
		// 报名
		case R.id.enrollbtn:
			// The button label doubles as the enrollment state: only the "not enrolled" label
			// opens the sign-up screen.
			if(enrollbtn.getText().toString().equals("报名")){
				Intent intent=new Intent(this, Activity_BaoMinghuod.class);
				intent.putExtra("activityID", ActivityId);
				// Request code 1000 is the one onActivityResult checks before relabelling the
				// button.
				startActivityForResult(intent, 1000);
				}else{
					ShowUtils.showMsg(this, "您已经报过名了");
				}
			break;
		// 分享
		case R.id.iv_share:

			// 设置友盟分享客户端
			mController
					.getConfig()
					.setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
							SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);
			// Opens the share panel with the text, image and target links set up in initView().
			mController.openShare(this, false);

			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lookup and load run on every resume, so the page is fetched again each time the user
		// returns, for example after enrolling.
		exeracisedetailswebview = (WebView) findViewById(R.id.exeracisedetailswebview);
		exeracisedetailswebview.setWebViewClient(new MyWebViewClient());
		exeracisedetailswebview.loadUrl(NetAddress.EVENT_DETAILS_URL
				+ ActivityId);

	}

	// 活动返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or other results leave the label unchanged, so the user can try enrolling
		// again.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			enrollbtn.setText("已报名");
		}
	}

	// 活动ID
	private int ActivityId;
	// 是否报过名
	private int IsApply;
	private WebView exeracisedetailswebview;
	private TextView title;
	private ImageView backImage;
	private ImageView imageshared;
	private Button enrollbtn;
	private Intent intent;
	private String imagepath;
	private String introduce;

	@Override
	protected void init() {
		initView();
		title = (TextView) findViewById(R.id.titletext);
		title.setText("活动详情");
		backImage = (ImageView) findViewById(R.id.backImageview);
		imageshared = (ImageView) findViewById(R.id.iv_share);
		imageshared.setVisibility(View.VISIBLE);
		enrollbtn = (Button) findViewById(R.id.enrollbtn);
		if (IsApply==0) {
			enrollbtn.setText("报名");
		} else if(IsApply==1){
			enrollbtn.setText("已报名");
		}
		enrollbtn.setOnClickListener(this);
		backImage.setOnClickListener(this);
		imageshared.setOnClickListener(this);
	}

	@Override
	public void getSuccessData(String data, int defentId) {

	}

	@Override
	public void getFailureData(String data, int defentId) {

	}

	// 分享平台设置
	UMSocialService mController;

	/**
	 * The share text is the intro extra; the image is the remote path when one was passed, else
	 * the app launcher icon.
	 */
	public void initView() {
		// U盟分享
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.setShareContent(introduce);
		if (!TextUtils.isEmpty(imagepath)) {
			mController.setShareMedia(new UMImage(this, imagepath));
		} else {
			mController.setShareMedia(new UMImage(this, R.drawable.ic_launcher));
		}
		configPlatforms();
	}

	/**
	 * Every platform's target link is the shared-event base address with the event id appended, so
	 * each share opens this event.
	 */
	private void configPlatforms() {
		// 添加新浪SSO授权
		SinaSsoHandler sinahandel = new SinaSsoHandler(this);
		sinahandel.setTargetUrl(NetAddress.HUODONG_SHARED_URL + ActivityId);
		mController.getConfig().setSsoHandler(sinahandel);
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.setTargetUrl(NetAddress.HUODONG_SHARED_URL + ActivityId);
		mController.getConfig().setSsoHandler(smsHandler);
		// 添加QQ、QQ空间、微信、微信朋友圈平台
		addQQQZonePlatform();
		addWXPlatform();
	}

	/**
	 * @功能描述 : 添加QQ平台支持 QQ分享的内容， 包含四种类型， 即单纯的文字、图片、音乐、视频. 参数1
	 *       为当前Activity， 参数2为开发者在QQ互联申请的APP ID， 参数3为开发者在QQ互联申请的APP kEY.
	 */
	private void addQQQZonePlatform() {
		// The QQ and QZone handlers below are built from the same id and key pair.
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";

		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
		qqSsoHandler.setTargetUrl(NetAddress.HUODONG_SHARED_URL + ActivityId);
		qqSsoHandler.setTitle("约课app让您的学习更轻松");
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId,
				appKey);
		qZoneSsoHandler.setTargetUrl(NetAddress.HUODONG_SHARED_URL + ActivityId);
		qZoneSsoHandler.addToSocialSDK();

	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		String appId = "YOUR_WX_APP_ID";
		String appSecret = "YOUR_WX_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.setTargetUrl(NetAddress.HUODONG_SHARED_URL + ActivityId);
		wxHandler.setTitle("约课app让您的学习更轻松");
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setTargetUrl(NetAddress.HUODONG_SHARED_URL + ActivityId);
		wxCircleHandler.setTitle("约课app让您的学习更轻松");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

}
