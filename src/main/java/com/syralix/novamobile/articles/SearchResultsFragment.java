/*
 * Searches for the text given to newInstance and shows the matching articles in a grid. onCreate
 * reads the text and creates the image loader and progress dialog, onCreateView finds the grid and
 * the no-results text, and onStart calls search on each start. search posts the text with
 * HttpPostTask; SearchResponseListener writes the parsed list into results and calls showResults,
 * which builds an AccentAdapter over it. onResume and onPause send search open and close events,
 * and onPause also clears the loader's views and cancels the request.
 */
package com.syralix.novamobile.articles;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.syralix.novamobile.R;
import com.syralix.novamobile.adapters.AccentAdapter;
import com.syralix.novamobile.cache.ImageLoader;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.loader.HttpPostTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the articles found for a search text in a grid.
 */
public class SearchResultsFragment extends Fragment  {
    private String searchText;
    /**
     * Raw list written by SearchResponseListener; showResults needs every element to be an
     * Article.
     */
    ArrayList results;
    private ImageLoader imageLoader;
    private ProgressDialog progressDialog;

    private HttpPostTask searchRequest;
    private GoogleAnalytics analytics;
    private Tracker tracker;

    private GridView gridView;
    /**
     * Package-private so SearchResponseListener can show or hide it.
     */
    TextView noResultsView;
    private AccentAdapter adapter;

    /**
     * Stores the text under "searchText" for onCreate; the same fragment is returned whether or
     * not building the arguments failed.
     */
    public static SearchResultsFragment newInstance(String searchText){
        SearchResultsFragment fragment = new SearchResultsFragment();
        try {
            Bundle args = new Bundle();
            args.putString("searchText", searchText);
            fragment.setArguments(args);

            return fragment;
        } catch (Exception e){
            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * Copies the list into an Article array for a new AccentAdapter that shares this fragment's
     * image loader; an element that is not an Article makes toArray throw, which is printed and
     * leaves the grid unchanged.
     */
    void showResults(ArrayList results) {
        try {
            adapter = new AccentAdapter(getActivity(), (Article[]) results.toArray(new Article[results.size()]));
            adapter.setLoader(imageLoader);
            gridView.setAdapter(adapter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_articles_overview, container, false);
            gridView = (GridView) rootView.findViewById(R.id.gridview_articles);
            noResultsView = (TextView) rootView.findViewById(R.id.textNoSearchResults);
        } catch (Exception e){
            e.printStackTrace();
            rootView = null;
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            // Null arguments throw here, so the loader and dialog are never created and searchText
            // stays null, which makes onStart skip the search.
            searchText = args.getString("searchText");
            imageLoader = new ImageLoader(getActivity());
            progressDialog = new ProgressDialog(getActivity());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new task with the text under "search"; only the latest task is kept, and
     * that is the one onPause cancels.
     */
    public void search(String search) {
        try {
            searchRequest = new HttpPostTask(getString(R.string.url_search), progressDialog,new SearchResponseListener(this));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("search", search);
            searchRequest.execute(params);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        try {
            super.onResume();
            analytics = GoogleAnalytics.getInstance((getActivity()));
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_search), getString(R.string.ga_action_open), getString(R.string.ga_label_none), 0L);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            analytics = GoogleAnalytics.getInstance((getActivity()));
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_search), getString(R.string.ga_action_close), getString(R.string.ga_label_none), 0L);
            if (imageLoader != null) {
                imageLoader.clearViews();
            }
            if (searchRequest != null) {
                searchRequest.cancel(true);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            // A null search text skips the request, so the grid stays empty.
            if (searchText != null) {
                search(searchText);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
