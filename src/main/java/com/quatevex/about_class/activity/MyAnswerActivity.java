/*
 * Pages through the questions tied to the user ID stored in preferences and opens a question's
 * details on tap. getData posts the current page with a page size of 10, and getSuccessData
 * appends each page to Totalentity, clearing it first when page is 1, then rebuilds the adapter.
 * The visibility of the footer "more" button serves as the flag that another page may exist:
 * reaching the bottom while it is visible advances page and requests again. The empty and
 * no-network layouts reset page to 1 and reload.
 */
package com.quatevex.about_class.activity;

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
import com.quatevex.about_class.adapter.MyAnswerAdapter;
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

public class MyAnswerActivity extends BaseActivity  implements SendRequest.GetData{
	
	private ListView list;
	
	private ImageView back;
	
	private TextView title;
	
	private int userId;
	
	/**
	 * Holds only the rows of the most recent response, while Totalentity keeps every page loaded
	 * so far and backs the list.
	 */
	private List<QuestionEntity> entity = new ArrayList<QuestionEntity>();
	
	private List<QuestionEntity> Totalentity = new ArrayList<QuestionEntity>();
	
	private MyAnswerAdapter adapter;
	
	private LinearLayout nodata;
	
	private LinearLayout nonetlayout;
	
	private Button more;
	
	private Button refusebtn;
	
	/**
	 * Holds the page to request next. It is shared by the click handlers, the scroll listener and
	 * getSuccessData, which uses it to decide whether to clear earlier rows.
	 */
	private int page = 1;
	
	private int inflag = 1;
	
	/**
	 * Records the first visible row when scrolling stops, so adapter() can restore the position
	 * after replacing the adapter.
	 */
	private int ListPos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myanswer);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.nodata:
			page=1;
			getData();
			break;
		case R.id.nonetlayout:
			page=1;
			getData();
			break;
 
		// Re-requests the current page without resetting it to 1.
		case R.id.refusebtn:
			getData();
			break;
		case R.id.backImageview:
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void init() {
		 userId=PreferenceUtils.getInt("user_id", 0);
		list = (ListView) findViewById(R.id.myanswer_listview);
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		nodata = (LinearLayout) findViewById(R.id.nodata);
		nonetlayout = (LinearLayout) findViewById(R.id.nonetlayout);
		refusebtn = (Button) findViewById(R.id.refusebtn);
		refusebtn.setOnClickListener(this);
		LayoutInflater mLayoutInflater=LayoutInflater.from(this);
		// The footer is inflated from its own layout and added before any adapter is set, so the
		// "more" button inside it is looked up on that view, not on the activity.
		View v=mLayoutInflater.inflate(R.layout.button_view, null, false);
		more = (Button)v.findViewById(R.id.activity_one__button_more);
		list.addFooterView(v);
		initdata();
	}
	
	private void initdata() {
		title.setText(getResources().getString(R.string.activity_tab_myself_f5));
		back.setOnClickListener(this);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				{
				    ListPos=list.getFirstVisiblePosition();
					// getCount includes the footer, so the last visible position equals getCount
					// minus one only when the footer is on screen.
					if(view.getLastVisiblePosition()==view.getCount()-1&&more.getVisibility()==View.VISIBLE)
					{
						// When offline, page is not advanced and getData just shows the no-network
						// layout.
						if(HttpUtils.isNetworkAvailable(MyAnswerActivity.this))
							page++;
						getData();
					}
					
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes straight into Totalentity because the list has no header views.
				if(position>=Totalentity.size())
					return;
				Utils.getIntent(MyAnswerActivity.this, Totalentity.get(position).getQid()+"", false, Quession_DatilsActivity.class);
				
			}
		});
		
		nodata.setOnClickListener(this);
		nonetlayout.setOnClickListener(this);
		getData();
		
	}
	
	private void getData()
	{
		if(!HttpUtils.isNetworkAvailable(this))
		{
			// When offline, no request is sent and the current list is left as it is.
			nonetlayout.setVisibility(View.VISIBLE);
		}
		else
		{
			nonetlayout.setVisibility(View.GONE);
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.QUESTION_LIST);
			JSONObject object=new JSONObject();
			JSONObject RstPageModel=new JSONObject();
			JSONObject body = new JSONObject();
    		RstPageModel.put("PageIndex", page);//当前页
    		RstPageModel.put("PageSize",10);//每页条数
    		body.put("UserId", userId);
    		object.put("Body", body);
            object.put("RstPageModel",RstPageModel);
            SendRequest request=new SendRequest(this, this);
            // page is also passed as the request id, but getSuccessData reads the page field
            // rather than that id.
            request.sendPost(url, object, MyAnswerActivity.this, page, true);
		} catch (Exception e) {
		}
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		BaseQuestionEntity person = HttpUtils.getPerson(data, BaseQuestionEntity.class);
		if(person!=null)
		{
			// A null body is treated as the end of the data: the footer is hidden, and either a
			// toast or the empty layout is shown depending on whether rows are already loaded.
			entity = person.getBody();
			if(entity!=null)
			{
				nodata.setVisibility(View.GONE);
				if(page==1)
					Totalentity.clear();
				Totalentity.addAll(entity);
				// Hiding "more" when a page returns fewer than 10 rows matches PageSize 10 in getData.
				if(entity.size()<10)
				{
					more.setVisibility(View.GONE);
				}
				else
				{
					more.setVisibility(View.VISIBLE);
				}
				adapter(Totalentity);
			}
			else
			{
				more.setVisibility(View.GONE);
				if(Totalentity!=null&&Totalentity.size()>0)
				{
					nodata.setVisibility(View.GONE);
					Utils.Toast(this, "无更多数据");
				}
				else
				nodata.setVisibility(View.VISIBLE);
			}
		}
		
	}

	@Override
	public void getFailureData(String data, int defentId) {
		
	}
	/**
	 * Creates a new adapter over the whole list on each response, then jumps back to the row saved
	 * in ListPos so the list does not return to the top.
	 */
	private void  adapter(List<QuestionEntity> t)
    {
    			adapter = new MyAnswerAdapter(this,t);
           adapter.setPosition(1);
           list.setAdapter(adapter);
           list.setSelection(ListPos);
           adapter.notifyDataSetChanged();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
