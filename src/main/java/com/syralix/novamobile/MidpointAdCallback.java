package com.syralix.novamobile;

import com.syralix.novamobile.loader.UrlCallback;

/**
 * Called when the midpoint ad url load is complete
 */
class MidpointAdCallback implements UrlCallback {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    MidpointAdCallback(VideoPlayerActivity context) {
        this.context = context;
    }

    /**
     * The response is ignored, since only sending the midpoint request matters.
     */
    @Override
    public void onUrlResult(String responseText) {
    }
}
