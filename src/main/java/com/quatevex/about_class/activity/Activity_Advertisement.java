/*
 * Shows a promotional page. The title and the URL come from the launching intent's "title" and
 * "addressurl" extras. Each extra is applied only when it is not empty. Links keep loading inside
 * the page's WebView, and the back image closes the activity.
 */
package com.quatevex.about_class.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;

/**
 * 广告专题页面
 * 
 * 
 */
public class Activity_Advertisement extends BaseActivity {
	private ImageView back;
	private TextView title;
	private WebView advertisementWebView;
	private String textTitle;
	private String addressurl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageview:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		back = (ImageView) findViewById(R.id.backImageview);
		title = (TextView) findViewById(R.id.titletext);
		title.setVisibility(View.VISIBLE);
		advertisementWebView = (WebView) findViewById(R.id.advertisementWebView);
		advertisementWebView.setWebViewClient(new MyWebViewClient());
		// Both extras are optional: a missing title leaves the layout's default title text, and a
		// missing URL leaves the WebView blank.
		Intent intent = getIntent();
		textTitle = intent.getStringExtra("title");
		addressurl = intent.getStringExtra("addressurl");
		//设置标题
		if (!TextUtils.isEmpty(textTitle)) {
			title.setText(textTitle);
		}
		//设置加载的url
		if (!TextUtils.isEmpty(addressurl)) {
			advertisementWebView.loadUrl(addressurl);
		}
		back.setOnClickListener(this);

	}

}
