/*
 * Handles the search POST reply for SearchResultsFragment: parses it into the fragment's results,
 * filtered by the attr_search string, then shows the grid or the no-results text.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;
import com.syralix.novamobile.loader.PostCallback;
import com.syralix.novamobile.network.FeedParser;

class SearchResponseListener implements PostCallback {
    final SearchResultsFragment fragment;

    SearchResponseListener(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostResult(String result) {
        FeedParser parser = new FeedParser();
        fragment.results = parser.parseArticlesFiltered(result, fragment.getString(R.string.attr_search));
        // A null or empty list only makes the no-results text visible and leaves the grid's
        // current adapter in place.
        if (fragment.results != null && fragment.results.size() > 0) {
            fragment.noResultsView.setVisibility(View.GONE);
            fragment.showResults(fragment.results);
        } else {
            fragment.noResultsView.setVisibility(View.VISIBLE);
        }
    }
}
