/*
 * Lets the user pick an address and returns it to the caller as a result. The starting address
 * comes from the launching intent's "address" extra. It is kept in addresstext and shown in
 * currentpositiontext. Tapping currentlayout opens Activity_UserChooseAddress with request code
 * 101, and an OK result from it replaces both addresstext and the shown text. Tapping 完成 returns
 * the current addresstext with RESULT_OK. Back only calls finish, so the caller gets the default
 * cancelled result.
 */
package com.quatevex.about_class.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevex.about_class.BaseActivity;
import com.quatevex.about_class.R;

public class Activity_ABTeacherMapView extends BaseActivity {
	private LinearLayout currentlayout;
	private TextView title;
	private WebView mapview;
	private TextView tv_right;
	private ImageView back;
	private TextView currentpositiontext;
	private EditText currenttext;
	private Intent intent;
	/**
	 * The one address value that is both displayed and returned; it is null when the launching
	 * intent had no "address" extra.
	 */
	private String addresstext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		intent = getIntent();
		addresstext = intent.getStringExtra("address");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zbteachermapview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.currentlayout:
			Intent intent = new Intent(this,Activity_UserChooseAddress.class);
			// 101 is the code matched in onActivityResult, so the two must stay equal.
			startActivityForResult(intent, 101);
			break;
		case R.id.backImageview:
			finish();
			break;
		case R.id.tv_right:
			 // The receiver of setResult reads the "address" extra, which holds addresstext as it
			 // is now: either the initial extra or the last address chosen.
			 Intent intents=new Intent(this, Activity_ZBTeacher.class);
			 intents.putExtra("address", addresstext);
			setResult(Activity.RESULT_OK, intents);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void init() {
		title = (TextView) findViewById(R.id.titletext);
		title.setText("选择地址");
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成");
		back = (ImageView) findViewById(R.id.backImageview);
		currentpositiontext = (TextView) findViewById(R.id.currentpositiontext);
		currentlayout = (LinearLayout) findViewById(R.id.currentlayout);
		currenttext = (EditText) findViewById(R.id.currenttext);
		mapview = (WebView) findViewById(R.id.mapview);
		// This client keeps followed links inside this WebView instead of handing them to another
		// app.
		mapview.setWebViewClient(new webViewClient());
		mapview.loadUrl("http://www.baidu.com");
		back.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		currentlayout.setOnClickListener(this);


		currenttext.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		//设置软键盘的回车键 为Search
		currenttext.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		currenttext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the keyboard's search action, so no default editor
				// handling follows; any other action returns false and gets the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					return true;
				}
				return false;
			}
		});
		setData(addresstext);
	}

	private void setData(String detailAddress) {
		currentpositiontext.setText(detailAddress);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A result that is not OK, such as a cancelled chooser, leaves addresstext and the shown
		// text unchanged.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			case 101:
				addresstext = intent.getStringExtra("address");
				setData(addresstext);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Loads each requested URL in the same WebView and returns true, marking the navigation as
	 * handled here.
	 */
	class webViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
