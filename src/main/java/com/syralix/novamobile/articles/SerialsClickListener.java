package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;

/**
 * Opens the articles overview with the value getString(R.string.serials) returns on owner.
 */
class SerialsClickListener implements View.OnClickListener {
    final MainFragment owner;

    /**
     * Keeps the fragment so the click can act on it later.
     */
    SerialsClickListener(MainFragment caller) {
        this.owner = caller;
    }

    @Override
    public void onClick(View v) {
        this.owner.openArticlesOverview(this.owner.getString(R.string.serials));
    }
}
