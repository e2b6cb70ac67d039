/*
 * Replaces stored reminders with a new schedule on a worker thread. saveSchedule takes the first
 * ArticleCollection, removes the reminders tied to its alarms, then inserts its reminders. The
 * insert's Boolean goes to a ScheduleCallback on the UI thread. The ProgressDialog is shown in
 * onPreExecute and dismissed after the callback.
 */
package com.syralix.novamobile.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syralix.novamobile.database.ReminderDatabase;
import com.syralix.novamobile.model.ArticleCollection;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unused"})
public class SaveScheduleTask extends AsyncTask {
    private ReminderDatabase repository;

    private ProgressDialog dialog;
    private ScheduleCallback callback;

    public SaveScheduleTask(ReminderDatabase repository, ProgressDialog dialog, ScheduleCallback callback) {
        this.repository = repository;
        this.dialog = dialog;
        this.callback = callback;
    }
    protected Boolean saveSchedule(ArticleCollection... param) {
        try {
            // Only the first collection is read. With none, param[0] throws and the catch returns
            // false.
            ArticleCollection collection = param[0];
            ArrayList alarms = collection.getAlarms();
            ArrayList reminders = collection.getReminders();
            // The list the removal returns is ignored; only the insert's outcome reaches the
            // callback.
            repository.removeRemindersWithAlarms(alarms);
            Boolean success = repository.insertReminders(reminders);
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            // Failure yields false rather than null, so a failed save reaches the callback as an
            // ordinary false.
            return false;
        }
    }
    protected void deliverResult(Boolean result) {
        try {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onScheduled(result);
            }
            dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Clearing the field means a second dismiss call is skipped.
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPreExecute() {
        try {
            super.onPreExecute();
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected Object doInBackground(Object... param) {
        return saveSchedule(java.util.Arrays.copyOf(param, param.length, ArticleCollection[].class));
    }
    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Boolean)result);
    }
}
