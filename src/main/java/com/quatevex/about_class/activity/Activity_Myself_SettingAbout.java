/*
 * Shows the about page: a web view loads a fixed about address through a custom client, a label
 * shows the version code from UpDataUtils, and the back button finishes the screen.
 */
package com.quatevex.about_class.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;
import com.quatevex.about_class.utils.NetAddress;
import com.quatevex.about_class.utils.UpDataUtils;

/**
 * @说明：关于我们界面

 */
public class Activity_Myself_SettingAbout extends BaseActivity{
	private ImageView back;
	private TextView title;
	private TextView vesion;
	private WebView aboutwebview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_settingabout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			this.finish();
			break;

		default:
			break;
		}
	}

	/*******************
	 * 初始化控件
	 */
	@Override
	protected void init() {
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		vesion = (TextView) findViewById(R.id.activity_myself_setting_aboutvesion);
		aboutwebview = (WebView) findViewById(R.id.aboutwebview);
		// The client is set before loadUrl, so the first load already goes through it.
		aboutwebview.setWebViewClient(new MyWebViewClient());
		aboutwebview.loadUrl(NetAddress.ABOUT_HTMEL_URL);
		initData();
	}
	private void initData() {
		title.setText(this.getResources().getString(R.string.activity_tab_myself_settingabout));
		// The label is the fixed prefix followed by the version code; this runs after the web load
		// has been started.
		vesion.setText("版本号: "+UpDataUtils.getVersionCode(this));
		back.setOnClickListener(this);
	}  
}
