package com.syralix.novamobile;

import com.syralix.novamobile.loader.UrlCallback;

/**
 * Called when the resume ad url load is complete
 */
class ResumeAdCallback implements UrlCallback {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    ResumeAdCallback(VideoPlayerActivity context) {
        this.context = context;
    }

    /**
     * The response is ignored, since only sending the resume request matters.
     */
    @Override
    public void onUrlResult(String responseText) {
    }
}
