/*
 * Grid screen for the accents feed. onStart shows the static ArticleCache.accents list when it is
 * set; otherwise it starts a UrlGetTask on the feed URL, handing it the progress dialog and an
 * AccentsResponseListener bound to this fragment. showArticles wraps a list in an AccentAdapter
 * that shares this fragment's ImageLoader and puts it on the grid. The lifecycle runs onCreate
 * (loader and dialog) and onCreateView (grid) before onStart, which needs all three. onResume and
 * onPause send open and close events to Google Analytics, and onPause also clears the loader's
 * views and cancels the feed task.
 */
package com.syralix.novamobile.articles;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.syralix.novamobile.R;
import com.syralix.novamobile.adapters.AccentAdapter;
import com.syralix.novamobile.cache.ImageLoader;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.loader.UrlGetTask;
import com.syralix.novamobile.network.ArticleCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment with the GridView to show the list of articles.
 */
public class AccentsFragment extends Fragment {

	private GridView gridView;
	private ProgressDialog progressDialog;
	/**
	 * Kept so that a later loadFeed call or onPause can cancel the task that is still running.
	 */
	private UrlGetTask feedTask;
	private AccentAdapter adapter;
	private ImageLoader imageLoader;
	private Tracker tracker;
	private GoogleAnalytics analytics;


	/**
	 * Sets an empty arguments bundle, so getArguments() returns non-null for fragments made here.
	 */
	public static AccentsFragment newInstance() {
		AccentsFragment fragment = new AccentsFragment();
		try {
			Bundle args = new Bundle();
			fragment.setArguments(args);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return fragment;
	}


	@SuppressWarnings("unchecked")
	void showArticles(ArrayList articles) {
		try {
			adapter = new AccentAdapter(getActivity(),
					(Article[]) articles.toArray(new Article[articles.size()]));

			// The adapter gets the same ImageLoader whose views onPause clears.
			adapter.setLoader(imageLoader);
			gridView.setAdapter(adapter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each call cancels the task from the previous call before starting a new one. The params map
	 * passed to execute is empty.
	 */
	public void loadFeed() {
		try {
			// try to cancel existing network operation if exists.
			if (feedTask != null) feedTask.cancel(true);

			String feedUrl = getString(R.string.url_feed_accents_full);

			// initiate loading task and pass the progressDialog to show while loading.
			feedTask = new UrlGetTask(feedUrl, progressDialog, new AccentsResponseListener(this));

			// prepare params for task.
			HashMap<String[], String> params = new HashMap<String[], String>();

			// start loading task.
			feedTask.execute(params);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		try {
			// On any exception onCreateView returns null, so the fragment has no view.
			view = inflater.inflate(R.layout.fragment_articles_overview, container, false);
			gridView = (GridView) view.findViewById(R.id.gridview_articles);
		} catch (Exception ex) {
			ex.printStackTrace();
			view = null;
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			imageLoader = new ImageLoader(getActivity());
			progressDialog = new ProgressDialog(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// reports the opening of the overview to analytics.
	@Override
	public void onResume() {
		try {
			super.onResume();

			// The tracker is fetched again on every call instead of reusing the field, and the
			// event value is zero.
			analytics = GoogleAnalytics.getInstance(getActivity());
			tracker = analytics.getTracker(getString(R.string.ga_trackingId));
			tracker.sendEvent(
					getString(R.string.ga_category_accents_overview),
					getString(R.string.ga_action_open),
					getString(R.string.ga_label_none),
					0l);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// reports the closing of the overview and stops loading.
	@Override
	public void onPause() {
		try {
			super.onPause();

			analytics = GoogleAnalytics.getInstance(getActivity());
			tracker = analytics.getTracker(getString(R.string.ga_trackingId));
			tracker.sendEvent(
					getString(R.string.ga_category_accents_overview),
					getString(R.string.ga_action_close),
					getString(R.string.ga_label_none),
					0l);

			// A feed load cancelled here is started again only by a later onStart, and only while
			// ArticleCache.accents is still null.
			if (imageLoader != null) imageLoader.clearViews();
			if (feedTask != null) feedTask.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// shows cached articles or loads the feed.
	@Override
	public void onStart() {
		try {
			super.onStart();

			// ArticleCache.accents is static, so a list set there by any code is shown without a
			// network request.
			if (ArticleCache.accents != null) {
				showArticles(ArticleCache.accents);

			} else {

				loadFeed();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
