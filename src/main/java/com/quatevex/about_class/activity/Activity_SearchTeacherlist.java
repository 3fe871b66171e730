/*
 * Searches teachers by name, one page at a time. The IME search action clears the list, resets to
 * page 1 and posts a JSON request with the keyword, the region and coordinates taken from the
 * application object, and a page index with page size 10. Replies reach getSuccessData, which
 * parses them and passes the teachers to setData to append, while getFailureData steps the page
 * back. Pull-to-refresh repeats the last keyword from page 1, load-more asks for the next page,
 * and tapping a row opens that teacher's details.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.TeacherAdapter;
import com.quatevex.about_class.entity.BaseTeacherListEntity;
import com.quatevex.about_class.entity.CityEntity;
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_SearchTeacherlist extends BaseActivity implements
		SendRequest.GetData,XListView.IXListViewListener,AdapterView.OnItemClickListener {
	
	private EditText searchedittext ;
	private ImageView backimage;
	private XListView listview;
	/**
	 * Keyword of the last search, reused by onRefresh and onLoadMore.
	 */
	private String searchname;
	private TeacherAdapter adapter;
	private CityEntity city;
	private MyAppliction appliction;
	/**
	 * Backing list shared with the adapter: it is cleared before a new search and appended one
	 * page at a time, so the adapter must be notified after every change.
	 */
	private List<TeacherEntity> list=new ArrayList<TeacherEntity>();
	private String RegionId;
	private double Latitude;
	private double  Longitude;
	/**
	 * 1-based index of the last requested page.
	 */
	private int page=1;
	int listsize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchteacherlist);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacherlistback:
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void init() {
		
		// Region and coordinates are read once here, and every later request sends these captured
		// values.
		appliction=MyAppliction.getInstance();
		city=appliction.city;
		RegionId=city.getRegionID()+"";
		Latitude=appliction.latitude;
		Longitude=appliction.longitude;
		
		backimage=(ImageView) findViewById(R.id.teacherlistback);
		searchedittext=(EditText) findViewById(R.id.teacheredittext);
		
		listview=(XListView) findViewById(R.id.xlistview);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listview.setOnItemClickListener(this);
		
		// This later call wins, so load-more starts off until setData sees a full page.
		listview.setPullLoadEnable(false);
		adapter=new TeacherAdapter(list);
		listview.setAdapter(adapter);
		
		addListener();
	}
	
	
	public void addListener(){
		backimage.setOnClickListener(this);
		
		searchedittext.setInputType(InputType.TYPE_CLASS_TEXT);
		searchedittext.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchedittext.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true marks the search action as consumed; other actions return false
				// and keep their default handling.
				boolean flag=false;
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					searchname = searchedittext.getText().toString();	
					if(TextUtils.isEmpty(searchname)){
						ShowUtils.showMsg(Activity_SearchTeacherlist.this,"请输入搜索老师的关键字");
					}else{
						// Old results vanish at once, and the page resets so a new keyword always
						// starts from its first page.
						list.clear();
						adapter.notifyDataSetChanged();
						page=1;
						getTeacher(searchname,page);
					}
					flag=true;
				}
				return flag;
			}
			
		});
		
	}

	public void getTeacher(String name,int page){
		try{
		// Builds {"Body": {RealName, RegionId, Latitude, Longitude}, "RstPageModel": {PageIndex,
		// PageSize}}, with the coordinates turned into strings by concatenation.
		String url=NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.TEACHER_LIST_URL);
		JSONObject object=new JSONObject();
		JSONObject Body=new JSONObject();
		JSONObject RstPageModel=new JSONObject();
		Body.put("RealName", name);	
		Body.put("RegionId", RegionId);
		Body.put("Latitude", Latitude+"");
		Body.put("Longitude", Longitude+"");
		
		RstPageModel.put("PageIndex", page);
		RstPageModel.put("PageSize", 10);
		
		object.put("Body", Body);
		object.put("RstPageModel", RstPageModel);
		SendRequest request=new SendRequest(this,this);
		// Request id 1; the reply comes back to this activity's getSuccessData or getFailureData.
		request.sendPost(url, object, this, 1, true);
		}catch(Exception e){
		}
		
	}


	@Override
	public void getSuccessData(String data, int defentId) {
			BaseTeacherListEntity person=HttpUtils.getPerson(data, BaseTeacherListEntity.class);
			List<TeacherEntity> body =person.getBody();
			setData(body);
	}
	
	
	public void  setData(List<TeacherEntity> tlist){
		if(tlist!=null&&tlist.size()!=0){
			list.addAll(tlist);
			// listsize holds the size of the last page received. An empty page sets it to 0,
			// so load-more is turned off.
			listsize=tlist.size();
		}else{
			listsize=0;
			if(page==1){
				// An empty first page means nothing matched, and an empty later page means the
				// results have run out.
				ShowUtils.showMsg(this,"未搜索到任何相关老师，请换个条件试试吧！");
			}else{
				ShowUtils.showMsg(this,"无更多老师数据！");
			}
		}
		// The threshold matches the page size of 10: a page of 7 rows turns load-more off, while a
		// full page of 10 keeps it on because another page may follow.
		if(listsize<10){
			listview.setPullLoadEnable(false);
		}else{
			listview.setPullLoadEnable(true);
		}
		
		adapter.notifyDataSetChanged();
	}

	@Override
	public void getFailureData(String data, int defentId) {
		// A failed first page stays at 1; a failed later page steps back, so the next load-more
		// asks for the same page again.
		if(page>1){
			page--;
		}
		ShowUtils.showMsg(this,"网络请求失败，请稍后重试");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		page=1;
		list.clear();
		adapter.notifyDataSetChanged();
		getTeacher(searchname,page);
		// stopLoad runs right after the request is posted, not in the callbacks.
		stopLoad();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before sending, and getFailureData rolls it back.
		page++;
		getTeacher(searchname,page);
		stopLoad();
	}
	
public void stopLoad(){
		listview.stopLoadMore();
		listview.stopRefresh();
	}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	Intent intent=new Intent(Activity_SearchTeacherlist.this,Activity_TeacherDetails.class);
	// the list has a header row, so positions are shifted by one
	int teacherId=list.get(position-1).getUserId();
	// The detail screen receives the teacher's user ID under the "teacherId" extra.
	intent.putExtra("teacherId", teacherId);
	startActivity(intent);
	
}

}
