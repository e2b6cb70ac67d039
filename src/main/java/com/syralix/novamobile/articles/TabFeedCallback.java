/*
 * Parses a tab's feed for ArticleFragment, stores the articles in the tab and shows them. Because
 * the tab's articles are then no longer null, later clicks and onStart() calls show it without
 * fetching. A null parse result changes nothing.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.model.Tab;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.FeedParser;

import java.util.ArrayList;

class TabFeedCallback implements UrlCallback{

	final ArticleFragment owner;
	private final Tab tab;

	TabFeedCallback(ArticleFragment owner, Tab tab) {
		this.owner = owner;
		this.tab = tab;
	}

	@Override
	public void onUrlResult(String ampFeed) {
		ArrayList inputNews = new FeedParser().parseArticlesByName(ampFeed, null);
		if (inputNews != null) {
			Article[] articles = new Article[inputNews.size()];
			inputNews.toArray(articles);
			this.tab.setArticles(articles);
			this.owner.showTabContent(this.tab);
		}
	}
	
}
