// Stands in for Firebase Analytics, which is not served for a support-library app; records nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
    }

    public static class Event {
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
    }

    public static class Param {
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String AFFILIATION = "affiliation";
        public static final String VALUE = "value";
        public static final String SHIPPING = "shipping";
        public static final String CURRENCY = "currency";
    }
}
