/*
 * Receives Firebase Cloud Messaging pushes, turns each one into a system notification that opens
 * MainActivity, and stores refreshed registration tokens. onMessageReceived sorts a message by
 * whether it carries a data payload, a notification payload or both, then hands it to
 * showNotification. That method fills the builder and the intent extras either from the
 * notification payload's fields or from a NotificationObject mapped from the data payload. A
 * static counter, shared by every call in the process, supplies both the notification id and the
 * PendingIntent request code.
 */
package com.brivetec.ec.notify.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.brivetec.store.BriveTecApplication;
import com.brivetec.store.MainActivity;
import com.brivetec.store.R;

import java.util.Map;

public class FCMReceiveService extends FirebaseMessagingService {

  String logTag = getClass().getSimpleName();

  public FCMReceiveService() {}

  /**
   * Message kinds passed to showNotification; kindData and kindBoth share one branch there.
   */
  private final int kindNotification	= 0;
  private final int kindData			 	= 1;
  private final int kindBoth			 		= 2;

  /**
   * Static, so the count carries from one message to the next; it cycles through 0 to 100.
   */
  private static int notificationId = 0;

  @Override
  public final void onMessageReceived(RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);

    // Check if message contains both a data payload and a notification.
    if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() != null) {
      // When both payloads exist, the data payload drives the notification and the notification
      // payload's fields are not read.
      showNotification(remoteMessage, kindBoth);
      return;
    }

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {
      showNotification(remoteMessage,kindData);
      return;
    }

    // A message with neither payload posts nothing.
    if (remoteMessage.getNotification() != null) {
      showNotification(remoteMessage,kindNotification);
    }
  }

  private void showNotification(RemoteMessage remoteMessage, int kind) {
    NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    Map<String, String> data = remoteMessage.getData();
    RemoteMessage.Notification notification = remoteMessage.getNotification();

    NotificationCompat.Builder mBuilder = null;

    // From Android O a notification is shown only if its channel exists, so the channel is created
    // the first time it is missing; its id and name are both the app name string, which the
    // builder below uses as its channel id.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Create the NotificationChannel
      if(mNM != null && mNM.getNotificationChannel(getString(R.string.app_name)) == null) {
        NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name)
            , getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);

        mNM.createNotificationChannel(notificationChannel);
      }
    }

    mBuilder = new NotificationCompat.Builder(this, getString(R.string.app_name));
    Intent intent = new Intent(this, MainActivity.class);

    // need to match each raw resource name
    String sound = "";
    switch (kind) {
      // Reached only when getNotification() is non-null, since onMessageReceived checks it before
      // choosing this kind.
      case kindNotification:
        String title = notification.getTitle();
        String body = notification.getBody();
        String imgUrl = notification.getIcon();
        sound = notification.getSound();
        String click_action = notification.getClickAction();
        String color = notification.getColor();

        intent.putExtra("title", title);
        intent.putExtra("body", body);
        intent.putExtra("icon", imgUrl);
        intent.putExtra("sound", sound);
        intent.putExtra("color", color);

        // An empty click action falls back to "brivetec", so tag is never empty.
        String tag = "brivetec";

        if (TextUtils.isEmpty(click_action)) {
          tag = "brivetec";
        } else {
          tag = click_action;
        }

        intent.putExtra("tag", tag);


        mBuilder.setContentTitle(title);
        mBuilder.setContentText(body);

        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        mBuilder.setAutoCancel(true);
        mBuilder.setSmallIcon(R.drawable.ic_stat_ic_stat_notify_msg);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
            R.mipmap.ic_launcher));
        // A missing or empty sound, or "default", plays the system notification sound; any other
        // value is looked up as the name of a raw resource.
        if (TextUtils.isEmpty(sound) || sound.equals("default")) {
          mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } else {
          // getIdentifier returns 0 when no raw resource has that name.
          int sound_id = getResources().getIdentifier(sound, "raw", getPackageName());
          mBuilder.setSound(Uri.parse("android.resource://"+getPackageName()+"/"+sound_id));
        }

        // A color must be a string Color.parseColor accepts, such as "#FF5722"; otherwise it
        // throws IllegalArgumentException.
        if (!TextUtils.isEmpty(color)) {
          mBuilder.setColor(Color.parseColor(color));
        }

        // The tag and id together identify the notification, so a later post with the same tag and
        // id replaces this one.
        // The PendingIntent copies the intent when it is made, so it is made after the extras are
        // added. The request code rotates with notificationId, so each of the rotating slots keeps
        // its own PendingIntent; FLAG_CANCEL_CURRENT replaces any older one in the same slot.
        mBuilder.setContentIntent(PendingIntent.getActivity(this, notificationId,
            intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        mNM.notify(tag, notificationId, mBuilder.build());
        break;
      case kindData:
      case kindBoth:
        JsonObject jsonObject = new JsonObject();
        // Each data entry is copied twice: as a string extra on the intent, and into a JSON object
        // for Gson. Gson fills only fields whose names match keys, so {"title":"Sale","body":"50%
        // off","tag":"promo"} gives title "Sale" and tag "promo", while the other fields keep
        // their "" defaults.
        for (Map.Entry<String, String> msgs : data.entrySet()) {
          intent.putExtra(msgs.getKey(), msgs.getValue());
          String value = msgs.getValue();
          jsonObject.add(msgs.getKey(), value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
        }

        NotificationObject notificationObject = new Gson().fromJson(jsonObject
            , NotificationObject.class);
        // NotificationObject is Parcelable, so the whole object travels as a single extra.
        intent.putExtra("INTENT_EXTRA_NOTIFICATION_OBJECT", notificationObject);

        mBuilder.setContentTitle(notificationObject.getTitle());
        mBuilder.setContentText(notificationObject.getBody());

        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationObject.getBody()));
        mBuilder.setAutoCancel(true);
        mBuilder.setSmallIcon(R.drawable.ic_stat_ic_stat_notify_msg);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
            R.mipmap.ic_launcher));
        // Data messages always use the default notification sound.
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        mBuilder.setContentIntent(PendingIntent.getActivity(this, notificationId,
            intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The tag comes from the payload's "tag" key, or from NotificationObject's "brivetec"
        // default.
        mNM.notify(notificationObject.getTag(), notificationId, mBuilder.build());
        break;
      default:
        break;
    }

    // Advances after every call, including one that posts nothing: 99 becomes 100 and 100 becomes
    // 0. After 101 notifications an id repeats, and the new notification replaces any older one
    // that has the same tag and id.
    notificationId = notificationId < 100 ? notificationId + 1 : 0;
  }

  @Override
  public final void onNewToken(String token) {
    super.onNewToken(token);
    // Stores the new token and clears the uploaded flag, so the saved token reads as not yet
    // uploaded.
    BriveTecApplication.getInstance().prefs.putString("USP_KEY_FCM_TOKEN", token);
    BriveTecApplication.getInstance().prefs.putBoolean("USP_KEY_FCM_TOKEN_UPLOADED", false);
  }
}
