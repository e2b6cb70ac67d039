/*
 * Click listener that ArticleDetailFragment attaches to its play button only for articles whose
 * author is non-null.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class NovaPlayButtonClickListener implements View.OnClickListener {

    final ArticleDetailFragment fragment;

    NovaPlayButtonClickListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
