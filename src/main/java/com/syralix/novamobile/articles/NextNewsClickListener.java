/*
 * Moves the article pager one page forward on an arrow tap, unless the fragment's stored position
 * is already the adapter's last index.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class NextNewsClickListener implements View.OnClickListener {

    final NewsPagerFragment fragment;

    NextNewsClickListener(NewsPagerFragment newsPagerFragment) {

        fragment = newsPagerFragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.position < fragment.adapter.getCount() - 1)
            fragment.viewPager.setCurrentItem(fragment.position + 1);

    }

}
