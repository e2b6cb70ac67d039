/*
 * Receives HttpPostTask's reply body, or null when the post failed.
 */
package com.syralix.novamobile.loader;

public interface PostCallback {
    void onPostResult(String result);
}
