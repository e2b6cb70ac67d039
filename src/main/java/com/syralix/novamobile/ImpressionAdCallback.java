package com.syralix.novamobile;

import com.syralix.novamobile.loader.UrlCallback;

/**
 * Called when the ad impression url load is complete
 */
class ImpressionAdCallback implements UrlCallback {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    ImpressionAdCallback(VideoPlayerActivity context) {
        this.context = context;
    }

    /**
     * The response is ignored, since only sending the impression request matters.
     */
    @Override
    public void onUrlResult(String responseText) {
    }
}
