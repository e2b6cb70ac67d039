/*
 * Receives the list that ClearAlarmsTask gets back, or null after a failed clear.
 */
package com.syralix.novamobile.loader;

import java.util.ArrayList;

public interface ListCallback {
    void onListLoaded(ArrayList list);
}
