/*
 * Loads alarms in the background. onPreExecute shows the dialog on the main thread, and
 * doInBackground turns the raw Object arguments into Void[] for fetchList. onPostExecute casts the
 * result back to a list for deliverList, which calls the callback and then dismisses the dialog.
 */
package com.syralix.novamobile.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syralix.novamobile.database.ReminderDatabase;

import java.util.ArrayList;

/**
 * Loads every alarm with getAllAlarms and passes the list to FetchListCallback, showing the dialog
 * meanwhile.
 */
@SuppressWarnings({"rawtypes", "unused"})
public class FetchAlarmsTask extends AsyncTask {
    private ReminderDatabase repository;

    private ProgressDialog dialog;
    private FetchListCallback callback;

    public FetchAlarmsTask(ReminderDatabase repository, ProgressDialog dialog, FetchListCallback callback) {
        this.repository = repository;
        this.dialog = dialog;
        this.callback = callback;
    }
    // The argument is ignored. A failure yields null, not an empty list.
    protected ArrayList fetchList(Void... param) {

        try {
            return repository.getAllAlarms();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    protected void deliverList(ArrayList result) {
        try {
            // AsyncTask's own onPostExecute does nothing, so this call has no effect on the
            // result.
            super.onPostExecute(result);
            if (callback != null) {
                callback.onListFetched(result);
            }
            // The dialog field is not cleared after dismissal.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            // A throwing callback lands here before the dismissal, so the dialog stays up.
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
        // copyOf builds a real Void[] so the raw Object[] can pass as Void varargs; only null
        // elements fit, and any other element throws ArrayStoreException.
        return fetchList(java.util.Arrays.copyOf(param, param.length, Void[].class));
    }
    @Override
    protected void onPostExecute(Object result) {
        deliverList((ArrayList)result);
    }
}
