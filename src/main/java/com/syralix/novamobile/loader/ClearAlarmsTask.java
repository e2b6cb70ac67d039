/*
 * Clears stored alarms through ReminderDatabase.clearAlarms on a worker thread and hands the list
 * it returns to a ListCallback. doInBackground retypes the raw arguments and calls loadList.
 * onPostExecute then runs deliverList on the UI thread, which notifies the callback before
 * dismissing the optional dialog.
 */
package com.syralix.novamobile.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syralix.novamobile.database.ReminderDatabase;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unused"})
public class ClearAlarmsTask extends AsyncTask {
    private ReminderDatabase repository;

    private ProgressDialog dialog;
    private ListCallback callback;

    public ClearAlarmsTask(ReminderDatabase repository, ProgressDialog dialog, ListCallback callback) {
        this.repository = repository;
        this.dialog = dialog;
        this.callback = callback;
    }
    protected ArrayList loadList(Void... param) {
        try {
            ArrayList results = repository.clearAlarms();
            return results;
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown exception becomes a null result, so the callback receives null instead of
            // the task failing.
            return null;
        }
    }
    protected void deliverList(ArrayList result) {
        try {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onListLoaded(result);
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
                // Clearing the field makes any later dismiss call a no-op.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected Object doInBackground(Object... param) {
        // Execute is called with no arguments here, which gives an empty array. Any non-null
        // argument cannot be stored in a Void array, so copyOf would throw ArrayStoreException.
        return loadList(java.util.Arrays.copyOf(param, param.length, Void[].class));
    }
    @Override
    protected void onPostExecute(Object result) {
        deliverList((ArrayList)result);
    }
}
