/*
 * Handles the full shows feed for ArticlesOverviewFragment: it keeps the articles the parser
 * matches to the TV shows attribute, caches them in ArticleCache.shows so later loads skip the
 * network, then shows them.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.R;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.network.FeedParser;

class ShowsFeedCallback implements UrlCallback {

	final ArticlesOverviewFragment owner;

	ShowsFeedCallback(ArticlesOverviewFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onUrlResult(String ampFeed) {
		ArticleCache.shows = new FeedParser().parseArticlesFiltered(ampFeed, owner.getString(R.string.attr_tv_shows));
		owner.showArticles(ArticleCache.shows);
	}
	
}
