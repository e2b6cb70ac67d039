/*
 * Holds the article a thumbnail belongs to and, when the thumbnail is tapped, passes it to
 * NewsDetailFragment.requestVideo to start the video lookup.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.model.Article;

class NewsVideoClickListener implements View.OnClickListener {
    final NewsDetailFragment owner;
    private final Article article;

    NewsVideoClickListener(NewsDetailFragment caller, Article article) {
        this.owner = caller;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        this.owner.requestVideo(this.article);
    }
}
