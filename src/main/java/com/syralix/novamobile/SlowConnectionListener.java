/*
 * Calls the static SplashActivity.finishSplash on a click of any button of its dialog; the stored
 * activity reference is not used.
 */
package com.syralix.novamobile;

import android.content.DialogInterface;

class SlowConnectionListener implements DialogInterface.OnClickListener {
    final SplashActivity splashActivity;

    SlowConnectionListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SplashActivity.finishSplash();
    }
}
