/*
 * Moves the highlight in ArticleFragment to the clicked tab. The view's tag holds its Tab, whose
 * position is its child index in tabsLayout. A tab with no articles is fetched through
 * loadTabContent(), and one with articles is shown at once.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.model.Tab;

class TabClickListener implements View.OnClickListener {

	final ArticleFragment owner;

	TabClickListener(ArticleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		View old = this.owner.tabsLayout.getChildAt(this.owner.selectedTab);
		if (old != null) {
			old.setSelected(false);
		}

		Tab selected = (Tab) view.getTag();
		this.owner.selectedTab = selected.getPosition();
		old = this.owner.tabsLayout.getChildAt(this.owner.selectedTab);
		if (old != null) {
			old.setSelected(true);
		}
		
		if (selected.getArticles() == null) {
			String url = selected.getTitle();
			if (url != null) {
				this.owner.loadTabContent(selected);
			}			
		} else {
			this.owner.showTabContent(selected);
		}
	}
	
}
