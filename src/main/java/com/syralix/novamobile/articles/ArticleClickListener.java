/*
 * Opens the accent article pager straight from StartActivity.accentArticles, with no network
 * request: position picks the tapped article, and the whole list is handed to
 * ArticlesPagerFragment with it.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.model.Article;

class ArticleClickListener implements View.OnClickListener {
    final MainFragment owner;
    private final int position;

    ArticleClickListener(MainFragment caller, int position) {
        this.owner = caller;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((StartActivity) this.owner.getActivity()).showFragment(ArticlesPagerFragment.newInstance(((StartActivity) this.owner.getActivity()).accentArticles, (Article) ((StartActivity) this.owner.getActivity()).accentArticles.get(this.position)), "ArticlesPager", true);
    }
}
