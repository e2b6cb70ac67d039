/*
 * Click listener that ArticleDetailFragment puts on the play icon for articles with a tag; each
 * tap calls requestVideoPlay with the article captured at bind time.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.model.Article;

class ArticleVideoClickListener implements View.OnClickListener {
    private final Article item;
    final ArticleDetailFragment fragment;

    ArticleVideoClickListener(ArticleDetailFragment fragment, Article item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        fragment.requestVideoPlay(item);
    }
}
