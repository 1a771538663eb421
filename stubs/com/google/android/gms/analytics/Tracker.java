// Stand-in for Google Analytics' Tracker (Play services): takes the screen name and each hit
// and sends nothing; nothing leaves the device. Not the real library.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker(String trackingId) {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
