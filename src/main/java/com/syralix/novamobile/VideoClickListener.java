package com.syralix.novamobile;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    VideoClickListener(VideoPlayerActivity context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Opens ad URL when user clicks on video player while an ad is playing
        if (context.adPlaying) {
            context.openAdLink();
        }
    }
}
