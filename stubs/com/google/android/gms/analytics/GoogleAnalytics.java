// Stand-in for Google Analytics' GoogleAnalytics (Play services): only makes the Tracker the app
// sends its screen hits to; nothing is sent anywhere. Not the real library.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
