package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;

/**
 * Opens the articles overview with the value getString(R.string.films) returns on owner.
 */
class FilmsClickListener implements View.OnClickListener {
    final MainFragment owner;

    FilmsClickListener(MainFragment caller) {
        this.owner = caller;
    }

    @Override
    public void onClick(View v) {
        this.owner.openArticlesOverview(this.owner.getString(R.string.films));
    }
}
