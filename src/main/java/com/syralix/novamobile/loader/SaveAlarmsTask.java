/*
 * Saves a list of alarms through ReminderDatabase on a worker thread and reports the Boolean the
 * database returns to a BooleanCallback. The ProgressDialog is shown in onPreExecute and dismissed
 * in deliverResult after the callback runs. Unlike the sibling tasks, it keeps its reference to
 * the dialog afterwards.
 */
package com.syralix.novamobile.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syralix.novamobile.database.ReminderDatabase;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unused"})
public class SaveAlarmsTask extends AsyncTask {
    private ReminderDatabase repository;

    private ProgressDialog dialog;
    private BooleanCallback callback;

    public SaveAlarmsTask(ReminderDatabase repository, ProgressDialog dialog, BooleanCallback callback) {
        this.repository = repository;
        this.dialog = dialog;
        this.callback = callback;
    }

    protected Boolean saveList(ArrayList... param) {
        try {
            // Only the first list is saved.
            ArrayList alarms = param[0];
            Boolean result = repository.saveAlarms(alarms);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception yields null here, not false.
            return null;
        }
    }

    protected void deliverResult(Boolean result) {
        try {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onResult(result);
            }
            if (this.dialog != null) {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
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
        // Each argument must be an ArrayList, or copyOf throws ArrayStoreException before saveList
        // runs.
        return saveList(java.util.Arrays.copyOf(param, param.length, ArrayList[].class));
    }
    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Boolean)result);
    }
}
