package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.WMessageadapter;
import com.quatevex.about_class.entity.MessageUserEntity;
import com.quatevex.about_class.entity.UpDataEntity;
import com.quatevex.about_class.entity.wmessageEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 问答消息
 */
public class Activity_Myself_MyMessage extends BaseActivity implements SendRequest.GetData {
	private ImageView back;
	private TextView title,tv_del;
	private LinearLayout nodata;
	private ListView list;
	private Button more;
	/**
	 * ListPos keeps the first visible row, so the list can scroll back to it after a new adapter
	 * is set.
	 */
	private int userid,ListPos; 
	/**
	 * One-based page index. It grows by one each time the list stops at the bottom, and steps back
	 * when the requested page comes back empty.
	 */
	private int page=1;
	private List<wmessageEntity> Totalentity=new ArrayList<wmessageEntity>();
	private List<wmessageEntity> entity=new ArrayList<wmessageEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_mymessage);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			if(Totalentity!=null&&Totalentity.size()>0){
				// 2003 is the request id for clearing all messages. Page requests use the page
				// number as their id, so pages and 2003 share one id space.
				getData(2003);
			}else{
				Utils.Toast(this, "暂无消息");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void init() {
		userid=PreferenceUtils.getInt("user_id", 0);
		back=(ImageView) findViewById(R.id.backImageview);
		title=(TextView) findViewById(R.id.titletext);
		nodata=(LinearLayout) findViewById(R.id.nodata);
		list=(ListView) findViewById(R.id.activity_myself_mymessage_listview);
		View view = LayoutInflater.from(this).inflate(R.layout.button_view, null, false);
		more = (Button) view.findViewById(R.id.activity_one__button_more);
		list.addFooterView(view);
		tv_del= (TextView) findViewById(R.id.tv_right);
		initData();
	}
	private void initData() {
		title.setText(getResources().getString(R.string.activity_myself_message2));
		back.setOnClickListener(this);
		tv_del.setText(getResources().getString(R.string.activity_myself_del));
		tv_del.setVisibility(View.VISIBLE);
		tv_del.setTextSize(15);
		tv_del.setOnClickListener(this);
		tv_del.setOnClickListener(this);
		
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState == SCROLL_STATE_IDLE){
					ListPos=list.getFirstVisiblePosition();
					// getCount includes the footer row, so this is true when the footer is on
					// screen.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
			    		page+=1;
			    		getData(page);
			    	}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			}
		});
		getData(page);
	}
	
	public void getData(int flag) {
		if (flag!=2003) {
			try {
				String http = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.GET_MESSAGE);
				SendRequest request = new SendRequest(Activity_Myself_MyMessage.this, this);
				JSONObject params = new JSONObject();
				JSONObject Body = new JSONObject();
				JSONObject RstPageModel = new JSONObject();

				// The page comes from the field, not the flag argument.
				RstPageModel.put("PageIndex", page);
				RstPageModel.put("PageSize", 10);

				Body.put("ToUser", userid);
				// Type 7 is the question-and-answer type, the same one the message hub uses for
				// its answer indicator.
				Body.put("Type", 7);

				params.put("Body", Body);
				params.put("RstPageModel", RstPageModel);

				request.sendPost(http, params, this, flag, true);
			} catch (Exception e) {
			}
		} else {
			try {
				String http = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.SAVE_MESSAGE);
				SendRequest request = new SendRequest(
						Activity_Myself_MyMessage.this, this);
				JSONObject params = new JSONObject();
				JSONObject Body = new JSONObject();
				JSONObject RstPageModel = new JSONObject();

				// The clear request sends the same user, type and page fields as a page request.
				RstPageModel.put("PageIndex", page);
				RstPageModel.put("PageSize", 10);

				Body.put("ToUser", userid);
				Body.put("Type", 7);

				params.put("Body", Body);
				params.put("RstPageModel", RstPageModel);

				request.sendPost(http, params, this, 2003, true);
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void getSuccessData(String data, int defentId) {
		if (defentId!=2003) {
			MessageUserEntity entityd = HttpUtils.getPerson(data, MessageUserEntity.class);
			if (entityd != null) {
				entity = entityd.getBody(); 
				if(entity!=null&&entity.size()>0){
					// Pages are appended to Totalentity. The "more" footer is hidden when a page
					// returns fewer than 10 items.
					Totalentity.addAll(entity);
					nodata.setVisibility(View.GONE);
					if(entity.size()<10){
						more.setVisibility(View.GONE);
					}
					adapter(Totalentity);
				}else{
					// An empty page hides "more". It shows "no more data" if items are already
					// listed, otherwise it shows the empty view.
					more.setVisibility(View.GONE);
					page-=1;
					if (Totalentity!=null&&Totalentity.size()>0) {
						nodata.setVisibility(View.GONE);
						Utils.Toast(this, "无更多数据");
					} else {
						nodata.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			
			UpDataEntity entity = HttpUtils.getPerson(data, UpDataEntity.class);
			if (entity != null) {
				// A successful clear closes the screen. A failure shows the reply's status code.
				if (entity.isBody()) {
					Utils.Toast(this, "清空成功");
					finish();
				} else {
					Utils.Toast(this, "清空失败"+entity.getHead().getRspStatusCode());
				}
			}
		}
	}
	@Override
	public void getFailureData(String data, int defentId) {
		
	}

	/**
	 * A new adapter is built over the whole accumulated list each time. The saved position is then
	 * selected so the view does not jump to the top.
	 */
	private void adapter(List<wmessageEntity> dataentity) {
		WMessageadapter adapter=new WMessageadapter(this, dataentity);
		list.setAdapter(adapter);
		list.setSelection(ListPos);
		adapter.notifyDataSetChanged();
	}
}
