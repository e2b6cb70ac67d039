package com.syralix.novamobile;

import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.network.FeedParser;

import java.util.ArrayList;

class TvShowsLoadHandler implements UrlCallback {
    final StartActivity activity;

    TvShowsLoadHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlResult(String result) {
        FeedParser parser = new FeedParser();
        // The filtered list replaces ArticleCache.shows before the dialog opens, so the cache
        // and the dialog always hold the same list.
        ArrayList items = parser.parseArticlesFiltered(result, activity.getString(R.string.attr_tv_shows));
        ArticleCache.shows = items;
        activity.showArticlesDialog(items);
    }
}
