/*
 * Receives the result of the completion-url request sent when the pre-roll ad finishes; the
 * response text is ignored.
 */
package com.syralix.novamobile;

import com.syralix.novamobile.loader.UrlCallback;

class PrerollAdCallback implements UrlCallback {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    PrerollAdCallback(VideoPlayerActivity context) {
        this.context = context;
    }

    @Override
    public void onUrlResult(String responseText) {
    }
}
