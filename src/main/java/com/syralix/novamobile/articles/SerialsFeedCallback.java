package com.syralix.novamobile.articles;

import com.syralix.novamobile.R;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.network.FeedParser;

import java.util.ArrayList;

class SerialsFeedCallback implements UrlCallback {

	final ArticlesOverviewFragment owner;

	SerialsFeedCallback(ArticlesOverviewFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onUrlResult(String ampFeed) {
		// The parsed list goes into ArticleCache.serials first, so later overviews of serials show
		// it without another request.
		final ArrayList serials = (new FeedParser().parseArticlesFiltered(ampFeed, owner.getString(R.string.attr_tv_series)));
		final ArrayList times = (ArticleCache.serials = serials);
		owner.showArticles(times);
	}
	
}
