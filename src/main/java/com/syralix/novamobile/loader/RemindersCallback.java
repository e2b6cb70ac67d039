/*
 * Receives a list of reminders as a raw ArrayList through onRemindersFetched.
 */
package com.syralix.novamobile.loader;

import java.util.ArrayList;

public interface RemindersCallback {
    void onRemindersFetched(ArrayList list);
}
