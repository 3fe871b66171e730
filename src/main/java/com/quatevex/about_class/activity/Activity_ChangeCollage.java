/*
 * Shows a pageable list of colleges for a province and hands the one the user picks back to the
 * caller. init starts from the province of the application's current city and requests page 1.
 * Changing the city through LocationActivity resets paging, clears the list and reloads. Each
 * reply is parsed into BaseSchoolEntity and appended by setData, which also decides whether
 * load-more stays on; onLoadMore advances the page and fetches again. Picking a row returns its
 * name and ID under the extras "name" and "cityId" with RESULT_OK.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.ChangeCityShooleAdapter;
import com.quatevex.about_class.entity.BaseSchoolEntity;
import com.quatevex.about_class.entity.CityEntity;
import com.quatevex.about_class.entity.SchoolBodyEn;
import com.quatevex.about_class.myview.XListView;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_ChangeCollage extends BaseActivity implements SendRequest.GetData,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XListView xlistview;
	private ChangeCityShooleAdapter adapter;
	/**
	 * Page index sent as PageIndex. It starts at 1, grows in onLoadMore, and returns to 1 when the
	 * city changes.
	 */
	private int page = 1;
	/**
	 * Backing list shared with the adapter. It is cleared only on a city change, so later pages
	 * accumulate in it.
	 */
	private List<SchoolBodyEn> slist = new ArrayList<SchoolBodyEn>();
	private TextView title;
	private ImageView backimage;
	private TextView textcityname;
	private RelativeLayout changcitylayout;
	private TextView seachtext;
	private String cityName;
	private int cityID;
	private MyAppliction application;
	private CityEntity city;
	/**
	 * Size of the last page received, which setData compares with the page size of 20.
	 */
	private int listSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changecollage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		case R.id.changcitylayout:
			// LocationActivity is started for a result with request code 100, and its answer is
			// handled in onActivityResult.
			Intent locationIntent = new Intent(this, LocationActivity.class);
			locationIntent.putExtra("flag", 1);
			locationIntent.putExtra("IsOpen", -1);
			locationIntent.putExtra("RegionID", 1);
			startActivityForResult(locationIntent,100);
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		title = (TextView) findViewById(R.id.titletext);
		title.setText("选择院校");
		backimage = (ImageView) findViewById(R.id.backImageview);
		application = MyAppliction.getInstance();
		city = application.city;
		cityName = city.getRegionName();
		// cityID holds the province id, which getSchoolByCity sends as Province.
		cityID = city.getProvinceID();
		textcityname = (TextView) findViewById(R.id.textcityname);
		textcityname.setText(cityName);
		seachtext = (TextView) findViewById(R.id.seachtext);
		changcitylayout = (RelativeLayout) findViewById(R.id.changcitylayout);
		xlistview = (XListView) findViewById(R.id.xlistview);
		// Both pull gestures start off; setData turns load-more on once a full page arrives.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		xlistview.setXListViewListener(this);
		xlistview.setSelector(new ColorDrawable(0));
		xlistview.setOnItemClickListener(this);
		adapter = new ChangeCityShooleAdapter(slist, this);
		xlistview.setAdapter(adapter);
		backimage.setOnClickListener(this);
		changcitylayout.setOnClickListener(this);
		getSchoolByCity(cityID,null);
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, and the result must carry the extras name and cityId. The
		// list is cleared and paging reset before the reload so the new province's colleges are
		// not appended to the old ones.
		if(resultCode==RESULT_OK){
			page = 1;
			String name = data.getStringExtra("name");
			cityName = name;
			cityID = data.getIntExtra("cityId", 0);
			textcityname.setText(new StringBuilder(String.valueOf(cityName)).toString());
			slist.clear();
			getSchoolByCity(cityID,null);
		}
	}
	

	/**
	 * Posts {Body:{Province, IsOpen:-1, IsFamous:-1}, RstPageModel:{PageIndex: page, PageSize:
	 * 20}} with request id 1. An exception while building or sending is caught, and nothing is
	 * shown.
	 */
	public void getSchoolByCity(int cityId, String name) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_COLLEGE_URL);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			JSONObject RstPageModel = new JSONObject();
			Body.put("Province", cityId);
			Body.put("IsOpen", -1);
			Body.put("IsFamous", -1);
			RstPageModel.put("PageIndex", page);
			RstPageModel.put("PageSize", 20);
			object.put("Body", Body);
			object.put("RstPageModel", RstPageModel);
			Log.i("inff", object.toString());
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 1, true);
		} catch (Exception e) {

		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		// Maps the reply to BaseSchoolEntity and passes its Body list on to setData.
		BaseSchoolEntity person = HttpUtils.getPerson(data,
				BaseSchoolEntity.class);
		List<SchoolBodyEn> body = person.getBody();
		setData(body);
	}

	/**
	 * Results are appended. If sclist is null, listSize becomes 0 and load-more is disabled. For
	 * example, a page of 20 enables load-more, while a page of 7 disables it.
	 */
	public void setData(List<SchoolBodyEn> sclist) {
		if (sclist != null) {
			slist.addAll(sclist);
			listSize = sclist.size();
		} else {
			listSize = 0;
		}
		if (listSize < 20) {
			xlistview.setPullLoadEnable(false);
		} else {
			xlistview.setPullLoadEnable(true);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh loads nothing here; it only ends the refresh and load indicators.
		stopLoad();
	}

	@Override
	public void onLoadMore() {
		// Advances to the next page and requests it, and the new rows are appended when the reply
		// reaches setData. For example, after page 1 returned 20 rows, this asks for page 2.
		page++;
		getSchoolByCity(cityID,null);
		stopLoad();
	}

	public void stopLoad() {
		xlistview.stopLoadMore();
		xlistview.stopRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		int id2 = slist.get(position-1).getID();
		// Returns the college's name and ID. The ID goes under the key "cityId", which is where
		// onActivityResult-style callers read the chosen value.
		String name = slist.get(position-1).getName();
		Intent intent  = new Intent();
		intent.putExtra("name", name);
		intent.putExtra("cityId", id2);
		setResult(RESULT_OK, intent);
		finish();
	}
}
