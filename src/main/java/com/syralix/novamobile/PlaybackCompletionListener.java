package com.syralix.novamobile;

import android.media.MediaPlayer;
import android.view.View;

import com.syralix.novamobile.model.VboxAdItem;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    PlaybackCompletionListener(VideoPlayerActivity context) {
        this.context = context;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Run the finished pre-roll ad callbacks when the pre-roll completes
        VboxAdItem adItem = context.videoItem.getAdItem();
        if (context.urlIndex == 0 && adItem != null
                && adItem.getMediaUrl() != null
                && !adItem.getMediaUrl().equals("")) {
            context.loadPrerollAd(adItem);
        }
        // Cancel progress timer
        if (context.adProgressTask != null) {
            context.adProgressTask.cancel(true);
        }
        // Update UI (e.g. remove the skip button)
        context.skipView.setVisibility(View.GONE);
        // Play next url
        context.playNextUrl();
    }
}
