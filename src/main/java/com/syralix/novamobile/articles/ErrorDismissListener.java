package com.syralix.novamobile.articles;

import android.content.DialogInterface;

/**
 * Reopens the error dialog for as long as dialogPending is set.
 */
class ErrorDismissListener implements DialogInterface.OnDismissListener {
    final GalleryListFragment fragment;

    ErrorDismissListener(GalleryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Keep the dialog up while the connection is still missing
        if(fragment.dialogPending) {
            fragment.errorDialog.show();
        }
    }
}
