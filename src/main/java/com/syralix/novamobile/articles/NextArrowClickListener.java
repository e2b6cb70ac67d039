/*
 * Moves the pager one page forward unless currentIndex is already the last page; onPageSelected
 * then updates currentIndex.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class NextArrowClickListener implements View.OnClickListener {
	
	final ArticlesPagerFragment owner;

	NextArrowClickListener(ArticlesPagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.currentIndex < this.owner.pagerAdapter.getCount() - 1) {
			this.owner.viewPager.setCurrentItem(this.owner.currentIndex + 1);
		}
	}

}
