/*
 * Handles the full serials feed for ArticlesOverviewFragment: it keeps the articles the parser
 * matches to the TV series attribute, caches them in ArticleCache.serials so later loads skip the
 * network, then shows them.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.R;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.network.FeedParser;

class SerialsFeedCallback implements UrlCallback {

	final ArticlesOverviewFragment owner;

	SerialsFeedCallback(ArticlesOverviewFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onUrlResult(String ampFeed) {
		ArticleCache.serials = new FeedParser().parseArticlesFiltered(ampFeed, owner.getString(R.string.attr_tv_series));
		owner.showArticles(ArticleCache.serials);
	}
	
}
