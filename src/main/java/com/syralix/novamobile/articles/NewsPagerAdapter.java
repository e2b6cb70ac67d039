/*
 * Backs the article pager: the page count is the size of the owning fragment's article list, and
 * each page is a new NewsDetailFragment built from the article at that index and the index itself.
 */
package com.syralix.novamobile.articles;

import android.support.v4.app.Fragment;

import com.syralix.novamobile.model.Article;

class NewsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    final NewsPagerFragment fragment;

    public NewsPagerAdapter(NewsPagerFragment newsPagerFragment,
            android.support.v4.app.FragmentManager fm) {

        super(fm);

        fragment = newsPagerFragment;
    }

    @Override
    public Fragment getItem(int position) {

        return this.createArticleFragment(position);
    }

    @Override
    public int getCount() {

        return fragment.articles.size();
    }

    public NewsDetailFragment createArticleFragment(int position) {

        // The cast is needed because the article list is raw.
        return NewsDetailFragment
                .newInstance((Article) fragment.articles
                        .get(position), position);

    }

}
