package com.syralix.novamobile;

import android.media.MediaPlayer;

/**
 * Starts playback after the stream has been buffered and prepared.
 */
class LiveStreamPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Outer context
     */
    private final LiveStreaming context;

    LiveStreamPreparedListener(LiveStreaming context) {
        this.context = context;
    }

    /**
     * Starts the video once prepared and dismisses the connecting dialog only if it exists and is
     * still showing.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        context.videoView.start();
        if (context.connectingDialog != null && context.connectingDialog.isShowing()) {
            context.connectingDialog.dismiss();
        }
    }
}
