/*
 * Shows a paged list of questions to a teacher under two tabs. The unclaimed tab uses status 1
 * with ToUserId 0, and the claimed tab uses status 0 with the stored user id. Resume, tab changes,
 * pull-to-refresh, load-more and the retry button all set page, status and userId, then call
 * getListData to post one page request. getSuccessData passes the parsed page to setData, which
 * merges it into the list the adapter shares. page is rolled back when a later page comes back
 * empty or fails, and tapping a row opens the answer screen only while userId is non-zero.
 */
package com.quatevex.about_class.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_AnswerQuestion;
import com.quatevex.about_class.adapter.QuestionAnswerAdapter;
import com.quatevex.about_class.entity.BaseQuestionEntity;
import com.quatevex.about_class.entity.QuestionEntity;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ScreenUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeacherAnswerFragment extends BaseActivity implements SendRequest.GetData, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Shared with the adapter by reference; it is only cleared and appended to, never reassigned,
     * so notifyDataSetChanged sees every change.
     */
    private List<QuestionEntity> list = new ArrayList<QuestionEntity>();
    private int page = 1;
    private XListView xlistView;
    private QuestionAnswerAdapter quesAdapter;
    /**
     * Size of the most recently returned page; a value below 10 turns load-more off. It is reset
     * to 0 on each tab change.
     */
    private int listsize;
    private LinearLayout nodata, nonetlayout;
    private Button resfusebtn, findteacherbtn;
    private TextView prompttext, titletext;
    private ImageView backImageview;
    private RadioGroup teacherradio;
    private ImageView tabLine;
    /**
     * 1 selects the unclaimed list and 0 the teacher's claimed list, sent as Status.
     */
    private int status = 1;
    /**
     * Current x offset of the tab indicator, used as the start of the next slide animation.
     */
    private float currposition;
    private static int tabWidth;
    /**
     * 0 while the unclaimed tab is active; onItemClick and the adapter mode both depend on it.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacherfragmentlayout);
    }

    @Override
    protected void onResume() {
        // Each resume starts again from page 1 of the current tab; getListData touches views bound
        // in initView, so init must already have run.
        page = 1;
        if (status == 1) {
            getListData(0, status);//老师未抢答列表
        } else {
            getListData(userId, status);//老师抢答列表
        }
        super.onResume();
    }

    public void initView() {
        nonetlayout = (LinearLayout) findViewById(R.id.nonetlayout);
        resfusebtn = (Button) findViewById(R.id.refusebtn);
        nodata = (LinearLayout) findViewById(R.id.nodata);
        prompttext = (TextView) findViewById(R.id.prompttext);
        prompttext.setText("未获取到相关数据");
        findteacherbtn = (Button) findViewById(R.id.findteacherbtn);
        findteacherbtn.setVisibility(View.GONE);
        titletext = (TextView) findViewById(R.id.titletext);
        titletext.setText("抢答");
        backImageview = (ImageView) findViewById(R.id.backImageview);
        backImageview.setVisibility(View.GONE);
        xlistView = (XListView) findViewById(R.id.xlistview);
        // Load-more stays off until setData sees a full page of 10.
        xlistView.setPullLoadEnable(false);
        xlistView.setPullRefreshEnable(true);
        //设置允许刷新加载，点击监听
        xlistView.setXListViewListener(this);
        xlistView.setSelector(new ColorDrawable(0));
        xlistView.setOnItemClickListener(this);
        resfusebtn.setOnClickListener(this);
        quesAdapter = new QuestionAnswerAdapter(this, list);
        xlistView.setAdapter(quesAdapter);


        teacherradio = (RadioGroup) findViewById(R.id.groupteacher);
        teacherradio.setOnCheckedChangeListener(this);
        tabLine = (ImageView) findViewById(R.id.tabLine);
        // The indicator bitmap is half the screen wide and 5 pixels high, filled with the app
        // color; a 1080-pixel screen gives a 540x5 bar.
        tabWidth = ScreenUtils.getInstance(this).getScreenWidth() / 2;
        Bitmap mbp = Bitmap.createBitmap(tabWidth, 5, Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas(mbp);
        canvasTemp.drawColor(getResources().getColor(R.color.appcolor));
        tabLine.setImageBitmap(mbp);
    }

    /**
     * 请求列表数据接口
     *
     * @param userID
     * @param status
     */
    private void getListData(int userID, int status) {
        // When offline, the tabs are hidden, the no-network layout is shown, and no request is
        // sent.
        if (!HttpUtils.isNetworkAvailable(TeacherAnswerFragment.this)) {
            nonetlayout.setVisibility(View.VISIBLE);
            teacherradio.setVisibility(View.GONE);
            tabLine.setVisibility(View.GONE);
            xlistView.setPullLoadEnable(false);
        } else {
            nonetlayout.setVisibility(View.GONE);
            teacherradio.setVisibility(View.VISIBLE);
            tabLine.setVisibility(View.VISIBLE);
            try {
                String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.QUESTION_LIST);
                JSONObject object = new JSONObject();
                JSONObject Body = new JSONObject();
                JSONObject RstPageModel = new JSONObject();
                RstPageModel.put("PageIndex", page);
                // The page size of 10 matches the listsize < 10 test in setData that decides
                // whether more pages exist.
                RstPageModel.put("PageSize", 10);
                Body.put("Status", status);
                Body.put("ToUserId", userID);
                object.put("Body", Body);
                object.put("RstPageModel", RstPageModel);
                SendRequest request = new SendRequest(TeacherAnswerFragment.this, this);
                // Request id 1 is passed along, but getSuccessData does not branch on it.
                request.sendPost(url, object, TeacherAnswerFragment.this, 1, true);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (userId != 0) {
            // The tapped position is reduced by 1 before indexing, so list entry 0 corresponds to
            // position 1.
            QuestionEntity questionEntity = list.get(position - 1);
            Intent intent = new Intent(TeacherAnswerFragment.this, Activity_AnswerQuestion.class);
            intent.putExtra("question", questionEntity);
            startActivity(intent);
        }
    }

    /**
     * 下拉刷新动作
     */
    @Override
    public void onRefresh() {
        if (!HttpUtils.isNetworkAvailable(TeacherAnswerFragment.this)) {
            ShowUtils.showMsg(this, "无网络连接");
            stopLoad();
        } else {
            page = 1;
            getListData(userId, status);
            // stopLoad runs right after the request is sent, so the refresh indicator stops before
            // the response arrives.
            stopLoad();
        }
    }

    /**
     * 上拉加载更多动作
     */
    @Override
    public void onLoadMore() {
        if (!HttpUtils.isNetworkAvailable(TeacherAnswerFragment.this)) {
            ShowUtils.showMsg(this, "无网络连接");
            stopLoad();
        } else {
            // page is advanced before the request; setData or getFailureData moves it back if that
            // page is empty or fails.
            page++;
            getListData(userId, status);
            stopLoad();
        }
    }

    public void stopLoad() {
        xlistView.stopLoadMore();
        xlistView.stopRefresh();
    }

    @Override
    public void getSuccessData(String data, int defentId) {
        BaseQuestionEntity person = HttpUtils.getPerson(data, BaseQuestionEntity.class);
        // A response that does not parse reaches setData as a null page, handled like an empty
        // one.
        List<QuestionEntity> body = person != null ? person.getBody() : null;
        setData(body);
    }


    public void setData(List<QuestionEntity> qlist) {
        if (page == 1) {
            list.clear();
        }
        // If page 3 comes back empty, page drops to 2, so the next load-more asks for page 3
        // again.
        if ((qlist == null || qlist.isEmpty()) && page > 1) {
            page--;
        }
        if (qlist != null) {
            // listsize changes only for a non-null page; a null page keeps the previous value for
            // the load-more test below.
            listsize = qlist.size();
            list.addAll(qlist);
        }
        if (list.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            xlistView.setPullLoadEnable(false);
        } else {
            nodata.setVisibility(View.GONE);
        }
        // A page of 7 items turns load-more off, and a page of 10 turns it on.
        if (listsize < 10) {
            xlistView.setPullLoadEnable(false);
        } else {
            xlistView.setPullLoadEnable(true);
        }
        if (userId == 0) {// userId为0时是未抢答列表
            quesAdapter.setPosition(0);
        } else {
            quesAdapter.setPosition(1);
        }
        quesAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFailureData(String data, int defentId) {
        // Same rollback as in setData, so a failed load-more can be retried for the same page.
        if (page > 1) {
            page--;
        }
        if (list.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            xlistView.setPullLoadEnable(false);
        } else {
            ShowUtils.showMsg(TeacherAnswerFragment.this, "加载数据失败，请稍后再试！");
            nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        nodata.setVisibility(View.GONE);
        // Clearing listsize keeps the previous tab's page size from enabling load-more on the new
        // tab.
        listsize = 0;
        switch (checkedId) {
            case R.id.teacherradiofragment1:
                setCheckRadiao(0);
                break;
            case R.id.teacherradiofragment2:
                // userId is read here before setCheckRadiao(1), which keeps it; the case for
                // position 0 resets it to 0.
                userId = PreferenceUtils.getInt("user_id", 0);
                setCheckRadiao(1);
                break;
        }
    }

    public void setCheckRadiao(int position) {
        xlistView.setSelection(0);
        switch (position) {
            case 0:
                userId = 0;
                page = 1;
                status = 1;
                break;
            case 1:
                page = 1;
                status = 0;
                break;
        }
        // With tabWidth 540, moving to position 1 slides the bar from currposition 0 to 540;
        // fill-after keeps it there, and currposition records the new start.
        float t = position * tabWidth;
        Animation animation = new TranslateAnimation(this.currposition, t, 0, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        tabLine.startAnimation(animation);
        this.currposition = position * tabWidth;
        if (!HttpUtils.isNetworkAvailable(TeacherAnswerFragment.this)) {
            ShowUtils.showMsg(this, "无网络连接");
        } else {
            getListData(userId, status);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refusebtn:
                // Retry keeps the current status and uses that tab's ToUserId.
                getListData(status == 1 ? 0 : userId, status);
                break;
        }
    }

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StringUtils.emptyClass(this);
    }
}
