/*
 * Shows one training organization's details screen. The org id and name come from the launching
 * Intent. init() wires the views, loads a web page for the org into the WebView and posts a
 * details request. Replies are routed by request id through getSuccessData: id 1 fills the header
 * fields, the logo and the teacher list, and ids 2 and 3 follow or unfollow the org and update
 * isCollect and the follow icon. Two tabs switch between the web page and the teacher list, and
 * sharing becomes possible once setData has stored modelEntity.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.JGTeacherAdapter;
import com.quatevex.about_class.entity.BaseEntity;
import com.quatevex.about_class.entity.JGDetails;
import com.quatevex.about_class.entity.OrgModelEntity;
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.myview.NoScrollListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ScreenUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 机构详情
 * 
 *
 */
public class Activity_JGDetails extends BaseActivity implements SendRequest.GetData,AdapterView.OnItemClickListener{
	private ImageView backImage;
	private TextView title;
	private ImageView imageviewcollote,iv_share;
	private Intent intent;
	private WebView webView;
	private int orgId;
	private ImageLoader imageloader;
	private TextView JGtel;
	private TextView jgname;
	private TextView jgguimo;
	private TextView jgincity;
	private OrgModelEntity orgModel;
	private String orgName;
	private NoScrollListView nolist;
	/**
	 * Read once when the activity object is created; it is sent as CurrentUserId with the details
	 * request and as UserID with follow and unfollow requests.
	 */
	private int userId=PreferenceUtils.getInt("user_id", 0);
	private JGTeacherAdapter adapter;
	/**
	 * This list is shared with JGTeacherAdapter. setCityData appends rows to it and onItemClick
	 * indexes it.
	 */
	private List<TeacherEntity> list=new ArrayList<TeacherEntity>();
	private View loadmoreview;
	/**
	 * True while the org is followed. It is set from the details reply and flipped by successful
	 * follow or unfollow replies, and it decides which request a click on iv_collection sends.
	 */
	private boolean isCollect;
	private int userType=PreferenceUtils.getInt("userType", 0);
	private TextView peixuntype;
	private ScrollView parentscrollView;
	private TextView tv_tab1,tv_tab2;
	private TextView viewtabone,viewtabtwo;
	private LinearLayout webviewlayout,teacherlistlayout;
	private TextView jiaoshituandui;
	private ImageView jgimageviewlogo;
	private int screenWidth;
	private LinearLayout.LayoutParams lp;
	private LinearLayout ll_jg_nodata;
	private ImageView iv_nodata_show;
	/**
	 * Set only in setData, so it stays null until a details reply carries an org model; the share
	 * click does nothing while it is null.
	 */
	private OrgModelEntity modelEntity;

	/**
	 * Binds the tab, layout and logo views, hides the no-data image and sizes the logo from
	 * screenWidth, so onCreate must have set screenWidth first. On a 1080-pixel-wide screen the
	 * logo becomes 540 by 360 pixels, since both divisions are integer divisions.
	 */
	public void intt(){
		viewtabone=(TextView) findViewById(R.id.viewtabone);
		viewtabtwo=(TextView) findViewById(R.id.viewtabtwo);
		parentscrollView=(ScrollView) findViewById(R.id.parentscrollView);
		webviewlayout=(LinearLayout) findViewById(R.id.webviewlayout);
		teacherlistlayout=(LinearLayout) findViewById(R.id.teacherlistlayout);
		jgimageviewlogo=(ImageView) findViewById(R.id.jgimageviewlogo);
		ll_jg_nodata = (LinearLayout) findViewById(R.id.ll_jg_nodata);
		iv_nodata_show = (ImageView) findViewById(R.id.iv_nodata_show);
		iv_nodata_show.setVisibility(View.GONE);
		
		loadmoreview =getLayoutInflater().inflate(R.layout.loadmoredata, null);
		//加载更多的点击，这里给空就可以
		loadmoreview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				
			}
		});
		
		//以下是给jgimageviewlogo赋值和设置宽高，
		
		lp=(LinearLayout.LayoutParams) jgimageviewlogo.getLayoutParams();
		 lp.width = screenWidth/2;
		 lp.height = screenWidth/3;
		jgimageviewlogo.setLayoutParams(lp);
		

	}
	
	/**
	 * 下面两个参数，position=0,取课程简介栏的数据，position=1取顶尖老师栏的数据
	 * @param position
	 */

	float currposition;
	/**
	 * Resets both tab texts to the default colour, then highlights the chosen tab and its
	 * underline and shows only its layout. The scroll offset read before the swap is written back
	 * so the parent ScrollView keeps its position. Any position other than 0 or 1 just leaves both
	 * tabs in the default colour.
	 */
	public void changeTabView(int position){
		tv_tab1.setTextColor(getResources().getColor(R.color.tab_text_default));
		tv_tab2.setTextColor(getResources().getColor(R.color.tab_text_default));
		int y = parentscrollView.getScrollY();
		switch (position) { 
		case 0:
			teacherlistlayout.setVisibility(View.GONE);
			webviewlayout.setVisibility(View.VISIBLE);
			tv_tab1.setTextColor(getResources().getColor(R.color.tab_text_selected));
			viewtabone.setBackgroundColor(getResources().getColor(R.color.appcolor));
			viewtabtwo.setBackgroundColor(getResources().getColor(R.color.gray_white));
			parentscrollView.setScrollY(y);
			break;
		case 1:
			teacherlistlayout.setVisibility(View.VISIBLE);
			webviewlayout.setVisibility(View.GONE);
			tv_tab2.setTextColor(getResources().getColor(R.color.tab_text_selected));
			viewtabone.setBackgroundColor(getResources().getColor(R.color.gray_white));
			viewtabtwo.setBackgroundColor(getResources().getColor(R.color.appcolor));
			parentscrollView.setScrollY(y);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init() and intt() read orgName, orgId and screenWidth, so these are taken from the
		// Intent and the screen before super.onCreate and setContentView run. orgId falls back to
		// 0 when the extra is missing.
		imageloader=ImageLoader.getInstance();
		intent=getIntent();
		orgName=intent.getStringExtra("orgName");
		orgId=intent.getIntExtra("OrgId", 0);
		screenWidth=ScreenUtils.getInstance(Activity_JGDetails.this).getScreenWidth();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jgdetails);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tab1:
			changeTabView(0);
			break;
		case R.id.tv_tab2:
			changeTabView(1);
			break;
		case R.id.backImageview:
			finish();
			break;
		case R.id.iv_collection:
			//添加关注
			if (isCollect) {//状态为取消关注就执行取消关注的方法，否则执行添加关注的方法
				colloteCannelData(userId,orgId);
			}else {
				colloteData(userId,orgId);
			}
			break;
			
		case R.id.iv_share :// 分享
			if (modelEntity == null) {
				break;
			}
			// initView rebuilds the share service, content and platform handlers on each click,
			// using the org name and logo from modelEntity.
			this.initView();
			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA,SHARE_MEDIA.SMS);
			mController.openShare(Activity_JGDetails.this,false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts an unfollow request with the same body shape as colloteData (user id, Type 3 and the
	 * org id as TableKey) under request id 3, so the reply reaches case 3 of getSuccessData. An
	 * exception while building the JSON is swallowed, so no request is sent and no message
	 * appears.
	 */
	private void colloteCannelData(int userId, int TableKey)
{
		try {
			String url=NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.CANCEL_COLLECT);
			JSONObject object=new JSONObject();
			JSONObject Body=new JSONObject();	
			Body.put("UserID", userId);
			Body.put("Type", 3);
			Body.put("TableKey", TableKey);
			object.put("Body", Body);
			SendRequest request=new SendRequest(this,this);
			request.sendPost(url, object, this, 3, true);
		} catch (Exception e) {

		}
		
	}
	/**
	 * Posts a follow request under request id 2; getSuccessData then sets isCollect and the icon
	 * from the reply's status code.
	 */
	public   void colloteData(int userid,int TableKey){
		try {
			String url=NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.USER_COLLET);
			JSONObject object=new JSONObject();
			JSONObject Body=new JSONObject();	
			Body.put("UserID", userid);
			Body.put("Type", 3);
			Body.put("TableKey", TableKey);
			object.put("Body", Body);
			SendRequest request=new SendRequest(this,this);
			request.sendPost(url, object, this, 2, true);
		} catch (Exception e) {

		}
	}
	/**
	 * Asks for the org's details and teacher list under request id 1, passing the current user id.
	 * The reply's org model carries getIsCollected, which setData reads.
	 */
	public void getJGdetails(int id){
		try {
			String url =NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_ORG_DETAILS);
			JSONObject object=new JSONObject();
			JSONObject Body=new JSONObject();
			Body.put("OrgId", id);
			Body.put("CurrentUserId", userId);
			object.put("Body", Body);
			SendRequest request=new SendRequest(this,this);
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {

		}
		
	}

	@Override
	protected void init() {
		intt();
		JGtel = (TextView) findViewById(R.id.JGtel);
		jgname = (TextView) findViewById(R.id.jgname);
		jgguimo = (TextView) findViewById(R.id.jgguimo);
		jgincity = (TextView) findViewById(R.id.jgincity);
		peixuntype=(TextView) findViewById(R.id.peixuntype);
		tv_tab1 = (TextView) findViewById(R.id.tv_tab1);
		tv_tab2 = (TextView) findViewById(R.id.tv_tab2);
		tv_tab1.setOnClickListener(this);
		tv_tab2.setOnClickListener(this);
		jiaoshituandui = (TextView) findViewById(R.id.jiaoshituandui);
		title = (TextView) findViewById(R.id.titletext);
		title.setText(orgName);
		imageviewcollote=(ImageView) findViewById(R.id.iv_collection);
		iv_share=(ImageView) findViewById(R.id.iv_share);
		
		iv_share.setVisibility(View.VISIBLE);
		imageviewcollote.setVisibility(View.GONE);
		backImage=(ImageView) findViewById(R.id.backImageview);
		webView=(WebView) findViewById(R.id.jgdetailswebview);
		//点击链接进入本应用
		webView.setWebViewClient(new webViewClient());
		webView.loadUrl(NetAddress.ORG_DETAILS_URL+orgId);
		nolist=(NoScrollListView) findViewById(R.id.jgteacherlist);
		adapter=new JGTeacherAdapter(Activity_JGDetails.this, list);
		nolist.setAdapter(adapter);
		nolist.setOnItemClickListener(this);
		backImage.setOnClickListener(this);
		imageviewcollote.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		getJGdetails(orgId);
	}
	@Override
	public void getSuccessData(String data, int defentId) {
		switch (defentId) {
		case 1://机构内容
			Log.i("inff", data);
			JGDetails person = HttpUtils.getPerson(data, JGDetails.class);
			List<TeacherEntity> list=person.getBody().getTeachList();
			// Teachers are handled before the org model, so the list and the no-data view update
			// even when orgModel is null. In that case the header keeps its layout values and the
			// follow icon stays hidden as init left it.
			setCityData(list);
			orgModel = person.getBody().getOrgModel();
			if(orgModel!=null){
				setData(orgModel);
			}
			break;
		case 2://添加关注
			BaseEntity baseEntity=HttpUtils.getPerson(data,BaseEntity.class);
			
			// Code 0 and -3 (the org is already followed) both show the org as followed.
			int code=baseEntity.getHead().getRspStatusCode();
			if (code==0) {
				ShowUtils.showMsg(this, "添加关注成功");
				isCollect = true;
				imageviewcollote.setImageResource(R.drawable.btn_sxx);
			} else if (code==-3) {
				ShowUtils.showMsg(this, "您已经添加过了");
				isCollect = true;
				imageviewcollote.setImageResource(R.drawable.btn_sxx);
			}else {
				ShowUtils.showMsg(this, "添加关注失败，稍后再试");
			}
			break;
		case 3://取消关注
			// Unfollow success is judged by the reply body's boolean, not by the status code used
			// in case 2.
			BaseEntity baseCanncelEntity=HttpUtils.getPerson(data,BaseEntity.class);
			boolean isCanncelCollected = baseCanncelEntity.isBody();
			if (isCanncelCollected) {
				ShowUtils.showMsg(Activity_JGDetails.this, "取消关注成功！");
				isCollect = false;
				imageviewcollote.setImageResource(R.drawable.colloteimage);
			}else {
				ShowUtils.showMsg(Activity_JGDetails.this, "取消关注失败！");
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stores the model for sharing and fills the category, name, region, custom-domain and phone
	 * fields. The logo is loaded through the image loader, or a default drawable is used when the
	 * path is null or empty.
	 */
	private void setData(OrgModelEntity orgModel) {
		if(orgModel!=null){
			
			this.modelEntity = orgModel;
			
			String pathStr = orgModel.getLogoPathStr();
			
			String name=orgModel.getOrgName();
			String regionIdName=orgModel.getOfflineRegion();
			String labelName = orgModel.getProfession();
			String orgTCount="";
			String jgphone=orgModel.getTel();
			if(orgModel != null){
			 orgTCount=orgModel.getCustomDomain();
			}
			peixuntype.setText(new StringBuilder().append(labelName).toString());
			jgname.setText(new StringBuilder().append(name).toString());
			jgincity.setText(new StringBuilder().append( regionIdName).toString());
			jgguimo.setText(orgTCount);
			JGtel.setText(jgphone);
			
			//logoPathStr路径存在才加载，不存在就加载默认图片
			if(TextUtils.isEmpty(pathStr)){
				jgimageviewlogo.setImageResource(R.drawable.icon_moren);
			}else{
				imageloader.displayImage(pathStr, jgimageviewlogo,BitmapUtils.getDisPlay());
			}
			
			
			//userType=2:是老师，如果是老师，就不应该有关注按钮
			if (userType==2) {
				imageviewcollote.setVisibility(View.GONE);
			}else {//用户是学生，就有关注按钮
				imageviewcollote.setVisibility(View.VISIBLE);
				if (orgModel != null) {//然后根据后台返回的参数来确定关注的状态和显示的关注图片
					// The server's follow state is applied here; after this, only the follow and
					// unfollow replies change it.
					isCollect=orgModel.getIsCollected();
					if (isCollect) {
						imageviewcollote.setImageResource(R.drawable.btn_sxx);
					}else {
						imageviewcollote.setImageResource(R.drawable.colloteimage);
					}
				}
			}
		}

	}
	/**
	 * Appends the received teachers to the adapter's list and hides the no-data view. A null or
	 * empty list instead hides the teaching-team heading and shows the no-data layout. The adapter
	 * is refreshed in both cases.
	 */
	private void setCityData(List<TeacherEntity> lists) {
		
		if(lists!=null&&lists.size()>0){
			list.addAll(lists);
			ll_jg_nodata.setVisibility(View.GONE);
		}else{
			jiaoshituandui.setVisibility(View.GONE);
			ll_jg_nodata.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}
	@Override
	public void getFailureData(String data, int defentId) {
		
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		int id=list.get(position).getUserId();
		Intent intent=new Intent(Activity_JGDetails.this, Activity_TeacherDetails.class);
		intent.putExtra("teacherId", id);
		startActivity(intent);

	}
	
	
	/**
	 * Keeps link navigation inside this WebView: each clicked URL is loaded into the same view,
	 * and returning true tells the WebView the load has been handled.
	 */
	class webViewClient extends  WebViewClient{

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				//根据传入的参数再去加载新的网页
				return true;
			}
		  
	  }

	/**
	 * 下面是设置，分享的代码
	 */
	UMSocialService mController;
	 //微信APPID，appSecret
	private static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
	private static final String WECHAT_APPSECRET = "YOUR_WECHAT_APP_SECRET";
	//QQ  APPID appkey
	private static final String QQ_APPID = "YOUR_QQ_APP_ID";
	private static final String QQ_APPKEY = "YOUR_QQ_APP_KEY"; 

	/**
	 * Creates the share service and sets the fixed share text. The org logo URL is used as the
	 * share image, or the launcher icon when the logo path is empty, and then the platform
	 * handlers are registered.
	 */
	public void initView() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		mController.setShareContent("约课教师机构，海量名师在线解答，各种解题思路免费提供！");

		if(!TextUtils.isEmpty(modelEntity.getLogoPathStr())){
			mController.setShareMedia(new UMImage(Activity_JGDetails.this, modelEntity.getLogoPathStr()));
				}else{
					mController.setShareMedia(new UMImage(Activity_JGDetails.this, R.drawable.ic_launcher));//设置分享图片
				}
		// 以下是平台的配置
		configPlatforms();
	}


	/**
	 * Each platform handler points at ORG_SHARED_URL followed by orgId. The Sina Weibo and SMS
	 * handlers are set through setSsoHandler, while the QQ, Qzone and WeChat handlers are
	 * registered with addToSocialSDK.
	 */
	private void configPlatforms() {
		// 添加新浪微博
		SinaSsoHandler handler;
		handler = new SinaSsoHandler(this);
		handler.setTargetUrl(NetAddress.ORG_SHARED_URL+orgId);
		mController.getConfig().setSsoHandler(handler);
		
		// 短信分享
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.setTargetUrl(NetAddress.ORG_SHARED_URL+orgId);
		mController.getConfig().setSsoHandler(smsHandler);
		
		//添加QQ和QQ空间
		addQQQZonePlatform();
		// 添加微信和朋友圈
		addWXPlatform();  
		
	}

	/**
	 * @功能描述 : 添加QQ和QQ空间
	 */
	private void addQQQZonePlatform() {
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, QQ_APPID,QQ_APPKEY);
		// QQ and Qzone use the same app id and key, and only the QQ handler gets a title: the org
		// name followed by 机构.
		qqSsoHandler.addToSocialSDK();
		qqSsoHandler.setTargetUrl(NetAddress.ORG_SHARED_URL+orgId);
		qqSsoHandler.setTitle(modelEntity.getOrgName()+"机构");
		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, QQ_APPID,QQ_APPKEY);
		qZoneSsoHandler.setTargetUrl(NetAddress.ORG_SHARED_URL+orgId);
		qZoneSsoHandler.addToSocialSDK();
	}
	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		// 添加微信
		String appId = WECHAT_APPID;
		String appSecret = WECHAT_APPSECRET;
		
		// 添加微信平台,点击分享出现的页面
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.setTargetUrl(NetAddress.ORG_SHARED_URL+orgId);
		wxHandler.setTitle(modelEntity.getOrgName()+"机构");
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler= new UMWXHandler(this, appId, appSecret);
		// setToCircle(true) makes this second handler post to WeChat Moments, while wxHandler
		// posts to chats. Both use the same app id, secret, title and target URL.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.setTitle(modelEntity.getOrgName()+"机构");
		wxCircleHandler.setTargetUrl(NetAddress.ORG_SHARED_URL+orgId);
		wxCircleHandler.addToSocialSDK();
	}

}
