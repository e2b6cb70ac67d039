/*
 * Holds the player's duration and position in milliseconds, captured before release, so later
 * position and duration queries still have values.
 */
package com.syralix.novamobile;

class PlaybackSnapshot {
    /**
     * Media duration
     */
    public int duration;
    /**
     * Media position
     */
    public int position;
    /**
     * Outer context
     */
    private final VideoPlayerActivity context;

    PlaybackSnapshot(VideoPlayerActivity context) {
        this.context = context;
    }
}
