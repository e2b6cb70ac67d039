/*
 * Handles both buttons of the no-connection dialog: the negative button opens the system settings
 * screen, and the positive one reloads the feed only when a connection is present.
 */
package com.syralix.novamobile.articles;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.syralix.novamobile.network.ConnectionChecker;

// Listen for phone settings or force refresh news feeds
class RetryDialogListener implements DialogInterface.OnClickListener {

    final GalleryListFragment fragment;

    RetryDialogListener(GalleryListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any other index, such as a neutral button, is ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int index) {
        switch (index) {
            case DialogInterface.BUTTON_NEGATIVE: //set networks - goto phone settings
                Intent goToSettings = new Intent(Settings.ACTION_SETTINGS);
                fragment.getActivity().startActivity(goToSettings);
                break;
            case DialogInterface.BUTTON_POSITIVE: //retry connection
                // If the connection is still missing, nothing happens here; the dialog's automatic
                // dismiss on a button press then reaches ErrorDismissListener, which shows it
                // again because dialogPending is still true.
                if (ConnectionChecker.isConnected(fragment.getActivity())) {
                    dialog.dismiss();
                    // Clearing the flag stops ErrorDismissListener from bringing the dialog back.
                    fragment.dialogPending = false;
                    // Otherwise, go ahead and load the data
                    if (fragment.articlesTask != null) {
                        // Cancelling an earlier feed task keeps its result from landing on top of
                        // the new one.
                        fragment.articlesTask.cancel(true);
                    }
                    fragment.loadArticles();
                }
                break;
            default:
                break;
        }
    }

}
