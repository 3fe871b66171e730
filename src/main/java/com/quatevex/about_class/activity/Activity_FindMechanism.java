/*
 * Activity subclass of BaseActivity whose onClick and init overrides are both empty.
 */
package com.quatevex.about_class.activity;

import android.view.View;

import com.quatevex.about_class.BaseActivity;

/*
 * 首页-找机构
 */
public class Activity_FindMechanism extends BaseActivity {

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void init() {

	}

}
