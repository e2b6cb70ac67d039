/*
 * Receives MultiHttpGetTask's bodies, one per URL, or null when a request failed.
 */
package com.syralix.novamobile.loader;

public interface MultiCallback {
    void onStringsResult(String[] result);
}
