/*
 * Shows a teacher studio's details and lets the user follow it or share it. Setup posts the studio
 * id and current user id as request 1, and setData fills the header image, texts, teacher rows and
 * follow icon from the reply. The follow icon sends an add request (id 2) or a cancel request (id
 * 3) depending on isCollected. That flag is seeded by the detail reply and changed only by
 * successful follow replies. Sharing works only once workRoomView is loaded, and builds a Umeng
 * share controller whose every platform link ends in workId.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseEntity;
import com.quatevex.about_class.entity.BaseStudioEntity;
import com.quatevex.about_class.entity.StudioDetails;
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.entity.TeacherStudioEn;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.BitmapUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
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

import java.util.List;

import org.json.JSONObject;

public class Activity_TeacherStudioDetail extends BaseActivity implements SendRequest.GetData {

	private ImageView backimage,imageviewcollote,iv_share;

	private ImageLoader loader;
	
	private TextView title,createstudioname,studioaname,studiodetail,studioyoushidetail,createstudionamedetails;
	
	private LinearLayout studioteacherlist;
	
	private int workId;
	
	private String workName;
	
	private ImageView studioimage;

	private LayoutInflater inflater;
	
	private TeacherStudioEn workRoomView;
	
	private Intent intent;

	private int userId;

    private boolean isCollected;
	
	/**
	 * Read once when the activity object is constructed; a value of 2 hides the follow icon both
	 * in init and again after the details arrive.
	 */
	private int userType = PreferenceUtils.getInt("userType",0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Intent extras and preferences are read before super.onCreate, so workId, workName and
		// userId are already set for anything the base class runs during its own onCreate; a
		// missing workId extra becomes 0.
		inflater = LayoutInflater.from(Activity_TeacherStudioDetail.this);
		intent = getIntent();
		userId=PreferenceUtils.getInt("user_id", 0);
		workId = intent.getIntExtra("workId", 0);
		workName = intent.getStringExtra("workName");
		loader = ImageLoader.getInstance();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherstudiodetail);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
			
		case R.id.iv_collection:
			// Re-read on each tap so a login completed after this screen opened is picked up; a
			// value of 0 is treated as logged out and opens the login screen instead.
			userId=PreferenceUtils.getInt("user_id", 0);
			if(userId==0){
				startActivity(new Intent(Activity_TeacherStudioDetail.this,Activity_Login.class));
			}else{
				// isCollected picks the call: true sends the cancel request, false the add
				// request, and the flag itself only changes in getSuccessData once the server
				// answers.
				if (isCollected) {
	                colletCanncelData(userId, workId);
	            } else {
	            	colloteData(userId, workId);
	            }
			}
			break;

            case R.id.iv_share:
                // workRoomView is set only by setData, and initView and the platform handlers read
                // its logo and name, so taps before the details load are ignored.
                if (workRoomView == null) {
                    break;
                }
                initView();
                // mController is assigned inside initView, so initView has to run before the
                // platform list is set on it here.
                mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS);
                mController.openShare(Activity_TeacherStudioDetail.this, false);
                break;
		}

	}

	
	@Override
	protected void init() {
		title = (TextView) findViewById(R.id.titletext);
		title.setText(workName);
		backimage=(ImageView) findViewById(R.id.backImageview);
		imageviewcollote = (ImageView) findViewById(R.id.iv_collection);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);

		studioimage=(ImageView) findViewById(R.id.studioimage);
		createstudioname=(TextView) findViewById(R.id.createstudioname);
		studioaname=(TextView) findViewById(R.id.studioaname);
		studiodetail=(TextView) findViewById(R.id.studiodetail);
		studioyoushidetail=(TextView) findViewById(R.id.studioyoushidetail);
		studioteacherlist=(LinearLayout) findViewById(R.id.studioteacherlist);
		createstudionamedetails=(TextView) findViewById(R.id.createstudionamedetails);
		
		backimage.setOnClickListener(this);
		imageviewcollote.setOnClickListener(this);
        iv_share.setOnClickListener(this);

		if(userType == 2){
			imageviewcollote.setVisibility(View.GONE);
		}

		getData(workId);
	}

	public void getData(int workId){
		// Posts {"Body":{"WorkRoomId":workId,"CurrentUserId":userId}} under request id 1, which
		// getSuccessData hands to setData; any exception while building the request is caught with
		// nothing sent and nothing shown.
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.TAECHER_STUDIO_DETAIL);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("WorkRoomId", workId);
			Body.put("CurrentUserId", userId);
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, Activity_TeacherStudioDetail.this);
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {
		}
	}
	
	
	public void colloteData(int userid,int TableKey){
		// Add-follow request with Type 4 and TableKey set to the studio id, sent as request id 2
		// so its reply is judged by the status code in getSuccessData.
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.USER_COLLET);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("UserID", userid);
			Body.put("Type", 4);
			Body.put("TableKey", TableKey);
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, Activity_TeacherStudioDetail.this);
			request.sendPost(url, object, Activity_TeacherStudioDetail.this, 2, true);
		} catch (Exception e) {
		}
	}


	private void colletCanncelData(int userid,int TableKey){
		// Same body shape as colloteData but posted to the cancel endpoint under request id 3,
		// where the reply's boolean body decides the outcome.
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.CANCEL_COLLECT);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("UserID", userId);
			Body.put("Type", 4);
			Body.put("TableKey", TableKey);
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, Activity_TeacherStudioDetail.this);
			request.sendPost(url, object, Activity_TeacherStudioDetail.this, 3, true);
		} catch (Exception e) {
		}
	}


	@Override
	public void getSuccessData(String data, int defentId) {
		// defentId is the request id given to sendPost: 1 for the details, 2 for adding a follow,
		// 3 for cancelling one.
		switch (defentId) {
		
		case 1:
			BaseStudioEntity person = HttpUtils.getPerson(data, BaseStudioEntity.class);
			StudioDetails body = person.getBody();
			setData(body);
			break;
		case 2:
			BaseEntity baseEntity = HttpUtils.getPerson(data, BaseEntity.class);
			int code = baseEntity.getHead().getRspStatusCode();
            // 0 means added and -3 means already added. In both cases isCollected and the icon
            // show the studio as followed.
            if (code == 0) {
                ShowUtils.showMsg(this,"添加关注成功");
                isCollected = true;
                imageviewcollote.setImageResource(R.drawable.btn_sxx);
            } else if (code == -3) {
            	ShowUtils.showMsg(this,"您已经添加过了");
                isCollected = true;
                imageviewcollote.setImageResource(R.drawable.btn_sxx);
            } else {
            	ShowUtils.showMsg(this,"添加关注失败，稍后再试");
            }
			break;
		case 3:
			BaseEntity baseCanncelEntity = HttpUtils.getPerson(data, BaseEntity.class);
			// Only a true body resets isCollected and the icon to the unfollowed state; on false
			// both stay as they were.
			boolean isCanncelCollected = baseCanncelEntity.isBody();
			if (isCanncelCollected) {
				ShowUtils.showMsg(this, "取消关注成功！");
                isCollected = false;
                imageviewcollote.setImageResource(R.drawable.colloteimage);
			} else {
				ShowUtils.showMsg(this, "取消关注失败！");
			}
			break;
		}
	}
	
	public void setData(StudioDetails  studioEntity){
		if (studioEntity != null) {
			// The header image takes the full screen width and a height 80 px smaller, so a 1080
			// px wide screen gives 1080 × 1000.
			ViewGroup.LayoutParams layoutParams = studioimage.getLayoutParams();
			int screenWidth = ScreenUtils.getInstance(this).getScreenWidth();
			layoutParams.width=screenWidth;
			layoutParams.height=screenWidth - 80;
			studioimage.setLayoutParams(layoutParams);
			workRoomView=studioEntity.getWorkRoomView();
			final List<TeacherEntity> wrTeacherList = studioEntity.getWrTeacherList();
			
			String content = workRoomView.getContent();//优势介绍
			String createUserName = workRoomView.getCreateUserName();
			String logoPath = workRoomView.getLogoPath();
			String workRoomName = workRoomView.getWorkRoomName();//标题
			String summary = workRoomView.getSummary();
			String introduce = workRoomView.getIntroduce();
			// Seeds the follow toggle from the reply; onClick reads it to choose between add and
			// cancel.
			isCollected = workRoomView.getIsCollected();
			if (!TextUtils.isEmpty(logoPath)) {
				loader.displayImage(logoPath, studioimage,BitmapUtils.getDisPlay());
			}else {
				studioimage.setImageResource(R.drawable.icon_moren);
			}
			
			createstudioname.setText("创建人："+createUserName);
			// introduce is rendered through Html.fromHtml, with a null value turned into an empty
			// string first.
			createstudionamedetails.setText("创建人简介："+Html.fromHtml(introduce == null ? "" : introduce));
			studiodetail.setText("工作室简介："+summary);
			if (!TextUtils.isEmpty(workRoomName))
				studioaname.setText(workRoomName);
			if (!TextUtils.isEmpty(content))
				studioyoushidetail.setText(content);
			
			// One row is inflated and appended per teacher in list order; a null list leaves the
			// teacher section empty.
			if (wrTeacherList != null) {
				for (int i = 0; i < wrTeacherList.size(); i++) {
					// position is copied into a final local so the click listener can later look
					// up this row's teacher id and open that teacher's details.
					final int position = i;
					View view = inflater.inflate(R.layout.item_studioteacherlist, null);
					ImageView teacherheand=(ImageView) view.findViewById(R.id.studioteacherheand);
					TextView teachername=(TextView) view.findViewById(R.id.teachername);
					TextView teachercoursename=(TextView) view.findViewById(R.id.teachercoursename);
					TextView TeachAge=(TextView) view.findViewById(R.id.TeachAge);
					TeacherEntity teacherEntity = wrTeacherList.get(i);
					String courseClass = teacherEntity.getUserCrouseClass();
					String teacherlogo = teacherEntity.getLogoPathStr();
					int teachage = teacherEntity.getTeachAge();
					String realName = teacherEntity.getRealName();
					TeachAge.setText(teachage+"年教龄");
					teachername.setText(realName+"");
					teachercoursename.setText(courseClass+"");
					if (!TextUtils.isEmpty(teacherlogo)) {
						loader.displayImage(teacherlogo, teacherheand, ImageLoaderOptions.getDisPlay());
					}else {
						teacherheand.setImageResource(R.drawable.mini_avatar_shadow);
					}
					
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int id = wrTeacherList.get(position).getUserId();
							Intent intent=new Intent(Activity_TeacherStudioDetail.this,Activity_TeacherDetails.class);
							intent.putExtra("teacherId", id);
							startActivity(intent);
						}
					});
					studioteacherlist.addView(view);
				}
			}
			// Icon and visibility are set only after the data arrives, so they match the loaded
			// isCollected value and the user type.
			if (isCollected) {
				imageviewcollote.setImageResource(R.drawable.btn_sxx);
			}else {
				imageviewcollote.setImageResource(R.drawable.colloteimage);
			}
			if(userType == 2){
				imageviewcollote.setVisibility(View.GONE);
			}else {
				imageviewcollote.setVisibility(View.VISIBLE);
			}
		} else {
			ShowUtils.showMsg(this, "获取名师工作室详情失败！");
		}
		
	}
	@Override
	public void getFailureData(String data, int defentId) {
		// Only a failed add-follow request (id 2) shows a message; failures of the detail and
		// cancel requests pass silently.
		switch (defentId) {
		case 2:
			ShowUtils.showMsg(this,"添加关注失败，稍后再试");
			break;
		}
	}

	UMSocialService mController ;
	/**
	 * A controller is fetched and filled on every share tap: fixed share text, the studio logo as
	 * image or the launcher icon when the logo path is empty, then the per-platform handlers.
	 */
	public void initView(){
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	    mController.setShareContent("名师工作室");
        if(!TextUtils.isEmpty(workRoomView.getLogoPath())){
            UMImage umImage = new UMImage(this, workRoomView.getLogoPath());
            mController.setShareMedia(umImage);
        }else{
            UMImage umImage = new UMImage(this, R.drawable.ic_launcher);
            mController.setShareMedia(umImage);
        }
        configPlatforms();
	}

	/**
	 * Every handler gets the same target link, the shared-URL base followed by workId, so studio
	 * 15 yields that base plus "15".
	 */
	private void configPlatforms() {

        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler(this);
        sinaSsoHandler.setTargetUrl(NetAddress.GRIATTEACHER_SHARED_URL+"" + workId);
        mController.getConfig().setSsoHandler(sinaSsoHandler);

        SmsHandler smsHandler = new SmsHandler();
        smsHandler.setTargetUrl(NetAddress.GRIATTEACHER_SHARED_URL+"" + workId);
        mController.getConfig().setSsoHandler(smsHandler);

        addQQQZonePlatform();
        addWXPlatform();
    }

    /**
     * Registers QQ and QZone handlers with the same link; the QQ handler also takes the studio
     * name as its title.
     */
    private void addQQQZonePlatform() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.addToSocialSDK();
        qqSsoHandler.setTargetUrl(NetAddress.GRIATTEACHER_SHARED_URL+"" + workId);
        qqSsoHandler.setTitle(workRoomView.getWorkRoomName());

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
        qZoneSsoHandler.setTargetUrl(NetAddress.GRIATTEACHER_SHARED_URL + "" + workId);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * Two WeChat handlers are added with the same credentials; setToCircle(true) makes the second
     * one serve the WEIXIN_CIRCLE target while the first serves plain WEIXIN.
     */
    private void addWXPlatform() {
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.setTargetUrl(NetAddress.GRIATTEACHER_SHARED_URL+"" + workId);
        wxHandler.setTitle(workRoomView.getWorkRoomName());
        wxHandler.addToSocialSDK();

        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.setTitle(workRoomView.getWorkRoomName());
        wxCircleHandler.setTargetUrl(NetAddress.GRIATTEACHER_SHARED_URL+"" + workId);
        wxCircleHandler.addToSocialSDK();
    }
	
}
