/*
 * Receives the Boolean outcome that SaveAlarmsTask reports after saving alarms.
 */
package com.syralix.novamobile.loader;

public interface BooleanCallback {
    void onResult(boolean success);
}
