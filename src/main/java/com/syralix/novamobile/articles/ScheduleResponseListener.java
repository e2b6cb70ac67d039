/*
 * Handles the two-part start feed response. result[0] is parsed into the headline, accent, show,
 * serial and film lists on StartActivity and into the schedule kept in ArticleCache, and result[1]
 * is parsed as RSS into novaPlayArticles. Notifications are rebuilt when the new schedule differs
 * from the previous one, and owner.showContent runs whether or not a result arrived.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.R;
import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.model.ScheduleItem;
import com.syralix.novamobile.loader.MultiCallback;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.network.FeedParser;

import java.util.ArrayList;

class ScheduleResponseListener implements MultiCallback {
    final MainFragment owner;

    ScheduleResponseListener(MainFragment caller) {
        this.owner = caller;
    }

    @Override
    public void onStringsResult(String[] result) {
        // A null result skips all parsing, which leaves the earlier lists in place.
        if (result != null) {
            FeedParser parser = new FeedParser();
            ((StartActivity) this.owner.getActivity()).headlineArticles = parser.parseArticlesByName(result[0], this.owner.getString(R.string.attr_leading));
            ((StartActivity) this.owner.getActivity()).accentArticles = parser.parseArticlesByName(result[0], this.owner.getString(R.string.attr_accents));
            // On the first load this stays null, which skips the notification rebuild; otherwise
            // the copy is compared with the new schedule by size, then by first and last item. For
            // example, 5 old items against 6 new ones triggers a rebuild, while equal sizes with
            // equal first and last items do not.
            ArrayList<ScheduleItem> previousSchedule = null;
            if (ArticleCache.schedule != null) {
                previousSchedule = new ArrayList(ArticleCache.schedule);
            }
            ArticleCache.schedule = parser.parseSchedule(result[0]);
            // A fresh list is built on each response, so items kept from an earlier weekday do not
            // remain.
            ArticleCache.scheduleItems = new ArrayList();
            for (Object item : ArticleCache.schedule) {
                // Only items whose weekday equals owner.getWeekdayName() are kept.
                if (this.owner.getWeekdayName().equals(((ScheduleItem) item).getWeekday())) ArticleCache.scheduleItems.add(item);
            }
            ((StartActivity) this.owner.getActivity()).showArticles = parser.parseArticlesByName(result[0], this.owner.getString(R.string.attr_tv_shows));
            ((StartActivity) this.owner.getActivity()).serialArticles = parser.parseArticlesByName(result[0], this.owner.getString(R.string.attr_tv_series));
            ((StartActivity) this.owner.getActivity()).filmArticles = parser.parseArticlesByName(result[0], this.owner.getString(R.string.attr_tv_movies));
            ((StartActivity) this.owner.getActivity()).novaPlayArticles = parser.parseRss(result[1]);
            // Recreate notifications only when the schedule has changed; two empty schedules are equal
            if (previousSchedule != null && (previousSchedule.size() != ArticleCache.schedule.size() || !previousSchedule.isEmpty() && (!((ScheduleItem) previousSchedule.get(0)).equals(ArticleCache.schedule.get(0)) || !((ScheduleItem) previousSchedule.get(previousSchedule.size() - 1)).equals(ArticleCache.schedule.get(ArticleCache.schedule.size() - 1))))) {
                ((StartActivity) this.owner.getActivity()).clearNotifications();
                ((StartActivity) this.owner.getActivity()).createNotifications();
            }
        }
        // Reached for null results too, so showContent runs whether or not the feeds arrived.
        this.owner.showContent();
    }
}
