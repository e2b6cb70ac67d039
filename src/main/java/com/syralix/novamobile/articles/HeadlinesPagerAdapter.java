/*
 * Supplies HeadlineFragment pages to the headlines pager, one per element of the owner's articles
 * list. That list must be set before the pager asks for the count.
 */
package com.syralix.novamobile.articles;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syralix.novamobile.model.Article;

class HeadlinesPagerAdapter extends FragmentStatePagerAdapter {
    final HeadlinesPagerFragment owner;

    public HeadlinesPagerAdapter(HeadlinesPagerFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        return getArticleFragment(position);
    }

    @Override
    public int getCount() {
        return owner.articles.size();
    }

    public HeadlineFragment getArticleFragment(int position) {
        // Each page gets the whole list plus its own element, which must be an Article.
        return HeadlineFragment.newInstance(owner.articles, (Article) owner.articles.get(position));
    }
}
