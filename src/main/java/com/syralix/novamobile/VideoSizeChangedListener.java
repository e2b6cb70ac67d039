package com.syralix.novamobile;

import android.media.MediaPlayer;
import android.view.ViewGroup;

/**
 * Called when the video size changes. Resizes the surface to match the new
 * video size and screen size.
 */
class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    VideoSizeChangedListener(VideoPlayerActivity context) {
        this.context = context;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // A zero dimension would divide by zero below.
        if (mp == null || width == 0 || height == 0) {
            return;
        }
        // Get current display size
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        // Set the video surface to match the aspect ratios
        ViewGroup.LayoutParams layoutParams = context.surfaceView.getLayoutParams();
        // Landscape video fills the screen width and portrait video fills the screen height, each
        // keeping the video's ratio. For example, 1280x720 on a 1920-wide screen gives 1920x1080.
        if (width > height) {
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth * height / width;
        } else {
            layoutParams.width = screenHeight * width / height;
            layoutParams.height = screenHeight;
        }
        context.surfaceView.setLayoutParams(layoutParams);
    }
}
