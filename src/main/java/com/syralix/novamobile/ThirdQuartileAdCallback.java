package com.syralix.novamobile;

import com.syralix.novamobile.loader.UrlCallback;

/**
 * Called when the third quartile ad url load is complete
 */
class ThirdQuartileAdCallback implements UrlCallback {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    ThirdQuartileAdCallback(VideoPlayerActivity context) {
        this.context = context;
    }

    /**
     * The response is ignored, since only sending the third quartile request matters.
     */
    @Override
    public void onUrlResult(String responseText) {
    }
}
