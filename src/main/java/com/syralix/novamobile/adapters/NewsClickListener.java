/*
 * Responds to a tap on a news grid row by copying the adapter's articles into a list and opening
 * NewsPagerFragment at the tapped article under the tag "NewsPager". The cast in onClick succeeds
 * only if the adapter's context is a StartActivity.
 */
package com.syralix.novamobile.adapters;

import android.view.View;

import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.articles.NewsPagerFragment;
import com.syralix.novamobile.model.Article;

import java.util.ArrayList;

class NewsClickListener implements View.OnClickListener
{
    final NewsAdapter adapter;
    private final int position;

    NewsClickListener( NewsAdapter adapter, int position )
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick( View v )
    {
        ArrayList<Article> news = new ArrayList<Article>();
        for ( Article article : adapter.articles )
            news.add( article );

        NewsPagerFragment frag = NewsPagerFragment.newInstance( news, (Article)adapter.getItem( position ) );

        // show the News Pager
        ((StartActivity)adapter.context).showFragment( frag, "NewsPager", true );
    }
}
