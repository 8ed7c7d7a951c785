// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging, not served as a support-library build):
// a push message read from the Bundle it arrives in, as the real one does: "gcm.n.*" keys form the notification part,
// the other keys (except the "google."/"gcm." and delivery keys) the data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The data payload; empty when the message has none. */
    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String icon;
        private final String sound;
        private final String clickAction;
        private final String color;

        private Notification(Bundle bundle) {
            title = bundle.getString("gcm.n.title");
            body = bundle.getString("gcm.n.body");
            icon = bundle.getString("gcm.n.icon");
            sound = bundle.containsKey("gcm.n.sound2") ? bundle.getString("gcm.n.sound2") : bundle.getString("gcm.n.sound");
            clickAction = bundle.getString("gcm.n.click_action");
            color = bundle.getString("gcm.n.color");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }

        public String getSound() {
            return sound;
        }

        public String getClickAction() {
            return clickAction;
        }

        public String getColor() {
            return color;
        }
    }
}
