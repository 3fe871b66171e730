/*
 * Plays the video whose address comes in the "url" intent extra. It uses a VideoView sized to the
 * whole screen, with a media controller, and loops the video once it is ready. A progress dialog
 * covers the wait until the player is prepared or reports an error. The back icon closes the
 * screen.
 */
package com.quatevex.about_class.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.myview.CustomProgress;

public class Activity_PlayVideoView extends BaseActivity {

	private ImageView back;
	private TextView title;
	private VideoView videoView;
	MediaController mediaco;
	private int w;
	private String url;
	private Intent intent;
	private TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playvvideo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		}
	}

	private Dialog mDialog;
	private CustomProgress customProgress;

	@Override
	protected void init() {
		// The progress dialog stays up until the video is prepared or fails; onPrepared or onError dismisses it.
		customProgress = new CustomProgress(this);
		customProgress.show();
		intent = getIntent();
		url = intent.getStringExtra("url");
		title = (TextView) findViewById(R.id.titletext);
		back = (ImageView) findViewById(R.id.backImageview);
		title.setText(getResources().getString(
				R.string.activity_myself_teacher_vedio4));
		back.setOnClickListener(this);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The default display's width and height in pixels become the video's layout size, so it
		// fills the screen.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				width, height);

		Uri uri = Uri.parse(url);
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));// 设置视频控制器
		videoView.setLayoutParams(layout);
		videoView.setVideoURI(uri);
		videoView
				.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						if (customProgress != null) {
							customProgress.dismiss();
						}
						// Looping is set once playback has started, so the video begins again each
						// time it reaches the end.
						mp.start();
						mp.setLooping(true);
					}
				});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (customProgress != null) {
					customProgress.dismiss();
				}
				// Returning false tells the player the error was not handled here, so VideoView's
				// own error handling still runs.
				return false;
			}
		});
		// VideoView holds this start request until the player has been prepared.
		videoView.start();
		videoView.requestFocus();// 获取焦点

	}

}
