/*
 * On a tap, clears the adapter's image loader cache and converts each GalleryItem into an Article
 * with toArticle. It then opens an ArticlesPagerFragment over that list, starting at the tapped
 * item.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.model.GalleryItem;

import java.util.ArrayList;

class GalleryItemClickListener implements View.OnClickListener {
    private final int position;
    final GalleryGridAdapter adapter;

    GalleryItemClickListener(GalleryGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.imageLoader.clearCache();

        ArrayList<Article> articles = new ArrayList<Article>();

        // Order is kept, so position picks the tapped item. Every element must be a GalleryItem,
        // or the loop throws.
        for (GalleryItem item : (ArrayList<GalleryItem>) adapter.items) {
            articles.add(item.toArticle());
        }

        ArticlesPagerFragment articlesPagerFragment = ArticlesPagerFragment.newInstance(articles, articles.get(position));
        ((StartActivity) adapter.owner.getActivity()).showFragment(articlesPagerFragment, "ArticlesPager", true);
    }
}
