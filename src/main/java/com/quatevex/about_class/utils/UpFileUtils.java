/*
 * Uploads a file in two steps through a shared instance. upFile builds the upload URL from the
 * encoded file name and size and submits the file; a reply with status 0 posts message 1 carrying
 * the user id and the stored name fileId.suffix. handler then calls setUpFile, which posts that
 * name, the user id and the screenshot id kept in mstrid. Status -1, -3 and -5 and transport
 * failures post message 2, which shows a failure message.
 */
package com.quatevex.about_class.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quatevex.about_class.entity.BaseUpFileEntity;
import com.quatevex.about_class.entity.Entity_UpFileContext;
import com.quatevex.about_class.sendnetrequest.SendRequest;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 上传文件
 * 
 */
public class UpFileUtils {

	private static UpFileUtils upHeadPortraitUtils;
	private static Context context;

	private UpFileUtils() {
		super();
	}

	/**
	 * Not synchronized; the context is replaced on each call, so later callbacks use the last
	 * context passed.
	 */
	public static UpFileUtils getInstance(Context mContext) {
		if (null == upHeadPortraitUtils) {
			upHeadPortraitUtils = new UpFileUtils();
		}
		context = mContext;
		return upHeadPortraitUtils;
	}

	/**
	 * 上传文件
	 * 
	 * @param file
	 *            上传的文件
	 * @param userId
	 *            上传视频的个人id
	 * @param strid
	 *            视频截图的id
	 */
	public void upFile(File file, final int userId, String strid) {
		try {
			// Read only when message 1 is handled, so another upFile call before this reply
			// changes the screenshot id sent for this upload.
			mstrid = strid;
			String fileName = URLEncoder.encode(file.getName());
			long fileSize = file.length();
			String urlPath = NetAddress.getPublicImageUrl(
					NetAddress.VOICE_FILE_URL, NetAddress.ACTION_NAME_VOICE)
					+ "&ChannelNo=yueke_android" + "&FileName=" + fileName
					+ "&FileSize=" + fileSize;
			SendRequest mRequest = new SendRequest(context,
					new SendRequest.GetData() {

						@SuppressWarnings("unchecked")
						@Override
						public void getSuccessData(String data, int jugle) {
							BaseUpFileEntity userEntity = HttpUtils.getPerson(
									data, BaseUpFileEntity.class);

							int rspStatusCode = userEntity.getHead()
									.getRspStatusCode();
							switch (rspStatusCode) {
							case 0:
								Entity_UpFileContext body = userEntity.getBody();

								String fileId = body.getFileId();
								String fileSuffix = body.getFileSuffix();
								// For example fileId abc and suffix amr give abc.amr.
								String upVidio = fileId + "." + fileSuffix;

								// arg1 carries userId and obj the stored name; case 1 of handler
								// reads them back.
								handler.obtainMessage(1, userId, 0, upVidio)
										.sendToTarget();
								break;
							case -1:
								handler.obtainMessage(2).sendToTarget();
								break;

							case -3:
								handler.obtainMessage(2).sendToTarget();
								break;

							case -5:
								handler.obtainMessage(2).sendToTarget();
								break;

							// Other status codes post nothing, so no message is shown at all.
							default:
								break;
							}

						}

						@Override
						public void getFailureData(String msg, int jugle) {
							Log.e("info", msg);
							handler.obtainMessage(2).sendToTarget();
						}
					});
			Log.e("info", "upfile  2" + file);
			mRequest.submitImage(urlPath, file, 1);
		} catch (Exception e) {
		}
	}


	/**
	 * 保存上传的视频信息
	 * 
	 * @param userId
	 *            上传视频的个人信息
	 * @param fileName
	 *            上传的文件名
	 * @param strid
	 *            视频截图的id
	 */
	protected void setUpFile(final int userId, String fileName, String strid) {
		try {
			String url = NetAddress.getPublicUrl(NetAddress.HOME_URL,
					NetAddress.ADD_USER_VIDEO);
			// Builds a request nested under Body with keys VideoPath, UserID and VideoPic; the
			// reply only decides which message is shown.
			JSONObject jsonobject = new JSONObject();
			JSONObject body = new JSONObject();
			body.put("VideoPath", fileName);
			body.put("UserID", userId);
			body.put("VideoPic", strid);
			jsonobject.put("Body", body);
			Log.e("info", jsonobject.toString());
			SendRequest request = new SendRequest(context,
					new SendRequest.GetData() {
						@Override
						public void getSuccessData(String msg, int jugle) {
							ShowUtils.showMsg(context, "\u4e0a\u4f20\u6210\u529f");
						}

						@Override
						public void getFailureData(String msg, int jugle) {
							ShowUtils.showMsg(context, "\u4e0a\u4f20\u5931\u8d25");
						}

					});
			request.sendPost(url, jsonobject, context, 1, true);
		} catch (Exception e) {
		}
	}

	private String mstrid;
	// 1: 文件上传成功，2: 上传失败
	Handler handler = new Handler() {
		// Created with the singleton, so it runs on the looper of the thread that first called
		// getInstance.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				int userId = msg.arg1;
				String filePath = (String) msg.obj;
				setUpFile(userId, filePath, mstrid);
				break;
			case 2:
				ShowUtils.showMsg(context, "\u4e0a\u4f20\u5931\u8d25");
				break;
			}
		}
	};
}
