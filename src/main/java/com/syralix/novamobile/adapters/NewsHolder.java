/*
 * Caches one news row's image and text views, stored as that row's tag.
 */
package com.syralix.novamobile.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class NewsHolder
{
    final NewsAdapter adapter;
    public ImageView image;
    public TextView text;

    NewsHolder( NewsAdapter adapter )
    {
        this.adapter = adapter;
    }

}
