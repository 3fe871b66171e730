/*
 * Shows a two-level course label picker: a list of top-level labels beside a grid holding the
 * selected label's second-level labels. Choosing a label opens Activity_TeacherList for it. The
 * top-level category id comes in as an intent extra. init() wires the views, and addListener()
 * binds both adapters and posts the category id to the server. getSuccessData() parses the reply
 * and setData() fills list and courselist in place, then notifies the adapters. CourseClass holds
 * the label id most recently picked and is what the teacher list receives.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.ClassTypeOtherGridadapter;
import com.quatevex.about_class.adapter.ClasstypeOtherListadapter;
import com.quatevex.about_class.entity.BaseClassTypee;
import com.quatevex.about_class.entity.BaseClasstypeEntity;
import com.quatevex.about_class.entity.CourseTypeEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类型界面二级标签
 */
public class Activity_ClassTypeCourseLable extends BaseActivity implements SendRequest.GetData {

    private ListView advancelistview;
    private List<BaseClassTypee> list; // 一级标签
    private GridView advancegridview;
    /**
     * Holds the second-level labels of the currently selected top-level label and is refilled in
     * place on each top-level tap.
     */
    private List<CourseTypeEntity> courselist; // 二级标签
    private ClassTypeOtherGridadapter gridviewadapter;
    private ClasstypeOtherListadapter listadapter;
    private ImageView backImageView;
    private LinearLayout alldatalayout;
    private TextView title;
    private String titlename;

    /**
     * Label id passed to the teacher list, kept as a string; it is null until data arrives or a
     * label is tapped.
     */
    private String CourseClass; // 标签ID
    /**
     * Top-level category id from the launching intent; it defaults to 0 when the extra is absent
     * and is sent as the request body.
     */
    private int biglabid;
    private Intent intent;

    /**
     * Both lists are created here so the adapters built in addListener() get non-null lists.
     */
    public Activity_ClassTypeCourseLable() {
        super();
        list = new ArrayList<BaseClassTypee>();
        courselist = new ArrayList<CourseTypeEntity>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read ahead of super.onCreate() and setContentView(), so titlename and
        // biglabid are already set when the view setup uses them.
        intent = getIntent();
        biglabid = intent.getIntExtra("BigClassiFication", 0);
        titlename = intent.getStringExtra("titlename");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advancelearn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backImageview:
            finish();
            break;
        case R.id.alldatalayout:
            staraActivityteacherlist();
            break;
        default:
            break;
        }
    }

    @Override
    protected void init() {
        alldatalayout = (LinearLayout) findViewById(R.id.alldatalayout);
        alldatalayout.setOnClickListener(this);
        title = (TextView) findViewById(R.id.titletext);
        title.setText(titlename);
        backImageView = (ImageView) findViewById(R.id.backImageview);
        advancelistview = (ListView) findViewById(R.id.advancelistview);
        // Selecting a top-level row marks it, makes its id the current CourseClass and swaps the
        // grid contents. E.g. tapping row 2 whose label id is 15 sets CourseClass to "15" and
        // fills courselist with row 2's second-level labels.
        advancelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                CourseClass = list.get(position).getLabelId()+""; // 一级标签点击给二级标签ID
                listadapter.setPosition(position);
                listadapter.notifyDataSetChanged();
                // Cleared first so the grid shows only the new label's children and does not pile
                // them onto the previous ones.
                courselist.clear();
                courselist.addAll(list.get(position).getCrsLabelList());
                gridviewadapter.notifyDataSetChanged();
            }
        });

        advancegridview = (GridView) findViewById(R.id.advancegridview);
        // Tapping a second-level label overwrites CourseClass with its id and opens the teacher
        // list at once.
        advancegridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                CourseClass = courselist.get(position).getLabelId()+""; // 获得点击标签id;

                staraActivityteacherlist();
            }
        });
        this.addListener();
    }

    /**
     * Opens the teacher list for whatever CourseClass holds: a second-level id after a grid tap,
     * or a top-level id after a list tap, the initial load or the all-data row.
     */
    public void staraActivityteacherlist() {

        Intent intent = new Intent(Activity_ClassTypeCourseLable.this,
                Activity_TeacherList.class);
        intent.putExtra("CourseClass", CourseClass); // 只传二级标签一ID
        intent.putExtra("IsAroundTeacher", 1);
        startActivity(intent);
    }

    /**
     * Adapter加载数据
     */
    public void addListener() {
        backImageView.setOnClickListener(this);
        listadapter = new ClasstypeOtherListadapter(this, list);
        gridviewadapter = new ClassTypeOtherGridadapter(this, courselist);
        // Adapters are attached before getData() sends the request, so setData() can notify them
        // when the reply comes back.
        advancelistview.setAdapter(listadapter);
        advancegridview.setAdapter(gridviewadapter);
        getData();

    }

    /**
     * 获取数据
     */
    private void getData() {
        try {
            String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
                    NetAddress.GET_CLASS_TYPE);
            // 1.转json:
            JSONObject jobject = new JSONObject();
            // Request body is just the category id, e.g. {"Body": 3}.
            jobject.put("Body", biglabid);
            // 使用工具类发送请求
            SendRequest sendRequest = new SendRequest(this, this);
            // The 1 tags this request; getSuccessData() here does not check it because this screen
            // sends only this one request.
            sendRequest.sendPost(url, jobject, this, 1, true);
        } catch (Exception e) {
        }
    }

    @Override
    public void getSuccessData(String data, int defentId) {
        BaseClasstypeEntity aclassT = HttpUtils.getPerson(data,
                BaseClasstypeEntity.class);
        // Only status code 0 leads to setData(); any other status leaves the screen empty.
        int statu = aclassT.getHead().getRspStatusCode();
        if (statu == 0) {
            List<BaseClassTypee> cal = aclassT.getBody();
            setData(cal);
        }
    }

    private void setData(List<BaseClassTypee> cal) {
        if (cal != null && !cal.isEmpty()) {
            list.addAll(cal);
            // The grid starts with the first top-level label's children, matching selection
            // position 0 set below.
            courselist.addAll(cal.get(0).getCrsLabelList());
        }
        // CourseClass defaults to the first top-level label, so tapping the all-data row before
        // any selection still sends an id. With no labels it stays null.
        if (!list.isEmpty()) {
            CourseClass = list.get(0).getLabelId() + "";
        }
        // Position 0 is marked even when the list is empty.
        listadapter.setPosition(0);
        listadapter.notifyDataSetChanged();
        gridviewadapter.notifyDataSetChanged();
    }

    /**
     * Failures are ignored and the lists stay as they were.
     */
    @Override
    public void getFailureData(String data, int defentId) {
    }

}
