package aboutclass.host;

import static org.robolectric.Shadows.shadowOf;

import aboutclass.server.ApiServer;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.quatevex.about_class.utils.VollayUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app the way its user would, for the host and the tests: starts screens, lets the
 * app's requests reach the server and their answers come back, follows the screens the app opens,
 * and reads what a screen shows.
 */
public class AppDriver {

	/**
	 * Runs the main thread's due work until the app has no request in flight (Volley's queue is
	 * empty: an answer is delivered before it leaves the queue) and the server has been quiet a
	 * while (uploads go around the queue); at most 10 s.
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + 10000;
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (inFlight() == 0 && server().quietFor() > 150 && System.currentTimeMillis() - start > 150
					&& shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The app's requests that are sent and not yet answered on the main thread. */
	private static int inFlight() {
		int[] n = {0};
		VollayUtil.getRequestQueue().cancelAll(request -> ++n[0] < 0);
		return n[0];
	}

	public static ApiServer server() {
		try {
			return ApiServer.shared();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Creates, starts and shows the screen, then lets it settle. */
	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** The next screen the app has asked to start, started and settled; null when there is none. */
	@SuppressWarnings("unchecked")
	public static Activity follow() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		try {
			return start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Logs in through the app's login screen and gives the screen it opens (the tabs). */
	public static Activity login(String mobile, String password) {
		Activity login = start(com.quatevex.about_class.activity.Activity_Login.class, null);
		type(login, com.quatevex.about_class.R.id.edittextmobile, mobile);
		type(login, com.quatevex.about_class.R.id.edittextpwd, password);
		click(login, com.quatevex.about_class.R.id.loginbtn);
		return follow();
	}

	/**
	 * The screen of the tab a tab screen (android.app.TabActivity) shows, started from the tab's
	 * own intent: under Robolectric a TabHost only records its tabs and starts none of them.
	 */
	@SuppressWarnings("unchecked")
	public static Activity tab(Activity tabs) {
		TabHost.TabSpec spec = shadowOf(((TabActivity) tabs).getTabHost()).getCurrentTabSpec();
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
		try {
			return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		settle();
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** The texts a screen shows, in the order of its views. */
	public static List<String> texts(Activity screen) {
		List<String> out = new ArrayList<>();
		collect(screen.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
