/*
 * Shows a student a paged, pull-to-refresh list of teachers and a teacher a grid of their
 * students. For a student, a radio group switches between teachers who taught them and teachers
 * they follow. onCreate reads the user id and type from preferences and the location from the
 * application object. onResume and the list callbacks call getData, which checks the network and
 * sends one of three POST requests tagged 1, 2 or 3. getSuccessData uses that tag to pick a parser
 * and hands the rows to setData or setStudentList. The page counter and the two backing lists are
 * shared by request builders, result handlers, the failure handler and the refresh/load-more
 * callbacks.
 */
package com.quatevex.about_class.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_Myself_Datils_OnlyTeacher;
import com.quatevex.about_class.activity.Activity_TeacherDetails;
import com.quatevex.about_class.adapter.StuGridadapter;
import com.quatevex.about_class.adapter.TeacherAdapter;
import com.quatevex.about_class.entity.BaseGuanzhuTeacherEntity;
import com.quatevex.about_class.entity.BaseStudentEntity;
import com.quatevex.about_class.entity.BaseTeacherListEntity;
import com.quatevex.about_class.entity.StuIconEntity;
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的老师页面（学生）/我的学生页面（老师）
 */
public class FragmentFour extends BaseActivity implements SendRequest.GetData,
															RadioGroup.OnCheckedChangeListener,
															com.quatevex.about_class.myview.XListView.IXListViewListener,
															AdapterView.OnItemClickListener{
    private XListView xlistview;
    private TeacherAdapter adapter;
    private int userType;
    /**
     * Backing list for the teacher adapter; it is the same instance the adapter was given, so it
     * is cleared and filled in place instead of being replaced.
     */
    private List<TeacherEntity> list = new ArrayList<TeacherEntity>();
    private List<StuIconEntity> stulist=new ArrayList<StuIconEntity>();
    /**
     * 1-based PageIndex sent with every request; reset to 1 on resume, refresh and tab switch,
     * raised by onLoadMore and lowered again by getFailureData.
     */
    private int page = 1;
    private ImageView back;
    private TextView title;
    private LinearLayout teacherlayout;
    private LinearLayout nodata;
    private TextView prompttext;
    private RadioGroup group;
    private GridView mystudent;
    private StuGridadapter stuadapter;
    private LinearLayout nonetlayout;
    private Button resfusebtn;
    private Button findteacherbtn;
	private double longitude;// 经度
	private double latitude;// 纬度
	private int uid;
	private MyAppliction application;
	/**
	 * Row count of the last non-null page received; setData compares it with the page size 10 to
	 * decide whether more pages may exist.
	 */
	private int listsize;
	/**
	 * 1 requests teachers who taught the user, 2 requests followed teachers; set by
	 * onCheckedChanged.
	 */
	private int netcode=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	application=MyAppliction.getInstance();
		longitude = application.longitude;// 经度
		latitude = application.latitude;// 纬度
        uid=PreferenceUtils.getInt("user_id", 0);
        // initView and getData both branch on userType, so it has to be read before either runs.
        userType= PreferenceUtils.getInt("userType", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myteacher);
    }

    @Override
    protected void onResume() {
        // Going back to page 1 makes the result handlers clear their list, so each return to the
        // screen reloads from scratch.
        page = 1;
        getData(userType);
        super.onResume();
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.refusebtn://刷新页面
			getData(userType);
			break;

		default:
			break;
		}
    	
    }

    @Override
    protected void init() {
    	initView();
    }
    
    public void initView(){
    	nonetlayout=(LinearLayout) findViewById(R.id.notnetlayout);
		resfusebtn=(Button)findViewById(R.id.refusebtn);
		resfusebtn.setOnClickListener(this);
    	nodata = (LinearLayout) findViewById(R.id.nodata);
    	prompttext=(TextView) findViewById(R.id.prompttext);
		findteacherbtn=(Button) findViewById(R.id.findteacherbtn);
    	findteacherbtn.setVisibility(View.GONE);
    	title=(TextView) findViewById(R.id.titletext);
    	back=(ImageView) findViewById(R.id.backImageview);
    	back.setVisibility(View.GONE);
    	// Type 2 gets the student grid; any other value gets the teacher list, radio group and
    	// XListView.
    	if(userType==2){//如果为老师身份就显示我的学生
    		title.setText("我的学生");
    		mystudent=(GridView) findViewById(R.id.mystudent);
    		// The grid position indexes stulist directly, while the teacher list's onItemClick
    		// subtracts one from the position.
    		mystudent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					//跳转到详情
					Utils.getIntent(FragmentFour.this, stulist.get(position).getUserId(), Activity_Myself_Datils_OnlyTeacher.class);
				}
			});
    		mystudent.setVisibility(View.VISIBLE);
            stuadapter=new StuGridadapter(FragmentFour.this, stulist);
            mystudent.setAdapter(stuadapter);
    	}else{//如果为学生身份
        	teacherlayout=(LinearLayout) findViewById(R.id.teacherlayout);
        	teacherlayout.setVisibility(View.VISIBLE);
        	title.setText("我的老师");
    		group=(RadioGroup) findViewById(R.id.groupf);
    		group.setOnCheckedChangeListener(this);
    		xlistview = (XListView) findViewById(R.id.xlistview);
    		// Both pull gestures start enabled; setData turns load-more off once a short page
    		// arrives.
    		xlistview.setPullLoadEnable(true);
    		xlistview.setPullRefreshEnable(true);
    		xlistview.setXListViewListener(this);
    		xlistview.setSelector(new ColorDrawable(0));
    		xlistview.setOnItemClickListener(this);
    	    adapter = new TeacherAdapter(list);
    	    xlistview.setAdapter(adapter);
    	}
    }
    public void getData(int userType){//判断身份获取数据
		// With no network only the retry layout is shown and load-more is disabled; the current
		// rows stay and nothing is requested.
		if (!HttpUtils.isNetworkAvailable(this)) {
			nonetlayout.setVisibility(View.VISIBLE);
			if(xlistview!=null){
				xlistview.setPullLoadEnable(false);
			}
		}else{
			resfusebtn.setClickable(true);
			nonetlayout.setVisibility(View.GONE);
	    	// Only type 1 uses netcode to choose between the two teacher requests; every other
	    	// type requests the student list.
	    	if(userType==1){//如果为学生身份
	    	    if(netcode==1){//教过我的老师
					getTeacherList(uid, longitude, latitude);
				}else{//关注的老师
					getTeacherListabout(uid,longitude, latitude);
				}
	    	}else{
				getMyStudents(uid);
	    	}
		}
    }

	/**
	 * 获取教过我的老师列表的接口
	 * @param uid
	 * @param longitude
	 * @param latitude
	 */
	public void getTeacherList(int uid, double longitude, double latitude) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_MY_TEACHERLIST);
			// 首先构造json内容 
			JSONObject object = new JSONObject(); 
			JSONObject Body = new JSONObject();//构建Body 
			Body.put("UserId", uid);
			// Coordinates are sent as strings, e.g. 116.4 becomes "116.4".
			Body.put("Longitude", longitude+"");
			Body.put("Latitude", latitude+"");
			
			JSONObject RstPageModel = new JSONObject();
			RstPageModel.put("PageIndex", page);
			// Page size 10 is the same number setData uses to detect the last page.
			RstPageModel.put("PageSize", 10);
			object.put("Body", Body); 
			object.put("RstPageModel", RstPageModel);
			SendRequest request = new SendRequest(this, this);
			// Tag 1 makes getSuccessData parse the reply as BaseTeacherListEntity.
			request.sendPost(url, object, this, 1, true); 
		} catch (Exception e) {}
	}

	/*
	 * 获取关注的老师列表的接口
	 */
	public void getTeacherListabout(int uid, double longitude, double latitude){
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_GUANZHU_TEACHER_LIST);
			// 首先构造json内容 
			JSONObject object = new JSONObject(); 
			JSONObject Body = new JSONObject();//构建Body 
			Body.put("UserID", uid);
			Body.put("Type", 2);
			Body.put("Longitude", longitude+"");
			Body.put("Latitude", latitude+"");
			
			JSONObject RstPageModel = new JSONObject();
			RstPageModel.put("PageIndex", page);
			RstPageModel.put("PageSize", 10);
			object.put("Body", Body); 
			object.put("RstPageModel", RstPageModel);
			SendRequest request = new SendRequest(this, this);
			// Tag 2 falls to the last branch of getSuccessData, which reads the teachers nested
			// inside the body.
			request.sendPost(url, object, this, 2, true); 
		} catch (Exception e) {}
	}

	/**
	 * 老师端的我的学生
	 * @param uid
	 */
    public void getMyStudents(int uid){
    	try{
			String url =NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.STU_LIST_URL);
			SendRequest request=new SendRequest(this, this);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();//构建Body
			JSONObject RstPageModel = new JSONObject();
			RstPageModel.put("PageIndex", page);
			RstPageModel.put("PageSize", 10);
			Body.put("UserId", uid);
			object.put("Body", Body);
			object.put("RstPageModel", RstPageModel);
			// Tag 3 routes the reply to setStudentList.
			request.sendPost(url, object, this, 3, true);
	    } catch (Exception e) {}
    }
     //解析数据
	@Override
	public void getSuccessData(String data, int defentId) {
		if(defentId==3){//3-获取学生
			BaseStudentEntity entity=HttpUtils.getPerson(data,BaseStudentEntity.class);
			List<StuIconEntity> list = entity.getBody();
			setStudentList(list);
		}else{
			if(defentId==1){
				BaseTeacherListEntity entity = HttpUtils.getPerson(data,BaseTeacherListEntity.class);
				List<TeacherEntity> list = entity.getBody();
				setData(list);
			}else{
				BaseGuanzhuTeacherEntity entity = HttpUtils.getPerson(data,BaseGuanzhuTeacherEntity.class);
				// Followed teachers sit one level deeper than in the tag 1 reply, under the body's
				// teacher list.
				List<TeacherEntity> teacherList = entity.getBody().getTeacherList();
				setData(teacherList);
			}
		}
		
	}

	public void setStudentList(List<StuIconEntity> slist){
		// Page 1 replaces the grid contents; later pages are appended.
		if(page==1){
			stulist.clear();
		}
		if(slist!=null){
			stulist.addAll(slist);
			listsize=slist.size();
		}else{
			// A null body only shows a toast; rows already shown stay and listsize keeps its
			// previous value.
			ShowUtils.showMsg(FragmentFour.this, "未获取相关数据");
		}
		// The empty-state panel depends on the total row count, not on the size of the last page.
		if(stulist.size()==0){
			nodata.setVisibility(View.VISIBLE);
			prompttext.setText("未获取相关数据！");
		}else{
			nodata.setVisibility(View.GONE);
		}
		stuadapter.notifyDataSetChanged();
	}
	public void setData(List<TeacherEntity> tlist) {
		if(page==1){
			list.clear();
		}
		if(tlist!=null){
			list.addAll(tlist);
			listsize=tlist.size();
 		}else{
			ShowUtils.showMsg(FragmentFour.this, "未获取相关数据");
 		}
		// A page of 10 rows keeps load-more on; a page of 7 rows turns it off. Because a null page
		// leaves listsize unchanged, the previous decision is repeated.
		if(listsize<10){
			xlistview.setPullLoadEnable(false);
		}else{
			xlistview.setPullLoadEnable(true);
		}
		if(list.size()==0){
			nodata.setVisibility(View.VISIBLE);
			prompttext.setText("未获取相关老师数据！");
		}else{
			nodata.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}
    
	@Override
	public void getFailureData(String data, int defentId) {
		// Rolling the page back lets the next load-more ask for the same page again: if page 3
		// fails, page becomes 2 and onLoadMore raises it back to 3.
		if(page>1){
			page--;
		}
		// Only the teacher list is checked here, whichever request failed.
		if(list.size()==0){//服务器异常
			nodata.setVisibility(View.VISIBLE);
			if(xlistview!=null){
				xlistview.setPullLoadEnable(false);
			}
		}else{
			ShowUtils.showMsg(FragmentFour.this, "加载数据失败，请稍后再试！");
			nodata.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Without a network, netcode and page follow the checked button but nothing is requested.
		if (!HttpUtils.isNetworkAvailable(this)) {
			ShowUtils.showMsg(FragmentFour.this, "无网络连接");
			if(checkedId==R.id.teachme){
				netcode = 1;
				page=1;
			}else if(checkedId==R.id.guanz){
				netcode = 2;
				page=1;
			}
		}else{
			// An unknown id leaves netcode and page as they were but still reloads.
			switch (checkedId) {
			case R.id.teachme://教过我的
				netcode = 1;
				page=1;
				break;
			case R.id.guanz://关注
				netcode = 2;
				page=1;
				break;
			default:
				break;
			}
			getData(userType);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, Activity_TeacherDetails.class);
		// The adapter index is position minus one, so the row at position 1 opens list item 0.
		int teacherId = list.get(position - 1).getUserId();
		intent.putExtra("teacherId", teacherId);
		startActivity(intent);
	}
	@Override
	public void onRefresh() {
		if (!HttpUtils.isNetworkAvailable(this)) {// 没网
			ShowUtils.showMsg(FragmentFour.this, "无网络连接");
			stopLoad();
		} else {
			page=1;
			getData(userType);
			// The spinners are stopped right after the request is sent, not when its reply is
			// handled.
			stopLoad();
		}
	}
	@Override
	public void onLoadMore() {
		if (!HttpUtils.isNetworkAvailable(this)) {// 没网
			ShowUtils.showMsg(FragmentFour.this, "无网络连接");
			stopLoad();
		} else {
			// If this page fails, getFailureData undoes the increment.
			page++;
			getData(userType);
			stopLoad();
		}
	}
	/**
	 * Uses xlistview, which initView only creates on the student branch; these callbacks come from
	 * that list.
	 */
	public void stopLoad() {
		//停止加载
		xlistview.stopLoadMore();
		//重置刷新状态
		xlistview.stopRefresh();
	}
	
	
}
