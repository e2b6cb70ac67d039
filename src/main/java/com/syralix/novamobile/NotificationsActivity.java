package com.syralix.novamobile;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Notification settings over the default SharedPreferences. Leaving the screen rebuilds the alarms,
 * so the reminders saved before it opened get theirs whether or not a setting changed.
 */
public class NotificationsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StartActivity.refreshAfterUpdate();
    }
}
