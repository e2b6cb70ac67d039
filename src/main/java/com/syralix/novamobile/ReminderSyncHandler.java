/*
 * Replaces StartActivity.remindersList with the fetched reminders, then converts them to an
 * ArticleReminder array and opens the reminders dialog with it.
 */
package com.syralix.novamobile;

import com.syralix.novamobile.loader.RemindersCallback;
import com.syralix.novamobile.model.ArticleReminder;

import java.util.ArrayList;

class ReminderSyncHandler implements RemindersCallback {
    final StartActivity activity;

    ReminderSyncHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemindersFetched(ArrayList results) {
        activity.remindersList = results;
        // Because the array is sized to the list, toArray fills it in place. Any element that is
        // not an ArticleReminder makes toArray throw ArrayStoreException.
        activity.showRemindersDialog((ArticleReminder[]) activity.remindersList.toArray(new ArticleReminder[activity.remindersList.size()]));
    }
}
