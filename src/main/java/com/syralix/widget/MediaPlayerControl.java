package com.syralix.widget;

/**
 * The player that MediaController2 drives: the platform's controls plus the full-screen state and a
 * call when the controller hides.
 */
public interface MediaPlayerControl extends android.widget.MediaController.MediaPlayerControl {

    boolean isFullScreen();

    void onControllerHidden();

    @Override
    default int getAudioSessionId() {
        return 0;
    }
}
