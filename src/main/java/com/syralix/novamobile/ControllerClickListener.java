package com.syralix.novamobile;

import android.view.View;

/**
 * Listener for showing controller when clicking on a video
 */
class ControllerClickListener implements View.OnClickListener {
    /**
     * Outer context.
     */
    private final VideoPlayerActivity context;

    ControllerClickListener(VideoPlayerActivity context) {
        this.context = context;
    }

    /**
     * Installed when content starts, so taps on the content show the controller.
     */
    @Override
    public void onClick(View v) {
        context.mediaController.show();
    }
}
