/*
 * Ignores every touch: returning false leaves the event unconsumed, so the view's own touch
 * handling still runs.
 */
package com.syralix.novamobile;

import android.view.MotionEvent;
import android.view.View;

class StreamTouchListener implements View.OnTouchListener {
    final LiveStreaming streaming;

    StreamTouchListener(LiveStreaming streaming) {
        this.streaming = streaming;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
