/*
 * Tap handler that opens the owner's articles overview for the R.string.shows string. The string
 * is looked up through the fragment's getString, so the fragment must be attached.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;

class ShowsClickListener implements View.OnClickListener {
    final MainFragment owner;

    ShowsClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openArticlesOverview(owner.getString(R.string.shows));
    }
}
