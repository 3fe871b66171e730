package aboutclass.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the program as its user does: the replacement server, then the app from its manifest's
 * launcher under Robolectric (the real MyAppliction and MainActivity). It prints each screen it
 * reaches (the activity and the texts it shows) until the app rests, doing on the way the user's
 * steps given in the "steps" setting, comma-separated:
 * swipe (every page view to its last page), tap:ID, type:ID=TEXT (ID an R.id name).
 * A tab screen shows its current tab's screen too, as a device's tab host does; steps reach both.
 * Run: mvn -q test -Dtest=AppHost -Dsteps=swipe
 */
@RunWith(AppRunner.class)
public class AppHost {

	private Activity screen;
	private Activity tab;
	private String tabTag;

	@Test
	public void run() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		show(AppDriver.start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher));
		String steps = System.getProperty("steps", "");
		for (String step : (steps.isEmpty() ? "" : steps + ",").split(",", -1)) {
			Activity next;
			while ((next = nextScreen()) != null) {
				show(next);
			}
			if (!step.isEmpty()) {
				System.out.println("-- " + step);
				act(tab != null && tab.findViewById(id(tab, step)) != null ? tab : screen, step);
				showTab();
			}
		}
		System.out.println("-- the app rests at " + screen.getClass().getSimpleName() + (tab == null ? "" : " / " + tab.getClass().getSimpleName()));
	}

	/** Lets time pass (the app's delayed work runs) and gives the screen the app opened, if any. */
	private static Activity nextScreen() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppDriver.settle();
		return AppDriver.follow();
	}

	private static void act(Activity on, String step) {
		if (step.equals("swipe")) {
			swipe(on.getWindow().getDecorView());
		} else if (step.startsWith("tap:")) {
			AppDriver.click(on, id(on, step));
		} else if (step.startsWith("type:")) {
			AppDriver.type(on, id(on, step), step.substring(step.indexOf('=') + 1));
		}
		AppDriver.settle();
	}

	private static void swipe(View v) {
		if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
			((ViewPager) v).setCurrentItem(((ViewPager) v).getAdapter().getCount() - 1);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				swipe(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	/** The id a step names (tap:ID, type:ID=TEXT) by its R.id name. */
	private static int id(Activity on, String step) {
		String name = step.replaceFirst("^(tap|type):", "").replaceFirst("=.*", "");
		return on.getResources().getIdentifier(name, "id", on.getPackageName());
	}

	private void show(Activity next) {
		screen = next;
		tab = null;
		tabTag = null;
		print(screen);
		showTab();
	}

	/** On a tab screen, starts and prints the current tab's screen when the tab has changed. */
	private void showTab() {
		if (screen instanceof TabActivity) {
			String tag = ((TabActivity) screen).getTabHost().getCurrentTabTag();
			if (!tag.equals(tabTag)) {
				tabTag = tag;
				tab = AppDriver.tab(screen);
				print(tab);
			}
		}
	}

	private static void print(Activity on) {
		System.out.println("== " + on.getClass().getSimpleName());
		for (String text : AppDriver.texts(on)) {
			System.out.println("   " + text.replace('\n', ' '));
		}
	}
}
