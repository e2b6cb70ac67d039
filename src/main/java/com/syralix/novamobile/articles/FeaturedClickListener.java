/*
 * Tap handler for a featured item that opens an ArticlesPagerFragment over StartActivity's
 * novaPlayArticles list, starting at the element at index.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.model.Article;

class FeaturedClickListener implements View.OnClickListener {
    private final int index;
    final MainFragment owner;

    FeaturedClickListener(MainFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // index must lie within novaPlayArticles and its element must be an Article, or get or the
        // cast throws on the tap.
        ArticlesPagerFragment articlesPagerFragment =
                ArticlesPagerFragment.newInstance(((StartActivity) owner.getActivity()).novaPlayArticles,
                        (Article) ((StartActivity) owner.getActivity()).novaPlayArticles.get(index));
        ((StartActivity) owner.getActivity()).showFragment(articlesPagerFragment, "ArticlesPager", true);
    }
}
