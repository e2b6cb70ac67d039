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
import com.syralix.novamobile.cache.ImageLoader;
import com.syralix.novamobile.loader.UrlGetTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of gallery items loaded from the URL given at creation. Once items is set, later calls to
 * onStart() reuse it instead of fetching again.
 */
public class GalleryFragment extends Fragment {
    ArrayList items;
    private ImageLoader imageLoader;
    private GalleryGridAdapter adapter;
    private GridView gridView;
    private UrlGetTask loadTask;
    private ProgressDialog progressDialog;
    private String galleryUrl;
    private UrlGetTask feedTask;
    private Tracker tracker;
    private GoogleAnalytics analytics;


    /**
     * The URL is stored under "urlGallery", and onCreate(Bundle) reads it back under the same key.
     */
    public static GalleryFragment newInstance(String urlGallery) {
        GalleryFragment newGalleryFragment = new GalleryFragment();

        try {
            Bundle args = new Bundle();
            args.putString("urlGallery", urlGallery);
            newGalleryFragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newGalleryFragment;
    }

    /**
     * onStart() calls this only when galleryUrl is set. GalleryLoadCallback stores the parsed result in
     * items and shows it.
     */
    private void loadGallery() {
        try {
            loadTask = new UrlGetTask(galleryUrl, progressDialog, new GalleryLoadCallback(this));
            HashMap<String[], String> params = new HashMap<String[], String>();
            loadTask.execute(params);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A fresh adapter is built for each list. It receives this fragment's loader and sets that
     * loader to 150 by 150.
     */
    void showItems(ArrayList itemsArrayList) {
        try {
            adapter = new GalleryGridAdapter(this, itemsArrayList);
            adapter.setImageLoader(this.imageLoader);
            gridView.setAdapter(adapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // This uses the same layout and grid id as the accents overview.
            view = inflater.inflate(R.layout.fragment_articles_overview, container, false);
            gridView = (GridView) view.findViewById(R.id.gridview_articles);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Without the "urlGallery" argument, galleryUrl stays null and onStart() never loads
            // anything.
            Bundle args = getArguments();
            if (args != null && args.containsKey("urlGallery")) {
                galleryUrl = args.getString("urlGallery");
            }

            imageLoader = new ImageLoader(getActivity());
            progressDialog = new ProgressDialog(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // reports the opening of the gallery to analytics.
    @Override
    public void onResume() {
        try {
            super.onResume();

            analytics = GoogleAnalytics.getInstance(getActivity());
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(
                    getString(R.string.ga_category_gallery),
                    getString(R.string.ga_action_open),
                    getString(R.string.ga_label_none),
                    0l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // stops loading and reports the closing of the gallery.
    @Override
    public void onPause() {
        try {
            super.onPause();

            // The image loader's views are cleared before the close is reported.
            if (imageLoader != null) imageLoader.clearViews();
            if (feedTask != null) feedTask.cancel(true);

            analytics = GoogleAnalytics.getInstance(getActivity());
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(
                    getString(R.string.ga_category_gallery),
                    getString(R.string.ga_action_close),
                    getString(R.string.ga_label_none),
                    0l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // shows loaded items or loads the gallery.
    @Override
    public void onStart() {
        try {
            super.onStart();

            // Items already loaded are shown again. With neither items nor a URL, the grid stays
            // empty.
            if (items != null) {
                showItems(items);

            } else if (galleryUrl != null) {

                loadGallery();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A load still running is dropped; onStart loads again while items is null.
        if (loadTask != null) loadTask.cancel(true);
    }

}
