/*
 * Lists course types from the application's shared dictionary and locates the device, so that a
 * tapped type opens a teacher list for the current coordinates. init fills the list from every
 * dictionary group with ID 8, then starts the Baidu location client, whose listener writes
 * longitude, latitude and the address text. Tapping the position row opens a map screen for a
 * result; the address it returns replaces the text and is geocoded into new coordinates. A course
 * type opens only when both coordinates are nonzero; otherwise a dialog offers to restart location
 * or leave. dingwei must run before onStop, onActivityResult or the dialog, because they use the
 * client and geocoder it creates.
 */
package com.quatevex.about_class.activity;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.ZBTeacherAdapter;
import com.quatevex.about_class.entity.BasePublicEntity;
import com.quatevex.about_class.entity.DictDetailsEntity;
import com.quatevex.about_class.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Activity_ZBTeacher extends BaseActivity {
	private TextView title,currentpositiontext;
	private ImageView back;
	private LinearLayout currentlayout;
	private Geocoder geocoder;
	private Dialog dialog;
	
	private ListView coursetypelistview;
	private ZBTeacherAdapter zbadapter;
	private List<DictDetailsEntity> dlist = new ArrayList<DictDetailsEntity>();
	private BasePublicEntity publicEntity;
	private MyAppliction myapplication;
	
	/**
	 * Zero in either coordinate is read as having no position. The listener and onActivityResult
	 * write these fields, and the item click reads them.
	 */
	private double longitude;
	private double latitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhoubianlaoshi);
	}
	public void dingwei() {
		geocoder = new Geocoder(this, Locale.CHINA);
		
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				VIBRATOR_SERVICE);
		InitLocation();
		mLocationClient.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.currentlayout:
			Intent intent = new Intent(this, Activity_ABTeacherMapView.class);
			intent.putExtra("address", currentpositiontext.getText().toString());
			// Request code 200 is the one onActivityResult accepts.
			startActivityForResult(intent, 200);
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
		myapplication = MyAppliction.getInstance();
		publicEntity = myapplication.publicEntity;
		// With no shared dictionary the list stays empty and no course types are shown.
		if(publicEntity != null){
			for (int i = 0; i < publicEntity.getBody().size(); i++) {
				if(publicEntity.getBody().get(i).getDictID() == 8 ){
					dlist.addAll(publicEntity.getBody().get(i).getDictDetailList());
				}
			}
		}
		
		dingwei();
		
		title = (TextView) findViewById(R.id.titletext);
		title.setText("周边老师");
		back = (ImageView) findViewById(R.id.backImageview);
		currentlayout = (LinearLayout) findViewById(R.id.currentlayout);
		coursetypelistview = (ListView) findViewById(R.id.coursetypelistview);
		currentpositiontext = (TextView) findViewById(R.id.currentpositiontext);
		// This placeholder stays until the location listener writes the address string.
		currentpositiontext.setText("正在定位.....");
		currentlayout.setOnClickListener(this);
		back.setOnClickListener(this);
		zbadapter = new ZBTeacherAdapter(this, dlist);
		coursetypelistview .setAdapter(zbadapter);
		coursetypelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int poistion, long id) {
				// Both coordinates are checked, so a reading with either value exactly 0 also
				// counts as no fix and shows the retry dialog.
				if(longitude != 0 && latitude !=0){
					int courseTypeId = dlist.get(poistion).getDictKey();
					String courseTypename = dlist.get(poistion).getDictValue();
					Intent intent = new Intent(Activity_ZBTeacher.this,Activity_CourseTypeTeacherList.class);
					intent.putExtra("courseTypeId", courseTypeId);
					intent.putExtra("courseTypename", courseTypename);
					intent.putExtra("longitude", longitude);
					intent.putExtra("latitude", latitude);
					startActivity(intent);
				}else{
					showDialog();
				}
				
			}
		});
		
	}
	
	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	public Vibrator mVibrator;
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The client is stopped on the first callback, so each start yields one reading even
			// though the scan span asks for updates every 1000 ms; the retry button starts it
			// again.
			mLocationClient.stop();
			// A location rejected by Utils.isFix leaves the previous coordinates and text
			// unchanged.
			if (!Utils.isFix(location)) {
				return;
			}
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			Log.i("inff", longitude +"---"+ latitude);
			currentpositiontext .setText(location.getAddrStr());
		}
	}

	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Coordinates are reported in the GCJ-02 system.
		option.setCoorType("gcj02");
		int span = 1000;
		option.setScanSpan(span);
		// This is needed for getAddrStr to return the street address shown in the position row.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	@Override
	protected void onStop() {
		// Location updates stop when the screen is no longer visible.
		mLocationClient.stop();
		super.onStop();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result from the request-200 launch is handled; any other result leaves
		// the position text and coordinates unchanged.
		if(resultCode == RESULT_OK && requestCode == 200){
			String address = data.getStringExtra("address");
			currentpositiontext.setText(address);
			// 取得地址相对应的经纬度
			latitude = 0;
			longitude = 0;
			try {
				// Only the best match is used. If there is no match or an IOException, the
				// coordinates stay cleared, so a tap offers the retry dialog.
				List<Address> addressList = geocoder.getFromLocationName(address, 1);
				if(addressList != null && !addressList.isEmpty()){
					Address address_temp = addressList.get(0);
					latitude = address_temp.getLatitude();
					longitude = address_temp.getLongitude();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Builds the location-failure dialog from a custom layout. The sure button resets the text and
	 * restarts the location client, and the cancel button closes both the dialog and the activity.
	 */
	public void showDialog() {
		// 显示对话框
		View layout = LayoutInflater.from(this).inflate(
				R.layout.showlayoutmyselft, null);
		TextView tv = (TextView) layout.findViewById(R.id.tv);
		Button btn_sure_appoint_dialog = (Button) layout.findViewById(R.id.lookbtn);
		btn_sure_appoint_dialog.setText("重新定位");
		Button btn_cannel_appoint_dialog = (Button) layout.findViewById(R.id.gobtn);
		tv.setText("网络较差，定位失败，无法获取周边老师数据！");
		btn_cannel_appoint_dialog.setText("立即退出");
		btn_sure_appoint_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentpositiontext.setText("正在定位.....");
				mLocationClient.start();
				dialog.dismiss();
			}
		});
		btn_cannel_appoint_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog = new Dialog(Activity_ZBTeacher.this, R.style.custom_dialog);
		dialog.show();
		dialog.setContentView(layout);
	}
}
