/*
 * Robolectric tests drive the app through its store news tab, the store finder (by city and area,
 * and nearby by the device location), the notification centre and the community links, checking
 * the screen text, the requests sent to the server and the pages opened. Each test starts from
 * launch() or openStoreFinder() and waits for the server's answers before it checks anything. The
 * location tests set up the shadow LocationManager with locationAllowed(), then feed it a
 * permission result, a settings result or a simulated fix. pauseAndResume() stands in for a prompt
 * covering the screen, so a test can check what the screen does when it is shown again.
 */
package com.brivetec.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.brivetec.ec.home2.HomeFragment;
import com.brivetec.ec.notify.NotificationCenterFragment;
import com.brivetec.server.BrowseData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Jobs 38 (store news), 39 and 45 (store finder, nearby by the device location), 40 (notification centre), 41 (links). */
public class StoreJobsTest extends BrowseTestBase {

	private void openStoreFinder() {
		launch();
		tap(R.id.rl_tab4);
		// Waits for the city list as well as the fragment, because tests go on to pick a city and
		// area from it.
		waitUntil(() -> activity.getCurrentFragment() instanceof LookUpStoreFragment
				&& ((LookUpStoreFragment) activity.getCurrentFragment()).cityList != null);
	}

	/** Location permission granted and the network provider on, without a fix yet. */
	private static LocationManager locationAllowed() {
		// Grants both permissions on the shadow application, so the app's permission checks pass
		// without a prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLocationEnabled(true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Returned so a test can switch providers on or off and simulate fixes on the same manager
		// the app uses.
		return lm;
	}

	/** The screen is covered and shown again (a prompt over it, or the user leaving and coming back). */
	private static void pauseAndResume() {
		app.pause().resume();
		settle();
	}

	@Test
	public void storeNewsShowCardsAndALinkedItemOpensItsUrl() {
		launch();
		tap(R.id.rl_tab2);
		waitFor(() -> shows("信義旗艦店 週年慶活動"));
		assertTrue(shows("全品項9折，滿2000再送精美贈品。") && shows("高雄觀光工廠 冬季導覽開放"));
		tapText("台中西屯門市 手作蠟燭體驗");
		assertEquals("https://www.shop.example/zh-TW/news/2", startedUrl());
	}

	@Test
	public void storeFinderByCityThenAreaShowsNoDistanceAndOpensParkAndMuseumPages() {
		openStoreFinder();
		tap(R.id.tvCity);
		pickFromList("台北市");
		waitFor(() -> shows("信義旗艦店") && shows("大安門市"));
		assertFalse(shows("板橋百貨專櫃"));
		assertTrue(shows("電話：02-2722-0001") && shows("營業時間：11:00-21:30"));
		assertFalse(shows("km"));
		tap(R.id.tvArea);
		pickFromList("大安區");
		waitFor(() -> shows("大安門市") && !shows("信義旗艦店"));
		RecyclerView list = activity.findViewById(R.id.rcvStoreList);
		list.getChildAt(0).findViewById(R.id.ctvBriveTecMu).performClick();
		assertEquals("https://www.shop.example/zh-TW/museum", startedUrl());
		list.getChildAt(0).findViewById(R.id.ctvUT).performClick();
		assertEquals("https://www.shop.example/zh-TW/uhupark", startedUrl());
	}

	@Test
	public void nearbyAsksForPermissionAndLocationSettingsThenListsStoresByDistance() throws Exception {
		openStoreFinder();
		ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
		// Only the low 16 bits are compared, because a request made from a fragment can carry
		// extra bits above the code the screen chose.
		assertEquals(3245, ask.requestCode & 0xffff);
		LocationManager lm = locationAllowed();
		// With both providers off, granting the permission leads the screen to ask for the
		// location settings instead of waiting for a fix.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// Both entries are 0, Android's PERMISSION_GRANTED.
		activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, 0});
		settle();
		// location off: the settings prompt, answered OK after the user turns it on
		ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(3610, prompt.requestCode);
		// The network provider is turned back on before the OK result, so the screen finds
		// location enabled when it handles that result.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		activity.onActivityResult(prompt.requestCode, Activity.RESULT_OK, null);
		settle();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(25.0339);
		here.setLongitude(121.5645);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(here);
		waitFor(() -> shows("高雄觀光工廠"));
		// The city/area list shown first carries no distances; they appear only on the nearby tab.
		assertFalse(shows("km"));
		tap(R.id.rbStoreNearBy);
		waitFor(() -> shows("0.7km"));
		// The nearby request must carry the simulated fix as its coordinates, within 1e-6.
		JSONObject body = lastSent("StoreList");
		assertEquals(25.0339, body.getDouble("LatitudeNo"), 1e-6);
		assertEquals(121.5645, body.getDouble("LongitudeNo"), 1e-6);
		List<String> shown = screenTexts();
		// A nearby list is sorted by distance, so the nearer store comes first.
		assertTrue(shown.toString(), shown.indexOf("信義旗艦店") < shown.indexOf("大安門市"));
		// back on the screen, the new fix loads by city/area behind the nearby list, which stays shown
		int loads = sent("StoreList").size();
		pauseAndResume();
		waitFor(() -> sent("StoreList").size() > loads && requestsDone());
		assertTrue(screenTexts().toString(), shows("0.7km"));
		// Going back to the search tab hides the distances again.
		tap(R.id.rbSearchStore);
		assertFalse(shows("km"));
	}

	@Test
	public void withoutALocationFixNearbyShowsTheAppsMessages() {
		// Permission and location are ready before the finder opens, so nearby is reached with no
		// fix at all.
		LocationManager lm = locationAllowed();
		openStoreFinder();
		tap(R.id.rbStoreNearBy);
		assertTrue(dialogTexts().toString(), dialogTexts().contains("無法取得目前位置，無法查詢附近門市"));
		// no fix within the tracker's 10 s
		waitUntil(() -> "定位失敗，請稍後再試".equals(ShadowToast.getTextOfLatestToast()));
		// a fix after the timeout comes to nothing: the tracker no longer listens
		waitUntil(AppTestBase::requestsDone);
		// Counts the store requests once the timeout has settled, so any request made by the late
		// fix would raise this number.
		int loads = sent("StoreList").size();
		Location late = new Location(LocationManager.NETWORK_PROVIDER);
		late.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(late);
		settle();
		waitUntil(AppTestBase::requestsDone);
		assertEquals(loads, sent("StoreList").size());
	}

	@Test
	public void aDeniedLocationPermissionIsNotAskedForAgainWhenThePromptCloses() {
		openStoreFinder();
		ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
		// Both entries are -1, Android's PERMISSION_DENIED.
		activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1, -1});
		pauseAndResume();
		// The same request object means that no new permission prompt was made after the screen
		// came back.
		assertSame(ask, shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void notificationCentreShowsEventAndStoreMessagesByTab() throws Exception {
		launch();
		drawer("通知中心");
		waitFor(() -> activity.getCurrentFragment() instanceof NotificationCenterFragment && shows("冬季保養節開跑"));
		// 86400000 ms is one day, so the newest event message is expected to show yesterday's date
		// in yyyy/MM/dd.
		String yesterday = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 86400000L));
		assertTrue(screenTexts().toString(), shows("香氛蠟燭任選3入$999") && shows(yesterday));
		assertFalse(shows("信義旗艦店週年慶"));
		assertFalse(shows("會員生日禮已發送"));
		tap(R.id.rbStoreNotifyMsg);
		waitFor(() -> shows("信義旗艦店週年慶"));
		assertFalse(shows("冬季保養節開跑"));
		// The store tab asks with PushType 2, while the event tab's page request below uses 1.
		assertEquals(2, lastSent("PushList").getInt("PushType"));

		// turning the phone rebuilds the activity and its screens from their saved state
		RuntimeEnvironment.setQualifiers("+land");
		activity = app.configurationChange().get();
		// After the rebuild the activity comes back showing the home fragment.
		waitUntil(() -> activity.getCurrentFragment() instanceof HomeFragment);
	}

	@Test
	public void notificationTabPagesOnScrollAndStopsAfterTheLastPage() throws Exception {
		// Adds 35 event messages, so the event tab has more than one page of 30.
		BrowseData.eventMessages(server, "舊活動", 35);
		launch();
		drawer("通知中心");
		waitFor(() -> activity.getCurrentFragment() instanceof NotificationCenterFragment && shows("冬季保養節開跑"));
		RecyclerView list = activity.findViewById(R.id.rcvMsg);
		assertEquals(30, list.getAdapter().getItemCount());
		scrollToEnd(list);
		// 37 rows means the second page, requested from row 30, brought 7 more.
		waitUntil(() -> list.getAdapter().getItemCount() == 37);
		scrollToEnd(list);
		// These further scrolls must not fetch again once the last page is in, so exactly two
		// PushList requests are sent.
		scrollToEnd(list);
		List<JSONObject> pages = sent("PushList");
		assertEquals(2, pages.size());
		assertEquals(30, pages.get(1).getInt("StartRow"));
		assertEquals(1, pages.get(1).getInt("PushType"));
	}

	@Test
	public void communityLinksOpenTheirPages() {
		launch();
		// Choosing the LINE drawer item opens its link directly; the icons tapped below each open
		// their own page.
		drawer("LINE 客服");
		assertEquals("https://line.me/R/ti/p/%40example01", startedUrl());
		tap(R.id.ivFb);
		assertEquals("https://www.facebook.com/example.shop/", startedUrl());
		tap(R.id.ivIg);
		// The Instagram and YouTube links are checked only by prefix, so any query that follows
		// the prefix is not checked.
		assertTrue(startedUrl().startsWith("https://www.instagram.com/example.shop/"));
		tap(R.id.ivLine);
		assertEquals("https://line.me/R/ti/p/@example02", startedUrl());
		tap(R.id.ivYoutube);
		assertTrue(startedUrl().startsWith("https://www.youtube.com/"));
	}
}
