/*
 * Treats a click on any button of its dialog as a back press on the LiveStreaming activity.
 */
package com.syralix.novamobile;

import android.content.DialogInterface;

class StreamBackClickListener implements DialogInterface.OnClickListener {
    final LiveStreaming streaming;

    StreamBackClickListener(LiveStreaming streaming) {
        this.streaming = streaming;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        streaming.onBackPressed();
    }
}
