/*
 * Records microphone audio to a fixed AMR file while a square dialog tracks the input level, and
 * plays audio files back through MediaPlayer. startRecording prepares the recorder, shows the
 * dialog and sends message 0, which starts a background thread that polls the amplitude and sends
 * messages 1 and 2 back to handler on its looper thread. After more than 20 seconds a ten-step
 * countdown replaces the level view and ends the recording itself; stopRecording ends it early and
 * returns the length in whole seconds. ECORDINGSTATE, pivDeep, startTime, stopTime and endTime are
 * shared between the polling thread and the handler thread.
 */
package com.quatevex.about_class.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevex.about_class.R;
import com.quatevex.about_class.myview.RecordingImageView;

import java.io.File;

/*
 * 录制声音工具类
 */
public class SoundRecorder {

	private MediaRecorder mRecorder;
	private MediaPlayer mPlayer;
	private String newFileName;
	private Dialog recordingDialog;
	private RecordingImageView recording_dialog_view;
	private Context context;
	private int pivDeep;
	/**
	 * False while recording; the polling loop in handlerEcording runs until stopRecording sets it
	 * to true.
	 */
	private boolean ECORDINGSTATE;
	private long startTime, stopTime;
	private boolean countDown;
	private Runnable runnable;
	private int countDownTime;
	/**
	 * Milliseconds from startTime to the latest stopTime, written by the polling thread and read
	 * by stopRecording.
	 */
	private int endTime;
	private int width;
	private TextView recording_dialog_time;
	private PlayVoice playVoice;

	/**
	 * Bound to the looper of the thread that constructs this object: 0 starts polling, 1 pushes
	 * pivDeep to the view, 2 starts the countdown.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				handlerEcording();
				break;
			case 1:
				handlerEcordingUpdate();
				break;
			case 2:
				startCountDown();
				break;
			default:
				break;
			}
		}
	};

	public SoundRecorder(Context context, int width, PlayVoice playVoice) {
		this.context = context;
		this.width = width;
		this.playVoice = playVoice;

		recordingDialogInit();
	}

	/**
	 * 页面消失时候调用
	 */
	public void myDestroy() {
		stopPlayVoice();
		newFileName = null;
		if (recordingDialog != null) {
			recordingDialog.dismiss();
			recordingDialog = null;
		}
		context = null;
	}

	/**
	 * 开始录音，返回录音文件路径，失败时返回null
	 */
	public String startRecording() {
		try {
			ECORDINGSTATE = false;
			startTime = System.currentTimeMillis();
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			// The recorder stops by itself at 30 seconds; separately, the countdown starts after
			// 20 seconds and calls stopRecording about 10 seconds later.
			mRecorder.setMaxDuration(30000);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// The name is fixed, so each recording overwrites the previous file.
			newFileName = newFileName();
			mRecorder.setOutputFile(newFileName);
			mRecorder.prepare();
			mRecorder.start();
			this.dialogShow();
			this.handler.sendEmptyMessage(0);
			return newFileName;
		} catch (Exception e) {
			Toast.makeText(context, "\u5f55\u97f3\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 停止录音
	 */
	public int stopRecording() {
		dialogGone();
		stopCountDown();
		if (!ECORDINGSTATE) {
			this.ECORDINGSTATE = true;
		}
		if (mRecorder != null) {
			// MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as
			// right after start; the catch still releases and clears the recorder.
			try {
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
			} catch (Exception e) {
				mRecorder.release();
				mRecorder = null;
				e.printStackTrace();
			}
		}

		// 录音太短时返回0
		if (endTime < 600) {
			return 0;
		}
		// Rounds to the nearest second: 1499 ms gives 1999/1000 = 1, and 1500 ms gives 2000/1000 =
		// 2.
		return (endTime + 500) / 1000;
	}

	/************************* * 以下代码跟UI有关系记得随时更换 ********************************************/

	/**
	 * 录音页面提示
	 */
	private void dialogShow() {
		// 更新音量图标
		recording_dialog_view.setVisibility(View.VISIBLE);
		recording_dialog_time.setVisibility(View.GONE);
		recording_dialog_time.setText(String.valueOf(10));
		recordingDialog.show();
	}

	/**
	 * UI消失
	 */
	private void dialogGone() {
		if (recordingDialog != null) {
			recordingDialog.dismiss();
		}
		recording_dialog_view.setVisibility(View.GONE);
		recording_dialog_time.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化
	 */
	private void recordingDialogInit() {
		if (recordingDialog == null) {
			recordingDialog = new Dialog(context, R.style.recording_dialog);
		}
		recordingDialog.setContentView(R.layout.recording_dialog);
		recording_dialog_view = (RecordingImageView) recordingDialog
				.findViewById(R.id.recording_dialog_view);
		recording_dialog_time = (TextView) recordingDialog
				.findViewById(R.id.recording_dialog_time);

		Window dialogWindow = recordingDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Integer division truncates first: a width of 1081 gives 1081/8 = 135, times 4 = 540
		// pixels, and the window is made square.
		lp.width = width / 8 * 4; // 宽度
		lp.height = lp.width; // 高度
		lp.alpha = 1.0f; // 透明度
		recordingDialog.getWindow().setAttributes(lp);
	}

	/**
	 * 获取新的文件名
	 */
	private String newFileName() {
		// 创建SD卡路径
		String newPathName;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			newPathName = Environment.getExternalStorageDirectory()
					+ File.separator;
		} else {
			newPathName = context.getFilesDir() + File.separator;
		}
		File fileDir = new File(newPathName);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		return newPathName + "rcd" + "123" + ".mp3";
	}

	/************************************** 定时器 ***********************************/
	/**
	 * 开始倒计时
	 */
	public void startCountDown() {
		// Guarded because the polling thread may send message 2 several times before countDown
		// becomes true.
		if (countDown == false) {
			if (null == runnable) {
				countDown();
			}
			handler.postDelayed(runnable, 0);
			countDown = true;
			// 更新音量图标
			recording_dialog_view.setVisibility(View.GONE);
			recording_dialog_time.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 停止倒计时
	 */
	public void stopCountDown() {
		countDown = false;
		if (handler != null) {
			// Cancels the pending tick; dropping runnable makes the next start rebuild it with
			// countDownTime back at 10.
			handler.removeCallbacks(runnable);
		}
		if (null != runnable) {
			runnable = null;
		}
	}

	/**
	 * 录音倒计时功能 设置固定的录音多少秒结束
	 */
	public void countDown() {
		countDownTime = 10;
		runnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Reposting before the checks lets the stopCountDown call below remove this
					// pending tick when the count ends.
					handler.postDelayed(this, 1000);
					recording_dialog_time.setText(String
							.valueOf(countDownTime--));
					// Shows 10, 9 down to 0 over eleven one-second ticks; after 0 is shown the
					// counter is -1 and recording stops.
					if (countDownTime == -1) {
						stopRecording();
						stopCountDown();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/********************************************** 录音部分 ***********************************************************/

	/**
	 * 根据振幅更改图标
	 */
	private void handlerEcordingUpdate() {
		recording_dialog_view.setProgress(pivDeep);
		stopTime = System.currentTimeMillis();
	}

	/**
	 * 录音的处理
	 */
	private void handlerEcording() {
		new Thread() {
			public void run() {
				try {
					if (mRecorder == null) {
						return;
					}
					if (recording_dialog_view == null) {
						return;
					}
					// Polls without any pause until stopRecording sets ECORDINGSTATE.
					while (ECORDINGSTATE == false) {
						// getMaxAmplitude gives the peak since its previous call, so a zero
						// reading makes the level decay by one per pass instead.
						int progress = mRecorder.getMaxAmplitude() / 2;
						if (progress > 0) {
							pivDeep = progress;
							handler.sendEmptyMessage(1);
							endTime = (int) (stopTime - startTime);
							// 录音超过20秒开始倒计时
							if (endTime > 20 * 1000 && countDown == false) {
								handler.sendEmptyMessage(2);
							}
						} else {
							pivDeep = pivDeep - 1;
							handler.sendEmptyMessage(1);
							endTime = (int) (stopTime - startTime);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 点小图标弹出播放声音列表的回调 监听弹框消失
	 * 
	 */
	public interface PlayVoice {
		void setPlayingMode(boolean bean);
	}

	/************************************************** 播放声音部分 ******************************************************/
	/**
	 * 播放语音
	 * 
	 * @param voicePath
	 *            文件的绝对路径
	 */
	public void playVoice(final String voicePath) {
		stopPlayVoice();
		final MediaPlayer player = new MediaPlayer();
		// Stored before the thread runs so stopPlayVoice can release a player that is still
		// preparing; its prepare then throws and is caught.
		mPlayer = player;
		new Thread() {
			public void run() {
				try {
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// 这里，是为了缩小播放的图片
							playVoice.setPlayingMode(true);
						}
					});

					// prepare blocks while the source is read, which is why setup runs on a new
					// thread.
					player.setDataSource(voicePath);
					player.prepare();
					player.start();
				} catch (Exception e) {
					System.out.println("\u64ad\u653e\u58f0\u97f3\u5f02\u5e38\u4e86");
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 停止播放语音
	 */
	public void stopPlayVoice() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

}
