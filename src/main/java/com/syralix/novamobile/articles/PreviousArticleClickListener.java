package com.syralix.novamobile.articles;

import android.view.View;

class PreviousArticleClickListener implements View.OnClickListener {

    final ArticlePagerFragment fragment;

    PreviousArticleClickListener(ArticlePagerFragment articlePagerFragment) {

        fragment = articlePagerFragment;
    }

    @Override
    public void onClick(View v) {

        // Steps back only above the first page, so the index never drops below 0.
        if (fragment.position > 0)
            fragment.viewPager.setCurrentItem(fragment.position - 1);

    }

}
