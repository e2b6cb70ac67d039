/*
 * After a save, a true result triggers StartActivity.retrieveNotifications so the stored list is
 * reloaded, and a false result reloads nothing. The end marker is logged either way.
 */
package com.syralix.novamobile;

import android.util.Log;

import com.syralix.novamobile.loader.BooleanCallback;

class SaveNotificationsHandler implements BooleanCallback {
    final StartActivity activity;

    SaveNotificationsHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean ok) {
        if (ok) activity.retrieveNotifications();
        if (StartActivity.logEnabled) {
            Log.e("StartActivitysaveNotificationsToDB", "end");
        }
    }
}
