/*
 * Handles a tap on an article grid row, choosing by the clicked Article's fields. A non-null
 * caption goes to the owner's loadVideoUrl. A null credit opens an ArticlesPagerFragment over all
 * the adapter's articles, starting at the clicked one. Otherwise the credit is used as the URL of
 * a GalleryFragment, shown inside the ArticleFragment that ArticleCache.pageFragments holds at the
 * owner's pagerPosition.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.network.ArticleCache;

import java.util.ArrayList;

class ArticleItemClickListener implements View.OnClickListener {
    private final int position;
    final ArticleGridAdapter adapter;

    ArticleItemClickListener(ArticleGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.articles[position].getCaption() != null) {
            // it is an article with video.
            adapter.owner.loadVideoUrl(adapter.articles[position]);

        } else if (adapter.articles[position].getCredit() == null) {
            // open all articles of the adapter in the pager.

            ArrayList<Article> articlesArray = new ArrayList<Article>();

            // The array is copied in order, so position still picks the clicked article in the new
            // list.
            for (Article article : adapter.articles) {
                articlesArray.add(article);
            }
            ArticlesPagerFragment articlesPagerFragment = ArticlesPagerFragment.newInstance(articlesArray, articlesArray.get(position));
            ((StartActivity) adapter.owner.getActivity()).showFragment(articlesPagerFragment, "ArticlesPager", true);

        } else {
            // otherwise open a galleryFragment by its url
            ArticleFragment ff = (ArticleFragment)
                    ArticleCache.pageFragments.get(adapter.owner.pagerPosition);
            // The credit string is what GalleryFragment stores as its gallery URL and loads in
            // onStart.
            GalleryFragment newFragment = GalleryFragment.newInstance(adapter.articles[position].getCredit());
            ff.showFragment(newFragment, adapter.articles[position].getCategory(), true);
        }
    }
}
