/*
 * Turns the full film feed into an article pager. The response is filtered to movie articles, and
 * the pager opens at the article matching the teaser that was tapped, which is read from
 * StartActivity.filmArticles at the stored position.
 */
package com.syralix.novamobile.articles;

import com.syralix.novamobile.R;
import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.loader.UrlCallback;
import com.syralix.novamobile.network.FeedParser;

import java.util.ArrayList;

class FilmsFeedResponseListener implements UrlCallback {
    final FilmsFeedClickListener owner;
    private final int position;

    FilmsFeedResponseListener(FilmsFeedClickListener caller, int position) {
        this.owner = caller;
        this.position = position;
    }

    @Override
    public void onUrlResult(String result) {
        // Filtering uses attr_tv_movies, the same attribute ScheduleResponseListener uses to build
        // filmArticles, so findMatchingArticle compares two lists drawn from the same attribute.
        ArrayList<Article> articles = new FeedParser().parseArticlesFiltered(result, this.owner.owner.getString(R.string.attr_tv_movies));
        ((StartActivity) this.owner.owner.getActivity()).showFragment(ArticlesPagerFragment.newInstance(articles, this.owner.owner.findMatchingArticle(articles, (Article) ((StartActivity) this.owner.owner.getActivity()).filmArticles.get(this.position))), "ArticlesPager", true);
    }
}
