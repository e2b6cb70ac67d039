package com.syralix.novamobile.loader;

import java.util.ArrayList;

/**
 * Receives all reminders on the main thread, or null when loading threw.
 */
public interface SecondaryListCallback {
    void onSecondaryListFetched(ArrayList list);
}
