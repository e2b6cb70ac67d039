/*
 * Wraps the platform's playback controller so that each hide also calls onControllerHidden on the
 * player given to setMediaPlayer, which is kept here as well as passed to the platform.
 */
package com.syralix.widget;

import android.content.Context;
import android.widget.MediaController;

/**
 * The platform's playback controls, telling the player when they hide.
 */
public class MediaController2 extends MediaController {
    private com.syralix.widget.MediaPlayerControl player;

    public MediaController2(Context context) {
        super(context);
    }

    public void setMediaPlayer(com.syralix.widget.MediaPlayerControl player) {
        this.player = player;
        super.setMediaPlayer(player);
    }

    @Override
    public void hide() {
        super.hide();
        // Before setMediaPlayer is called, hiding only hides.
        if (player != null) player.onControllerHidden();
    }
}
