package com.syralix.novamobile.articles;

import android.support.v4.app.Fragment;

import com.syralix.novamobile.model.Article;

/**
 * Builds a new ArticleFragment for each position from the owner's list. getCount() returns
 * owner.articles.size(), so that list must be set before the adapter is attached.
 */
class ArticlesPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final ArticlesPagerFragment owner;

    public ArticlesPagerAdapter(ArticlesPagerFragment owner, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        return createPageFragment(position);
    }
    
    @Override
    public int getCount() {
        return owner.articles.size();
    }
    
    public ArticleFragment createPageFragment(int position) {
    	Article item = (Article) owner.articles.get(position);
        return ArticleFragment.newInstance(item, position);
    }
}
