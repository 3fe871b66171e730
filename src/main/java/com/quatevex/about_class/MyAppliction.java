/*
 * Process-wide Application object that sets up shared services at startup: a crash handler, the
 * Baidu map SDK, the Volley request queue, a default city and the image loader. It then requests
 * public values from the server. The constructor stores itself in a static field, so getInstance
 * hands other classes the framework-created object. That object's public latitude, longitude, city
 * and publicEntity fields act as shared state. The public-value response comes back through the
 * GetData callbacks and is matched by request id 1.
 */
package com.quatevex.about_class;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quatevex.about_class.ErrorMessage.CrashHandler;
import com.quatevex.about_class.entity.BasePublicEntity;
import com.quatevex.about_class.entity.CityEntity;
import com.quatevex.about_class.sendnetrequest.SendRequest;
import com.quatevex.about_class.utils.HttpUtils;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.VollayUtil;

import org.json.JSONObject;

public class MyAppliction extends Application implements SendRequest.GetData {
	private static MyAppliction instance;
	private Context contextObject;
	public BasePublicEntity publicEntity;
	public CityEntity city;
	/**
	 * TabActivity's location listener overwrites these fields; 0.0 remains until a valid fix
	 * arrives.
	 */
	public double latitude = 0.0;
	public double longitude = 0.0;
	public Vibrator mVibrator;

	@Override
	public void onCreate() {
		super.onCreate();
		
		contextObject = getApplicationContext();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		SDKInitializer.initialize(this);
		initRequestQueue();
		// Presetting the city means the city field is non-null from startup.
		city=new CityEntity(101,"北京市","北京",11);
		initImageloader(getApplicationContext());
		getPublicValue();
		

	}

	public Context getContextObject() {
		return contextObject;
	}

	private void initRequestQueue() {
		VollayUtil.initialize(this);

	}

	public static MyAppliction getInstance() {
		if (instance == null)
			instance = new MyAppliction();
		return instance;

	}

	public MyAppliction() {
		super();
		instance = MyAppliction.this;
	}

	/**
	 * Uses five loader threads. The weak-reference memory cache lets the garbage collector reclaim
	 * cached bitmaps under memory pressure.
	 */
	public static void initImageloader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(5)
				.memoryCache(new WeakMemoryCache())
				.build();
		ImageLoader.getInstance().init(config);
	}
	
	
	public void getPublicValue()
	{
		try
		{
			// The request body is just 0 under the Body key, and the response is tagged with id 1.
			// Exceptions while building the request are swallowed.
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, NetAddress.GET_PUBLIC_VALUE);
			JSONObject object = new JSONObject();
			object.put("Body", 0);
			SendRequest request = new SendRequest(this, this);
			request.sendPost(url, object, this, 1, false);

		} catch (Exception e)
		{

		}
	}

	@Override
	public void getSuccessData(String data, int defentId)
	{
		// Id 1 is the one getPublicValue sends. Until a successful response arrives, publicEntity
		// stays null, so readers must handle null.
		switch (defentId)
		{
	
		case 1:
			publicEntity = HttpUtils.getPerson(data, BasePublicEntity.class);
			break;

		default:
			break;
		}

		
	}

	@Override
	public void getFailureData(String data, int defentId)
	{
		
	}

}
