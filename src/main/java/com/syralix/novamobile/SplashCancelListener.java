/*
 * Finishes the splash activity when its dialog is cancelled, for example by the back key.
 */
package com.syralix.novamobile;

import android.content.DialogInterface;

class SplashCancelListener implements DialogInterface.OnCancelListener {
    final SplashActivity splashActivity;

    SplashCancelListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        splashActivity.finish();
    }
}
