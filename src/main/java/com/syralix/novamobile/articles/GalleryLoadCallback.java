package com.syralix.novamobile.articles;

import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.FeedParser;

class GalleryLoadCallback implements UrlCallback {
    final GalleryFragment fragment;

    GalleryLoadCallback(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The parsed list is kept on the fragment. A null result leaves the grid as it was, so the
     * next onStart() call loads again.
     */
    @Override
    public void onUrlResult(String s) {
        FeedParser parser = new FeedParser();
        fragment.items = parser.parseArticles(s);
        if (fragment.items != null) {
            fragment.showItems(fragment.items);
        }
    }
}
