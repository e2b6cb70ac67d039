package com.syralix.novamobile.articles;

import android.content.DialogInterface;

class ErrorCancelListener implements DialogInterface.OnCancelListener {
    final GalleryListFragment fragment;

    ErrorCancelListener(GalleryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog, rather than pressing a button, calls finish() on getActivity().
        fragment.getActivity().finish();
    }
}
