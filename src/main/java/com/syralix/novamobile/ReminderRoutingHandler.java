package com.syralix.novamobile;

import com.syralix.novamobile.loader.ProcessedListCallback;

import java.util.ArrayList;

/**
 * index and lastIndex are fixed at construction. Only when they are equal is the list applied;
 * otherwise the results are dropped and notifications reopened.
 */
class ReminderRoutingHandler implements ProcessedListCallback {
    final StartActivity activity;
    private final int index;
    private final int lastIndex;

    ReminderRoutingHandler(StartActivity activity, int index, int lastIndex) {
        this.activity = activity;
        this.index = index;
        this.lastIndex = lastIndex;
    }

    @Override
    public void onListProcessed(ArrayList results) {
        if (index != lastIndex) {
            activity.openNotifications();
        } else {
            activity.applyArticleList(results, true);
        }
    }
}
