package com.quatevex.about_class.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps a web screen's links inside its own WebView (Activity_Advertisement,
 * Activity_ExerciseDetails, Activity_Myself_SettingAbout), as Activity_JGDetails' webViewClient
 * does: every link is loaded in the same view, and returning true stops the system from handling
 * it.
 */
public class MyWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
