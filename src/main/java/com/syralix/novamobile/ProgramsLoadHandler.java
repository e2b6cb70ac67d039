/*
 * Parses the fetched schedule text with FeedParser and stores it in the shared
 * ArticleCache.schedule. It then hands the schedule to the fragment tagged "ProgramsFragment" and
 * calls StartActivity.createNotifications. The cache is assigned first because NotificationBuilder
 * matches reminders against ArticleCache.schedule.
 */
package com.syralix.novamobile;

import com.syralix.novamobile.articles.ProgramFragment;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.network.FeedParser;

class ProgramsLoadHandler implements UrlCallback {
    final StartActivity activity;

    ProgramsLoadHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlResult(String result) {
        FeedParser parser = new FeedParser();
        ArticleCache.schedule = parser.parseSchedule(result);
        ProgramFragment scheduleFragment = (ProgramFragment) activity.getSupportFragmentManager().findFragmentByTag("ProgramsFragment");
        scheduleFragment.setSchedule(ArticleCache.schedule);
        activity.createNotifications();
    }
}
