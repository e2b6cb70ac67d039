/*
 * Shows the news article list in a grid, fetching it only while the shared ArticleCache.news is
 * still null. onCreate builds the image loader and progress dialog, onCreateView binds the grid,
 * and onStart calls refresh, which either shows the cached list or calls fetchArticles.
 * NewsResponseListener parses the response, stores it in ArticleCache.news and calls showArticles,
 * so later starts reuse the cache instead of loading again. onResume and onPause send open and
 * close analytics events, and onPause also clears image views and cancels the pending request.
 */
package com.syralix.novamobile.articles;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.adapters.NewsAdapter;
import com.syralix.novamobile.cache.ImageLoader;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.loader.HttpGetTask;
import com.syralix.novamobile.network.ArticleCache;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsOverviewFragment extends Fragment {
    private GridView grid;
    private NewsAdapter adapter;
    private ProgressDialog progressDialog;
    private TextView moreText;
    /**
     * Only the latest feed request is held here, so it can be cancelled by a new fetch or in
     * onPause.
     */
    private HttpGetTask articlesTask;
    private ImageLoader imageLoader;
    private com.google.analytics.tracking.android.Tracker tracker;
    private com.google.analytics.tracking.android.GoogleAnalytics analytics;

    private void refresh() {
        try {
            // Null means no load has finished yet; an empty but non-null list is shown as an empty
            // grid, with no new fetch.
            if (ArticleCache.news != null) {
                showArticles(ArticleCache.news);
            } else {
                fetchArticles();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches an empty Bundle through getArguments().
     */
    public static NewsOverviewFragment newInstance() {
        NewsOverviewFragment f;

        f = new NewsOverviewFragment();
        try {
            f.setArguments(new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    void showArticles(ArrayList<Article> articles) {
        try {
            // A new adapter is built on each call from an array copy of the list; a null list, or
            // a grid that onCreateView failed to bind, throws, and the error is only printed.
            this.adapter = new NewsAdapter(getActivity(), (Article[]) articles.toArray(new Article[articles.size()]));
            // The adapter uses this fragment's imageLoader, which is the same one onPause clears.
            this.adapter.setLoader(this.imageLoader);
            this.grid.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchArticles() {
        try {
            // A new fetch cancels one that is still running, so articlesTask holds at most one
            // task.
            if (this.articlesTask != null) {
                this.articlesTask.cancel(true);
            }
            // progressDialog is created in onCreate, which runs before onStart can reach this
            // call.
            this.articlesTask = new HttpGetTask(getString(R.string.url_feed_novanews), this.progressDialog, new NewsResponseListener(this));
            this.articlesTask.execute(new HashMap[]{new HashMap()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        try {
            v = inflater.inflate(R.layout.fragment_news_overview, container, false);
            this.moreText = (TextView) v.findViewById(R.id.text_novanews_more);
            // Links in the footer text become tappable.
            this.moreText.setMovementMethod(LinkMovementMethod.getInstance());
            this.grid = (GridView) v.findViewById(R.id.gridview_articles);
        } catch (Exception e) {
            e.printStackTrace();
            v = null;
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Both objects are created here, before onStart's refresh, because the adapter and the
            // fetch task receive them.
            this.imageLoader = new ImageLoader(getActivity());
            this.progressDialog = new ProgressDialog(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_news_overview),
                    getString(R.string.ga_action_open), getString(R.string.ga_label_none), Long.valueOf(0L));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_news_overview),
                    getString(R.string.ga_action_close), getString(R.string.ga_label_none), Long.valueOf(0L));
            // The close event is sent first; because all steps share one try, a failure there
            // skips clearing views and cancelling the task.
            if (this.imageLoader != null) {
                this.imageLoader.clearViews();
            }
            if (this.articlesTask != null) {
                this.articlesTask.cancel(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // refresh runs on every start, so the grid is rebuilt from the cache each time the
            // fragment starts.
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
