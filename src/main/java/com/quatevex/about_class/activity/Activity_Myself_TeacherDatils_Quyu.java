/*
 * Shows the regions of one city in a grid, lets the user toggle any number of them by name, and
 * hands the chosen names plus the city ID back to the caller on leaving. init binds the views and
 * then calls initdata. initdata takes the current city from the application, posts a region
 * request, and preloads selections from the "issave" preference. Each response is appended to
 * datalist, which the adapter renders. Picking another city through LocationActivity clears the
 * list and requests again. selectStr is shared between the adapter and the grid's click handler.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.AdressQuYuAdapter;
import com.quatevex.about_class.entity.AdressQuYuEntity;
import com.quatevex.about_class.entity.BaseAdressEntity;
import com.quatevex.about_class.entity.CityEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Activity_Myself_TeacherDatils_Quyu extends BaseActivity implements
		View.OnClickListener, SendRequest.GetData {
	private ImageView back;
	private TextView title;
	private GridView gridview;
	private AdressQuYuAdapter adapter;
	private MyAppliction application;
	private CityEntity city;
	private String cityName, rid;
	private int cityID;
	private TextView tv_adress;
	/**
	 * Selected region names; the same list object is given to the adapter so it can mark the
	 * selected cells.
	 */
	private ArrayList<String> selectStr = new ArrayList<String>();
	/**
	 * Adapter's backing list; only getSuccessData fills it, and onActivityResult empties it when
	 * the city changes.
	 */
	List<AdressQuYuEntity> datalist = new ArrayList<AdressQuYuEntity>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_myself_teacherdatils_quyu_adress:
			Intent it2 = new Intent(this, LocationActivity.class);
			it2.putExtra("RegionID", 0);
			// Request code 2091 is what onActivityResult matches to read the chosen city.
			startActivityForResult(it2, 2091);
			break;
		case R.id.backImageview:

			// A result is set only when something is selected; with an empty selection the caller
			// gets Android's default canceled result.
			if (selectStr.size() != 0) {
				Intent it = new Intent();
				it.putStringArrayListExtra("list", selectStr);
				it.putExtra("cityID", cityID);
				setResult(RESULT_OK, it);
			}
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_teacherdatils_quyu);
	}

	@Override
	protected void init() {
		rid = getIntent().getStringExtra("id");
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		gridview = (GridView) findViewById(R.id.activity_myself_teacherdatils_quyu_gridview);
		adapter = new AdressQuYuAdapter(Activity_Myself_TeacherDatils_Quyu.this,
				datalist);
		gridview.setAdapter(adapter);

		tv_adress = (TextView) findViewById(R.id.activity_myself_teacherdatils_quyu_adress);
		initdata();
	}

	private void initdata() {
		title.setText(getResources().getString(
				R.string.activity_myself_teacher_datils1_quyu2));

		application = MyAppliction.getInstance();
		city = application.city;
		cityName = city.getRegionName();
		cityID = city.getRegionID();
		tv_adress.setText(cityName);
		back.setOnClickListener(this);
		// While the "renzh" preference is true the address text gets no click listener, so the
		// city cannot be changed.
		boolean renzh = PreferenceUtils.getBoolean("renzh", false);
		if (!renzh) {
			tv_adress.setOnClickListener(this);
		}

		// When Utils.isnull(rid) holds, the "id" extra is parsed as the region ID and overrides
		// the current city's ID; non-numeric text would throw NumberFormatException here.
		int cid = 0;
		if (Utils.isnull(rid)) {
			cid = Integer.valueOf(rid);
		} else {
			cid = cityID;
		}
		getSchoolByCity(cid, cityName);

		String newstr = PreferenceUtils.getPreference("issave");
		// Saved selections are comma-separated names, e.g. "A,B" gives two entries; they are
		// applied before the region response arrives.
		if (Utils.isnull(newstr)) {
			String[] arr = newstr.trim().split(",");
			for (int i = 0; i < arr.length; i++) {
				selectStr.add(arr[i]);
			}
		}
		adapter.setSelect(selectStr);
		adapter.notifyDataSetChanged();

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Toggles by name, so two regions sharing a name share one selection state.
				if (selectStr.contains(datalist.get(position).getRegionName())) {
					selectStr.remove(datalist.get(position).getRegionName());
				} else {
					selectStr.add(datalist.get(position).getRegionName());
				}
				adapter.setSelect(selectStr);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Posts {"Body":{"RegionID":cityId,"IsOpen":-1,"IsHot":-1}} with request id 1; the reply
	 * arrives in getSuccessData. name is not used, and an exception while building just means no
	 * request is sent.
	 */
	public void getSchoolByCity(int cityId, String name) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.GET_REGIST_LIST);
			JSONObject object = new JSONObject();
			JSONObject Body = new JSONObject();
			Body.put("RegionID", cityId);// 地区ID
			Body.put("IsOpen", -1);
			Body.put("IsHot", -1);
			object.put("Body", Body);
			SendRequest request = new SendRequest(
					Activity_Myself_TeacherDatils_Quyu.this,
					Activity_Myself_TeacherDatils_Quyu.this);
			request.sendPost(url, object,
					Activity_Myself_TeacherDatils_Quyu.this, 1, true);
		} catch (Exception e) {
		}
	}

	@Override
	public void getSuccessData(String data, int defentId) {
		BaseAdressEntity entity = HttpUtils
				.getPerson(data, BaseAdressEntity.class);
		if (entity != null) {
			List<AdressQuYuEntity> body = entity.getBody();
			// Appends rather than replaces, which is why a city change clears datalist first; a
			// null entity leaves the grid unchanged.
			datalist.addAll(body);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void getFailureData(String data, int defentId) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 2091) {
			if (datalist != null && datalist.size() > 0) {
				datalist.clear();
			}
			// The returned "cityId" (0 if missing) becomes the ID later sent back to the caller.
			cityID = data.getIntExtra("cityId", 0);
			String name = data.getStringExtra("name");
			tv_adress.setText(name);
			getSchoolByCity(cityID, name);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 监听返回键，返回所选区域
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key does the same as the back button: result only with a selection, then finish.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			if (selectStr.size()!=0) {
				Intent it = new Intent();
				it.putStringArrayListExtra("list", selectStr);
				it.putExtra("cityID", cityID);
				setResult(RESULT_OK, it);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
