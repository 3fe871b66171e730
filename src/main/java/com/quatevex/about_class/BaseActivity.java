package com.quatevex.about_class;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quatevex.about_class.manager.AppManger;

/**
 * Base of the app's screens. Each screen looks up its views in init(), which runs once after its
 * own onCreate has set the content view, and handles its clicks in onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The first screen's call makes AppManger follow the app's screens from here on.
		AppManger.getInstance();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Runs init() once per screen, after the subclass's onCreate has returned, so the content view
	 * and the fields read there are in place before any view is looked up.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		init();
	}

	/**
	 * Looks up the screen's views and binds their listeners.
	 */
	protected abstract void init();
}
