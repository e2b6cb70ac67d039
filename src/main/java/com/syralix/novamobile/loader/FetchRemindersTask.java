/*
 * Loads reminders in the order AsyncTask runs its steps. The dialog is shown first, and
 * fetchReminders runs in doInBackground. deliverList then hands the list, or null, to the callback
 * before dismissing the dialog on the main thread.
 */
package com.syralix.novamobile.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syralix.novamobile.database.ReminderDatabase;

import java.util.ArrayList;

/**
 * Loads every reminder with getAllReminders and passes the list to RemindersCallback, showing
 * the dialog meanwhile.
 */
@SuppressWarnings({"rawtypes", "unused"})
public class FetchRemindersTask extends AsyncTask {
    private ReminderDatabase repository;

    private ProgressDialog dialog;
    private RemindersCallback callback;

    public FetchRemindersTask(ReminderDatabase repository, ProgressDialog dialog, RemindersCallback callback) {
        this.repository = repository;
        this.dialog = dialog;
        this.callback = callback;
    }
    // The argument is ignored. A failure yields null, not an empty list.
    protected ArrayList fetchReminders(Void... param) {
        try {
            // Runs on the background thread, so a slow read here does not hold up the UI.
            return repository.getAllReminders();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    protected void deliverList(ArrayList result) {
        try {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onRemindersFetched(result);
            }
            // The dialog field is not cleared after dismissal.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Also catches exceptions from the callback, and in that case the dialog is not
            // dismissed.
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
        // The typed copy lets the raw Object[] reach the Void varargs; passing any non-null
        // argument to execute() makes copyOf throw here, outside fetchReminders' try.
        return fetchReminders(java.util.Arrays.copyOf(param, param.length, Void[].class));
    }
    @Override
    protected void onPostExecute(Object result) {
        deliverList((ArrayList)result);
    }
}
