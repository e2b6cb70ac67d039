/*
 * Handles the full films feed for ArticlesOverviewFragment: it keeps the articles the parser
 * matches to the TV movies attribute, caches them in ArticleCache.films so later loads skip the
 * network, then shows them.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.R;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.network.FeedParser;

class FilmsFeedCallback implements UrlCallback {

	final ArticlesOverviewFragment owner;

	FilmsFeedCallback(ArticlesOverviewFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onUrlResult(String ampFeed) {
		ArticleCache.films = new FeedParser().parseArticlesFiltered(ampFeed, owner.getString(R.string.attr_tv_movies));
		owner.showArticles(ArticleCache.films);
	}
	
}
