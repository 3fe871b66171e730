/*
 * Records camera video with microphone audio into a fixed MP4 on external storage and hands the
 * file's path back to the caller. The camera is opened and unlocked on a background thread;
 * message 3 then enables the record button. Recording builds a MediaRecorder on that camera and
 * starts a one-second timer that updates a counter through message 1. At the 61st tick, message 2
 * stops recording and enables save, which returns the path. stopvedio cancels the timer and
 * releases the recorder and camera, from message 2 or onDestroy.
 */
package com.quatevex.about_class.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevex.about_class.R;
import com.quatevex.about_class.utils.ShowUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class RecordActivity extends Activity implements View.OnClickListener {

	/**
	 * Every recording writes to this one path, and save returns it as the "path" extra.
	 */
	private String videoPath = Environment.getExternalStorageDirectory() + "/lovee.mp4"; // 录制的文件的名称，当然你可以需要传进来
	private SurfaceView sView;
	private Button luzhi;
	private Button save;
	private boolean isRecording = false;// 是否正在录制视频
	private static final String TAG = "RecordActivity";
	private TextView tv;
	File videoFile;
	Camera mCamera;
	MediaRecorder mRecorder;
	/**
	 * Seconds counted on the timer thread and shown by message 1.
	 */
	int time = 0;
	/**
	 * A Timer and a TimerTask can each be scheduled only once, so one instance records once; the
	 * record button is disabled after starting.
	 */
	private Timer timer = new Timer();
	private ImageView ztb;

	/**
	 * Created on the main thread, so messages from the timer and camera threads update views
	 * there. 1 refreshes the counter, 2 stops at the limit and enables save, 3 enables recording
	 * once the camera is ready.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tv.setText(time + "s");
				break;
			case 2:
				luzhi.setBackgroundResource(R.drawable.linear_appcol_noline3);
				save.setBackgroundResource(R.drawable.linear_appcol_noline);
				save.setClickable(true);
				luzhi.setClickable(false);
				ztb.setVisibility(View.VISIBLE);
				stopvedio();
				break;
			case 3:
				// 初始化成功
				luzhi.setBackgroundResource(R.drawable.button_jiaohu_button);
				luzhi.setClickable(true);
				break;
			}
		}
	};
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			time++;
			// Ticks 1 to 60 show "1s" to "60s"; tick 61 sends message 2, which also cancels this
			// timer.
			if (time < 61) {
				handler.obtainMessage(1).sendToTarget();
			} else {
				handler.obtainMessage(2).sendToTarget();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_video_record1);
		getWindow().setFormat(PixelFormat.TRANSLUCENT); // 让surfaceView半透明
		initView();
		// Opening the camera runs off the main thread; success is reported back through message 3.
		new Thread() {
			public void run() {
				intcamer();
			};
		}.start();

	}

	/**
	 * 初始化camera
	 */
	private void intcamer() {
		try {
			mCamera = Camera.open();
			Camera.Parameters params = mCamera.getParameters();
			// Rotates the preview 90 degrees to match the recorder's orientation hint; the
			// parameters are written back unchanged.
			mCamera.setDisplayOrientation(90);
			mCamera.setParameters(params);
			mCamera.stopPreview();
			// Unlocking lets MediaRecorder take the camera through setCamera.
			mCamera.unlock();
			handler.obtainMessage(3).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			ShowUtils.showMsg(this, "照相机初始化失败！");
			this.finish();
		}

	}

	private void initView() {
		sView = (SurfaceView) findViewById(R.id.surfaceview); // 用于视频播放的容器
		sView.getHolder().setFixedSize(1280, 720); // 设置分辨率
		sView.getHolder().setKeepScreenOn(true); // 屏幕常亮
		luzhi = (Button) findViewById(R.id.recordIv);
		tv = (TextView) findViewById(R.id.aa);
		luzhi.setOnClickListener(this);
		save = (Button) findViewById(R.id.save);
		ztb = (ImageView) findViewById(R.id.ztb);
		save.setOnClickListener(this);
		// Both buttons stay disabled until the camera is ready.
		setDisableButton();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recordIv:
			/**
			 * 准备/开始录制视频
			 */
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					videoFile = new File(videoPath);
					mRecorder = new MediaRecorder();// 创建mediarecorder对象
					// MediaRecorder needs this order: sources, output format, encoders and video
					// settings, output file and preview, then prepare and start.
					mRecorder.reset();
					mRecorder.setCamera(mCamera);
					// 设置录制音频源为麦克风、视频源为Camera(相机)
					mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
					mRecorder.setOrientationHint(90); // 视频旋转90度
				    //设置输出格式

					mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					// 设置音频编码格式
					mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					// 设置视频编码格式
					mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
					 // 320x240 at 20 frames per second and 3 * 1024 * 1024 = 3145728 bits per
					 // second.
					 mRecorder.setVideoSize(320, 240);
				   //设置视频的帧率，每秒20帧
					mRecorder.setVideoFrameRate(20);
					mRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
					// 设置保存视频的路径
					mRecorder.setOutputFile(videoFile.getAbsolutePath());
					mRecorder.setPreviewDisplay(sView.getHolder().getSurface()); // 预览
					// 准备、开始
					mRecorder.prepare();
					mRecorder.start();
					// First tick one second after start, then one each second.
					timer.schedule(task, 1000, 1000);
					// Save becomes clickable only through message 2, when the limit is reached.
					setDisableButton();
					isRecording = true;
				} catch (Exception e) {
					e.printStackTrace();
					ShowUtils.showMsg(this, "照相机初始化失败！");
					this.finish();
				}
			} else {
				Toast.makeText(this, "SD卡不存在，请插入SD卡！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.save:
		    
			Intent data = new Intent();
			data.putExtra("path", videoPath);
			// The caller must check for result code 10088 to read the "path" extra.
			setResult(10088, data);
			this.finish();
			break;
		default:
			break;
		}

	}

	private void setDisableButton() {
		save.setClickable(false);
		luzhi.setClickable(false);
		luzhi.setBackgroundResource(R.drawable.linear_appcol_noline3);
		save.setBackgroundResource(R.drawable.linear_appcol_noline3);

	}

	/**
	 * The timer is cancelled first so no further ticks arrive. The recorder is stopped only if
	 * recording began, and nulling both objects makes a second call skip them.
	 */
	private void stopvedio() {
		timer.cancel();
		if (isRecording) {
			if (mRecorder != null) {
				mRecorder.stop(); // 停止刻录视频并保存
				mRecorder.release();
				mRecorder = null;
			}
		}
		try {
			if (mCamera != null) {
				mCamera.release();
				mCamera = null;
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Also covers leaving before the limit, releasing the camera and any recorder.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopvedio();
	}

}
