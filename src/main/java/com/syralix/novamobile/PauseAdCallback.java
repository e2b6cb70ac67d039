package com.syralix.novamobile;

import com.syralix.novamobile.loader.UrlCallback;

/**
 * Called when the pause ad url load is complete
 */
class PauseAdCallback implements UrlCallback {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    PauseAdCallback(VideoPlayerActivity context) {
        this.context = context;
    }

    @Override
    public void onUrlResult(String responseText) {
    }
}
