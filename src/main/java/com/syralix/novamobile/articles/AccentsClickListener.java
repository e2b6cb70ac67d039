/*
 * Every click on its view is passed to the owning MainFragment's openAccentsOverview, whichever
 * view was clicked.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class AccentsClickListener implements View.OnClickListener {
    final MainFragment owner;

    AccentsClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openAccentsOverview();
    }
}
