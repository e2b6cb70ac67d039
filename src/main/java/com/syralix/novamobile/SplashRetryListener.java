package com.syralix.novamobile;

import android.content.DialogInterface;

class SplashRetryListener implements DialogInterface.OnClickListener {
    final SplashActivity splashActivity;

    SplashRetryListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignores which button was pressed. Any click finishes the splash through the static call.
        SplashActivity.finishSplash();
    }
}
