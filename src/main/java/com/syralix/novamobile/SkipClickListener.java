/*
 * Handles taps on the skip view: stops the ad, moves on to the next url, hides the skip view,
 * stops progress ticking and reports the skip.
 */
package com.syralix.novamobile;

import android.view.View;

import com.syralix.novamobile.model.VboxAdItem;

class SkipClickListener implements View.OnClickListener {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    SkipClickListener(VideoPlayerActivity context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Stop video
        if (context.mediaPlayer != null) {
            // stop only ends the current playback; playNextUrl then resets this same player and
            // prepares the next url asynchronously.
            context.mediaPlayer.stop();
        }
        // Play next url
        context.playNextUrl();
        // Update overlays
        context.skipView.setVisibility(View.GONE);
        // Cancel progress timer
        if (context.adProgressTask != null) {
            // Cancelling makes the ticker loop exit, so it stops updating the hidden skip view.
            context.adProgressTask.cancel(true);
        }
        // Load skip callbacks
        VboxAdItem adItem = context.videoItem.getAdItem();
        context.loadSkipAd(adItem);
    }
}
