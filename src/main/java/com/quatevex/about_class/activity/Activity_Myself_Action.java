/*
 * Shows a paged list of activities for the current user in an AutoListView and opens
 * Activity_ExerciseDetails for a tapped row. initData sets the user id, requests page 1, and
 * attaches the load listener, adapter and click handler. Each later load asks for the page after
 * those already shown. Replies are appended to list through setData, and the adapter is notified.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.SameCityAdapter;
import com.quatevex.about_class.entity.BaseExerciseEntity;
import com.quatevex.about_class.entity.ExerciseBody;
import com.quatevex.about_class.myview.AutoListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_Action extends BaseActivity implements AutoListView.OnLoadListener, SendRequest.GetData {
    private ImageView back;
    private TextView title;
    //城市名称
    private String CityName;
    //当前用户
    private int CurrentUser;
    //自定义控件
    private AutoListView listview;
    private SameCityAdapter adapter;
    private int listsize;

    private List<ExerciseBody> list = new ArrayList<ExerciseBody>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_action);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImageview:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void init() {
        back = (ImageView) findViewById(R.id.backImageview);
        title = (TextView) findViewById(R.id.titletext);
        listview = (AutoListView) findViewById(R.id.activity_tab_new_listview);
        initData();
    }

    private void initData() {
        // CurrentUser must be set before getData(1), because the request body includes it.
        CurrentUser = PreferenceUtils.getInt("user_id", 0);
        getData(1);
        listview.setOnLoadListener(this);
        title.setText(getResources().getString(R.string.activity_tab_myself_f8));
        back.setOnClickListener(this);
        adapter = new SameCityAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 treats row 0 of the AutoListView as not belonging to list; row 1
                // maps to list index 0.
                int ActivityId = list.get(position - 1).getActivityId();
                Intent intent = new Intent(Activity_Myself_Action.this, Activity_ExerciseDetails.class);
                intent.putExtra("ActivityId", ActivityId);
                intent.putExtra("IsApply", list.get(position-1).getIsApply());//是否报名：0没有，1已报名
                startActivity(intent);

            }
        });
    }

    @Override
    public void onLoad() {
        loadData(0, 0);
    }

    /**
     * Both arguments are ignored. Each load request asks for the page after those already shown,
     * a short last page counting as shown.
     */
    private void loadData(int refresh, int index) {
        // With 20 items, (20+9)/10+1 = 3; with 23, it is 4; with none, it is 1.
        getData((list.size() + 9) / 10 + 1);
    }

    //请求数据
    public void getData(int page) {
        try {
            String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
                    NetAddress.GET_CITY_HUOD);
            JSONObject object = new JSONObject();
            JSONObject Body = new JSONObject();
            Body.put("ActivityName", CityName);
            Body.put("CurrentUser", CurrentUser);
            JSONObject RstPageModel = new JSONObject();
            RstPageModel.put("PageIndex", page);
            RstPageModel.put("PageSize", 10);
            object.put("Body", Body);
            object.put("RstPageModel", RstPageModel);
            SendRequest request = new SendRequest(this, this);
            // The page number doubles as the request id, which getSuccessData ignores.
            request.sendPost(url, object, this, page, true);

        } catch (Exception e) {

        }
    }

    @Override
    public void getSuccessData(String data, int defentId) {
        BaseExerciseEntity person = HttpUtils.getPerson(data,
                BaseExerciseEntity.class);
        List<ExerciseBody> body = person.getBody();
        setData(body);
    }

    /**
     * A null page adds nothing but still notifies the adapter. listsize keeps the size of the last
     * page received.
     */
    public void setData(List<ExerciseBody> blist) {
        if (blist != null) {
            list.addAll(blist);
            listsize = blist.size();
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void getFailureData(String data, int defentId) {
        // A failed request ends the list's refresh state.
        listview.onRefreshComplete();
    }
}
