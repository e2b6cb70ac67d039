/*
 * Receives the response body that HttpGetTask delivers, or null on failure.
 */
package com.syralix.novamobile.loader;

public interface HttpCallback {
    void onStringResult(String result);
}
