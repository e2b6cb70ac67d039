/*
 * Reopens notifications through StartActivity.openNotifications only when scheduling reports
 * success; on failure the callback does nothing.
 */
package com.syralix.novamobile;

import com.syralix.novamobile.loader.ScheduleCallback;

class SaveScheduleHandler implements ScheduleCallback {
    final StartActivity activity;

    SaveScheduleHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScheduled(boolean success) {
        if (success) {
            activity.openNotifications();
        }
    }
}
