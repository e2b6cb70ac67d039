package com.syralix.novamobile.articles;

import android.view.View;

/**
 * Attached to novaPlayButton only when the article has an author.
 */
class EmptyClickListener2 implements View.OnClickListener {

    final ArticleDetailFragment fragment;

    EmptyClickListener2(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
