/*
 * Collects a student's question (category, reward amount, text and an optional photo) and posts it
 * to the server. Each resume runs init, which rebinds the views and requests the reward options
 * (request 1) into str for the dropdown. The category comes back from a picker under request code
 * 2. The photo comes back under 1020 and is then handed to an upload activity, whose result
 * (10086) supplies the Img id. Submitting checks the three labels against their placeholders and
 * posts request 2. A success body opens the answer screen and resets the form.
 */
package com.quatevex.about_class.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_CourseTypeCategory;
import com.quatevex.about_class.activity.Activity_StuAnActivity;
import com.quatevex.about_class.activity.Comment_UpFileActivity;
import com.quatevex.about_class.activity.GetPhoto_Activity;
import com.quatevex.about_class.adapter.AbstractSpinerAdapter;
import com.quatevex.about_class.entity.BaseMoneyEntity;
import com.quatevex.about_class.entity.UserOrderEntity;
import com.quatevex.about_class.myview.SpinerPopWindow;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StudentQuestionFragment extends BaseActivity implements View.OnClickListener, SendRequest.GetData {
    /**
     * User id read from preferences with a default of 0, sent as UserId when the question is
     * posted.
     */
    private int id;
    private ImageView back, imgcamer;
    private TextView title, tvsumbit, tvobject, tvjiang;
    private EditText ed;
    private LinearLayout lin_xuans, lin_nianji;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Reward option labels shown in the dropdown; empty until the request 1 response replaces the
     * list, so an early tap shows no choices.
     */
    private List<String> str = new ArrayList<>();
    /**
     * strid is the file id returned by the upload activity and stays null until an upload returns
     * or after a successful submit; courseTypeNameId is sent as Category.
     */
    private String strid, courseTypeNameId, courseNameTotal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_stu);
    }

    private void initdata() {
        id = PreferenceUtils.getInt("user_id", 0);
        back = (ImageView) findViewById(R.id.backImageview);
        back.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.titletext);
        tvobject = (TextView) findViewById(R.id.activity_stu_object);
        tvjiang = (TextView) findViewById(R.id.activity_stu_jiang);
        imgcamer = (ImageView) findViewById(R.id.activity_stu_img2);
        tvsumbit = (TextView) findViewById(R.id.tv_right);
        ed = (EditText) findViewById(R.id.activity_three_stu_ed2);
        lin_xuans = (LinearLayout) findViewById(R.id.lin_xuanshan);
        lin_nianji = (LinearLayout) findViewById(R.id.lin_nianji);

        title.setText("提问");
        tvsumbit.setText("提交");
        tvsumbit.setTextSize(15);
        tvsumbit.setVisibility(View.VISIBLE);

        imgcamer.setOnClickListener(this);
        tvsumbit.setOnClickListener(this);
        back.setOnClickListener(this);
        lin_xuans.setOnClickListener(this);
        lin_nianji.setOnClickListener(this);
        // initdata runs from every onResume, so the reward list is fetched again each time this
        // screen comes back to the front.
        getData(1);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.lin_nianji://年级
                setCourseTypeCategory();
                break;
            case R.id.lin_xuanshan:// 悬赏
                pop(2);
                break;
            case R.id.activity_stu_img2:
                intent = new Intent(this, GetPhoto_Activity.class);
                startActivityForResult(intent, 1020);
                break;
            case R.id.tv_right:
                check();
                break;
            default:
                break;
        }
    }

    private void setCourseTypeCategory() {
        // 选择课程分类
        Intent intent = new Intent(this, Activity_CourseTypeCategory.class);
        intent.putExtra("BigLabelId", 1);
        // The picker's result is handled in onActivityResult under request code 2.
        startActivityForResult(intent, 2);
    }

    private void pop(int flag) {
        // A new popup is built on every tap and filled from str as it stands at that moment.
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.setWidth(250);
        List<String> newstr = str;
        mSpinerPopWindow.setHeight(600);
        mSpinerPopWindow.showAsDropDown(tvjiang);
        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                // The chosen label becomes the reward text; getData later strips "元" from it, so
                // "5元" is sent as "5".
                tvjiang.setText(str.get(pos));
            }
        });
        mSpinerPopWindow.refreshData(newstr, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2 && data != null && resultCode == RESULT_OK) {
            if (data != null) {
                courseTypeNameId = data.getStringExtra("COURSE_TYPE_ID");
                courseNameTotal = data.getStringExtra("COURSE_TYPE_NAME");
                // Commas are removed only from the displayed name, so "a,b" shows as "ab", while
                // the id is kept unchanged for submission.
                tvobject.setText(courseNameTotal.replace(",", ""));
            }
        } else if (requestCode == 10086 && resultCode == RESULT_OK) {
            strid = data.getStringExtra("File");
        } else if (requestCode == 1020 && resultCode == RESULT_OK) {
            // The picked image is shown at once as a preview; strid is set only later, when the
            // upload activity returns under 10086.
            String purl = data.getStringExtra("purl");
            Bitmap bitmap = BitmapFactory.decodeFile(purl);
            imgcamer.setImageBitmap(bitmap);
            UpLoadImg(purl);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void UpLoadImg(String fileName) {
        Intent intent = new Intent(this, Comment_UpFileActivity.class);
        intent.putExtra("File", fileName);
        startActivityForResult(intent, 10086);
    }

    /**
     * Each check compares a label with its placeholder text, the same literals getSuccessData
     * restores after a submit, so the layout defaults and the reset must match these strings.
     */
    private void check() {
        String obj = tvobject.getText().toString();// 分类
        String mon = tvjiang.getText().toString();// 悬赏金额
        String con = ed.getText().toString();// 问题描述
        if (obj == null || obj.equals("选择分类")) {
            Utils.Toast(this, "请选择分类");
        } else {
            if (mon == null || mon.equals("悬赏")) {
                Utils.Toast(this, "请选择悬赏金额");
            } else {
                if (con == null || con.equals("")) {
                    Utils.Toast(this, "请输入问题描述");
                } else {
                    getData(2);
                }
            }
        }
    }

    /**
     * flag selects the request and is passed on as the defentId that getSuccessData branches on;
     * an exception while building the JSON skips the request without any message.
     */
    public void getData(int flag) {
        if (flag == 1) {
            try {
                String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_XUANSHANMONEY);
                SendRequest request = new SendRequest(this, this);
                JSONObject object = new JSONObject();
                object.put("Body", 1);
                request.sendPost(url, object, this, flag, true);
            } catch (Exception e) {
            }
        } else {
            try {
                String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.ASK_ADD);
                SendRequest request = new SendRequest(this, this);
                JSONObject object = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("UserId", id);
                // Img is null when no upload has returned a file id.
                data.put("Img", strid);
                String str = tvjiang.getText().toString().replace("元", "");
                data.put("Amount", str);
                data.put("Txt", ed.getText().toString());
                data.put("Category", courseTypeNameId);
                object.put("Body", data);
                request.sendPost(url, object, this, flag, true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void init() {
        initdata();
    }

    /**
     * Response 1 replaces the reward list only when parsing yields an entity; any other id is
     * treated as the answer to the question post.
     */
    @Override
    public void getSuccessData(String data, int defentId) {
        if (defentId == 1) {
            BaseMoneyEntity entity = HttpUtils.getPerson(data, BaseMoneyEntity.class);
            if (entity != null) {
                str = entity.getBody();
            }
        } else {
            UserOrderEntity edata = HttpUtils.getPerson(data, UserOrderEntity.class);
            if (edata != null) {
                String result = edata.getBody();
                // A non-null body other than "0" counts as success. It is passed to
                // Utils.getIntent with Activity_StuAnActivity, and the form labels go back to
                // their placeholders and the photo is dropped so the next submit needs fresh choices.
                if (result != null && !result.equals("0")) {
                    tvjiang.setText("悬赏");
                    tvobject.setText("选择分类");
                    ed.setText("");
                    ed.setHint("问题文字区");
                    imgcamer.setImageBitmap(null);
                    strid = null;
                    Utils.getIntent(this, result, Activity_StuAnActivity.class);
                } else {
                    // A null or "0" body shows the server's status message from the response head.
                    Utils.Toast(this, edata.getHead().getRspStatusMsg() + "");
                }
            }
        }
    }

    /**
     * Failed requests leave the form as it is.
     */
    @Override
    public void getFailureData(String data, int defentId) {
    }

	@Override
	protected void onResume() {
		// init runs before super.onResume, so views are rebound and reward options requested on
		// each resume.
		init();
		super.onResume();
	}
}
