package com.quatevex.about_class.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_FindExercise;
import com.quatevex.about_class.activity.Activity_MyQuestion;
import com.quatevex.about_class.activity.Activity_Myself_Care;
import com.quatevex.about_class.activity.Activity_Myself_Datils;
import com.quatevex.about_class.activity.Activity_Myself_Evaluation;
import com.quatevex.about_class.activity.Activity_Myself_Message;
import com.quatevex.about_class.activity.Activity_Myself_Order;
import com.quatevex.about_class.activity.Activity_Myself_PayNext;
import com.quatevex.about_class.activity.Activity_Myself_Renzh;
import com.quatevex.about_class.activity.Activity_Myself_Setting;
import com.quatevex.about_class.activity.Activity_Myself_Stu;
import com.quatevex.about_class.activity.Activity_Myself_Suggest;
import com.quatevex.about_class.activity.Activity_Myself_TeacherDatils;
import com.quatevex.about_class.activity.Activity_TeacherDetails;
import com.quatevex.about_class.activity.MyAnswerActivity;
import com.quatevex.about_class.entity.MesEntity;
import com.quatevex.about_class.entity.UserDatilsEntity;
import com.quatevex.about_class.entity.UserEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.StringUtils;
import com.quatevex.about_class.utils.Utils;

import org.json.JSONObject;

/**
 * 个人中心页面
 * 
 */
public class FragmentFive extends BaseActivity implements SendRequest.GetData {
	private LinearLayout lin_datils, lin_order, lin_eva, lin_care, lin_question,
			lin_message, lin_pay, lin_action,teacher_xml,lin_stu,lin_answer,lin_lession,lin_renzh,lin_guesst;
	private ImageView back, icon,point,rightImageView;
	private TextView title, tv_name, teacher1, teacher2, teacher3,tv_pec,tv_point;
	private RatingBar myself_teacher_start;
	private int type;//1代表学生，其他为老师
	private String name;
	private ImageLoader loader;
	private Dialog dialog;
	private View view1,view2,view3;
	TextView tv_show;
	private float totalmoney,inmoney;
	private int classnumber,star,id,pencet,lp,UnReadNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loader = ImageLoader.getInstance();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightimage:
			Utils.getIntent(FragmentFive.this, Activity_Myself_Setting.class);
			break;
		case R.id.activity_tab_myself_datils:
			if (type == 1) {
				Utils.getIntent(FragmentFive.this, id,
						Activity_Myself_Datils.class);
			} else {
				Utils.getIntent(FragmentFive.this, id,
						Activity_Myself_TeacherDatils.class);
			}
			break;
		case R.id.activity_me_icon:
			Intent intents = new Intent(FragmentFive.this, Activity_TeacherDetails.class);
			intents.putExtra("teacherId", id);
			startActivity(intents);
			break;
		case R.id.activity_tab_myself_renzh:
			Utils.getIntent(FragmentFive.this, Activity_Myself_Renzh.class);
			break;
		case R.id.activity_tab_myself_lession:
			Utils.sendBrCa(FragmentFive.this, 1);
			break;
		case R.id.activity_me_order:
			Utils.getIntent(FragmentFive.this, Activity_Myself_Order.class);
			break;
		case R.id.activity_tab_myself_eva_stu:
			Utils.getIntent(FragmentFive.this, Activity_Myself_Stu.class);
			break;	
		case R.id.activity_tab_myself_eva_lin:
			Utils.getIntent(FragmentFive.this, type,
					Activity_Myself_Evaluation.class);
			break;
		case R.id.activity_tab_myself_answer:
			startActivity(new Intent(FragmentFive.this, Activity_MyQuestion.class));
			break;
		case R.id.activity_tab_myself_care:
			Utils.getIntent(FragmentFive.this, Activity_Myself_Care.class);
			break;
		case R.id.activity_tab_myself_question_lin:
			Utils.getIntent(FragmentFive.this, MyAnswerActivity.class);
			break;
		case R.id.activity_tab_myself_message_lin:
			Utils.getIntent(FragmentFive.this, Activity_Myself_Message.class);
			break;
		case R.id.activity_tab_myself_pay_lin:
			Utils.getIntent(FragmentFive.this, type, totalmoney, Activity_Myself_PayNext.class);
			break;
		case R.id.activity_tab_myself_action_lin:
			Utils.getIntent(FragmentFive.this, 9, Activity_FindExercise.class);
			break;
		case R.id.activity_tab_me_suggest:
			Utils.getIntent(FragmentFive.this, Activity_Myself_Suggest.class);
			break;
		}

	}

	@Override
	protected void init() {
		rightImageView = (ImageView) findViewById(R.id.rightimage);
		rightImageView.setVisibility(View.VISIBLE);
		rightImageView.setOnClickListener(this);
		type = PreferenceUtils.getInt("userType", 0);
		star=PreferenceUtils.getInt("userLp", 0);
		classnumber=PreferenceUtils.getInt("userStar", 0);
		inmoney=PreferenceUtils.getFloat("userPay", 0);
		lp=PreferenceUtils.getInt("userPing", 0);
		id=PreferenceUtils.getInt("user_id", 0);
		PreferenceUtils.getPreference("userphoto");
		name=PreferenceUtils.getPreference("user_nickname");
		pencet=PreferenceUtils.getInt("Percent", 0);
		UnReadNum=PreferenceUtils.getInt("UnReadNum", 0);
		try {
			totalmoney=PreferenceUtils.getFloat("userTotalmoney", 0);
		} catch (Exception e) {
		}
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		tv_name = (TextView) findViewById(R.id.activity_me_name);
		icon = (ImageView) findViewById(R.id.activity_me_icon);

		lin_datils = (LinearLayout) findViewById(R.id.activity_tab_myself_datils);
		lin_lession = (LinearLayout) findViewById(R.id.activity_tab_myself_lession);
		lin_order = (LinearLayout) findViewById(R.id.activity_me_order);
		lin_eva = (LinearLayout) findViewById(R.id.activity_tab_myself_eva_lin);
		lin_care = (LinearLayout) findViewById(R.id.activity_tab_myself_care);
		lin_message = (LinearLayout) findViewById(R.id.activity_tab_myself_message_lin);
		lin_question = (LinearLayout) findViewById(R.id.activity_tab_myself_question_lin);
		lin_pay = (LinearLayout) findViewById(R.id.activity_tab_myself_pay_lin);
		lin_action = (LinearLayout) findViewById(R.id.activity_tab_myself_action_lin);
		lin_stu=(LinearLayout) findViewById(R.id.activity_tab_myself_eva_stu);
		lin_answer=(LinearLayout) findViewById(R.id.activity_tab_myself_answer);
		lin_renzh=(LinearLayout) findViewById(R.id.activity_tab_myself_renzh);
		lin_guesst=(LinearLayout) findViewById(R.id.activity_tab_me_suggest);
		myself_teacher_start=(RatingBar) findViewById(R.id.myself_teacher_start);
		teacher_xml = (LinearLayout) findViewById(R.id.activity_tab_myself_teacher_xml);
		tv_pec=(TextView) findViewById(R.id.activity_tab_myself_du);
		teacher1 = (TextView) findViewById(R.id.activity_myself_teacher_t1);
		teacher2 = (TextView) findViewById(R.id.activity_myself_teacher_t2);
		teacher3 = (TextView) findViewById(R.id.activity_myself_teacher_t3);
		point=(ImageView) findViewById(R.id.activity_me_mesagepoint);
		tv_point=(TextView) findViewById(R.id.me_point);
		
		
		  view1 = findViewById(R.id.view1);
		  view2 = findViewById(R.id.view2);
		  view3 = findViewById(R.id.view3);
		   tv_show = (TextView) findViewById(R.id.tv_show);
		if (UnReadNum>0) {
			point.setVisibility(View.VISIBLE);
		}else {
			point.setVisibility(View.GONE);
		}
		if (type == 1) {
			teacher_xml.setVisibility(View.GONE);
			myself_teacher_start.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			lin_stu.setVisibility(View.GONE);
			lin_answer.setVisibility(View.GONE);
			lin_renzh.setVisibility(View.GONE);
			view3.setVisibility(View.VISIBLE);
			lin_care.setVisibility(View.VISIBLE);
			lin_question.setVisibility(View.VISIBLE);
			lin_order.setVisibility(View.VISIBLE);
			tv_pec.setVisibility(View.INVISIBLE);
		} else {
			teacher_xml.setVisibility(View.VISIBLE);
			icon.setOnClickListener(this);
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.VISIBLE);
			lin_answer.setVisibility(View.VISIBLE);
			lin_renzh.setVisibility(View.VISIBLE);
			lin_stu.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
			lin_care.setVisibility(View.GONE);
			lin_order.setVisibility(View.GONE);
			lin_question.setVisibility(View.GONE);
			  boolean renzh =  PreferenceUtils.getBoolean("renzh", false);
			 if (renzh) {
				 tv_show.setText(getResources().getString(R.string.activity_tab_myself_f16));
			 }else {
				 tv_show.setText(getResources().getString(R.string.activity_tab_myself_f12));
			 }
			  
		int  isdaxuesh=PreferenceUtils.getInt("daxue", 0);
			boolean onsave=PreferenceUtils.getBoolean("onsave", false);
			  boolean shf =  PreferenceUtils.getBoolean("renzh", false);
			  boolean isrenzh= PreferenceUtils.getBoolean("xueshrenzh", false);
			  boolean isteacher	=PreferenceUtils.getBoolean("teacher", false);
			  boolean iszhye	=PreferenceUtils.getBoolean("zhye", false);
			  boolean isxueli	=PreferenceUtils.getBoolean("xuelia", false);
					  if (onsave) {
							if(isdaxuesh==1){
								if (!shf||!isrenzh) {
									showDialog();
								}
							}else {
								if (!shf||!isteacher||!iszhye||!isxueli) {
									showDialog();
								}
							}
						}
			
		}
		lin_lession.setVisibility(View.GONE);
		initData();
		getData();
		getNewData();
	}
	/**
	 * 获取用户详情
	 */
	private void getNewData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.USER_DATILS);
			SendRequest request = new SendRequest(this, this);
			JSONObject params = new JSONObject();
			params.put("Body", id);
			request.sendPost(url, params, this, 2, false);
		} catch (Exception e) {
		}
	}

	private void initData() {
		back.setVisibility(View.GONE);
		tv_name.setText(name);
		teacher1.setText(classnumber+"");
		teacher2.setText(inmoney+"");
		teacher3.setText(lp+"");
		myself_teacher_start.setRating(star);
		title.setText(getResources().getText(R.string.five_title));
		if (pencet==100) {
			tv_pec.setText("资料完善"+100+"%，太强了~~");
		}else {
			tv_pec.setText("资料完善"+pencet+"%,去完善~");
		}
		PreferenceUtils.saveInt("Percent", pencet);
		lin_datils.setOnClickListener(this);
		lin_lession.setOnClickListener(this);
		lin_order.setOnClickListener(this);
		lin_eva.setOnClickListener(this);
		lin_care.setOnClickListener(this);
		lin_question.setOnClickListener(this);
		lin_message.setOnClickListener(this);
		lin_pay.setOnClickListener(this);
		lin_action.setOnClickListener(this);
		//老师
		lin_stu.setOnClickListener(this);
		//老师回答
		lin_answer.setOnClickListener(this);
		//老师认证
		lin_renzh.setOnClickListener(this);
		lin_guesst.setOnClickListener(this);
		
	}
	/**
	 * 是否有未读消息
	 */
	public void getData() {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.MEG_ON);
			SendRequest request = new SendRequest(this, this);
			JSONObject params = new JSONObject();
			params.put("Body", id);
			request.sendPost(url, params, this, 1, false);
		} catch (Exception e) {
		}
	}

	
	@Override
	protected void onResume() {
		init();
		super.onResume();
	}


	@Override
	@SuppressLint("NewApi")
	public void getSuccessData(String json, int definedId) {
		Log.e("info", json);
		if (definedId==1) {

			Drawable	right = getResources().getDrawable(R.drawable.img_red_point);  
			MesEntity person=HttpUtils.getPerson(json,MesEntity.class);
			if (null!=person) {
				if (null!=person.getBody()&&person.getBody().size()>0) {
					for (int i = 0; i < person.getBody().size(); i++) {
						boolean isshow=person.getBody().get(i).isIsReadCount();
						if (isshow) {
							tv_point.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, right, null); 
							break;
						}else {
							 tv_point.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null); 
						}
					}
				}
			}
			
		}else {
			UserEntity persondata=HttpUtils.getPerson(json,UserEntity.class);
			UserDatilsEntity person=persondata.getBody();
			if (person!=null) {
				String iconp=person.getLogoPath();
				if (Utils.isnull(iconp)) {
					PreferenceUtils.savePreference("userphoto", iconp);
					loader.displayImage(iconp, icon,
							ImageLoaderOptions.getDisPlay());
				}else {
					icon.setImageResource(R.drawable.mini_avatar_shadow);
				}
				tv_name.setText(person.getRealName());
				PreferenceUtils.savePreference("user_nickname", person.getRealName());
				if (pencet==100) {
					tv_pec.setText("资料完善"+100+"%，太强了~~");
				}else {
					tv_pec.setText("资料完善"+pencet+"%,去完善~");
				}
				int current=person.getIsAllowPushAsk();//1:表示推送 0:表示不推送
				if (current==1) {
					PreferenceUtils.saveBoolean("isAllowPush", true);
				}else {
					PreferenceUtils.saveBoolean("isAllowPush", false);
				}
				
				PreferenceUtils.saveInt("Percent", person.getPercent());
				PreferenceUtils.saveFloat("userPay", person.getInMoney());
				int star=person.getGScoreSum();
				PreferenceUtils.saveInt("userLp", star);
				myself_teacher_start.setRating(star);
				teacher3.setText(star+"");
				
			}
		}
		

	}

	@Override
	public void getFailureData(String json, int definedId) {

	}
	public void showDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.showlayoutmyselft, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		Button btn_sure_appoint_dialog = (Button) view.findViewById(R.id.lookbtn);
		Button btn_cannel_appoint_dialog = (Button) view.findViewById(R.id.gobtn);
		tv.setText("身份认证后，学生才能看到你哦！");
		btn_sure_appoint_dialog.setText("看看再说");
		btn_cannel_appoint_dialog.setText("马上认证");
		btn_sure_appoint_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_cannel_appoint_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.getIntent(FragmentFive.this, Activity_Myself_Renzh.class);
			}
		});
		dialog = new Dialog(FragmentFive.this, R.style.custom_dialog);
		dialog.show();
		dialog.setContentView(view);
		PreferenceUtils.saveBoolean("onsave", false);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		StringUtils.emptyClass(this);
	}

}
