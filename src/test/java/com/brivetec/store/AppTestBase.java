package com.brivetec.store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.cart.CommoditySheetFragment;
import com.brivetec.ec.cart.ShoppingCartFrag;
import com.brivetec.ec.comment.CommodityDetailFragment;
import com.brivetec.ec.dialog.LoginDialog;
import com.brivetec.ec.home2.HomeFragment;
import com.brivetec.ec.member.MemberFragment;
import com.brivetec.ec.widget.ConfirmDialog;
import com.brivetec.server.ShopServer;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user starts it: the replacement server on this machine (the port that the
 * app's api_base_url setting names), then MainActivity under Robolectric until home is shown.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** The member the replacement server is seeded with. */
	protected static final String SEEDED = "0912345678", SEEDED_PW = "test1234";

	/**
	 * Static: the server is started once and shared by every test in the JVM.
	 */
	protected static ShopServer server;
	protected static MainActivity activity;

	@Before
	public void startServer() throws ReflectiveOperationException {
		// This keeps the timeout message of waitUntil from reading a window from an earlier test.
		activity = null;
		// each test is a new start of the app's process, so the client singleton starts anew too
		Field client = ApiUtils.class.getDeclaredField("instance");
		client.setAccessible(true);
		client.set(null, null);
		if (server == null) {
			Uri api = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
			// The server listens on the port from api_base_url, so the app reaches it unchanged.
			server = ShopServer.start(api.getPort());
		}
	}

	/** The end of the app's process: what it still has on the network is dropped with it. */
	@After
	public void endProcess() {
		// The application or its queue may not exist if setup failed.
		if (BriveTecApplication.getInstance() != null && BriveTecApplication.getInstance().requestQueue != null) {
			// Cancelling and stopping keeps late answers from landing in the next test.
			BriveTecApplication.getInstance().requestQueue.cancelAll(request -> true);
			BriveTecApplication.getInstance().requestQueue.stop();
		}
	}

	/** The requests the app has queued that have not finished (answered, failed or been cancelled). */
	private static final Set<Request<?>> pending = ConcurrentHashMap.newKeySet();

	@Before
	public void countRequests() {
		// The set is static, so it is cleared here. The listener goes on this test's queue.
		pending.clear();
		BriveTecApplication.getInstance().requestQueue.addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.add(request);
			if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.remove(request);
		});
	}

	/** Whether every request the app has queued has finished. */
	protected static boolean requestsDone() {
		return pending.isEmpty();
	}

	/** The host's handle on the launched activity's lifecycle (pause, resume, turning the phone). */
	protected static ActivityController<MainActivity> app;

	protected MainActivity launch() {
		// setup() runs the activity through create, start and resume.
		app = Robolectric.buildActivity(MainActivity.class).setup();
		activity = app.get();
		waitUntil(() -> activity.getCurrentFragment() instanceof HomeFragment);
		return activity;
	}

	/**
	 * Lets the main looper run (virtual time included) while the network answers, and runs a
	 * frame's scroll step over the window each time, as the device's renderer does when it draws
	 * (animated scrolls such as the drawer's move then).
	 */
	protected static void waitUntil(BooleanSupplier done) {
		// The limit is 60 s of wall time, not virtual time.
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting: " + (activity != null ? screenTexts() + " " + dialogTexts() : ""));
			}
			// The 50 ms of virtual time lets posted timers run. The 10 ms real sleep gives the
			// network threads time to answer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (activity != null) {
				// This drives Scroller-based scrolls that would otherwise move only when drawn.
				computeScroll(activity.getWindow().getDecorView());
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Runs whatever is now due without moving the clock on.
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
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of the shown TextViews in this view, in layout order. */
	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// A hidden or gone view drops its whole subtree. Empty TextViews add nothing.
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/**
	 * Opens the drawer with the toolbar's left button and its category list; a tap before the
	 * category list has arrived only reloads it, so the user taps again.
	 */
	protected static void openCategories() {
		activity.findViewById(R.id.sdv_leftButton).performClick();
		String categories = activity.getResources().getStringArray(R.array.drawerMenu)[0];
		waitUntil(() -> {
			// Each pass taps again while the section is not shown.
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
			// With no token the body is a form; with one it is JSON sent with a bearer header.
			connection.setRequestProperty("Content-Type", token == null ? "application/x-www-form-urlencoded" : "application/json");
			if (token != null) {
				connection.setRequestProperty("Authorization", "Bearer " + token);
			}
			connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			// A non-2xx answer throws IOException here, which fails the test.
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
		// For example, 1234567890123 µs with a count of 0 gives 67890123, so the mobile is
		// "0967890123". The count keeps two calls in the same microsecond apart.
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
		// The one-time code is taken from the server instead of an SMS.
		verify.addProperty("VerifyCode", server.lastOtp(mobile));
		if (!post("Member/MobileVerify", verify.toString(), token).contains("\"code\":\"00\"")) {
			throw new AssertionError("not verified: " + mobile);
		}
		return mobile;
	}

	/** Types the account and password into the LoginDialog that a login gate has opened, and taps login. */
	protected static void typeLogin(String account, String password) {
		// The dialog fragment and its dialog must both exist before its window can be read.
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
		// Login is done once the dialog has gone and the progress is hidden.
		waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialogFragment") == null && !activity.isProgressShowing());
	}

	/**
	 * Logs in at the member centre (the member tab's login gate) and waits until it shows the member
	 * and every answer the login set off has landed (a late one that hides the progress would leave
	 * a list opened meanwhile without its paging).
	 */
	protected static void logInAtMemberCentre(String account, String password) {
		tap(R.id.rl_tab5);
		typeLogin(account, password);
		waitUntil(() -> activity.getCurrentFragment() instanceof MemberFragment
				&& activity.getSupportFragmentManager().findFragmentByTag("dialogFragment") == null && !activity.isProgressShowing()
				&& ((TextView) activity.findViewById(R.id.tvUserName)).length() > 0 && requestsDone());
	}

	/**
	 * Taps the view (or its nearest clickable parent) that shows this text, the whole text before
	 * a part of one, once it is shown; half a second after the last tap, as the app drops taps
	 * closer than 500 ms; then lets the work run.
	 */
	protected static void tapText(String text) {
		View window = activity.getWindow().getDecorView();
		waitUntil(() -> find(window, text, false) != null);
		// A whole match is preferred over a partial one.
		View view = find(window, text, true) != null ? find(window, text, true) : find(window, text, false);
		// The tap goes to the nearest clickable parent of the text.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		tap(view);
	}

	/** The shown TextView in this view whose text is this one (whole) or has it (not whole), else null. */
	protected static View find(View view, String text, boolean whole) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares against any CharSequence, spanned text included.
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

	/** The list row (the child of a RecyclerView) that shows this whole text. */
	protected static View rowOf(String text) {
		View v = find(activity.getWindow().getDecorView(), text, true);
		while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
		return v;
	}

	/** A user's tap on a shown, enabled view: half a second after the last tap (the app drops taps closer than 500 ms); then lets the work run. */
	protected static void tap(View v) {
		// 600 ms of virtual time puts this tap past the 500 ms gap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// A hidden, disabled or null view fails the test here.
		assertTrue("not shown and enabled: " + v, v != null && v.isShown() && v.isEnabled());
		v.performClick();
		settle();
	}

	protected static void tap(int id) {
		tap(activity.findViewById(id));
	}

	/** Lets the work that is due run. */
	protected static void settle() {
		// The condition is already true, so the loop never runs. Only the final idle runs, and
		// virtual time does not move.
		waitUntil(() -> true);
	}

	protected static boolean enabled(int id) {
		View v = activity.findViewById(id);
		return v != null && v.isShown() && v.isEnabled();
	}

	/** The app's dialog (ConfirmDialog, LoginDialog, ...) while it is shown, else null. */
	protected static DialogFragment shownDialog() {
		Fragment f = activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
		// Shown means added, with a dialog that is showing.
		return f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog() != null
				&& ((DialogFragment) f).getDialog().isShowing() ? (DialogFragment) f : null;
	}

	/** The texts of the app's shown dialog, else none. */
	protected static List<String> dialogTexts() {
		DialogFragment d = shownDialog();
		return d == null ? new ArrayList<>() : texts(d.getDialog().getWindow().getDecorView());
	}

	/** Waits for the app's alert that says this, checks it and taps its confirm button; answers its texts, joined by spaces. */
	protected static String confirmAlert(String part) {
		waitUntil(() -> String.join(" ", dialogTexts()).contains(part));
		String shown = String.join(" ", dialogTexts());
		// Only a ConfirmDialog counts, not any dialog with this text.
		assertTrue(shown, shownDialog() instanceof ConfirmDialog && shown.contains(part));
		tap(shownDialog().getDialog().findViewById(R.id.btnConfirm));
		return shown;
	}

	/** Picks the row of the list dialog on top that reads this text: the whole text before a part of one. */
	protected static void pickFromList(String text) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
			rows.add(String.valueOf(dialog.getListView().getAdapter().getItem(i)));
		}
		// An exact row first, then the first row containing the text.
		int at = rows.indexOf(text);
		for (int i = 0; at < 0 && i < rows.size(); i++) {
			if (rows.get(i).contains(text)) at = i;
		}
		if (at < 0) throw new AssertionError("no " + text + " in the list dialog: " + rows);
		shadowOf(dialog).clickOnItem(at);
		settle();
	}

	// ---- the cart ----

	/** The count on the cart tab's badge, "0" when it is hidden. */
	protected static String bubble() {
		TextView v = activity.findViewById(R.id.rl_tab3).findViewById(R.id.tv_tabBubble);
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "0";
	}

	/** Logs the seeded member in through the LoginDialog that the cart tab opens for a guest. */
	protected static void logInAtCart() {
		tap(R.id.rl_tab3);
		logIn(SEEDED, SEEDED_PW);
		waitUntil(() -> activity.getCurrentFragment() instanceof ShoppingCartFrag);
	}

	/** The product sheet (spec and quantity) while it is open, else null. */
	protected static CommoditySheetFragment sheet() {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof CommoditySheetFragment && f.isAdded()) return (CommoditySheetFragment) f;
		}
		return null;
	}

	/** Taps the product card with this title on the home screen, scrolling down to it. */
	protected static void openProduct(String title) {
		// the tab bar is hidden on some pages (the cart): the home tab is switched to directly
		activity.findViewById(R.id.rl_tab1).performClick();
		waitUntil(() -> activity.getCurrentFragment() instanceof HomeFragment);
		scrollTo(findList(activity.getWindow().getDecorView()), title);
		tapText(title);
		waitUntil(() -> activity.getCurrentFragment() instanceof CommodityDetailFragment && screenTexts().contains(title));
	}

	/** Adds one of a plain product to the cart from its sheet and confirms the server's alert. */
	protected static void addToCart(String title) {
		openProduct(title);
		tap(R.id.btnAddToCart);
		// the sheet's confirm button has the same id as the detail's add-to-cart button
		waitUntil(() -> sheet() != null && sheet().getView() != null && sheet().getView().findViewById(R.id.btnAddToCart).isEnabled());
		tap(sheet().getView().findViewById(R.id.btnAddToCart));
		confirmAlert("已加入購物車");
		waitUntil(() -> sheet() == null);
	}

	/** Scrolls the list down until the text is shown. */
	protected static void scrollTo(RecyclerView list, String text) {
		// An array so the lambda can advance it, one position per pass.
		int[] next = {0};
		waitUntil(() -> {
			if (find(activity.getWindow().getDecorView(), text, true) != null) return true;
			// Past the last position it stops scrolling and waits out the timeout.
			if (list.getAdapter() != null && next[0] < list.getAdapter().getItemCount()) list.scrollToPosition(next[0]++);
			return false;
		});
	}

	/** The first shown list in this view. */
	protected static RecyclerView findList(View v) {
		// The first visible list in depth-first order.
		if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE) return (RecyclerView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
			if (r != null) return r;
		}
		return null;
	}

	/** Opens the side drawer with the toolbar's left button and taps this entry of R.array.drawerMenu, scrolled to. */
	protected static void drawer(String entry) {
		tap(R.id.sdv_leftButton);
		// the slide-in animation advances only when the window is drawn, which Robolectric does not do
		activity.binding.drawerLayout.openDrawer(Gravity.START, false);
		activity.binding.recyclerView.scrollToPosition(Arrays.asList(activity.getResources().getStringArray(R.array.drawerMenu)).indexOf(entry));
		settle();
		tapText(entry);
	}

	/** Scrolls a list to its end so that paging (LoadMoreScrollListener) runs. */
	protected static void scrollToEnd(RecyclerView list) {
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		// scrollBy adds a downward move past the last row, which scroll listeners see as dy > 0.
		list.scrollBy(0, 100000);
		settle();
	}

	/**
	 * A part of any shown text is enough.
	 */
	protected static boolean shows(String text) {
		for (String t : screenTexts()) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
