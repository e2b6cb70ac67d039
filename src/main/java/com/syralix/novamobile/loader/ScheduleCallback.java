/*
 * Receives whether SaveScheduleTask inserted the new reminders; false on failure.
 */
package com.syralix.novamobile.loader;

public interface ScheduleCallback {
    void onScheduled(boolean result);
}
