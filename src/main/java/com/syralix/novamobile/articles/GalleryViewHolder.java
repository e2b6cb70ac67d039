/*
 * Caches a gallery row's image and title views in the view's tag, so recycled rows skip the
 * lookups.
 */
package com.syralix.novamobile.articles;

import android.widget.ImageView;
import android.widget.TextView;

class GalleryViewHolder {
    final GalleryGridAdapter adapter;
    public ImageView image;
    public TextView title;

    GalleryViewHolder(GalleryGridAdapter adapter) {
        this.adapter = adapter;
    }
}
