/*
 * Receives a loaded list through ListCallback. A non-null result goes to
 * StartActivity.applyArticleList with the flag true. The end marker is logged whenever
 * StartActivity.logEnabled is set, even for a null result.
 */
package com.syralix.novamobile;

import android.util.Log;

import com.syralix.novamobile.loader.ListCallback;

import java.util.ArrayList;

class ClearNotificationsHandler implements ListCallback {
    final StartActivity activity;

    ClearNotificationsHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(ArrayList result) {
        if (result != null) {
            activity.applyArticleList(result, true);
        }
        if (StartActivity.logEnabled) {
            Log.e("StartActivityclearNotifications", "end");
        }
    }
}
