/*
 * Fills a grid with the articles of one type chosen by the arguments: shows, serials, films or
 * Nova Play. onStart() calls loadArticles(). That shows the list held in the matching static
 * ArticleCache field or, when the field is null, starts a UrlGetTask for the type's full feed. The
 * matching callback parses the feed, stores it in ArticleCache and calls showArticles(ArrayList),
 * so later instances reuse the cache without a fetch. reload() skips the cache and fetches again,
 * and onPause() cancels any fetch still held in feedTask.
 */
package com.syralix.novamobile.articles;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.adapters.ShowAdapter;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.loader.UrlGetTask;
import com.syralix.novamobile.network.ArticleCache;

import java.util.ArrayList;
import java.util.HashMap;

public class ArticlesOverviewFragment extends Fragment {

	private Article[] articles;
	private com.syralix.novamobile.cache.ImageLoader imageLoader;
	private ProgressDialog progressDialog;
	/**
	 * Most recent fetch, kept so reload(), onPause() and the next fetch can cancel it.
	 */
	private UrlGetTask feedTask;

	/**
	 * Set from the arguments in onCreate(Bundle) and compared against string resources to pick the
	 * feed.
	 */
	private String articlesType;
	private ShowAdapter adapter;

	private GridView gridView;

	private com.google.analytics.tracking.android.GoogleAnalytics analytics;
	private com.google.analytics.tracking.android.Tracker tracker;
	
	/**
	 * Only a null cache entry causes a network fetch. An articlesType matching none of the four
	 * entries shows nothing. A null articlesType throws here, and the exception is printed and
	 * swallowed.
	 */
	private void loadArticles(){
		try{
			if (articlesType.equals(getString(R.string.shows))){
				if (ArticleCache.shows != null) {
					showArticles(ArticleCache.shows);
				} else {
					fetchShows();
				}
			} else if (articlesType.equals(getString(R.string.serials))){
				if (ArticleCache.serials != null) {
					showArticles(ArticleCache.serials);
				} else {
					fetchSerials();
				}
			} else if (articlesType.equals(getString(R.string.films))){
				if (ArticleCache.films != null) {
					showArticles(ArticleCache.films);
				} else {
					fetchFilms();
				}
			} else if (articlesType.equals(getString(R.string.nova_play))){
				// Nova Play has no full feed: it shows the articles the main screen loaded.
				showArticles(((StartActivity) getActivity()).novaPlayArticles);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts the shows feed; ShowsFeedCallback fills ArticleCache.shows and then the grid.
	 */
	private void fetchShows(){
		final HashMap<String, Object> arguments = new HashMap<String, Object>();
		try {
			feedTask = new UrlGetTask(getString(R.string.url_feed_shows_full), progressDialog, new ShowsFeedCallback(this));
			feedTask.execute(arguments);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Cancels any earlier fetch before starting the serials feed, whose result SerialsFeedCallback
	 * stores in ArticleCache.serials.
	 */
	private void fetchSerials(){
		final HashMap<String, Object> arguments = new HashMap<String, Object>();
		try {
			if (feedTask != null){
				feedTask.cancel(true);
			}
			feedTask = new UrlGetTask(getString(R.string.url_feed_serials_full), progressDialog, new SerialsFeedCallback(this));
			feedTask.execute(arguments);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as fetchSerials(), for the films feed and FilmsFeedCallback.
	 */
	private void fetchFilms(){
		final HashMap<String, Object> arguments = new HashMap<String, Object>();
		try {
			if (feedTask != null){
				feedTask.cancel(true);
			}
			feedTask = new UrlGetTask(getString(R.string.url_feed_films_full), progressDialog, new FilmsFeedCallback(this));
			feedTask.execute(arguments);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The type is stored in the arguments under "articlesType" and read back in onCreate(Bundle). It must
	 * equal the shows, serials or films entry for anything to load.
	 */
	public static ArticlesOverviewFragment newInstance(String articlesType) {
		final ArticlesOverviewFragment fragment = new ArticlesOverviewFragment();
		try {
			final Bundle args = new Bundle();
			args.putString("articlesType", articlesType);
			fragment.setArguments(args);
		} catch (Exception e){
			e.printStackTrace();
		}
		return fragment;
	}

	/**
	 * Entry point for the feed callbacks: the list is copied into an array and shown through a new
	 * ShowAdapter that shares this fragment's image loader.
	 */
	void showArticles(ArrayList articles) {
		try {
			adapter = new ShowAdapter(getActivity(), (Article[]) articles.toArray(new Article[articles.size()]));
			adapter.setLoader(imageLoader);
			gridView.setAdapter(adapter);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Each call builds a new adapter, replacing whatever the grid showed before.
	 */
	private void showArticles(Article[] articles) {
		try {
			adapter = new ShowAdapter(getActivity(), articles);
			adapter.setLoader(imageLoader);
			gridView.setAdapter(adapter);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			final View rootView = inflater.inflate(R.layout.fragment_articles_overview, container, false);
			gridView = ((GridView) rootView.findViewById(R.id.gridview_articles));
			return rootView;
		} catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fetches again even when ArticleCache already holds the list, and the callback then replaces
	 * the cached list. For the Nova Play type it only cancels the running fetch.
	 */
	public void reload(){
		try {
			if (feedTask != null){
				feedTask.cancel(true);
			}
			if (articlesType.equals(getString(R.string.shows))){
				fetchShows();
			} else if (articlesType.equals(getString(R.string.serials))) {
				fetchSerials();
			} else if (articlesType.equals(getString(R.string.films))) {
				fetchFilms();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		try {
			super.onCreate(bundle);
			final Bundle args = getArguments();
			if (args != null && args.containsKey("articlesType")) {
				articlesType = args.getString("articlesType");
			}
			this.imageLoader = new com.syralix.novamobile.cache.ImageLoader(getActivity());
			// Passed to every UrlGetTask this fragment starts.
			progressDialog = new ProgressDialog(getActivity());
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
	        analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
	        tracker = analytics.getTracker(getString(R.string.ga_trackingId));
	        
	        // The category joins the overview category with the type, so each type is counted on
	        // its own.
	        tracker.sendEvent(getString(R.string.ga_category_articles_overview) + " - " + articlesType, getString(R.string.ga_action_open), getString(R.string.ga_label_none), (long)0);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		try {
			super.onPause();
			analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
	        tracker = analytics.getTracker(getString(R.string.ga_trackingId));
	        
	        tracker.sendEvent(getString(R.string.ga_category_articles_overview) + " - " + articlesType, getString(R.string.ga_action_close), getString(R.string.ga_label_none), (long)0);
			if (imageLoader != null) {
				imageLoader.clearViews();
			}
			// A fetch cancelled here is started again by the next onStart() if the cache is still
			// empty.
			if (feedTask != null){
				feedTask.cancel(true);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onStart() {
		try {
			super.onStart();

			if (articles != null) {
				 showArticles(articles);
			} else {
				loadArticles();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
}
