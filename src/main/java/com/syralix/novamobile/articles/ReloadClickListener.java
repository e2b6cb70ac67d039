package com.syralix.novamobile.articles;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MainFragment owner;

    ReloadClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Every tap opens the accents overview. No reload happens here.
        owner.openAccentsOverview();
    }
}
