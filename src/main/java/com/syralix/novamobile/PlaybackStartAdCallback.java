package com.syralix.novamobile;

import com.syralix.novamobile.loader.UrlCallback;

/**
 * Called when the playback start ad url load is complete
 */
class PlaybackStartAdCallback implements UrlCallback {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    PlaybackStartAdCallback(VideoPlayerActivity context) {
        this.context = context;
    }

    @Override
    public void onUrlResult(String responseText) {
    }
}
