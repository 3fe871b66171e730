/*
 * Runs the payment screen for one order: it reads the amount, lesson count, order ID and origin
 * flag from the launching intent, lets the user pick Alipay, WeChat or account balance, and on
 * confirm posts the order to the server. Server replies come back through getSuccessData, keyed by
 * request ID 1 (third-party) or 2 (account). Alipay is then paid on a worker thread whose raw
 * result is parsed on the main thread through mHandler. WeChat is handed a signed PayReq, and its
 * outcome returns as a "payresult" broadcast. Every outcome ends in showPayDialog, which finishes
 * this screen, and for some flags an earlier screen too, once the dialog is cancelled.
 */
package com.quatevex.about_class.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.BaseEntity;
import com.quatevex.about_class.entity.BaseWxEntity;
import com.quatevex.about_class.entity.WXentity;
import com.quatevex.about_class.manager.AppManger;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.MD5;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 支付对话框
 * 
 */
public class Comment_PayActivity extends BaseActivity implements SendRequest.GetData {
	private LinearLayout buycourselayout,layoutcoursecard;
	private TextView courseoneprice,zhifujine, daozhangjine, coursenumber,
			allcoursenumber;
	private LinearLayout dialogview; // 支付方式选择

	private TextView tv_sure, tv_cancel; // 确定// ，取消
	private LinearLayout lin_zfb, lin_wechat, linea_zh; // 支付方式选择
	private TextView tv_zhifb, tv_wechat, tv_zh;
	private TextView viewtextVeiw;
	/**
	 * money is the amount due from the intent; accmoreny is the stored account balance used for
	 * the balance label and the balance check.
	 */
	private float money, accmoreny;
	private String orderid;
	private Dialog dialog;
	private float facevalue;
	private int time;
	private int userId;
	/**
	 * The origin flag from the intent: negative hides account payment and shows the recharge
	 * layout, 1 also closes Activity_CourseCard on exit, and -2 also closes
	 * Activity_Myself_Pay_Money.
	 */
	private int flag;
	// 支付宝支付接口
	private String result_isOk;
	//微信支付
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private PayReq req;
	/**
	 * Value sent to the server as PayType and tested in getSuccessData: 1 for Alipay, 7 for
	 * WeChat.
	 */
	private int payType;
	// 0:未选择，1:支付宝或微信，2:账户支付
	private int defatid, payCode = -1;//支付结果码
	// 支付广播
	private MyPayBroadcast broadcast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The stored balance and user ID are read here; accmoreny then feeds the account label in
		// init and the balance check in pay.
		accmoreny = PreferenceUtils.getFloat("userTotalmoney", 0);
		userId = PreferenceUtils.getInt("user_id", 0);
		req = new PayReq();
		msgApi.registerApp("WX_APP_ID");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_pay);
		// Stretch the window to full width and pin it to the right edge, so the layout shows as a
		// side panel rather than a full activity.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.gravity = Gravity.RIGHT;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		money = intent.getFloatExtra("money", 0);
		time = intent.getIntExtra("time", 0);
		orderid = intent.getStringExtra("orderID");
		flag = intent.getIntExtra("flag", 0);
		facevalue = intent.getFloatExtra("facevalue", 0);
		buycourselayout = (LinearLayout) findViewById(R.id.buycourselayout);
		layoutcoursecard = (LinearLayout) findViewById(R.id.layoutcoursecard);
		courseoneprice = (TextView) findViewById(R.id.courseoneprice);
		zhifujine = (TextView) findViewById(R.id.zhifujine);
		daozhangjine=(TextView) findViewById(R.id.daozhangjine);
		coursenumber = (TextView) findViewById(R.id.coursenumber);
		allcoursenumber = (TextView) findViewById(R.id.allcoursenumber);
		allcoursenumber.setText("应付金额：" + StringUtils.toStringBigD(money) + "元");
		coursenumber.setText("课时数量：" + time + "课时");
		// Both values must be non-zero before dividing; for example, money 100 and time 4 show a
		// unit price of 25 per lesson.
		if (money !=0 &&  time != 0) {
			courseoneprice.setText("课时单价："+StringUtils.toStringBigD(money/time)+"/课时");
		}
		dialogview = (LinearLayout) findViewById(R.id.dialogview);

		tv_sure = (TextView) findViewById(R.id.activity_comment_sure);
		tv_cancel = (TextView) findViewById(R.id.activity_comment_cancel);
		lin_zfb = (LinearLayout) findViewById(R.id.activity_comment_zfb);
		lin_wechat = (LinearLayout) findViewById(R.id.activity_comment_wechat);
		linea_zh = (LinearLayout) findViewById(R.id.activity_comment_zh);
		viewtextVeiw = (TextView) findViewById(R.id.viewtextVeiw);
		if (flag<0) {// 隐藏账户支付，显示支付与到账金额
			linea_zh.setVisibility(View.GONE);
			viewtextVeiw.setVisibility(View.GONE);
			buycourselayout.setVisibility(View.GONE);
			layoutcoursecard.setVisibility(View.VISIBLE);
			zhifujine.setText("支付金额："+StringUtils.toStringBigD(money));
			daozhangjine.setText("到账金额："+StringUtils.toStringBigD(facevalue));
		}

		tv_zhifb = (TextView) findViewById(R.id.comment_pay_check1);
		tv_wechat = (TextView) findViewById(R.id.comment_pay_check2);
		tv_zh = (TextView) findViewById(R.id.comment_pay_check0);
		tv_zh.setText("账户支付  (余额:" + StringUtils.toStringBigD(accmoreny) + "元)");
		
		//支付结果的广播
		broadcast = new MyPayBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("payresult");
		// The receiver is registered here and unregistered in onDestroy; it carries the WeChat
		// result back to this screen.
		registerReceiver(broadcast,filter);
		initdata();
	}

	private void initdata() {

		tv_sure.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		lin_zfb.setOnClickListener(this);
		lin_wechat.setOnClickListener(this);
		linea_zh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_comment_zh:// 账户支付
			// Each payment row sets the method and swaps the check drawables, so exactly one row
			// shows as selected.
			defatid = 2;
			tv_zhifb.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.btn_meidianji), null);
			tv_wechat.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.btn_meidianji), null);
			tv_zh.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.btn_dianzhong), null);
			break;
		case R.id.activity_comment_zfb:// 支付宝
			defatid = 1;
			payType = 1;
			tv_zhifb.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.btn_dianzhong), null);
			tv_wechat.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.btn_meidianji), null);
			tv_zh.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.btn_meidianji), null);
			break;

		case R.id.activity_comment_wechat:// 微信
			defatid = 1;
			payType = 7;
			tv_zhifb.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.btn_meidianji), null);
			tv_wechat.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.btn_dianzhong), null);
			tv_zh.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.btn_meidianji), null);
			break;
		case R.id.activity_comment_sure:
			// defatid stays 0 until a payment row is tapped, so confirming with no selection only
			// shows a prompt.
			if (defatid == 0) {
				ShowUtils.showMsg(this, "请选择支付方式");
			} else {
				pay(defatid);
			}
			break;
		case R.id.activity_comment_cancel:
			finish();
			break;
		}
	}
	protected void onDestroy() {
		if (broadcast != null) {
			unregisterReceiver(broadcast);
		}
		super.onDestroy();
	};
	public void pay(int deID) {
		switch (deID) {
		case 1:// 支付宝或微信
			// The selection panel is hidden, not removed, while the request is in flight.
			dialogview.setVisibility(View.INVISIBLE);
			payThreed(payType, orderid);
			break;
		case 2:// 账户支付
			// A zero balance and a balance below the amount get different messages; for example,
			// balance 50 against money 80 gets the second one.
			if (accmoreny == 0) {
				ShowUtils.showMsg(Comment_PayActivity.this,
						"账户余额不足，请选择其他支付方式！");
			} else if (accmoreny < money) {
				ShowUtils.showMsg(Comment_PayActivity.this,
						"您的账户余额不足以支付当前商品！");
			} else {
				dialogview.setVisibility(View.INVISIBLE);
				payAccesst(userId, orderid);
			}
			break;
		}
	}
	// 第三方支付接口
	public void payThreed(int PayType, String OrderNo) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_PAY_SINA);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("PayType", PayType);
			Body.put("OrderNo", OrderNo);
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, this);
			// Request ID 1 routes the reply to the third-party branch of getSuccessData.
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {
		}
	}

	// 帐号支付
	public void payAccesst(int UserId, String OrderNo) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.ACCESS_PAY);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("UserId", UserId);
			Body.put("OrderNo", OrderNo);
			object.put("Body", Body);
			SendRequest request = new SendRequest(this, this);
			// Request ID 2 routes the reply to the account branch of getSuccessData.
			request.sendPost(url, object, this, 2, true);
		} catch (Exception e) {
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		switch (defentId) {
		case 1:// 确认支付
			BaseWxEntity person = HttpUtils.getPerson(data, BaseWxEntity.class);
			// A status of 0 means the server built the payment content; any other status shows the
			// failure dialog (code 4000).
			int code = person.getHead().getRspStatusCode();
			if (payType == 7) {//微信支付
				if(code == 0){
					WXentity xentity = person.getBody().getWxContent();
					genPayReq(xentity);//加签名，发送请求
				} else {
					showPayDialog(4000);
				}
			} else if (payType == 1) {//支付宝
				if (code == 0) {
					String content = person.getBody().getContent();
					alipay(content);//支付宝支付
				} else {
					showPayDialog(4000);
				}
			}
			
			break;
		case 2:// 账户
			BaseEntity persons = HttpUtils.getPerson(data, BaseEntity.class);
			int rspStatusCode = persons.getHead().getRspStatusCode();
			if (rspStatusCode == 0) {
				// The new balance is computed on the device and stored, for example 120 minus 80
				// saves 40; nothing is re-read from the server.
				float balance = accmoreny - money;
				PreferenceUtils.saveFloat("userTotalmoney", balance);
				showPayDialog(9000);
			}else {
				showPayDialog(4000);
			}
			break;
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
		// Any network failure for either request is shown as the general failure dialog.
		showPayDialog(4000);
	}
	public void alipay(final String orderInfo) {
		try {
			// PayTask.pay runs on a new thread; its result string is stored in result_isOk and
			// passed to the main thread through mHandler with what set to 1.
			new Thread() {
				public void run() {
					PayTask alipay = new PayTask(Comment_PayActivity.this);
					result_isOk = alipay.pay(orderInfo);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result_isOk;
					mHandler.sendMessage(msg);
				};
			}.start();
		} catch (Exception ex) {
			showPayDialog(4000);
			ex.printStackTrace();
		}
	}
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Runs on the main thread, so getSubmit_pay can build the dialog.
				getSubmit_pay();
				break;

			}
		};
	};
	private void getSubmit_pay() {
		// The status is read between "resultStatus={" (14 characters) and "};memo="; for example,
		// "resultStatus={9000};memo=..." gives 9000.
		String tradeStatus = "resultStatus={";
		int imemoStart = result_isOk.indexOf("resultStatus=");
		imemoStart += tradeStatus.length();
		int imemoEnd = result_isOk.indexOf("};memo=");
		tradeStatus = result_isOk.substring(imemoStart, imemoEnd);
		if (tradeStatus.equals("9000")) {
			payCode = 9000;
		}
		else if (tradeStatus.equals("4000")) {
			payCode = 4000;
		}
		else if (tradeStatus.equals("6001")) {
			payCode = 6001;
		}
		else if (tradeStatus.equals("6002")) {
			payCode = 6002;
		}
		// Only 9000, 4000, 6001 and 6002 update payCode; any other status leaves its earlier
		// value, -1 on the first payment.
		showPayDialog(payCode);
	}
	//加签名，发送请求
	private void genPayReq(WXentity paen) {
		req.appId = paen.getAppid();
		req.partnerId = paen.getMch_id();
		req.prepayId = paen.getPrepay_id();
		// The package value is fixed, and it must match the "package" entry that is signed below.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = paen.getNonce_str();
		req.timeStamp = paen.getTimestamp();
		// Entries are added in alphabetical order of name, and genAppSign hashes them in this list
		// order, so changing the order changes the signature.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = genAppSign(signParams, paen);

		sendPayReq(paen);
	}
	//发送请求
	private void sendPayReq(WXentity paen) {
		boolean iswxin = msgApi.isWXAppInstalled();
		boolean issupp = msgApi.isWXAppSupportAPI();
		if (!iswxin && !issupp) {
			// The -100 code makes showPayDialog show the "WeChat client not installed" text.
			showPayDialog(-100);
		} else {
			msgApi.registerApp(paen.getAppid());
			// The result does not come back here; it arrives later as the "payresult" broadcast
			// handled by MyPayBroadcast.
			msgApi.sendReq(req);
		}
	}
	
	//加签
	private String genAppSign(List<NameValuePair> params, WXentity paen) {
		StringBuilder sb = new StringBuilder();
		// Builds
		// "appid=..&noncestr=..&package=Sign=WXPay&partnerid=..&prepayid=..&timestamp=..&key=<api
		// key>", with each pair followed by '&' before the key.
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(paen.getApi_key());
		// The MD5 digest of that string, upper-cased, becomes req.sign.
		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		return appSign;
	}
	public void showPayDialog(int payCode) {
		
		View view = LayoutInflater.from(this).inflate(R.layout.weixpayshowend,
				null);
		TextView weixinpaytext = (TextView) view
				.findViewById(R.id.weixinpaytext);
		// Codes that match none of these branches, such as 0 from a broadcast without "paycode",
		// leave the text set in the layout.
		if (payCode == 9000) {
			weixinpaytext.setText("支付成功！");
		}
		else if (payCode == 4000) {
			weixinpaytext.setText("支付失败，请稍后再试！");
		}
		else if (payCode == 6001) {
			weixinpaytext.setText("取消操作成功！");
		}
		else if (payCode == 6002) {
			weixinpaytext.setText("网络连接出错，请检查网络连接！");
		} else if (payCode == -100) {
			weixinpaytext.setText("您未安装微信客户端，请检查安装！");
		}
		Button btn_sure_appoint_dialog = (Button) view
				.findViewById(R.id.weixinpaybtn);
		btn_sure_appoint_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling the dialog fires the cancel listener below, which closes the related
				// screen and this one.
				dialog.cancel();
				finish();
			}
		});

		dialog = new Dialog(Comment_PayActivity.this, R.style.custom_dialog);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				// flag为1时关闭课程卡界面
				if (flag == 1) {
				AppManger.getInstance().finishActivity(Activity_CourseCard.class);
				}
				// A negative flag came from balance recharge, but only -2 closes that screen here.
				if (flag==-2) {//来自余额充值界面
					AppManger.getInstance().finishActivity(
							Activity_Myself_Pay_Money.class);
				}
				finish();
			}
		});
		// The content view is set after show().
		dialog.show();
		dialog.setContentView(view);
	}
	class MyPayBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("payresult")) {
				// The extra defaults to 0 when absent.
				payCode = intent.getIntExtra("paycode", 0);
				showPayDialog(payCode);
			}	
		}
		
	}
}
