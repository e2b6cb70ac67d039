/*
 * Starts loading the full shows feed when a show teaser is tapped. The request uses the owner's
 * progress dialog and passes the teaser position to ShowsFeedResponseListener, which opens the
 * pager.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;
import com.syralix.novamobile.loader.UrlGetTask;

import java.util.HashMap;

class ShowsFeedClickListener implements View.OnClickListener {
    final MainFragment owner;
    private final int position;

    ShowsFeedClickListener(MainFragment caller, int position) {
        this.owner = caller;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new UrlGetTask(this.owner.getString(R.string.url_feed_shows_full), this.owner.progressDialog, new ShowsFeedResponseListener(this, this.position)).execute((HashMap) null);
    }
}
