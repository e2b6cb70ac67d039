package com.syralix.novamobile;

import com.syralix.novamobile.loader.UrlCallback;

/**
 * Called when the skip ad url load is complete
 */
class SkipAdCallback implements UrlCallback {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    SkipAdCallback(VideoPlayerActivity context) {
        this.context = context;
    }

    /**
     * The response is ignored, since only sending the skip request matters.
     */
    @Override
    public void onUrlResult(String responseText) {
    }
}
