/*
 * Moves the pager one page back unless it is on the first; currentIndex follows through
 * onPageSelected.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class PreviousArrowClickListener implements View.OnClickListener {

	final ArticlesPagerFragment owner;

	PreviousArrowClickListener(ArticlesPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.currentIndex > 0) {
			this.owner.viewPager.setCurrentItem(this.owner.currentIndex - 1);
		}
	}

}
