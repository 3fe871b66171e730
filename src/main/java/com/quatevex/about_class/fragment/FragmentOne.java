/*
 * Drives the home screen: the chosen city in the title, an advertisement carousel, a row of entry
 * images that each open another screen, and a dot that flags unread messages. Every server call
 * goes through SendRequest with this activity as the GetData callback, and getSuccessData and
 * getFailureData tell replies apart by request id: 1 for the banner, 2 for the CertifiedType 9
 * application sent by renz, 5 for the status check from IStiqianxueteacher and 9 for the unread
 * check. Banner data is cached in OperateDB, so the carousel can still be filled when the network
 * is down or the banner request fails. The status reply decides which dialog button is offered,
 * and button1 then sends the application.
 */
package com.quatevex.about_class.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_AdvanceLearn;
import com.quatevex.about_class.activity.Activity_Advertisement;
import com.quatevex.about_class.activity.Activity_Elite;
import com.quatevex.about_class.activity.Activity_FindExercise;
import com.quatevex.about_class.activity.Activity_FindTeacher;
import com.quatevex.about_class.activity.Activity_GreatTeacher;
import com.quatevex.about_class.activity.Activity_JGLlist;
import com.quatevex.about_class.activity.Activity_Myself_Message;
import com.quatevex.about_class.activity.Activity_ZBTeacher;
import com.quatevex.about_class.activity.LocationActivity;
import com.quatevex.about_class.customviewpager.ImageCycleView;
import com.quatevex.about_class.dao.OperateDB;
import com.quatevex.about_class.entity.ADInfo;
import com.quatevex.about_class.entity.BaseBeanerHomeEN;
import com.quatevex.about_class.entity.BaseEntity;
import com.quatevex.about_class.entity.BeanerEntity;
import com.quatevex.about_class.entity.CityEntity;
import com.quatevex.about_class.entity.MesEntity;
import com.quatevex.about_class.myview.ClickImageView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentOne extends BaseActivity implements SendRequest.GetData {
	private TextView title;
	private ImageView rightimage,iv_message_show;
	private ClickImageView imagefindteacher, imagfindjigou, imagebeforlean,
			imagemingxiao, imagmingshi, imagefindhund;
	private ImageCycleView mAdView;
	private LinearLayout findzhoublaoshi;
	/**
	 * dialog holds the latest dialog built by showMyDialog, which onClick and renz dismiss;
	 * dialogs holds the latest no-network dialog from showDialog, which is closed by its own
	 * button.
	 */
	private Dialog dialog,dialogs;
	private int userType,userID,ApproveStatus;// 2老师用户 1学生用户
	/**
	 * Carousel entries: loadImageView adds to this list and binds the whole list to the carousel.
	 */
	private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
	private OperateDB db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both ids are read only here, so changes to the saved values take effect only when the
		// activity is created again. db is created here because getBeadner and both callbacks read
		// the banner cache from it.
		userType = PreferenceUtils.getInt("userType", 0); // userType 老师2 学生1
		userID = PreferenceUtils.getInt("user_id", 0);
		db = new OperateDB(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titletext:
			// Opens the city picker for a result with request code 1. When the screen returns,
			// onResume rereads the city from the application object.
			Intent intent = new Intent(FragmentOne.this, LocationActivity.class);
			intent.putExtra("flag", 2);
			intent.putExtra("IsOpen", -1);
			intent.putExtra("RegionID", 0);
			startActivityForResult(intent, 1);
			break;
		case R.id.rightimage:
			this.startActivity(new Intent(FragmentOne.this,
					Activity_Myself_Message.class));
			break;
		case R.id.findzhoublaoshi:
			startActivity(new Intent(FragmentOne.this, Activity_ZBTeacher.class));
			break;
		// button1 is wired only in dialog mode 1 of showMyDialog, so this path always sends the
		// application for the stored userID.
		case R.id.button1:
			// 提前学老师认证
			renz(userID);
			break;
		// button2 is wired only in dialog mode 2, which is offered when the status check returns
		// 1, and it just closes the dialog.
		case R.id.button2:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// title is the view looked up in init, so init must have run before the first resume. The
		// unread check repeats on every resume, so the dot is refreshed each time the screen comes
		// back.
		CityEntity city=MyAppliction.getInstance().city;
		title.setText(city.getRegionName());
		// 请求消息是否有未读
		getMessageIsRead();
		super.onResume();
	}
	
	//获取是否有未读信息
	public void getMessageIsRead(){
		// Any error while building the request is swallowed, and the dot stays as it was. The
		// reply comes back as request id 9 through sendPostSecond.
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.MEG_ON);
			
			SendRequest sendRequest = new SendRequest(this,this);
			
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("Body", userID);
			
			sendRequest.sendPostSecond(url, jsonObject, FragmentOne.this, 9, true);
			
		} catch (Exception e) {}
			
	}

	@Override
	protected void init() {
		findzhoublaoshi = (LinearLayout) findViewById(R.id.findzhoublaoshi);

		title = (TextView) findViewById(R.id.titletext);// title显示标题
		title.setText("北京");
		rightimage = (ImageView) findViewById(R.id.rightimage);// 消息入口
		rightimage.setVisibility(View.VISIBLE);

		imagefindteacher = (ClickImageView) findViewById(R.id.imageClickfindteacher); // 找老师
		imagfindjigou = (ClickImageView) findViewById(R.id.imagfindjigou);// 找机构
		imagebeforlean = (ClickImageView) findViewById(R.id.imagebeforlean);// 提前学
		imagemingxiao = (ClickImageView) findViewById(R.id.imagemingxiao);// 精英
		imagmingshi = (ClickImageView) findViewById(R.id.imagmingshi);// 名师
		imagefindhund = (ClickImageView) findViewById(R.id.imagefindhund);// 找练习
		iv_message_show = (ImageView) findViewById(R.id.iv_message_show);
		addListener();
	}

	/**
	 * 监听事件处理
	 */
	public void addListener() {
		findzhoublaoshi.setOnClickListener(this);
		title.setOnClickListener(this);
		rightimage.setOnClickListener(this);
		// One Intent is shared by the entry listeners. Each listener sets its own target class
		// just before starting it, so a previous click's target is always overwritten.
		final Intent intent = new Intent();
		imagefindteacher.setClickListener(new ClickImageView.ClickListener() {

			@Override
			public void onClick() {

				// Each entry image checks connectivity first and shows the no-network dialog
				// instead of navigating.
				if (HttpUtils.isNetworkAvailable(FragmentOne.this)) {
					intent.setClass(FragmentOne.this,
							Activity_FindTeacher.class);
					startActivity(intent);
				} else {
					showDialog();
				}

			}
		});

		imagfindjigou.setClickListener(new ClickImageView.ClickListener() {

			@Override
			public void onClick() {
				if (!HttpUtils.isNetworkAvailable(FragmentOne.this)) {
					showDialog();
				} else {
					intent.setClass(FragmentOne.this, Activity_JGLlist.class);
					startActivity(intent);
				}

			}
		});

		imagebeforlean.setClickListener(new ClickImageView.ClickListener() {// 提前学

					@Override
					public void onClick() {
						if (!HttpUtils.isNetworkAvailable(FragmentOne.this)) {
							showDialog();
						} else {
							// A teacher (userType 2) goes through the status check, whose reply
							// (id 5) picks either a dialog or Activity_AdvanceLearn. Every other
							// user type opens Activity_AdvanceLearn directly.
							if (userType == 2) {// 老师
								IStiqianxueteacher(userID);
							} else {
								statrActivity_to();
							}

						}
					}
				});
		imagemingxiao.setClickListener(new ClickImageView.ClickListener() {

			@Override
			public void onClick() {
				if (!HttpUtils.isNetworkAvailable(FragmentOne.this)) {
					showDialog();
				} else {
					intent.setClass(FragmentOne.this, Activity_Elite.class);
					startActivity(intent);
				}

			}
		});

		imagmingshi.setClickListener(new ClickImageView.ClickListener() {

			@Override
			public void onClick() {

				if (!HttpUtils.isNetworkAvailable(FragmentOne.this)) {
					showDialog();
				} else {
					intent.setClass(FragmentOne.this,
							Activity_GreatTeacher.class);
					startActivity(intent);
				}

			}
		});

		imagefindhund.setClickListener(new ClickImageView.ClickListener() {

			@Override
			public void onClick() {
				if (!HttpUtils.isNetworkAvailable(FragmentOne.this)) {
					showDialog();
				} else {
					Utils.getIntent(FragmentOne.this, 0, Activity_FindExercise.class);
				}
			}
		});
		// The banner load starts once, at the end of listener setup.
		getBeadner();
	}

	/*
	 * 请求广告轮播图，无网络时读取本地缓存
	 */
	public void getBeadner() {
		// Online, the banner is requested as id 1 with Body 1, and a good reply is cached.
		// Offline, the list last stored under the key banner is shown instead.
		if (HttpUtils.isNetworkAvailable(FragmentOne.this)) {
			try {
				String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
						NetAddress.HOME_BEANNER_URL);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Body", 1);
				SendRequest sendRequest = new SendRequest(this, FragmentOne.this);
				sendRequest.sendPost(url, jsonObject, FragmentOne.this, 1, false);
			} catch (Exception e) {
			}
		} else {
			List<BeanerEntity> result = db.getBanner("banner");
			loadImageView(result);
		}
	}

	@Override
	public void getSuccessData(String result, int defentId) {
		switch (defentId) {
		case 1://广告 返回数据
			// Only status code 0 fills the carousel. The same body is then written to the banner
			// cache on a new thread rather than the caller's.
			final BaseBeanerHomeEN person = HttpUtils.getPerson(result,BaseBeanerHomeEN.class);
			int code = person.getHead().getRspStatusCode();
			if (code == 0) {
				loadImageView(person.getBody());
				new Thread(new Runnable() {

					@Override
					public void run() {
						db.addBannerUrl(person.getBody(), "banner");
					}
				}).start();
			}
			break;
		case 2:// 提前学递交申请 返回数据
			BaseEntity baseRole = HttpUtils.getPerson(result, BaseEntity.class);
			int rspStatusCode = baseRole.getHead().getRspStatusCode();
			// On success the saved ApproveStatus preference becomes 1, the value for which the
			// status check later offers only the close button.
			if (rspStatusCode == 0) {
				ShowUtils.showMsg(this, "申请提前学老师成功，请耐心等待审核！");
				PreferenceUtils.saveInt("ApproveStatus", 1);
			} else {
				ShowUtils.showMsg(this, "申请提前学老师失败，请稍后再试！");
			}
			break;
		case 5:

			// Body is a plain integer here, read with JSONObject instead of an entity class. 0 or
			// 2 offers the application button, 1 offers only the close button, and any other
			// value, for example 3, opens Activity_AdvanceLearn. A missing or non-integer Body
			// ends in the catch, which shows a connection-failure toast.
			try {
				JSONObject obj = new JSONObject(result);
				ApproveStatus = obj.getInt("Body");
				if(ApproveStatus==0||ApproveStatus==2){
					showMyDialog(1);
				}else if(ApproveStatus==1){
					showMyDialog(2);
				}else{
					statrActivity_to();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ShowUtils.showMsg(this, "连接服务器失败！");
			}
			break;
		case 9:
			// The dot shows if any message entry reports its unread flag, and the loop stops at
			// the first such entry. For flags false then true, the dot is hidden on the first pass
			// and shown on the second. A null entity changes nothing, and a null or empty body
			// hides the dot.
			MesEntity personso = HttpUtils.getPerson(result, MesEntity.class);
			if(personso!=null){
				if(personso.getBody()!=null && personso.getBody().size()>0){
					for(int i=0;i<personso.getBody().size();i++){
						boolean isshow = personso.getBody().get(i).isIsReadCount();
						if(isshow){
							iv_message_show.setVisibility(View.VISIBLE);
							break;
						}else
							iv_message_show.setVisibility(View.GONE);
					}
				}else
					iv_message_show.setVisibility(View.GONE);
				
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens Activity_AdvanceLearn with no extras. Used by non-teachers and by teachers whose
	 * status is none of 0, 1 or 2.
	 */
	public void statrActivity_to() {
		Intent intent = new Intent();
		intent.setClass(FragmentOne.this, Activity_AdvanceLearn.class);

		startActivity(intent);
	}

	@Override
	public void getFailureData(String result, int defentId) {
		switch (defentId) {
		case 1: // 广告
			// A failed banner request falls back to the cached list, as the offline path in
			// getBeadner does. Request id 9 has no failure branch, so the dot keeps its previous
			// state.
			List<BeanerEntity> results = db.getBanner("banner");
			loadImageView(results);
			break;
		case 2: // 提前学老师申请
			ShowUtils.showMsg(this, "申请提前学老师失败，请稍后再试！");
			break;
		case 5: 
			ShowUtils.showMsg(this, "服务器连接失败！");
			break;

		default:
			break;
		}
	}

	/**
	 * Carousel callbacks. A click opens Activity_Advertisement with the entry's link and its
	 * content as the title. Image loading goes to the Universal Image Loader singleton with the
	 * banner display options.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			String url = info.getAddressurl();
			String title = info.getContent();
			// An entry with an empty or null link address does nothing when clicked.
			if (!TextUtils.isEmpty(url)) {
				Intent intent = new Intent(FragmentOne.this, Activity_Advertisement.class);
				intent.putExtra("addressurl", url);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView,
					ImageLoaderOptions.getBannerDisPlay());// 使用ImageLoader加载图片
		}
	};

	/**
	 * 加载图片
	 * 
	 * @param result
	 */
	public void loadImageView(List<BeanerEntity> result) {
		// Each BeanerEntity becomes an ADInfo: link address to addressurl, title to content,
		// picture path to url. An empty result adds nothing. The whole infos list is then bound to
		// the carousel with the shared listener.
		for (int i = 0; i < result.size(); i++) {
			ADInfo info = new ADInfo();
			info.setAddressurl(result.get(i).getLinkAddress());
			info.setContent(result.get(i).getTitle());
			info.setUrl(result.get(i).getPicPath());
			infos.add(info);
		}
		mAdView = (ImageCycleView) findViewById(R.id.homeViewpager);

		mAdView.setImageResources(infos, mAdCycleViewListener);

	}

	public void renz(int userId) {
		// Closes the application dialog first, then posts Body {CertifiedType: 9, UserId} as
		// request id 2. Case 2 of both callbacks handles the reply, and any error while building
		// the request is swallowed.
		dialog.dismiss();
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.TEACHER_RENZH);
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("CertifiedType", 9);
			jsonObject1.put("UserId", userId);
			jsonObject.put("Body", jsonObject1);
			SendRequest sendRequest = new SendRequest(this, FragmentOne.this);
			sendRequest.sendPost(url, jsonObject, FragmentOne.this, 2, true);
		} catch (Exception e) {
		}
	}

	/**
	 * 提前学老师申请
	 */
	public void showMyDialog(int deId) {
		// Mode 1 shows and wires button1 to send the application, and mode 2 shows and wires
		// button2 to close. Any other mode wires neither button. Each call makes a new Dialog and
		// stores it in dialog, so onClick always acts on the latest one.
		View view = LayoutInflater.from(this).inflate(R.layout.tiqianxuedialog,
				null);
		Button tiqianxu1 = (Button) view.findViewById(R.id.button1);
		Button tiqianxu2 = (Button) view.findViewById(R.id.button2);

		// The dialog is shown before its content view is set, and the button wiring below goes to
		// this activity's onClick.
		dialog = new Dialog(this, R.style.custom_dialog);
		dialog.show();
		dialog.setContentView(view);
		switch (deId) {
		case 1:
			tiqianxu1.setVisibility(View.VISIBLE);
			tiqianxu1.setOnClickListener(this);
			break;
		case 2:
			tiqianxu2.setVisibility(View.VISIBLE);
			tiqianxu2.setOnClickListener(this);
			break;

		default:
			break;
		}

	}
	
	
	/**
	 * 网络连接失败提示
	 */
	public void showDialog() {
		// Builds a new no-network dialog on each call. Its button closes whatever dialog is held
		// in dialogs at click time.
		View view = LayoutInflater.from(this).inflate(R.layout.nonetdialog,
				null);
		Button btn_sure_appoint_dialog = (Button) view
				.findViewById(R.id.nonetsurebtn);
		btn_sure_appoint_dialog.setText("确定");
		btn_sure_appoint_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogs.dismiss();
			}
		});
		dialogs = new Dialog(this, R.style.custom_dialog);
		dialogs.show();
		dialogs.setContentView(view);
	}
	
	/**
	 * 判断是否申请提前学老师
	 * 
	 * @param userid
	 */
	public void IStiqianxueteacher(int userid) {
		// Posts the user id as Body under request id 5, and getSuccessData picks the next step
		// from the integer status in the reply. If building the request fails, the error is
		// swallowed and nothing is shown.
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.IS_TIQIANXUE_TEACHER);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("Body", userid);
			SendRequest sendRequest = new SendRequest(this, FragmentOne.this);
			sendRequest.sendPost(url, jsonObject, FragmentOne.this, 5, true);
		} catch (Exception e) {
		}
	}

}
