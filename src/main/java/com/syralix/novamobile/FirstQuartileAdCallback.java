package com.syralix.novamobile;

import com.syralix.novamobile.loader.UrlCallback;

/**
 * Called when the first quartile ad url load is complete
 */
class FirstQuartileAdCallback implements UrlCallback {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    FirstQuartileAdCallback(VideoPlayerActivity context) {
        this.context = context;
    }

    @Override
    public void onUrlResult(String responseText) {
    }
}
