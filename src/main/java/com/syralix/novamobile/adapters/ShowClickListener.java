/*
 * Handles a tap on a show grid row by copying every article from the adapter into a list and
 * opening ArticlesPagerFragment on the tapped one under the tag "ArticlesPager". The cast in
 * onClick needs the adapter's context to be a StartActivity.
 */
package com.syralix.novamobile.adapters;

import android.view.View;

import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.articles.ArticlesPagerFragment;
import com.syralix.novamobile.model.Article;

import java.util.ArrayList;

class ShowClickListener implements View.OnClickListener
{
    final ShowAdapter adapter;
    private final int position;

    ShowClickListener( ShowAdapter adapter, int position )
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick( View v )
    {
        ArrayList<Article> show = new ArrayList<Article>();
        for ( Article article : adapter.articles )
            show.add( article );

        ArticlesPagerFragment frag = ArticlesPagerFragment.newInstance( show, (Article)adapter.getItem( position ) );

        // show the Articles Pager
        ((StartActivity)adapter.context).showFragment( frag, "ArticlesPager", true );
    }
}
