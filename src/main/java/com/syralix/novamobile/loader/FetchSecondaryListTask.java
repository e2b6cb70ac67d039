package com.syralix.novamobile.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syralix.novamobile.database.ReminderDatabase;

import java.util.ArrayList;

/**
 * Loads every reminder with getAllReminders and passes the list to SecondaryListCallback, showing
 * the dialog meanwhile.
 */
@SuppressWarnings({"rawtypes", "unused"})
public class FetchSecondaryListTask extends AsyncTask {
    private ReminderDatabase repository;

    private ProgressDialog dialog;
    private SecondaryListCallback callback;

    public FetchSecondaryListTask(ReminderDatabase repository, ProgressDialog dialog, SecondaryListCallback callback) {
        this.repository = repository;
        this.dialog = dialog;
        this.callback = callback;
    }
    // The argument is ignored. A failure yields null, not an empty list.
    protected ArrayList fetchSecondaryList(Void... param) {
        try {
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
                callback.onSecondaryListFetched(result);
            }
            // The dialog field is not cleared after dismissal.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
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
        return fetchSecondaryList(java.util.Arrays.copyOf(param, param.length, Void[].class));
    }
    @Override
    protected void onPostExecute(Object result) {
        deliverList((ArrayList)result);
    }
}
