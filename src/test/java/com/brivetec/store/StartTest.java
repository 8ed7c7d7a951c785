/*
 * Starts the app from scratch against the replacement server and checks the start-up flows. These
 * are splash to home with the push token uploaded, the retry alert when the server is down, the
 * home countdown and blocks, and the category drawer. They also cover the copy-token link, the
 * cart badge after login, the navigator's back stack and the response-code rules. Some tests call
 * the server directly with the app's own access token, so they know what the screen should show.
 * envelope builds a response from a status code, and latestAlert finds the last dialog when it is
 * an AlertDialog.
 */
package com.brivetec.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.home2.ProductListFragment;
import com.brivetec.server.BrowseData;
import com.brivetec.server.ShopServer;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.regex.Pattern;

import app.navigation.TransitionType;

/** Jobs 1, 2, 3, 44 and 46 from the app's start, and the rules they rest on. */
public class StartTest extends AppTestBase {

	@Test
	public void splashLoadsCitiesUploadsThePushTokenThenShowsHomeAlone() {
		// Stored before launch so start-up has a token to send; the uploaded flag waited for below
		// proves it was sent.
		BriveTecApplication.getInstance().prefs.putString("USP_KEY_FCM_TOKEN", "device-token-1");
		launch();
		// Only home is on the back stack, nothing of the splash under it.
		assertEquals(1, activity.getBackStack().size());
		waitUntil(() -> BriveTecApplication.getInstance().prefs.getBoolean("USP_KEY_FCM_TOKEN_UPLOADED"));
	}

	@Test
	public void aFailingServerShowsTheRetryAlertAndRetryReachesHome() {
		int port = server.port();
		// The launch's requests fail with the server down; the finally starts it again on the same
		// port, the one the app's base URL names, so this static shared server is back for later
		// tests even if an assertion fails.
		server.stop();
		try {
			activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
			waitUntil(() -> latestAlert() != null && latestAlert().isShowing());
			assertTrue(activity.getCurrentFragment() instanceof LaunchFragment);
		} finally {
			server = ShopServer.start(port);
		}
		// Retry is tapped only after the server is back, so its requests can succeed.
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> activity.getCurrentFragment() instanceof com.brivetec.ec.home2.HomeFragment);
	}

	@Test
	public void homeShowsTheTodayOnlyCountdownAndProductBlocks() throws Exception {
		launch();
		// The app's own token, so the direct APPIndex call sees the same home data the app loaded.
		String token = ApiUtils.getInstance().getServiceVerifyResponse(activity).getAccess_token();
		String firstToday = new Gson().fromJson(post("APPIndex", "{}", token), ApiResponse.class).getResult().getAsJsonObject()
				.getAsJsonObject("TimeLimitPDInfo").getAsJsonArray("TimeLimitPDList").get(0).getAsJsonObject().get("ProductTitle").getAsString();
		Pattern clock = Pattern.compile("\\d{2}:\\d{2}:\\d{2}");
		// Waits for a countdown of three two-digit fields; it must then tick away from the first
		// value seen.
		waitUntil(() -> shows("今日限定") && screenTexts().stream().anyMatch(t -> clock.matcher(t).matches()));
		String before = screenTexts().stream().filter(t -> clock.matcher(t).matches()).findFirst().orElseThrow(AssertionError::new);
		assertTrue(firstToday + " in " + screenTexts(), shows(firstToday));
		waitUntil(() -> !screenTexts().contains(before));
	}

	@Test
	public void anAdBlockWhoseImageHasNoWidthStillShowsItsProducts() {
		// An image width of 0 with height 300; the block is taken off in the finally because
		// server data lasts for the whole JVM.
		Runnable remove = BrowseData.homeAdBlock(server, 0, 300, "S1003");
		try {
			launch();
			scrollTo(findList(activity.getWindow().getDecorView()), "金盞花舒緩化妝水 250ml");
		} finally {
			remove.run();
		}
	}

	@Test
	public void drawerDrillsThroughThreeCategoryLevelsAndALeafOpensItsProductList() {
		launch();
		openCategories();
		tapText("保養");
		waitUntil(() -> shows("臉部保養"));
		// Goes back up a level, where the top category 彩妝 is shown again.
		activity.findViewById(R.id.flBackSection).performClick();
		waitUntil(() -> shows("彩妝"));
		tapText("保養");
		tapText("臉部保養");
		waitUntil(() -> shows("化妝水"));
		tapText("化妝水");
		waitUntil(() -> activity.getCurrentFragment() instanceof ProductListFragment);
		// The product list gets the IDs of all three tapped levels, top to leaf.
		assertEquals("[C01, C0101, C010101]", activity.getCurrentFragment().getArguments().getStringArrayList("ARG_KEY_ITEMS").toString());
	}

	@Test
	public void theCopyTokenLinkCopiesTheStoredPushToken() {
		launch();
		// Set after launch, so the link copies the value stored when the link arrives.
		BriveTecApplication.getInstance().prefs.putString("USP_KEY_FCM_TOKEN", "device-token-2");
		activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/app/CopyToken")));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("device-token-2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// a link to the shop's host with no path is no copy link
		activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example")));
		// Unchanged clip text shows the host-only link copied nothing.
		assertEquals("device-token-2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void afterLoginTheCartTabBadgeShowsTheServersCartQuantity() throws Exception {
		launch();
		TextView badge = activity.findViewById(R.id.rl_tab3).findViewById(R.id.tv_tabBubble);
		// The badge is hidden for a guest.
		assertEquals(View.GONE, badge.getVisibility());
		logInAtCart();
		String token = ApiUtils.getInstance().getServiceVerifyResponse(activity).getAccess_token();
		int quantity = new Gson().fromJson(post("CartQuantity", "{}", token), ApiResponse.class).getResult().getAsJsonObject().get("Quantity").getAsInt();
		waitUntil(() -> badge.getText().toString().equals(String.valueOf(quantity)));
		// The badge shows only when the server's quantity is above zero.
		assertEquals(quantity > 0 ? View.VISIBLE : View.GONE, badge.getVisibility());
	}

	@Test
	public void onlyCodes00And01AreSuccessAndOnly00IsZeroSuccess() {
		assertTrue(envelope("00").isSuccess() && envelope("00").isZeroSuccess());
		assertTrue(envelope("01").isSuccess());
		assertFalse(envelope("01").isZeroSuccess());
		assertFalse(envelope("811").isSuccess() || envelope("811").isZeroSuccess());
		// An envelope without Status is not a success either.
		assertFalse(new Gson().fromJson("{}", ApiResponse.class).isSuccess());
	}

	@Test
	public void theNavigatorDropsANavigationWhileBusyAndBackPopsTheStack() {
		launch();
		activity.navigateTo(StoreEventFragment.class, TransitionType.LeftRightSwitch);
		// Issued while the first navigation is still running, so it is dropped and the stack holds
		// just home and StoreEventFragment.
		activity.navigateTo(LookUpStoreFragment.class, TransitionType.LeftRightSwitch);
		assertEquals(2, activity.getBackStack().size());
		waitUntil(() -> activity.getCurrentFragment() instanceof StoreEventFragment && activity.getCurrentFragment().isResumed());
		// Once StoreEventFragment is resumed, the same navigation goes through and the stack grows
		// to 3.
		activity.navigateTo(LookUpStoreFragment.class, TransitionType.LeftRightSwitch);
		waitUntil(() -> activity.getCurrentFragment() instanceof LookUpStoreFragment);
		assertEquals(3, activity.getBackStack().size());
		activity.goBack();
		waitUntil(() -> activity.getCurrentFragment() instanceof StoreEventFragment);
		assertEquals(2, activity.getBackStack().size());
	}

	private static ApiResponse envelope(String code) {
		return new Gson().fromJson("{\"Result\":{},\"Status\":{\"code\":\"" + code + "\"}}", ApiResponse.class);
	}

	/**
	 * Null while no dialog has been shown or the last one is not an AlertDialog, so the waits
	 * above can poll it before the alert exists.
	 */
	private static AlertDialog latestAlert() {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
	}
}
