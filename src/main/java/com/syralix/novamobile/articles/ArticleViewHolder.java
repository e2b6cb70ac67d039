/*
 * Holds a grid row's thumbnail and title views, so a recycled row is rebound without looking them
 * up again.
 */
package com.syralix.novamobile.articles;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleViewHolder {
    final GalleryListFragment owner;
    ImageView thumb;
    TextView title;

    ArticleViewHolder(GalleryListFragment owner) {
        this.owner = owner;
    }
}
