/*
 * Handles the connection dialog's buttons. The negative button opens the system settings screen,
 * and the positive button retries, loading the feeds only once ConnectionChecker reports a
 * connection.
 */
package com.syralix.novamobile.articles;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.syralix.novamobile.network.ConnectionChecker;

class SettingsDialogListener implements DialogInterface.OnClickListener {
    final MainFragment owner;

    SettingsDialogListener(MainFragment caller) {
        this.owner = caller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                this.owner.startActivity(new Intent(Settings.ACTION_SETTINGS));
                return;
            case DialogInterface.BUTTON_POSITIVE:
                // Without a connection nothing happens here and dialogPending stays set, so
                // DismissListener reopens the dialog if it gets dismissed.
                if (ConnectionChecker.isConnected(this.owner.getActivity())) {
                    dialog.dismiss();
                    // The flag is cleared so that DismissListener does not reopen the dialog after
                    // this dismissal.
                    this.owner.dialogPending = false;
                    this.owner.loadFeeds();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
