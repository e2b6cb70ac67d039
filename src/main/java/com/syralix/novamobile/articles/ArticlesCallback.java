package com.syralix.novamobile.articles;

import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.network.FeedParser;

import java.util.ArrayList;

class ArticlesCallback implements UrlCallback {
    final GalleryListFragment fragment;

    ArticlesCallback(GalleryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUrlResult(String url) {
        FeedParser parser = new FeedParser();
        // An empty feed gives a zero-length array. It is non-null, so onStart() shows an empty list
        // rather than fetching again.
        ArrayList<Article> articles = parser.parseArticlesByName(url, null);

        // Storing the result on the fragment lets onStart() show it again without a new request.
        fragment.articles = new Article[articles.size()];
        articles.toArray(fragment.articles);

        fragment.showArticles(fragment.articles);


    }
}
