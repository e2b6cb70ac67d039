package com.syralix.novamobile.articles;

import android.content.DialogInterface;

/**
 * Cancelling the connection dialog calls finish() on owner.getActivity() instead of going on without feeds.
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final MainFragment owner;

    CancelListener(MainFragment caller) {
        this.owner = caller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.getActivity().finish();
    }
}
