/*
 * Parses the news feed response, keeping articles with the news attribute, trims the list, and
 * caches it in ArticleCache.news so that NewsOverviewFragment.refresh skips later fetches before
 * showing it.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.R;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.loader.HttpCallback;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.network.FeedParser;

import java.util.ArrayList;

class NewsResponseListener implements HttpCallback {
    final NewsOverviewFragment owner;

    NewsResponseListener(NewsOverviewFragment caller) {
        this.owner = caller;
    }

    @Override
    public void onStringResult(String result) {
        ArrayList<Article> articles = new FeedParser().parseArticlesFiltered(result, this.owner.getString(R.string.attr_news));
        // Keep only the first nine articles
        for (int i = articles.size() - 1; i > 8; i--) {
            // Removing from the end keeps the remaining indices stable: 12 articles lose indices
            // 11, 10 and 9 and keep 0 to 8, while nine or fewer skip the loop.
            articles.remove(i);
        }
        ArticleCache.news = articles;
        this.owner.showArticles(articles);
    }
}
