package aboutclass.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
 * Run: mvn -q test -Dtest=AppHost -Dsteps=swipe
 */
@RunWith(AppRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = AppDriver.start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
		show(screen);
		String steps = System.getProperty("steps", "");
		for (String step : (steps.isEmpty() ? "" : steps + ",").split(",", -1)) {
			Activity next;
			while ((next = nextScreen()) != null) {
				screen = next;
				show(screen);
			}
			if (!step.isEmpty()) {
				System.out.println("-- " + step);
				act(screen, step);
			}
		}
		System.out.println("-- the app rests at " + screen.getClass().getSimpleName());
	}

	/** Lets time pass (the app's delayed work runs) and gives the screen the app opened, if any. */
	private static Activity nextScreen() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppDriver.settle();
		return AppDriver.follow();
	}

	private static void act(Activity screen, String step) {
		if (step.equals("swipe")) {
			swipe(screen.getWindow().getDecorView());
		} else if (step.startsWith("tap:")) {
			AppDriver.click(screen, id(screen, step.substring(4)));
		} else if (step.startsWith("type:")) {
			String[] parts = step.substring(5).split("=", 2);
			AppDriver.type(screen, id(screen, parts[0]), parts[1]);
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

	private static int id(Activity screen, String name) {
		return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		for (String text : AppDriver.texts(screen)) {
			System.out.println("   " + text.replace('\n', ' '));
		}
	}
}
