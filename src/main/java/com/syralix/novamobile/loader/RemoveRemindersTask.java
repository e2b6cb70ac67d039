/*
 * Removes reminders from ReminderDatabase on a worker thread and hands the list the database
 * returns to a ProcessedListCallback. doInBackground retypes the arguments and calls processList
 * with the first ArrayList. onPostExecute then runs deliverList on the UI thread, which notifies
 * the callback and dismisses the dialog shown in onPreExecute.
 */
package com.syralix.novamobile.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syralix.novamobile.database.ReminderDatabase;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unused"})
public class RemoveRemindersTask extends AsyncTask {
    private ReminderDatabase repository;

    private ProgressDialog dialog;
    private ProcessedListCallback callback;

    public RemoveRemindersTask(ReminderDatabase repository, ProgressDialog dialog, ProcessedListCallback callback) {
        this.repository = repository;
        this.dialog = dialog;
        this.callback = callback;
    }
    protected ArrayList processList(ArrayList... param) {
        try {
            // Only the first list is passed on. Calling execute with no list throws here, and the
            // catch turns that into null.
            ArrayList input = param[0];
            ArrayList output = repository.removeRemindersWithAlarms(input);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure reaches the callback as a null list rather than as an exception.
            return null;
        }
    }
    protected void deliverList(ArrayList result) {
        try {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onListProcessed(result);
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
                // Clearing the field means the dialog is dismissed at most once.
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
        return processList(java.util.Arrays.copyOf(param, param.length, ArrayList[].class));
    }
    @Override
    protected void onPostExecute(Object result) {
        deliverList((ArrayList)result);
    }
}
