/*
 * Receives the fetched notification list. When it is not null, the list goes to
 * StartActivity.applyArticleList with the flag false, the opposite of the flag the clear handler
 * passes. The end marker is logged whenever logging is enabled.
 */
package com.syralix.novamobile;

import android.util.Log;

import com.syralix.novamobile.loader.FetchListCallback;

import java.util.ArrayList;

class RetrieveNotificationsHandler implements FetchListCallback {
    final StartActivity activity;

    RetrieveNotificationsHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListFetched(ArrayList result) {
        if (result != null) {
            activity.applyArticleList(result, false);
        }
        if (StartActivity.logEnabled) {
            Log.e("StartActivityretrieveNotifications", "end");
        }
    }
}
