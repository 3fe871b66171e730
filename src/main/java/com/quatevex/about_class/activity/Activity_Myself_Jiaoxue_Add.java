package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.DateUtils;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 教学
 */
public class Activity_Myself_Jiaoxue_Add extends BaseActivity implements View.OnClickListener,SendRequest.GetData{
	/**
	 * Form for adding a teaching record, or editing one when the intent extra "flag" is 1.
	 */
	private ImageView back;
	private TextView title,updata,tv_num;
	private int flag,uid,tsid;
	private TextView ed_starttime,ed_endtimee;
	private EditText ed_context;
	private String starttime,endtime,tvcontext;
	/**
	 * Maximum length of the description; the counter shows descriptionMaxLength minus the current
	 * length, e.g. 37 characters gives "还可输入63个字".
	 */
	int descriptionMaxLength=100;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;

		case R.id.tv_right:
			upData();
			break;
		case R.id.activity_myself_jiaoxue_ed1:
			DateUtils.CaleData(this, ed_starttime);
			break;
		case R.id.activity_myself_jiaoxue_ed2:
			DateUtils.CaleData(this, ed_endtimee);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_jiaoxue_add);
	}
	
	@Override
	protected void init() {
		uid=PreferenceUtils.getInt("user_id", 0);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		ed_starttime= (TextView) findViewById(R.id.activity_myself_jiaoxue_ed1);
		ed_endtimee= (TextView) findViewById(R.id.activity_myself_jiaoxue_ed2);
		ed_context=(EditText) findViewById(R.id.activity_myself_jiaoxue_ed3);
		tv_num=(TextView) findViewById(R.id.activity_myself_chguo_add_ed5);
		updata= (TextView) findViewById(R.id.tv_right);
		title.setText(getResources().getString(R.string.activity_myself_jiaoxue_add));
		back.setOnClickListener(this);
		updata.setText("保存");
		updata.setTextSize(15);
		updata.setVisibility(View.VISIBLE);
		updata.setOnClickListener(this);
		ed_starttime.setOnClickListener(this);
		ed_endtimee.setOnClickListener(this);
		
		Intent intent=getIntent();
		flag=intent.getIntExtra("flag", 0);//0代表 添加   1代表 修改
		if(flag==1){
			// In edit mode the "list" extra must hold at least four entries: start date, end date,
			// description, and a numeric record id at index 3. A non-numeric id makes
			// Integer.valueOf throw.
			ArrayList<String> data=intent.getStringArrayListExtra("list");
			ed_starttime.setText(data.get(0));
			ed_endtimee.setText(data.get(1));
			ed_context.setText(data.get(2));
			tsid=Integer.valueOf(data.get(3));
		}
		ed_context.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp=s;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Runs again after the setText below, so the counter is refreshed for the
				// shortened text.
				int number=descriptionMaxLength-s.length();
				tv_num.setText("还可输入"+number+"个字");
				selectionStart =ed_context.getSelectionStart();
				selectionEnd = ed_context.getSelectionEnd();
				// When the text grows past descriptionMaxLength, the characters just before the
				// cursor (selectionStart - 1 up to selectionEnd) are removed, and the cursor is put
				// back.
				if (temp.length() > descriptionMaxLength) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					ed_context.setText(s);
					ed_context.setSelection(tempSelection);
				}
			}
		});
	}
	private void upData() {
		starttime=ed_starttime.getText().toString();
		endtime=ed_endtimee.getText().toString();
		tvcontext=ed_context.getText().toString();
		// Goes on only when Utils.isnull accepts all three fields. If any one is rejected, the
		// missing-information toast is shown.
		if(Utils.isnull(starttime)&&Utils.isnull(endtime)&&Utils.isnull(tvcontext)){
			// Millisecond difference between end and start. Equal dates give 0 and are accepted.
			// Only a negative value clears the end date.
			long StartDate=Utils.getDate(endtime).getTime()-Utils.getDate(starttime).getTime();
			if(StartDate<0){
				ed_endtimee.setText("");
				Utils.Toast(this, "结束时间不能小于开始时间");
			}else{
				 getData();
			}
		}else{
			Utils.Toast(this, "还有未输入的信息");
		}
	}
	public void getData(){
		// Any exception while building or sending the request ends quietly, with no toast.
		try {
			String http,Usename;
			int userid;
			// Add mode sends the user id as "UserId". Edit mode sends the record id from the
			// intent as "TEID" to the update address.
			if(flag==0){
				http=NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.ADD_JIAOXUEJINFLI);
				Usename="UserId";
				userid=uid;
			}else{
				http=NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.UPDATAJIAOYU);
				Usename="TEID";
				userid=tsid;
			}
			SendRequest request=new SendRequest(Activity_Myself_Jiaoxue_Add.this, this);
			JSONObject params = new JSONObject();
			JSONObject Body=new JSONObject();
			Body.put(Usename, userid);
			Body.put("BeginDate", starttime);
			Body.put("EndDate", endtime);
			Body.put("Description", tvcontext);
			params.put("Body", Body);
			request.sendPost(http, params, this, 1, true);
		} catch (Exception e) {
		}
	}
	@Override
	public void getSuccessData(String data, int defentId) {
		// Success finishes the screen. A false body shows a failure toast and keeps the form. An
		// unparsable reply does nothing.
		UpDataEntity pushentity=HttpUtils.getPerson(data, UpDataEntity.class);
		if(pushentity!=null){
			if(pushentity.isBody()){
				String res;
				if(flag==1){
					res="修改成功";
				}else{
					res="添加成功";
				}
				Utils.Toast(this,res);
				finish();
			}else{
				String rese;
				if(flag==1){
					rese="修改失败";
				}else{
					rese="添加失败";
				}
				Utils.Toast(this,rese);
			}
		}
	}
	@Override
	public void getFailureData(String data, int defentId) {
	}
}
