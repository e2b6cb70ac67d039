/*
 * Keeps one row's image and text views so recycled accent rows skip the findViewById lookups.
 */
package com.syralix.novamobile.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class AccentHolder
{
    final AccentAdapter adapter;
    public ImageView image;
    public TextView text;

    AccentHolder( AccentAdapter adapter )
    {
        this.adapter = adapter;
    }

}
