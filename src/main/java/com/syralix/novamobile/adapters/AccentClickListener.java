/*
 * Opens the article pager when an accent grid row is tapped, handing it a new list of every
 * article in the adapter's array plus the tapped article from getItem. The adapter's context must
 * be a StartActivity, because onClick casts it to call showFragment with the tag "ArticlesPager".
 */
package com.syralix.novamobile.adapters;

import android.view.View;

import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.articles.ArticlesPagerFragment;
import com.syralix.novamobile.model.Article;

import java.util.ArrayList;

class AccentClickListener implements View.OnClickListener
{
    final AccentAdapter adapter;
    private final int position;

    AccentClickListener( AccentAdapter adapter, int position )
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick( View v )
    {
        ArrayList<Article> accents = new ArrayList<Article>();
        for ( Article article : adapter.articles )
            accents.add( article );

        ArticlesPagerFragment frag = ArticlesPagerFragment.newInstance( accents, (Article)adapter.getItem( position ) );

        // show the Articles Pager
        ((StartActivity)adapter.context).showFragment( frag, "ArticlesPager", true );
    }
}
