/*
 * Implements the login screen: it checks the phone number and password locally, posts them to the
 * login endpoint and, on a success code, caches the returned profile in preferences before opening
 * TabActivity. onCreate reads the stored device token once, and init binds the views and routes
 * all three clicks to onClick. Login builds a JSON envelope with a Body object and hands it to
 * SendRequest with this activity as the callback, so the reply arrives in getSuccessData or
 * getFailureData. Pressing back here exits the whole app instead of returning to an earlier
 * screen.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.TabActivity;
import com.quatevex.about_class.entity.BaseUserEntity;
import com.quatevex.about_class.entity.UserBody;
import com.quatevex.about_class.manager.AppManger;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.Utils;
import com.quatevex.about_class.utils.ValidateUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class Activity_Login extends BaseActivity implements SendRequest.GetData {
    private TextView goregist, loginbtn, forgettext;
    private EditText mobiletext, pwdtext;
    private String devicetoken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation, so a token saved while this screen is open is sent only after
        // the activity is recreated.
        devicetoken = PreferenceUtils.getPreference("devicetoken");
        setContentView(R.layout.activity_login);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read before the switch, for every button; init must already have bound
        // mobiletext and pwdtext.
        String mobilestr = mobiletext.getText().toString();
        String pwdstr = pwdtext.getText().toString();
        switch (v.getId()) {
            case R.id.goregist:
                startActivity(new Intent(this,Activity_ChangerUserType.class));
                break;
            case R.id.loginbtn:
                // The checks run in order: network, then empty fields, then format. Only the first
                // failing check shows its message.
                if (!HttpUtils.isNetworkAvailable(this)) {
                    ShowUtils.showMsg(this, "您的手机未连接网络，请检查网络设置！");
                }
                else {
                    if (!TextUtils.isEmpty(mobilestr) && !TextUtils.isEmpty(pwdstr)) {
                        // The number must pass ValidateUtil.isInteger and be exactly 11 characters
                        // long. A 10-character entry reaches the format message instead of Login.
                        if (ValidateUtil.isInteger(mobilestr) && mobilestr.length() == 11) {
                            Login(mobilestr, pwdstr);
                        }
                        else {
                            ShowUtils.showMsg(this, "手机号输入不规范，请检查后重新输入");
                        }
                    } else {
                        ShowUtils.showMsg(this, "请检查您的输入内容是否为空");
                    }
                }
                break;
            case R.id.forgetpwd:
                Utils.getIntent(this, Activity_UpdataPWD.class);
                break;
        }
    }

    @Override
    protected void init() {
        goregist = (TextView) findViewById(R.id.goregist);
        mobiletext = (EditText) findViewById(R.id.edittextmobile);
        pwdtext = (EditText) findViewById(R.id.edittextpwd);
        loginbtn = (TextView) findViewById(R.id.loginbtn);
        forgettext = (TextView) findViewById(R.id.forgetpwd);
        addListener();

    }

    public void addListener() {
        goregist.setOnClickListener(this);
        loginbtn.setOnClickListener(this);
        forgettext.setOnClickListener(this);
    }

    public void Login(String mobile, String pwd) {
        try
        {
            String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
                    NetAddress.LOGIN_URL);
            JSONObject object = new JSONObject();
            JSONObject Body=new JSONObject();
            Body.put("Mobile", mobile);
            Body.put("Pwd", pwd);
            // DeviceType is sent as the constant 1 on every login.
            Body.put("DeviceType", 1);
            Body.put("DeviceToken", devicetoken);
            object.put("Body", Body);
            SendRequest request = new SendRequest(this, this);
            // Request id 1 is passed, but both callbacks ignore defentId because this screen sends
            // only one kind of request.
            request.sendPost(url, object, this, 1, true);
        } catch (Exception e)
        {
            e.printStackTrace();
            ShowUtils.showMsg(this, "登录失败，稍后再试！");
        }
    }

    @Override
    public void getSuccessData(String data, int defentId) {

        // The reply head's RspStatusCode selects the branch: 0 succeeds, -1 and -2 have their own
        // messages, and any other value is reported as a wrong number or password.
        BaseUserEntity person = HttpUtils.getPerson(data,
                BaseUserEntity.class);

        int code = person.getHead().getRspStatusCode();
        if (code == 0) {
            ShowUtils.showMsg(this, "登录成功");
            // All profile values are written before fishcurrActivity runs, so TabActivity can read
            // them from preferences.
            PreferenceUtils.saveInt("isloginkey", 1);
            UserBody userBody = person.getBody();
            //保存用户信息信息
            PreferenceUtils.saveBoolean("automatic", true);//是否自动登录
            PreferenceUtils.saveInt("user_id", userBody.getUserId());//登录者ID
            PreferenceUtils.saveInt("userType", userBody.getUserType());//userType:用户类型：1家长2老师
            PreferenceUtils.saveFloat("userTotalmoney", userBody.getAccountMoney());//用户余额
            PreferenceUtils.savePreference("user_nickname", userBody.getRealName());//用户姓名
            PreferenceUtils.savePreference("user_phone_number", userBody.getMobile());//手机号
            PreferenceUtils.savePreference("userphoto", userBody.getPhotoURL());//用户头像
            int sex = userBody.getSex();
            PreferenceUtils.saveInt("usersex", sex);
            PreferenceUtils.saveInt("UnReadNum", userBody.getUnReadNum());//消息未读数
            // The teacher keys are written only when userType is 2. For other users they keep
            // whatever was stored earlier.
            if (userBody.getUserType() == 2) {
                PreferenceUtils.saveInt("ApproveStatus", userBody.getApproveStatus());//Int老师审核状态: 0未操作 1审核中 2审核通过（特级老师） 3认证老师 4认证失败 5解除合作 6加入黑名单
                PreferenceUtils.saveInt("userStar", userBody.getAttendClassNum());//老师：授课人数	家长：聘请老师数
                PreferenceUtils.saveFloat("userPay", userBody.getInMoney());//帐号可提现金额
                PreferenceUtils.saveInt("userPing", userBody.getGScoreSum());//GScoreSum	Int	总评价分数
                PreferenceUtils.saveInt("userLp", userBody.getPLevel());//Int等级类型
                PreferenceUtils.saveInt("Percent", userBody.getPercent());//Int老师简历完整度%: 个人简历、验证状态、头像等
                PreferenceUtils.saveInt("daxue", userBody.getIsCollegeStudent());//0不是大学生1是大学生

                //验证老师信息，只保存
                if(userBody.getApproveStatus()==3){
                    PreferenceUtils.saveBoolean("renzh", true);
                }else {
                    PreferenceUtils.saveBoolean("renzh", false);
                }
            }
            fishcurrActivity();

        } else if (code == -1) {
            ShowUtils.showMsg(this, "登录失败");
        } else if (code == -2) {
            ShowUtils.showMsg(this, "手机号不存在,请检查后重新输入");
        } else {
            ShowUtils.showMsg(this, "手机号或密码不正确,请重新输入");

        }

    }
    /**
     * Opens TabActivity and finishes this screen, so back from the tabs does not return to login.
     */
    private void fishcurrActivity() {
        startActivity(new Intent(this, TabActivity.class));
        this.finish();

    }

    /**
     * Shows the same message whatever data or id arrives.
     */
    @Override
    public void getFailureData(String data, int defentId) {
        ShowUtils.showMsg(this, "登录失败，稍后再试！");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is handled here. It reports process exit to the
        // analytics agent, then asks AppManger to exit. Returning true keeps the default back
        // handling from running; all other events, including the back key-up, go to super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            MobclickAgent.onKillProcess(this);
            AppManger.getInstance().AppExit(this);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

}
