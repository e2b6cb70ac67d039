/*
 * Clears the app cache off the UI thread by calling CacheManager.clearCache; any exception is
 * printed and swallowed, so the task finishes quietly either way.
 */
package com.syralix.novamobile;

import android.os.AsyncTask;

import com.syralix.novamobile.cache.CacheManager;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {
    /**
     * Outer context.
     */
    private final StartActivity context;

    ClearCacheTask(StartActivity context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            CacheManager.clearCache();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
