package com.syralix.novamobile;

import com.syralix.novamobile.loader.ProcessedListCallback;

import java.util.ArrayList;

/**
 * Only when every reminder was kept is the list applied; otherwise the results are dropped and
 * notifications reopened.
 */
class ReminderRoutingHandler implements ProcessedListCallback {
    final StartActivity activity;
    private final int keptCount;
    private final int total;

    ReminderRoutingHandler(StartActivity activity, int keptCount, int total) {
        this.activity = activity;
        this.keptCount = keptCount;
        this.total = total;
    }

    @Override
    public void onListProcessed(ArrayList results) {
        if (keptCount != total) {
            activity.openNotifications();
        } else {
            activity.applyArticleList(results, true);
        }
    }
}
