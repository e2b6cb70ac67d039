/*
 * Opens an ArticlesPagerFragment over the fragment's whole articles list, starting at its own
 * article, when the headline view is tapped. The Activity must be a StartActivity.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.StartActivity;

class HeadlineClickListener implements View.OnClickListener {
    final HeadlineFragment fragment;

    HeadlineClickListener(HeadlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArticlesPagerFragment articlesPagerFragment = ArticlesPagerFragment.newInstance(fragment.articles, fragment.article);
        ((StartActivity) fragment.getActivity()).showFragment(articlesPagerFragment, "ArticlesPager", true);
    }
}
