/*
 * Parses the accents feed response, keeping only articles with the accents attribute, stores that
 * list in ArticleCache.accents for later reuse, and hands it to AccentsFragment.showArticles for
 * display.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.R;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.network.FeedParser;

class AccentsResponseListener implements UrlCallback {
    final AccentsFragment owner;

    AccentsResponseListener(AccentsFragment caller) {
        this.owner = caller;
    }

    @Override
    public void onUrlResult(String result) {
        ArticleCache.accents = new FeedParser().parseArticlesFiltered(result, this.owner.getString(R.string.attr_accents));
        this.owner.showArticles(ArticleCache.accents);
    }
}
