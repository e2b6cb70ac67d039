/*
 * Reshows noConnectionDialog on dismissal while SplashActivity.dialogShown is still true, so the
 * dialog returns until that flag is cleared.
 */
package com.syralix.novamobile;

import android.content.DialogInterface;

class SplashDismissListener implements DialogInterface.OnDismissListener {
    final SplashActivity splashActivity;

    SplashDismissListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (splashActivity.dialogShown) {
            splashActivity.noConnectionDialog.show();
        }
    }
}
