/*
 * Runs CacheManager.clearOldCache on a background thread, then stores a true flag under the
 * oldCacheCleared key in the StartActivity's private preferences.
 */
package com.syralix.novamobile;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.syralix.novamobile.cache.CacheManager;

class OldCacheCleanupTask extends AsyncTask<Void, Void, Void> {
    /**
     * Outer context.
     */
    private final StartActivity context;

    OldCacheCleanupTask(StartActivity context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            CacheManager.clearOldCache();
            // Set a flag in shared preferences
            SharedPreferences preferences = context.getPreferences(Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The flag is written only when clearOldCache returns without throwing; on an
            // exception nothing is stored and the stack trace is printed.
            editor.putBoolean(context.getString(R.string.oldCacheCleared), true);
            // commit writes synchronously, which is fine here because doInBackground runs off the
            // UI thread.
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
