package com.quatevex.about_class.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quatevex.about_class.R;
import com.quatevex.about_class.activity.Activity_Myself_Message;
import com.quatevex.about_class.utils.PreferenceUtils;
import com.umeng.message.UmengBaseIntentService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the push messages that MainActivity routes here. The "body" extra holds one message of
 * the message centre as JSON, {"Type":int,"Content":String}, Type as in MEG_ON (1 and 8 system,
 * 4 instant, 7 Q&A). A message counts as unread ("UnReadNum", the dot on the Me tab) and shows a
 * notification that opens the message centre; "opentab" makes that screen open TabActivity when
 * it closes, since the app may not be running. A Q&A message also tells a student waiting for an
 * answer (Activity_StuAnActivity) through "com.action.broadcast".
 */
public class MyPushIntentService extends UmengBaseIntentService {

	@Override
	protected void onMessage(Context context, Intent intent) {
		try {
			JSONObject message = new JSONObject(intent.getStringExtra("body"));
			PreferenceUtils.saveInt("UnReadNum", PreferenceUtils.getInt("UnReadNum", 0) + 1);
			PreferenceUtils.saveBoolean("opentab", true);
			if (message.optInt("Type") == 7) {
				context.sendBroadcast(new Intent("com.action.broadcast"));
			}
			Intent open = new Intent(context, Activity_Myself_Message.class);
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pending = PendingIntent.getActivity(context, 0, open,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= 26) {
				manager.createNotificationChannel(new NotificationChannel("push", "消息",
						NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, "push");
			} else {
				builder = new Notification.Builder(context);
			}
			builder.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText(message.optString("Content"))
					.setContentIntent(pending)
					.setAutoCancel(true);
			manager.notify(1, builder.getNotification());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
