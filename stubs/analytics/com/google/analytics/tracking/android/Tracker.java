/*
 * Stand-in for the Google Analytics SDK's Tracker: sendEvent logs the event with android.util.Log
 * instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendEvent(String category, String action, String label, Long value) {
        Log.i("Analytics", trackingId + " event " + category + "/" + action + "/" + label + "/" + value);
    }
}
