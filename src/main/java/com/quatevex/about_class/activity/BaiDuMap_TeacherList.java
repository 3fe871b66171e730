/*
 * Shows teachers near a given point on a map screen and lets the user open a teacher's details
 * from the map. Setup reads the course type and coordinates from the launching Intent. It then
 * starts device location updates and sends one POST request for nearby teachers. The success
 * callback fills zblist and draws one marker per group, and each marker's title holds that group's
 * index in zblist. A marker tap reads the index back and opens either a single-teacher dialog or a
 * list popup, both of which lead to the teacher details screen.
 */
package com.quatevex.about_class.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.MyAppliction;
import com.quatevex.about_class.R;
import com.quatevex.about_class.adapter.TeacherAdapter;
import com.quatevex.about_class.entity.BaseZBMapTeacher;
import com.quatevex.about_class.entity.TeacherEntity;
import com.quatevex.about_class.entity.ZBMapView_Teacher;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.ImageLoaderOptions;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.ShowUtils;
import com.quatevex.about_class.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Map screen that also receives the network callbacks, getSuccessData and getFailureData, for the
 * request sent in getDatat.
 */
public class BaiDuMap_TeacherList extends BaseActivity implements SendRequest.GetData  {
	
    private ImageView back;
    // 地图相关  
	private MapView mMapView = null;    // 地图View  
	private BaiduMap mBaiduMap;
    // UI相关  
    private BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.dingweimark);  

	/**
	 * Centre point sent in the teacher request; both coordinates default to 0 when the Intent
	 * lacks them.
	 */
	private double latitude;

	private double longitude;
	/**
	 * Course class sent as CourseClass in the request body; defaults to 0 when absent.
	 */
	private int courseTypeId;
	/**
	 * Holds the most recently shown detail dialog so the card's click handler can dismiss it.
	 */
	private Dialog mDialog;
	private MyAppliction appliction;
	private ImageLoader loader;
	private TextView title;
	@Override  
    protected void onCreate(Bundle savedInstanceState) {   
        // 注册SDK广播监听者  
        IntentFilter iFilter = new IntentFilter();  
        iFilter.addAction("permission check error");  
        iFilter.addAction("network error");  
        mReceiver = new SDKReceiver();  
        // The receiver is registered here, before setContentView, and is unregistered in
        // onDestroy.
        registerReceiver(mReceiver, iFilter);  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.baidumap_teacherlist);  
    }  
  
/**
 * Listens for the two SDK actions added to the filter in onCreate; only "network error" produces a
 * visible message.
 */
public class SDKReceiver extends BroadcastReceiver {  
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            Log.d("inff", "action: " + s);
            if (s.equals("permission check error")) {
               
            } else if (s.equals("network error")) {
            	ShowUtils.showMsg(BaiDuMap_TeacherList.this, "网络出错");
            }
        }
    }  

    private SDKReceiver mReceiver;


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
		appliction = MyAppliction.getInstance();
		loader = ImageLoader.getInstance();
		title = (TextView) findViewById(R.id.titletext);
		title.setText("周边老师");
		Intent intent = getIntent();
		courseTypeId = intent.getIntExtra("courseTypeId", 0);
		 longitude = intent.getDoubleExtra("longitude", 0);
		 latitude = intent.getDoubleExtra("latitude", 0);
		back = (ImageView) findViewById(R.id.backImageview);
		back.setOnClickListener(this);
		// 地图初始化  
		mMapView = (MapView) findViewById(R.id.bmapView);  
		mBaiduMap = mMapView.getMap(); 
		// mCurrentMode and myListener are field initializers, so they are already set (NORMAL
		// mode, a live listener) when this line runs.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));  
		// 开启定位图层  
		mBaiduMap.setMyLocationEnabled(true);
		// 创建定位SDK实例  
		mLocClient = new LocationClient(this);
		// 注册定位监听接口  
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		// 设定是否使用GPS
		option.setOpenGps(true);
		// 返回的定位结果是百度经纬度
		option.setCoorType("bd09ll");
		// 设置发起定位请求的间隔时间为1000ms
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		// 执行定位操作
		mLocClient.start();
		// Sets zoom level 14 right away; the first location fix later pans the map without
		// changing zoom.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		// Returning true consumes the tap, so the map runs no default marker handling.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				  // 标记的标题保存的是 zblist 中的下标
				  String string = marker.getTitle();
				  // The title is the zblist index written in initData, for example "2" gives
				  // zblist.get(2); groups without teachers get no marker, so titles can skip
				  // numbers but still match zblist positions.
				  int parseInt = Integer.parseInt(string);
				  BaseZBMapTeacher baseZBMapTeacher = zblist.get(parseInt);
				  int teacherCount = baseZBMapTeacher.getTeacherList().size();
				  // One teacher opens the detail dialog; two or more open the bottom list popup.
				  if(teacherCount==1){
					  TeacherEntity teacherEntity = zblist.get(parseInt).getTeacherList().get(0);
					  showTeacherDetailsDialog(teacherEntity);
				  }else{
					  List<TeacherEntity> teacherList = zblist.get(parseInt).getTeacherList();
					  showMoreTeacherDialog(teacherList);
				  }
				return true;
			}
		});
		  // The request uses the coordinates from the Intent, not the device fix, so the markers
		  // are centred on the passed point.
		  getDatat(latitude,longitude);
	}

	 /** 
     * 请求周边老师列表 
     *  
     * @param latitude 
     * @param longitude 
     */  
    public void getDatat(double latitude,double longitude) {  
        try {  
               
                // 建立url  
            String url = NetAddress.getPublicUrl(  
                    NetAddress.HOME_URL,  
                    NetAddress.ZB_TEACHER_LIST_URL);  
            // 建立json字符串  
            JSONObject object = new JSONObject();  
            JSONObject Body = new JSONObject();  
            JSONObject RstPageModel = new JSONObject();  
  
            // Numeric fields go in as strings through concatenation, while MapRange, PageIndex and
            // PageSize stay numbers.
            Body.put("CourseClass", courseTypeId+"");  
            Body.put("RegionId", appliction.city.getRegionID()+"");  
            Body.put("Latitude", latitude+"");  
            Body.put("Longitude", longitude+"");  
            Body.put("MapRange", 3000);  
            // Asks for page 1 with a page size of 10; only this first page is ever requested.
            RstPageModel.put("PageIndex", 1);  
            RstPageModel.put("PageSize", 10);  
            object.put("RstPageModel", RstPageModel);  
            object.put("Body", Body);  
  
            // 发送请求  
            SendRequest request = new SendRequest(BaiDuMap_TeacherList.this,this);  
            // Request id 1 comes back as defentId in the callbacks, which ignore it; exceptions
            // thrown while building the request are swallowed, so nothing is sent and no message
            // appears.
            request.sendPost(url, object, BaiDuMap_TeacherList.this, 1, true);  
  
        } catch (Exception e) {  
        }  
    }  
	/**
	 * Groups of teachers from the server response; a marker's title is an index into this list.
	 */
	private List<BaseZBMapTeacher> zblist=new ArrayList<BaseZBMapTeacher>();
	/**
	 * Builds each marker from an inflated view, so the label text must be set before fromView
	 * captures it.
	 */
	public void initData(List<BaseZBMapTeacher> zblist) {
    	for (int i = 0; i < zblist.size(); i++) {
    		View view =  LayoutInflater.from(BaiDuMap_TeacherList.this).inflate(R.layout.baidulocationview, null);
    		TextView teachernumber = (TextView) view.findViewById(R.id.teachernumber);
    		TextView teachertypename = (TextView) view.findViewById(R.id.teachertypename);
		     LinearLayout layoutweizi = (LinearLayout) view.findViewById(R.id.layoutweizi);
    		List<TeacherEntity> teacherList = zblist.get(i).getTeacherList();
    		if(teacherList!=null&&teacherList.size()>0){
    			int count = teacherList.size();
	    		if(count==1){
					 String realName = teacherList.get(0).getRealName();
					 // Single teacher: label is the first character of the real name plus "老师",
					 // for example "Wang" gives "W老师"; an empty or null name leaves only "老师".
					 teachertypename.setText((TextUtils.isEmpty(realName) ? "" : realName.substring(0, 1))+"老师");
	    		}else{
	    			  // Several teachers: switches to the group background and shows the count,
	    			  // for example 3 teachers give "3" above "位老师".
	    			  layoutweizi.setBackgroundResource(R.drawable.icon_weicity);
	    			  teachernumber.setVisibility(View.VISIBLE);
	    			  teachernumber.setText(count+"");
	    			  teachertypename.setText("位老师");
	    		}
	    		// The whole group shares one marker placed at its first teacher's coordinates.
	    		LatLng latlng = new LatLng(teacherList.get(0).getLatitude(), teacherList.get(0).getLongitude());
	    		BitmapDescriptor bitmapview = BitmapDescriptorFactory.fromView(view);
	    		OverlayOptions overlay = new MarkerOptions().position(latlng).icon(bitmapview).draggable(true);
	    		Marker mMarker = (Marker) mBaiduMap.addOverlay(overlay);
	    		// The index is stored as text because the marker title is a String; onMarkerClick
	    		// parses it back.
	    		mMarker.setTitle(i+"");
    		}
		}
	}  

    /**
     * Removes every overlay on the map, teacher markers included; the view argument is not used.
     */
    public void clearOverlay(View view) {  
        mBaiduMap.clear();  
    }  
  
    public void resetOverlay(View view) {  
        clearOverlay(null);  
    }
  
    @Override  
    protected void onPause() {  
        // Forwards lifecycle events to MapView, which needs them to pause and resume its
        // rendering.
        mMapView.onPause();  
        super.onPause();  
    }  
  
    @Override  
    protected void onResume() {  
        mMapView.onResume();  
        super.onResume();  
    }  
  
    @Override  
    protected void onDestroy() {  
       
            // 退出时销毁定位  
            mLocClient.stop();  
            // 关闭定位图层  
            mBaiduMap.setMyLocationEnabled(false);  
            mMapView.onDestroy();  
            // Clearing mMapView makes onReceiveLocation ignore any fix that arrives after
            // destruction.
            mMapView = null;  
            super.onDestroy(); 
            unregisterReceiver(mReceiver);
    }  
  
    /** 
     * 定位SDK监听函数 
     */  
    private LocationClient mLocClient;  
    public MyLocationListenner myListener = new MyLocationListenner();  
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;  
  
    /**
     * Cleared after the first accepted fix so the camera pans to the device only once.
     */
    boolean isFirstLoc = true;// 是否首次定位  
  
    /** 
     * 显示老师详情 
     * @param teacherentity
     */
    public void showTeacherDetailsDialog(final TeacherEntity teacherentity) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = LayoutInflater.from(this).inflate(R.layout.itemteacher, null);
			// The card click opens details by teacherId; mDialog is assigned below, before the
			// dialog is shown, so it is set by the time the card can be tapped.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
							Intent intent = new Intent(BaiDuMap_TeacherList.this,Activity_TeacherDetails.class);
							intent.putExtra("teacherId", teacherentity.getUserId());
							startActivity(intent);
						mDialog.dismiss();
				}
		});
			
			TextView teachage = (TextView) view.findViewById(R.id.teachage);
			TextView teacherprice = (TextView) view.findViewById(R.id.teacherprice);
			TextView teachertype = (TextView) view.findViewById(R.id.teachertype);
			TextView coursename = (TextView) view.findViewById(R.id.coursename);
			TextView killmitertext = (TextView) view.findViewById(R.id.killmitertext);
			
			ImageView teacherheandimage = (ImageView) view.findViewById(R.id.teacherheandimage);
			TextView teacerrealname = (TextView) view.findViewById(R.id.teacerrealname);
			// When teacherentity is null the card keeps its layout defaults and still shows.
			if(teacherentity!=null){
					String logo = teacherentity.getLogoPath();
					if(!TextUtils.isEmpty(logo)){
						loader.displayImage(logo, teacherheandimage, ImageLoaderOptions.getDisPlay());
					}else{
						teacherheandimage.setImageResource(R.drawable.mini_avatar_shadow);
					}
					teacerrealname.setText(teacherentity.getRealName());
					teachertype.setText(teacherentity.getTeacherLevelStr());
					coursename.setText(teacherentity.getCourseClass()+"老师");
					teachage.setText(teacherentity.getTeachAge()+"年教龄");
					// Renders as a currency sign, the lowest price, then "元起", for example 80
					// becomes "￥80元起".
					teacherprice.setText("￥"+teacherentity.getLowestPrice()+"元起");
					killmitertext.setText(teacherentity.getDistance());
			}
			
			
			builder.setView(view);
			builder.setInverseBackgroundForced(true);
			mDialog = builder.create();
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.show();
			
}

    public void showMoreTeacherDialog(final List<TeacherEntity> list){
    				TeacherAdapter adapter = new TeacherAdapter(list);
    				// Declared final so the item click listener can dismiss it.
    				final PopupWindow popupWindow=new PopupWindow ();
    				View view = LayoutInflater.from(this).inflate(R.layout.zbmoreteacherlayout, null);
    				TextView textnumber = (TextView) view.findViewById(R.id.teachernumber);
    				ListView teacherlistview = (ListView) view.findViewById(R.id.teacherlistview);
    				teacherlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    					@Override
    					public void onItemClick(AdapterView<?> parent, View itemView,
    							int position, long id) {
    						Intent intent = new Intent(BaiDuMap_TeacherList.this,Activity_TeacherDetails.class);
    						intent.putExtra("teacherId", list.get(position).getUserId());
    						// The popup is dismissed before the details screen starts, so it is
    						// gone on return.
    						popupWindow.dismiss();
    						startActivity(intent);
    					}
					});
    	    		textnumber.setText(list.size()+"位老师");
    				teacherlistview.setAdapter(adapter);
    				
    	    		popupWindow.setContentView(view);
    	    		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    	    		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    	    		popupWindow.setFocusable(true);
    	    		popupWindow.setOutsideTouchable(true);
    	    		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
    	    		// A transparent background drawable is set so that, with outside touches
    	    		// enabled, touching outside the popup dismisses it.
    	    		ColorDrawable dw = new ColorDrawable(0);  
    	    		popupWindow.setBackgroundDrawable(dw); 
    	    		// Anchored to the root view R.id.main, at the bottom and centred horizontally,
    	    		// at full width.
    	    		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    	    		
    }
    
    public class MyLocationListenner implements BDLocationListener {  
  
        @Override  
        public void onReceiveLocation(BDLocation location) {  
            // map view 销毁后不在处理新接收的位置  
            if (location == null || mMapView == null)  
                return;  
            // Fixes rejected by Utils.isFix are dropped before any map update.
            if (!Utils.isFix(location))
                return;
            MyLocationData locData = new MyLocationData.Builder()  
                    .accuracy(location.getRadius())  
                            // 此处设置开发者获取到的方向信息，顺时针0-360  
                    .direction(0).latitude(location.getLatitude())  
                    .longitude(location.getLongitude()).build();  
            mBaiduMap.setMyLocationData(locData);  
            if (isFirstLoc) {  
                isFirstLoc = false;  
                LatLng ll = new LatLng(location.getLatitude(),  
                        location.getLongitude());  
                MapStatusUpdate u = MapStatusUpdateFactory  
                        .newLatLng(ll);  
                mBaiduMap.animateMapStatus(u);  
            }  
        }  
  
        public void onReceivePoi(BDLocation poiLocation) {  
        }  
    }  

	@Override
	public void getSuccessData(String data, int defentId) {
		Log.i("inff", data);
			 // A null parse result, or a successful response with an empty body, ends silently;
			 // only a nonzero status code shows the load-failure message.
			 ZBMapView_Teacher person = HttpUtils.getPerson(data, ZBMapView_Teacher.class);
	    		if(person!=null){
	    			int rspStatusCode = person.getHead().getRspStatusCode();
	    			if(rspStatusCode==0){
	    				List<BaseZBMapTeacher> body = person.getBody();
	    				if(body!=null&&body.size()!=0){
	    					// New groups are appended and then every group is drawn; this request
	    					// is sent once per screen, so zblist starts out empty.
	    					zblist.addAll(body);
	    					initData(zblist);
	    				}
	    			}else{
	    				ShowUtils.showMsg(BaiDuMap_TeacherList.this, "数据加载失败！");
	    			}
	    		}
	}

	@Override
	public void getFailureData(String data, int defentId) {
		// Any transport failure reports only that no data was obtained, with no retry.
		ShowUtils.showMsg(this, "未获取相关数据！");
	}

	
    
    
}
