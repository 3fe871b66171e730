/*
 * Robolectric tests that launch the app through its package launch intent and check which screen
 * it opens next. The launch helper starts MainActivity and lets a second of looper time pass so
 * the splash can move on. It then returns the activity that was started. Each test checks that
 * screen against the preference flags isone and automatic.
 */
package com.quatevex.about_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aboutclass.host.AppDriver;
import aboutclass.host.AppRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.quatevex.about_class.activity.Activity_Login;
import com.quatevex.about_class.activity.LoadingNextActivity;
import com.quatevex.about_class.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher's splash leads to the guide on a first run, and on to the screen the saved flags pick. */
@RunWith(AppRunner.class)
public class StartTest {

	private Activity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		AppDriver.start(MainActivity.class, launcher);
		// Advances the paused main looper by one second, so work the splash posted with a delay of
		// up to a second runs before follow looks for the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return AppDriver.follow();
	}

	@Test
	public void firstRunShowsTheGuideThenLogin() {
		Activity guide = launch();
		assertTrue(guide instanceof LoadingNextActivity);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.loadingviewpager);
		// Jumping to the last guide page is what moves on to login here; settle runs the work that
		// the page change queued.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		AppDriver.settle();
		assertTrue(AppDriver.follow() instanceof Activity_Login);
		assertEquals(false, PreferenceUtils.getBoolean("isone", true));
	}

	@Test
	public void savedLoginOpensTheTabs() {
		// With isone false (not a first run) and automatic true, the launch skips both the guide
		// and login and lands on the tabs.
		PreferenceUtils.saveBoolean("isone", false);
		PreferenceUtils.saveBoolean("automatic", true);
		assertTrue(launch() instanceof TabActivity);
	}
}
