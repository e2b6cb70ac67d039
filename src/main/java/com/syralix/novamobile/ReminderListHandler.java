/*
 * Forwards each processed list, null included, straight to StartActivity.applyArticleList with the
 * flag true; there is no logging.
 */
package com.syralix.novamobile;

import com.syralix.novamobile.loader.ProcessedListCallback;

import java.util.ArrayList;

class ReminderListHandler implements ProcessedListCallback {
    final StartActivity activity;

    ReminderListHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListProcessed(ArrayList results) {
        activity.applyArticleList(results, true);
    }
}
