/*
 * Feeds an array of articles into a grid, one row per article showing its category and an image
 * fetched through an ImageLoader. setLoader must be called before rows are bound, because getView
 * calls the loader on each bind; setLoader also gives the loader a 250 by 250 target and a
 * placeholder. Rows are recycled through an AccentHolder kept as the view's tag. Each bind
 * attaches a fresh AccentClickListener holding the row's position, so a tap opens the pager over
 * all the articles.
 */
package com.syralix.novamobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.cache.ImageLoader;
import com.syralix.novamobile.model.Article;

public class AccentAdapter extends BaseAdapter {

    /**
     * Package-visible so AccentClickListener can copy the whole array into the pager's list;
     * getCount treats a null array as empty.
     */
    Article[] articles;
    Context context;
    private ImageLoader loader;

    public AccentAdapter( Context context, Article[] articles )
    {
        this.context = context;
        this.articles = articles;
    }

    public void setLoader( ImageLoader loader )
    {
        try
        {
            this.loader = loader;
            // The sizes are set on the loader object passed in; the news and show grids ask for
            // 150 instead.
            loader.setTargetWidth( 250 );
            loader.setTargetHeight( 250 );
            loader.setPlaceholder( R.drawable.icon );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount()
    {
        return articles != null ? articles.length : 0;
    }

    @Override
    public Object getItem( int position )
    {
        // Positions at or past the end give null instead of throwing, and the click listener
        // passes that null on unchanged.
        if ( articles == null || position >= articles.length ) return null;
        return articles[position];
    }

    @Override
    public long getItemId( int position )
    {
        // The position doubles as the id, so ids only stay meaningful while the array is
        // unchanged.
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent )
    {
        View v = null;
        AccentHolder holder;

        try
        {
            // A null convertView means no recycled row is available, so the layout is inflated and
            // its two child views are looked up once; later binds read them from the tag.
            if ( convertView == null )
            {
                LayoutInflater li = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                v = li.inflate( R.layout.accent_item_gridview, parent, false );
                holder = new AccentHolder( AccentAdapter.this );
                holder.image = (ImageView) v.findViewById( R.id.image_accent );
                holder.text = (TextView) v.findViewById( R.id.text_accent );

                v.setTag( holder );
            } else
            {
                v = convertView;
                holder = (AccentHolder) v.getTag();
            }

            final Article article = articles[position];

            holder.text.setText( article.getCategory() );
            // If setLoader was never called, loader is null and this throws; the catch below
            // prints it, and the row is returned with its text set but no image request or click
            // listener.
            loader.displayImage( article.getImageUrl(), holder.image );

            // A new listener on every bind replaces the one from the row's previous position, so a
            // recycled view opens the article it now shows.
            v.setOnClickListener( new AccentClickListener( this, position) );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        // This is still null if inflation threw before v was assigned, since every exception is
        // caught above.
        return v;
    }

}
