/*
 * Receives the list RemoveRemindersTask gets from the database, or null on failure.
 */
package com.syralix.novamobile.loader;

import java.util.ArrayList;

public interface ProcessedListCallback {
    void onListProcessed(ArrayList list);
}
