/*
 * Click handler with an empty body; NewsDetailFragment puts it on the play button when the article
 * has an author.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final NewsDetailFragment owner;

    EmptyClickListener(NewsDetailFragment caller) {
        this.owner = caller;
    }

    @Override
    public void onClick(View v) {
    }
}
