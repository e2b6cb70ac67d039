/*
 * Receives UrlGetTask's UTF-8 decoded body, or null when the request failed.
 */
package com.syralix.novamobile.loader;

public interface UrlCallback {
    void onUrlResult(String result);
}
