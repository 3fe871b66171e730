/*
 * Lists schools in a grid from a paged POST request and opens the teacher list for a tapped
 * school. One shared list and page counter feed the adapter: a new search or a filter change
 * clears the list and resets page to 1, while scrolling to the end asks for the next page only
 * when the last reply held a full page of 20. Replies come back through this activity's
 * getSuccessData and getFailureData, which append results or roll the page back.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.SchoolAdapter;
import com.quatevex.about_class.entity.BaseSchoolEntity;
import com.quatevex.about_class.entity.CityEntity;
import com.quatevex.about_class.entity.SchoolBodyEn;
import com.quatevex.about_class.mylistener.AutoLoadListener;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Elite extends BaseActivity implements RadioGroup.OnCheckedChangeListener,SendRequest.GetData{
	private ImageView backImageView;
	private TextView title;
	private EditText seachtext;
	private RadioGroup radiogroup;
	private GridView schoolgridview;
	/**
	 * Request filters and paging state reused by every getData call; page is 1-based, IsFamous
	 * starts at 1 and Province at 0.
	 */
	private int Province,page=1,IsFamous=1;
	private String Provincename;
	
	private CityEntity city;
	
	private SchoolAdapter adapter;
	
	private List<SchoolBodyEn> list=new ArrayList<SchoolBodyEn>();
	private LinearLayout linealoadmore;
	/**
	 * Size of the most recent non-null page, compared with the page size of 20 to decide whether
	 * more pages remain.
	 */
	private int listSize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		city=MyAppliction.getInstance().city;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elite);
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
		linealoadmore = (LinearLayout) findViewById(R.id.linealoadmore);
		title=(TextView) findViewById(R.id.titletext);
		title.setText("名校学习坊");
		backImageView=(ImageView) findViewById(R.id.backImageview);
		seachtext=(EditText) findViewById(R.id.seachtext);
		
		seachtext.setInputType(InputType.TYPE_CLASS_TEXT);
		seachtext.setImeOptions( EditorInfo.IME_ACTION_SEARCH);
		seachtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A blank keyword shows a message and keeps the current list; returning true
				// consumes the search action either way.
				if (actionId==EditorInfo.IME_ACTION_SEARCH) {
					Provincename=seachtext.getText().toString();
					if (TextUtils.isEmpty(Provincename)) {
						ShowUtils.showMsg(Activity_Elite.this, "请输入关键词");
					}else {
						list.clear();
						page=1;
						getData(page, Provincename,Province,IsFamous,true);
					}
					return true;
				}
				return false;
			}
		});
		
		radiogroup=(RadioGroup) findViewById(R.id.radiogroup);
		schoolgridview=(GridView) findViewById(R.id.schoolgridview);
		schoolgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same list the adapter shows, and the school's ID is passed
				// on under "SchoolId".
				int schoolId=list.get(position).getID();
				Intent intent=new Intent(Activity_Elite.this, Activity_TeacherList.class);
				intent.putExtra("SchoolId", schoolId);
				startActivity(intent);
				
			}
		});
		adapter=new SchoolAdapter(list, Activity_Elite.this);
		schoolgridview.setAdapter(adapter);
		addListener();
	}
	public void addListener() {
		backImageView.setOnClickListener(Activity_Elite.this);
		AutoLoadListener listener=new AutoLoadListener(callBack);
		schoolgridview.setOnScrollListener(listener);
		radiogroup.setOnCheckedChangeListener(this);
		// The first load uses page 1, IsFamous 1, Province 0 and a null name; org.json drops a key
		// put with a null value, so this request carries no Name.
		getData(page, Provincename,Province,IsFamous,true);
	}

	AutoLoadListener.AutoLoadCallBack callBack =new AutoLoadListener.AutoLoadCallBack() {
		
		@Override
		public void execute() {
			// A short page means no more data: if the last reply held 13 schools, scrolling shows
			// the last-page message; with 20, page goes from 1 to 2 and the loading footer shows
			// until the reply arrives.
			if (listSize < 20) {
				ShowUtils.showMsg(Activity_Elite.this, "已经是最后一页了");
			}else {
				linealoadmore.setVisibility(View.VISIBLE);
				page++;
				getData(page, Provincename,Province,IsFamous,false);
			}
			
		}
	};


	public void getData(int page,String name,int Province,int IsFamous,boolean isshow) {
		// Any exception while building the request is swallowed, so nothing is sent and neither
		// reply callback runs.
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_COLLEGE_URL);
			JSONObject json = new JSONObject();
			JSONObject Body = new JSONObject();
			
			JSONObject RstPageModel=new JSONObject();
			RstPageModel.put("PageIndex", page);
			RstPageModel.put("PageSize", 20);
			Body.put("Name", name);
			Body.put("Province", Province);
			Body.put("IsOpen", 1);
			Body.put("IsFamous", IsFamous);
			json.put("Body", Body);
			json.put("RstPageModel", RstPageModel);
			Log.i("inff", json.toString());
			SendRequest request = new SendRequest(Activity_Elite.this,Activity_Elite.this);
			request.sendPost(url, json, Activity_Elite.this, 1,isshow);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		list.clear();
		Provincename="";
		page=1;
		// radiobutton1 asks for famous schools in any province; radiobutton2 sets IsFamous to -1
		// and uses the current city's province. Any other id keeps the previous filters but still
		// clears the list and keyword and reloads page 1.
		switch (checkedId) {
		case R.id.radiobutton1:		
			IsFamous=1;
			Province=0;	
			break;
		case R.id.radiobutton2:
			IsFamous=-1;
			Province=city.getProvinceID();			
			break;
		default:
			break;
		}
		getData(page, Provincename,Province,IsFamous,true);
	}

	@Override
	public void getSuccessData(String result, int defentId) {
		Log.i("inff", result);
		linealoadmore.setVisibility(View.GONE);
		BaseSchoolEntity bse=HttpUtils.getPerson(result, BaseSchoolEntity.class);
		List<SchoolBodyEn> sclist=bse.getBody();
		setData(sclist);
	}

	public void setData(List<SchoolBodyEn> sclist) {
		// A null body leaves the list and listSize as they were. Results are appended, so any
		// caller that starts over must clear the list before it requests.
		if (sclist != null) {
			list.addAll(sclist);
			listSize = sclist.size();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void getFailureData(String result, int defentId) {
		linealoadmore.setVisibility(View.GONE);
		// Undoes the increment made before the failed request, so the next scroll asks for the
		// same page again, and page never drops below 1. For example, a failed page 3 sets page
		// back to 2, and the next scroll requests 3 again.
		if (page > 1) {
			page--;
		}
		ShowUtils.showMsg(Activity_Elite.this, "未加载到相关数据");
	}
}
