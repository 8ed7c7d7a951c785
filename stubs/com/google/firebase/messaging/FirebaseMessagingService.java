// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not served as a support-library build):
// a plain Service the app's FCMReceiveService extends; messages and tokens reach it through onMessageReceived / onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
