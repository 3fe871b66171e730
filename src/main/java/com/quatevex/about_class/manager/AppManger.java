package com.quatevex.about_class.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quatevex.about_class.MyAppliction;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open screens, whatever class they extend, so that one of them or all of them
 * can be closed from anywhere. It follows the screens through the application's lifecycle
 * callbacks, registered when it is first used.
 */
public class AppManger implements Application.ActivityLifecycleCallbacks {
	private static AppManger instance;
	private final Application application;
	private final List<Activity> activities = new ArrayList<Activity>();

	private AppManger(Application application) {
		this.application = application;
		application.registerActivityLifecycleCallbacks(this);
	}

	/**
	 * The manager of the running application; a new application (a new process) gets a new one.
	 */
	public static AppManger getInstance() {
		MyAppliction app = MyAppliction.getInstance();
		if (instance == null || instance.application != app) {
			instance = new AppManger(app);
		}
		return instance;
	}

	/**
	 * Closes every open screen of the given class.
	 */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass() == cls) {
				activity.finish();
			}
		}
	}

	/**
	 * Leaves the app by closing all its screens.
	 */
	public void AppExit(Context context) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	/**
	 * A screen counts from its first start, so one created before this manager (TabActivity
	 * restored ahead of its tabs) is kept too.
	 */
	@Override
	public void onActivityStarted(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
