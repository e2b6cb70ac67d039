/*
 * Handles the no-connection dialog's buttons. The negative button opens the system settings
 * screen. The positive button acts only when ConnectionChecker reports the device online: it
 * dismisses the dialog, clears dialogShown and starts a new SplashDelayTask.
 */
package com.syralix.novamobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.syralix.novamobile.network.ConnectionChecker;

class SplashDialogListener implements DialogInterface.OnClickListener {
    final SplashActivity splashActivity;

    SplashDialogListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                splashActivity.startActivity(settingsIntent);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                if (ConnectionChecker.isOnline(splashActivity)) {
                    dialog.dismiss();
                    // SplashDismissListener reshows the dialog while dialogShown is true, so the
                    // flag is cleared here to let the dismissal stick.
                    splashActivity.dialogShown = false;
                    splashActivity.loadTask = new SplashDelayTask(splashActivity);
                    splashActivity.loadTask.execute();
                }
                break;
        }
    }
}
