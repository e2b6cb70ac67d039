/*
 * Reopens owner.connectionDialog on any dismissal while owner.dialogPending is still set;
 * SettingsDialogListener clears that flag once a connection is found.
 */
package com.syralix.novamobile.articles;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final MainFragment owner;

    DismissListener(MainFragment caller) {
        this.owner = caller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.owner.dialogPending) {
            this.owner.connectionDialog.show();
        }
    }
}
