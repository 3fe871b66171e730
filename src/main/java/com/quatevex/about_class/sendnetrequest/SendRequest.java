/*
 * Sends network requests and reports each outcome through the GetData callback, tagged with the
 * caller's defentId so one listener can tell requests apart. JSON posts go through the shared
 * Volley queue from VollayUtil, optionally behind the CustomProgress dialog built in the
 * constructor. File uploads run on a new thread using HttpURLConnection, and the static helpers
 * read a stream or a file fully into bytes for that path.
 */
package com.quatevex.about_class.sendnetrequest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quatevex.about_class.myview.CustomProgress;
import com.quatevex.about_class.utils.VollayUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SendRequest {

	private GetData getdata;
	private CustomProgress customProgress;

	/**
	 * Receives either the response body or an error text, together with the defentId passed to the
	 * send call.
	 */
	public interface GetData {
		public void getSuccessData(String json,int defentId);

        void getFailureData(String json,int defentId);
	}

	/**
	 * The dialog is non-cancelable, so a back press cannot close it; only the response handlers or
	 * the upload thread close it.
	 */
	public SendRequest(Context context,GetData getData) {
		this.getdata = getData;

		ProgressDialog progressDialog = new ProgressDialog(context);
		customProgress = new CustomProgress(context);
		customProgress.setCancelable(false);
		customProgress.setMsg("请稍后...");

	}

	/**
	 * 向服务器发送post请求
	 * 
	 * @param url
	 *            服务器端的URL
	 * @param jsonObject
	 *            提交的json格式数据
	 * @param defentId
	 *            区别不同的activity，放在fragment或者list中用
	 * @param isshowProgress 是否显示请求进度
	 */
	public void sendPost(String url, JSONObject jsonObject,
			final Context instace, final int defentId,boolean isshowProgress) {
		// One dialog is shared by every call on this instance, so overlapping requests show the
		// same dialog.
		if (isshowProgress) {
			customProgress.show();
		}
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonObject,
				new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						// Volley delivers this on the main thread; the dialog closes before the
						// callback runs, and any exception the callback throws is printed and
						// swallowed.
						try {
							customProgress.dismiss();
							getdata.getSuccessData(json.toString(), defentId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							// Unlike dismiss, cancel also fires any cancel listener set on the
							// dialog; the text passed on is the VolleyError's toString.
							customProgress.cancel();
							getdata.getFailureData(error.toString(),defentId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
		// 将请求添加到请求对列中
		VollayUtil.getRequestQueue().add(jsonObjectRequest);

	}

	/**
	 * Sends the same request as sendPost but never touches the progress dialog.
	 */
	public void sendPostSecond(String url, JSONObject jsonObject,
                               final Context instace, final int defentId, boolean isshowProgress) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, url, jsonObject,
				new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						try {
							getdata.getSuccessData(json.toString(), defentId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							getdata.getFailureData(error.toString(),defentId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
		// 将请求添加到请求对列中
		VollayUtil.getRequestQueue().add(jsonObjectRequest);

	}

    /**
     * Posts the file's raw bytes as the request body; success and failure both reach getdata on
     * the worker thread, not the main thread.
     */
    public void submitImage(final String path, final File file, final int defentId) {
        if (customProgress!=null&&!customProgress.isShowing()) {
        	customProgress.show();
		}
        
        new Thread() {
            public void run() {
                // Prepares a Looper for this worker thread, so code that needs one here, such as
                // creating a Handler, does not throw.
                Looper.prepare();
                HttpURLConnection conn = null;
                OutputStream outStream = null;
                byte[] data = null;


                // If reading the file fails, data stays null and data.length below throws, which
                // the outer catch reports as a failure.
                try {
                    data = toByteArray(file);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                try {
                      URL url = new URL(path);
                      conn = (HttpURLConnection) url.openConnection();// 打开连接
                      conn.setConnectTimeout(10000);//连接超时为10秒

                      conn.setRequestMethod("POST");// 提交模式
                      conn.setDoOutput(true);// 允许输出请求体
                      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                      conn.setRequestProperty("Content-Length", data.length+"");
                      conn.setRequestProperty("Accept-Charset", "UTF-8");
                      //把文件数据写入请求体
                      outStream = conn.getOutputStream();
                      outStream.write(data);
                      outStream.flush();

                    // Only status 200 counts as success, and its body is decoded with the platform
                    // default charset; any other code reports the text error.
                    if (conn.getResponseCode() == 200) {
                        InputStream inStream=conn.getInputStream();
                        byte[] data1 = readAsByteArr(inStream);
                        inStream.close();
                        String json = new String(data1);
                        getdata.getSuccessData(json, defentId);
                    } else {
                    	getdata.getFailureData("error", defentId);
                    }
                } catch (Exception e) {
                	getdata.getFailureData(e.toString(), defentId);
                    e.printStackTrace();
                } finally {
                	// This runs after every outcome, so the dialog closes and the connection is
                	// released even when an exception was reported.
                	if (customProgress!=null&&customProgress.isShowing()) {
                		customProgress.dismiss();
					}
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();

    }

    /**
     * Reads in 1024-byte chunks until read returns -1; the caller closes the stream, and null is
     * returned if reading fails.
     */
    public static byte[] readAsByteArr(InputStream is) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int leg = -1;
            while((leg = is.read(b))!=-1){
                baos.write(b,0,leg);
            }
            baos.close();
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] toByteArray(File f) throws IOException {
        // The buffer is presized to the file length cast to int, so a typical file needs no
        // regrowth.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) f.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(f));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            while (-1 != (len = in.read(buffer, 0, buf_size))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is printed and rethrown so the caller sees the failure; the finally
            // block still closes both streams.
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
    }
}
