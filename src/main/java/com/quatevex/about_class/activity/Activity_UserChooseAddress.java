/*
 * Walks the user down a region tree, one server request per level, starting from region 1. Each
 * tap stores the row's region ID, appends its name to a shared buffer and requests that region's
 * children. The adapter and the response handler share one list, which is cleared and refilled at
 * each level. When a response has no children, the buffer's text goes back to the caller as the
 * "address" extra with RESULT_OK and the screen closes. A failed request closes the screen without
 * that result.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.AddressAdapter;
import com.quatevex.about_class.entity.BaseRegist;
import com.quatevex.about_class.entity.CityEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ShowUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_UserChooseAddress extends BaseActivity implements SendRequest.GetData {
	private TextView cityText,title,pancicetext;
	private ImageView back;
	private int RegionID = 1;
	private ListView addressListview;
	private AddressAdapter addressAdapter;
	private List<CityEntity> lists = new ArrayList<CityEntity>();
	private int flag;
	private StringBuffer sb = new StringBuffer(256);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userchooseaddress);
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
		pancicetext = (TextView) findViewById(R.id.pancicetext);
		cityText = (TextView) findViewById(R.id.citytext);
		title = (TextView) findViewById(R.id.titletext);
		title.setText("选择地址");
		back = (ImageView) findViewById(R.id.backImageview);

		addressListview = (ListView) findViewById(R.id.addresslistview);
		// The adapter reads the same list object that setData fills, so notifyDataSetChanged is
		// enough to show each new level.
		addressAdapter = new AddressAdapter(Activity_UserChooseAddress.this, lists);
		addressListview.setAdapter(addressAdapter);
		
		back.setOnClickListener(this);
		addressListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int poistion, long id) {
				if(lists != null){
					RegionID = lists.get(poistion).getRegionID();
					String name = lists.get(poistion).getRegionName();
					// Names are joined with no separator, so tapping "A" and then "B" builds "AB".
					sb.append(name);
					getAddress(RegionID);
				}
			}
		});
		// The first request loads the children of region 1, which are the rows shown on entry.
		getAddress(RegionID);
	}

	public void getAddress(int RegionID) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,NetAddress.GET_REGIST_LIST);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			
			Body.put("RegionID", RegionID);
			Body.put("IsOpen", -1);
			Body.put("IsHot", -1);
			
			// Parameters go under a "Body" key in the posted JSON.
			object.put("Body", Body);
			
			SendRequest request = new SendRequest(this, this);
			// The reply arrives in this activity's getSuccessData or getFailureData.
			request.sendPost(url, object, this, 1, true);

		} catch (Exception e) {
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		BaseRegist person = HttpUtils.getPerson(data,
				BaseRegist.class);
		List<CityEntity> list = person.getBody();
		
		// A null or empty child list means the tapped region has no children, so the pick is
		// complete.
		if(list != null && list.size()>0){
			// The list is cleared first because setData appends.
			lists.clear();
			setData(list);
		}else{
			Intent intent = new Intent(this, Activity_ABTeacherMapView.class);
			intent.putExtra("address", sb.toString());
			// Activity_ZBTeacher checks it together with request code 200.
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	public void setData(List<CityEntity> clist) {
		lists.addAll(clist);
		addressAdapter.notifyDataSetChanged();
	}



	@Override
	public void getFailureData(String data, int defentId) {
		ShowUtils.showMsg(this, "数据加载失败");
		finish();
	}
}
