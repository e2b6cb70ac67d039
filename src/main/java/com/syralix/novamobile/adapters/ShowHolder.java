/*
 * Caches one show row's image and text views, attached to the row as its tag.
 */
package com.syralix.novamobile.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class ShowHolder
{
    final ShowAdapter adapter;
    public ImageView image;
    public TextView text;

    ShowHolder( ShowAdapter adapter )
    {
        this.adapter = adapter;
    }

}
