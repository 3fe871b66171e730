/*
 * Uploads an image and returns its server file id synchronously, and separately posts a user's
 * logo file id. upImageLogoFile submits the file with fixed resize query parameters, then waits on
 * a latch counted down by the success callback, the failure callback or a caught exception while
 * sending. Only a status-0 reply sets id, and that reply also broadcasts the id under the action
 * Send_Message. setUpLogoImage is static and posts the user id and logo file id to the path named
 * by net.
 */
package com.quatevex.about_class.utils;

import android.content.Context;
import android.content.Intent;

import com.quatevex.about_class.entity.BaseUpImageEntity;
import com.quatevex.about_class.entity.Entity_UpImageContext;
import com.quatevex.about_class.sendnetrequest.SendRequest;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * 上传图片
 * 
 */
public class UpHeadPortraitUtils {

	private static UpHeadPortraitUtils upHeadPortraitUtils;
	private static Context context;
	/**
	 * id is an instance field on the singleton. Each upload clears it and fills it from its own
	 * reply.
	 */
	String id = null;

	private UpHeadPortraitUtils() {
		super();
	}

	/**
	 * context is replaced on each call and is used by every later upload callback.
	 */
	public static UpHeadPortraitUtils getInstance(Context mContext) {
		if (null == upHeadPortraitUtils) {
			upHeadPortraitUtils = new UpHeadPortraitUtils();
		}
		context = mContext;
		return upHeadPortraitUtils;
	}

	/**
	 * 上传图片
	 * 
	 * @param file
	 *            上传的文件
	 * @return 本次上传得到的文件id，失败为null
	 */
	public String upImageLogoFile(File file) {
		// One count: the first reply or a caught exception releases the wait below.
		final CountDownLatch replied = new CountDownLatch(1);
		id = null;
		try {
			String fileName = URLEncoder.encode(file.getName());
			long fileSize = file.length();
			String urlPath = NetAddress.getPublicImageUrl(
					NetAddress.SERVICE_FILE, NetAddress.UpLoadImage)
					+ "&ChannelNo=muying_android"
					+ "&FileName="
					+ fileName
					+ "&FileSize="
					+ fileSize
					+ "&IsReSuffix="
					+ true
					+ "&Height="
					+ 200
					+ "&Width="
					+ 200
					+ "&Mark=t"
					+ "&Mode=W";

			SendRequest mRequest = new SendRequest(context,
					new SendRequest.GetData() {

						@SuppressWarnings("unchecked")
						@Override
						public void getSuccessData(String data, int jugle) {
							BaseUpImageEntity userEntity = HttpUtils.getPerson(
									data, BaseUpImageEntity.class);
							// Only status 0 sets id; any other status leaves it null.
							int rspStatusCode = Integer.valueOf(userEntity
									.getHead().getRspStatusCode());
							switch (rspStatusCode) {
							case 0:
								Entity_UpImageContext body = userEntity.getBody();
								id = body.getFileId();
								// The broadcast is sent before countDown, so before
								// upImageLogoFile returns.
								setBroadcast(id, context);
								break;

							default:
								break;
							}
							replied.countDown();
						}

						@Override
						public void getFailureData(String msg, int jugle) {
							replied.countDown();
						}
					});
			mRequest.submitImage(urlPath, file, 1);

		} catch (Exception e) {
			replied.countDown();
		}
		// This blocks the calling thread until the upload has its reply.
		try {
			// An interrupt is caught and ignored, and whatever id holds at that moment is
			// returned.
			replied.await();
		} catch (Exception e) {
		}
		return id;
	}

	/**
	 * 上传特殊Logo
	 * 
	 * @param userId
	 *            用户id
	 * @param fileName
	 *            上传的文件名
	 * 
	 */
	public static void setUpLogoImage(int userId, String fileName, String net,
			Context context) {
		try {
			// Uses the context argument, not the one stored by getInstance; the body nests UserId
			// and LogoFileID under Body.
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL, net);
			JSONObject jsonobject = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("UserId", userId);
			body.put("LogoFileID", fileName);
			jsonobject.put("Body", body);
			SendRequest request = new SendRequest(context,
					new SendRequest.GetData() {
						@Override
						public void getSuccessData(String msg, int jugle) {
						}

						@Override
						public void getFailureData(String msg, int jugle) {
							// Success shows nothing; only failure shows a message.
							ShowUtils.showMsg(context, "\u4e0a\u4f20\u5931\u8d25");
						}
					});
			request.sendPost(url, jsonobject, context, 1, true);
		} catch (Exception e) {
		}
	}

	protected void setBroadcast(String userLogo, Context context) {
		Intent intentNew = new Intent();
		intentNew.setAction("Send_Message");
		// Receivers of Send_Message read the id from the USER_LOGOID extra.
		intentNew.putExtra("USER_LOGOID", userLogo);
		context.sendBroadcast(intentNew);
	}
}
