/*
 * Parses the fetched schedule text into ArticleCache.schedule, then builds notifications from it
 * and logs an end marker when enabled. Unlike ProgramsLoadHandler, it updates no fragment.
 */
package com.syralix.novamobile;

import android.util.Log;

import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.network.FeedParser;

class ScheduleTextHandler implements UrlCallback {
    final StartActivity activity;

    ScheduleTextHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlResult(String result) {
        FeedParser parser = new FeedParser();
        ArticleCache.schedule = parser.parseSchedule(result);
        // This call must follow the assignment above, because NotificationBuilder reads
        // ArticleCache.schedule.
        activity.createNotifications();
        if (StartActivity.logEnabled) {
            Log.e("StartActivityupdateScheduleAndCreateNotifications", "end");
        }
    }
}
