/*
 * Moves the article pager one page back on an arrow tap, unless the fragment's stored position is
 * already 0.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class PreviousNewsClickListener implements View.OnClickListener {

    final NewsPagerFragment fragment;

    PreviousNewsClickListener(NewsPagerFragment newsPagerFragment) {

        fragment = newsPagerFragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.position > 0)
            fragment.viewPager.setCurrentItem(fragment.position - 1);

    }

}
