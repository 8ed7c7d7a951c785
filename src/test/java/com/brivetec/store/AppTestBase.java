package com.brivetec.store;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.dialog.LoginDialog;
import com.brivetec.ec.home2.HomeFragment;
import com.brivetec.server.ShopServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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
	protected static MainActivity activity;

	@Before
	public void startServer() throws ReflectiveOperationException {
		activity = null;
		// each test is a new start of the app's process, so the client singleton starts anew too
		Field client = ApiUtils.class.getDeclaredField("instance");
		client.setAccessible(true);
		client.set(null, null);
		if (server == null) {
			Uri api = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
			server = ShopServer.start(api.getPort());
		}
	}

	/** The end of the app's process: what it still has on the network is dropped with it. */
	@After
	public void endProcess() {
		if (BriveTecApplication.getInstance() != null && BriveTecApplication.getInstance().requestQueue != null) {
			BriveTecApplication.getInstance().requestQueue.cancelAll(request -> true);
			BriveTecApplication.getInstance().requestQueue.stop();
		}
	}

	protected MainActivity launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> activity.getCurrentFragment() instanceof HomeFragment);
		return activity;
	}

	/**
	 * Lets the main looper run (virtual time included) while the network answers, and runs a
	 * frame's scroll step over the window each time, as the device's renderer does when it draws
	 * (animated scrolls such as the drawer's move then).
	 */
	protected static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting: " + (activity != null ? screenTexts() : ""));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (activity != null) {
				computeScroll(activity.getWindow().getDecorView());
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void computeScroll(View view) {
		view.computeScroll();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				computeScroll(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** The texts of the shown TextViews in the window, in layout order. */
	protected static List<String> screenTexts() {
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

	/**
	 * Opens the drawer with the toolbar's left button and its category list; a tap before the
	 * category list has arrived only reloads it, so the user taps again.
	 */
	protected static void openCategories() {
		activity.findViewById(R.id.sdv_leftButton).performClick();
		String categories = activity.getResources().getStringArray(R.array.drawerMenu)[0];
		waitUntil(() -> {
			if (!activity.findViewById(R.id.flBackSection).isShown()) {
				tapText(categories);
			}
			return activity.findViewById(R.id.flBackSection).isShown();
		});
	}

	/**
	 * Sends an action to the replacement server, for what a test must know of its state or set
	 * up in it: JSON with a token, or a form (the token endpoint) without one.
	 */
	protected static String post(String action, String body, String token) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/api/" + action).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", token == null ? "application/x-www-form-urlencoded" : "application/json");
			if (token != null) {
				connection.setRequestProperty("Authorization", "Bearer " + token);
			}
			connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls an action as the member, with a token from the server's password login. */
	protected static String memberCall(String account, String password, String action, String body) {
		String token = JsonParser.parseString(post("token", "grant_type=password&username=" + account + "&password=" + password, null))
				.getAsJsonObject().get("access_token").getAsString();
		return post(action, body, token);
	}

	private static int memberCount;

	/** Registers and verifies a new member through the server, as the register and SMS screens do; answers its mobile. */
	protected static String newMember(String password) {
		String mobile = String.format("09%08d", (System.nanoTime() / 1000 + memberCount++) % 100000000);
		String token = JsonParser.parseString(post("token", "grant_type=client_credentials", null))
				.getAsJsonObject().get("access_token").getAsString();
		JsonObject register = new JsonObject();
		register.addProperty("Name", "會員" + mobile.substring(6));
		register.addProperty("PhoneNationalCode", "886");
		register.addProperty("Mobile", mobile);
		register.addProperty("Birthday", "1991-02-03");
		register.addProperty("Gender", "1");
		register.addProperty("Email", mobile + "@test.example");
		register.addProperty("Password", password);
		post("Member/Register", register.toString(), token);
		JsonObject verify = new JsonObject();
		verify.addProperty("PhoneNationalCode", "886");
		verify.addProperty("Mobile", mobile);
		verify.addProperty("VerifyCode", server.lastOtp(mobile));
		if (!post("Member/MobileVerify", verify.toString(), token).contains("\"code\":\"00\"")) {
			throw new AssertionError("not verified: " + mobile);
		}
		return mobile;
	}

	/** Types the account and password into the LoginDialog that a login gate has opened, and taps login. */
	protected static void typeLogin(String account, String password) {
		waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialogFragment") instanceof LoginDialog
				&& ((LoginDialog) activity.getSupportFragmentManager().findFragmentByTag("dialogFragment")).getDialog() != null);
		View form = ((LoginDialog) activity.getSupportFragmentManager().findFragmentByTag("dialogFragment")).getDialog().getWindow().getDecorView();
		((TextView) form.findViewById(R.id.edtAccount)).setText(account);
		((TextView) form.findViewById(R.id.edtPassword)).setText(password);
		form.findViewById(R.id.btnLogin).performClick();
	}

	/** Logs in through the LoginDialog that a login gate has opened, as a user types it. */
	protected static void logIn(String account, String password) {
		typeLogin(account, password);
		waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialogFragment") == null && !activity.isProgressShowing());
	}

	/**
	 * Taps the view (or its nearest clickable parent) that shows this text, the whole text before
	 * a part of one, once it is shown; half a second after the last tap, as the app drops taps
	 * closer than 500 ms; then lets the work run.
	 */
	protected static void tapText(String text) {
		View window = activity.getWindow().getDecorView();
		waitUntil(() -> find(window, text, false) != null);
		View view = find(window, text, true) != null ? find(window, text, true) : find(window, text, false);
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		view.performClick();
		waitUntil(() -> true);
	}

	private static View find(View view, String text, boolean whole) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && (whole ? text.contentEquals(((TextView) view).getText()) : ((TextView) view).getText().toString().contains(text))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text, whole);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static boolean shows(String text) {
		for (String t : screenTexts()) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
