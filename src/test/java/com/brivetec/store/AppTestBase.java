package com.brivetec.store;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetec.ec.home2.HomeFragment;
import com.brivetec.server.ShopServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user starts it: the replacement server on this machine (the port that the
 * app's api_base_url setting names), then MainActivity under Robolectric until home is shown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static ShopServer server;
	protected MainActivity activity;

	@Before
	public void startServer() {
		if (server == null) {
			Uri api = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
			server = ShopServer.start(api.getPort());
		}
	}

	protected MainActivity launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> activity.getCurrentFragment() instanceof HomeFragment);
		return activity;
	}

	/** Lets the main looper run (virtual time included) while the network answers. */
	protected static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the shown TextViews in the window, in layout order. */
	protected List<String> screenTexts() {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	protected boolean shows(String text) {
		for (String t : screenTexts()) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
