/*
 * Each time this receiver gets a broadcast, it creates a WeChat API object and registers the app
 * ID string with it.
 */
package com.quatevex.about_class;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
    @Override
	public void onReceive(Context context, Intent intent) {
		
	    final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
	    msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
