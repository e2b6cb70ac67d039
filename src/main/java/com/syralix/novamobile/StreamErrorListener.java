/*
 * Turns MediaPlayer errors into a user message. It first dismisses the connecting dialog, then
 * picks the text for a dead server, a timeout or an unsupported stream. For anything else it shows
 * a generic error, but only while the device is online. It returns true in every branch, marking
 * the error as handled.
 */
package com.syralix.novamobile;

import android.media.MediaPlayer;

import com.syralix.novamobile.network.ConnectionChecker;

class StreamErrorListener implements MediaPlayer.OnErrorListener {
    final LiveStreaming streaming;

    StreamErrorListener(LiveStreaming streaming) {
        this.streaming = streaming;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (streaming.connectingDialog != null && streaming.connectingDialog.isShowing()) {
            streaming.connectingDialog.dismiss();
        }
        String feedback;
        // what is checked before extra, so a server-died error uses its own message whatever extra
        // holds.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            feedback = streaming.getString(R.string.media_error_server_died);
        } else {
            switch (extra) {
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    feedback = streaming.getString(R.string.media_error_timeout);
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    feedback = streaming.getString(R.string.media_error_not_supported);
                    break;
                default:
                    if (ConnectionChecker.isOnline(streaming.getApplicationContext())) {
                        feedback = streaming.getString(R.string.media_error_unknown);
                    } else {
                        // Offline with an unrecognised extra, no message is shown, yet the error
                        // is still reported as handled.
                        return true;
                    }
            }
        }
        streaming.showMessage(feedback);
        return true;
    }
}
