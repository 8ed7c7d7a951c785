/*
 * Tests the push service by building it with Robolectric, calling its message and token callbacks
 * directly, and then reading what the notification manager holds. Messages are assembled as the
 * raw key/value bundle a RemoteMessage is built from: gcm.n.* keys form the notification part and
 * plain keys form the data part. Each posted notification's content intent is unpacked to check
 * that it opens MainActivity with the message's fields as extras. The token test instead watches
 * two preference flags across an app launch.
 */
package com.brivetec.ec.notify.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.brivetec.store.AppTestBase;
import com.brivetec.store.BriveTecApplication;
import com.brivetec.store.MainActivity;
import com.brivetec.store.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 42 (a push message becomes a notification) and 43 (a new push token is uploaded on the next start). */
public class PushJobsTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * only() relies on this manager starting each test with no active notifications.
	 */
	private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void notificationMessagePostsANotificationThatOpensMainActivityWithItsExtras() {
		// The colour arrives as a hex string and is expected as an opaque ARGB int: "#FF0000"
		// becomes 0xFFFF0000.
		receive("gcm.n.title", "冬季保養節開跑", "gcm.n.body", "指定保養品限時優惠", "gcm.n.click_action", "promo", "gcm.n.color", "#FF0000");
		StatusBarNotification posted = only();
		Notification n = posted.getNotification();
		// click_action becomes the notification's tag and is also passed on as the tag extra.
		assertEquals("promo", posted.getTag());
		assertEquals("冬季保養節開跑", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("指定保養品限時優惠", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(0xFFFF0000, n.color);
		Intent opens = opens(n);
		assertEquals("冬季保養節開跑", opens.getStringExtra("title"));
		assertEquals("指定保養品限時優惠", opens.getStringExtra("body"));
		assertEquals("promo", opens.getStringExtra("tag"));
	}

	@Test
	public void notificationWithoutClickActionIsTaggedWithTheAppDefault() {
		receive("gcm.n.title", "新品上市", "gcm.n.body", "快來看看");
		// Without click_action, the same fixed default tag is used for posting and for the intent
		// extra.
		assertEquals("brivetec", only().getTag());
		assertEquals("brivetec", opens(only().getNotification()).getStringExtra("tag"));
	}

	@Test
	public void dataMessageCarriesItsRedirectToMainActivity() {
		// In a data-only message the tag key sets the posting tag; the redirect fields are copied
		// as string extras and as a parcelable NotificationObject.
		receive("title", "香氛蠟燭", "body", "任選3入$999", "objectType", "1", "objectID", "S1008", "isRedirect", "true", "redirectType", "2", "tag", "product");
		StatusBarNotification posted = only();
		assertEquals("product", posted.getTag());
		assertEquals("香氛蠟燭", posted.getNotification().extras.getString(Notification.EXTRA_TITLE));
		assertEquals("任選3入$999", posted.getNotification().extras.getString(Notification.EXTRA_TEXT));
		Intent opens = opens(posted.getNotification());
		assertEquals("2", opens.getStringExtra("redirectType"));
		assertEquals("S1008", opens.getStringExtra("objectID"));
		assertEquals("true", opens.getStringExtra("isRedirect"));
		NotificationObject object = opens.getParcelableExtra("INTENT_EXTRA_NOTIFICATION_OBJECT");
		assertEquals("任選3入$999", object.getBody());
		assertEquals("product", object.getTag());
	}

	@Test
	public void messageWithBothPartsIsBuiltFromItsData() {
		receive("gcm.n.title", "通知標題", "gcm.n.body", "通知內容", "title", "資料標題", "body", "資料內容");
		Notification n = only().getNotification();
		// When both parts are present, the data part supplies the title and body.
		assertEquals("資料標題", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("資料內容", opens(n).getStringExtra("body"));
		assertNotNull(opens(n).getParcelableExtra("INTENT_EXTRA_NOTIFICATION_OBJECT"));
	}

	@Test
	public void channelNamedAfterTheAppIsCreatedOnceAndThenKept() {
		// The channel id and name are the app name, and the first message creates the channel at
		// default importance.
		String name = app.getString(R.string.app_name);
		receive("gcm.n.title", "一", "gcm.n.body", "1");
		NotificationChannel channel = manager.getNotificationChannel(name);
		assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
		assertEquals(name, only().getNotification().getChannelId());
		// Recreating the channel with another name and low importance before the second message
		// shows that the service keeps an existing channel: the name stays "muted" and there is
		// still one channel.
		manager.createNotificationChannel(new NotificationChannel(name, "muted", NotificationManager.IMPORTANCE_LOW));
		receive("title", "二", "body", "2");
		assertEquals("muted", manager.getNotificationChannel(name).getName().toString());
		assertEquals(1, manager.getNotificationChannels().size());
	}

	@Test
	public void newTokenIsUploadedOnTheNextStart() {
		// nanoTime makes the token unique, so a value left by an earlier test cannot satisfy the
		// check.
		String token = "fcm-" + System.nanoTime();
		Robolectric.buildService(FCMReceiveService.class).create().get().onNewToken(token);
		assertEquals(token, BriveTecApplication.getInstance().prefs.getString("USP_KEY_FCM_TOKEN"));
		// A new token is stored and marked as not uploaded; launching the app must then flip the
		// flag.
		assertFalse(BriveTecApplication.getInstance().prefs.getBoolean("USP_KEY_FCM_TOKEN_UPLOADED"));
		launch();
		waitUntil(() -> BriveTecApplication.getInstance().prefs.getBoolean("USP_KEY_FCM_TOKEN_UPLOADED"));
	}

	// ---- helpers ----

	/** Android starts the service and hands it a message (keys as Firebase delivers them). */
	private void receive(String... keysAndValues) {
		Bundle bundle = new Bundle();
		bundle.putString("from", "1234567890");
		bundle.putString("google.message_id", "0:" + System.nanoTime());
		// Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException at the
		// last key.
		for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
		// A fresh service instance is created through its lifecycle for each message.
		Robolectric.buildService(FCMReceiveService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
	}

	private StatusBarNotification only() {
		StatusBarNotification[] active = manager.getActiveNotifications();
		// Fails unless exactly one notification is active.
		assertEquals(1, active.length);
		return active[0];
	}

	private static Intent opens(Notification n) {
		// Reads the intent saved in the PendingIntent's shadow; the intent must be an activity
		// intent that targets MainActivity.
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		assertTrue(shadowOf(n.contentIntent).isActivityIntent());
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
