/*
 * Lists the questions addressed to the logged-in user (Status 0, ToUserId from preferences), ten
 * per page, and opens Activity_AnswerQuestion for a tapped row. getListData posts the current
 * page. Each successful reply is appended to Totalentity, and the adapter is rebuilt over it with
 * the last scroll position restored. A footer button stays visible while full pages keep arriving.
 * Scrolling to that footer advances page and fetches more, and the refresh button re-sends the
 * current page. Offline, the no-network layout is shown instead of sending anything.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.QuestionAnswerAdapter;
import com.quatevex.about_class.entity.BaseQuestionEntity;
import com.quatevex.about_class.entity.QuestionEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_MyQuestion extends BaseActivity implements SendRequest.GetData, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {
    private ImageView back;
    private TextView title;
    private Button more, refusebtn;
    /**
     * page starts at 1 and is also sent as the request id. ListPos holds the first visible row
     * saved when scrolling stops.
     */
    private int page = 1, ListPos;
    private   QuestionAnswerAdapter quesAdapter;
    private ListView xlistView;
    /**
     * Totalentity collects every page received. list stays empty and only backs the first adapter,
     * until adapter() replaces it.
     */
    private List<QuestionEntity> Totalentity = new ArrayList<QuestionEntity>();
    private List<QuestionEntity> list = new ArrayList<QuestionEntity>();
    /**
     * Read when the instance is constructed, before onCreate, so the id stays fixed for the life
     * of this activity.
     */
    private int userId = PreferenceUtils.getInt("user_id", 0);
    private LinearLayout nodata,nonetlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myquestion);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImageview:
                finish();
                break;
            case R.id.refusebtn:
                // Re-sends the current page value; whatever comes back is appended to Totalentity.
                getListData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void init() {
        title = (TextView) findViewById(R.id.titletext);
        title.setText("我的回答");
        back = (ImageView) findViewById(R.id.backImageview);
        back.setOnClickListener(this);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        nonetlayout = (LinearLayout) findViewById(R.id.nonetlayout);
        refusebtn=(Button) findViewById(R.id.refusebtn);
        refusebtn.setOnClickListener(this);
        xlistView = (ListView) findViewById(R.id.myquestion_list);

        View v = LayoutInflater.from(this).inflate(R.layout.button_view,
                null, false);
        more = (Button) v.findViewById(R.id.activity_one__button_more);
        // The footer sits at position Totalentity.size(). The list has no header, so row positions
        // match list indexes.
        xlistView.addFooterView(v);
        xlistView.setOnItemClickListener(this);
        xlistView.setOnScrollListener(this);
        quesAdapter=new QuestionAnswerAdapter(this, list);
        xlistView.setAdapter(quesAdapter);


        getListData();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps on the footer land here, at index size, and are ignored.
        if (position >= Totalentity.size()) {
            return;
        }
        QuestionEntity questionEntity = Totalentity.get(position);
        Intent intent = new Intent(this,
                Activity_AnswerQuestion.class);
        intent.putExtra("question", questionEntity);
        startActivity(intent);


    }

    @Override
    public void getSuccessData(String data, int defentId) {
        BaseQuestionEntity person = HttpUtils.getPerson(data,
                BaseQuestionEntity.class);
        List<QuestionEntity> maoyan = person.getBody();
        if (maoyan != null) {
            Totalentity.addAll(maoyan);
            nodata.setVisibility(View.GONE);
            // This compares the size of this page. A page of fewer than 10 hides the footer.
            if (maoyan.size() < 10) {
                more.setVisibility(View.GONE);
            }
            adapter(Totalentity);
        } else {
            // An empty body hides the footer. It shows a no-more-data toast if rows already exist,
            // or the empty-state layout on the first page.
            more.setVisibility(View.GONE);
            if (Totalentity != null && Totalentity.size() > 0) {
                nodata.setVisibility(View.GONE);// 隐藏
                Utils.Toast(this, "无更多数据");
            } else {
                nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getFailureData(String data, int defentId) {

    }




    /**
     * A new adapter is set on each page, which resets the scroll. setSelection(ListPos) puts the
     * user back where the last scroll stopped.
     */
    private void adapter(List<QuestionEntity> t) {
        quesAdapter = new QuestionAnswerAdapter(this, t);
        xlistView.setAdapter(quesAdapter);
        xlistView.setSelection(ListPos);
        quesAdapter.setPosition(1);
        quesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ListPos = xlistView.getFirstVisiblePosition();// ListView滑动结束,获取当前位置

            // getCount includes the footer row, so this fires once the footer is in view while
            // "more" shows. It then advances page, when online, and requests the next page.
            if (view.getLastVisiblePosition() == view.getCount() - 1 && more.getVisibility() == View.VISIBLE) {
                if (HttpUtils.isNetworkAvailable(this)) {
                    // Offline, page is not advanced, and getListData only reveals the no-network
                    // layout, so the same page is tried on the next attempt.
                    page++;
                }
                getListData();
            }
        }

    }

    private void getListData() {
        if (!HttpUtils.isNetworkAvailable(this)) {
            nonetlayout.setVisibility(View.VISIBLE);
        } else {
            nonetlayout.setVisibility(View.GONE);
            try {
                String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
                        NetAddress.QUESTION_LIST);
                JSONObject object = new JSONObject();
                JSONObject Body = new JSONObject();
                JSONObject RstPageModel = new JSONObject();
                RstPageModel.put("PageIndex", page);
                // PageSize 10 matches the fewer-than-10 check in getSuccessData. For 23 results,
                // pages 1 and 2 bring 10 each and page 3 brings 3, which hides the footer.
                RstPageModel.put("PageSize", 10);
                RstPageModel.put("OrderByStr", "GetDate");
                RstPageModel.put("Sort", 1);
                // 参数设置
                Body.put("Status", 0);
                Body.put("ToUserId", userId);
                object.put("Body", Body);
                object.put("RstPageModel", RstPageModel);
                SendRequest request = new SendRequest(this, this);
                request.sendPost(url, object, this, page, true);
            } catch (Exception e) {

            }
        }
    }

}
