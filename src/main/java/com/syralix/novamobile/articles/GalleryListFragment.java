/*
 * Shows a list of articles fetched from the url passed in through the arguments, and turns a
 * tapped article into video playback. onCreate reads the arguments and builds the image loader, a
 * progress dialog and the no-connection dialog; onStart then either reshows the kept articles,
 * starts the feed download, or shows that dialog and sets dialogPending. Each download goes
 * through a UrlGetTask whose callback object in this package calls back into showArticles,
 * loadVideoAd or startVideoPlayer. Playback is a chain: video url lookup, then an optional ad
 * lookup, then the player activity. onPause cancels all three tasks, and onStop lets go of the
 * views.
 */
package com.syralix.novamobile.articles;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.VideoPlayerActivity;
import com.syralix.novamobile.cache.ImageLoader;
import com.syralix.novamobile.loader.UrlGetTask;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.model.VboxVideoItem;
import com.syralix.novamobile.network.ConnectionChecker;

import java.util.HashMap;

public class GalleryListFragment extends Fragment {

    private ArticleGridAdapter adapter;
    private ProgressDialog progressDialog;
    private ListView listView;
    private com.google.analytics.tracking.android.GoogleAnalytics analytics;
    private com.google.analytics.tracking.android.Tracker tracker;
    private String articlesUrl;
    /**
     * Package-visible so RetryDialogListener can cancel it before starting a fresh load.
     */
    UrlGetTask articlesTask;
    Dialog errorDialog;
    /**
     * True while the no-connection dialog must stay up; ErrorDismissListener shows the dialog
     * again while it is set, and RetryDialogListener clears it once a connection is back.
     */
    boolean dialogPending;
    ImageLoader imageLoader;
    private UrlGetTask adTask;
    int pagerPosition;
    /**
     * Null until ArticlesCallback has stored a parsed feed; onStart uses null to decide between
     * showing this array and fetching.
     */
    Article[] articles;
    private UrlGetTask videoUrlTask;

    public GalleryListFragment() {
    }

    /**
     * Sends an empty parameter map, so the feed request carries only the url; ArticlesCallback
     * handles the result. Failures are only printed, which leaves articles null and the list
     * empty.
     */
    final void loadArticles() {

        try
        {
            articlesTask = new UrlGetTask(articlesUrl, progressDialog, new ArticlesCallback(this));
            HashMap<String, String> map = new HashMap<String, String>();
            articlesTask.execute(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Arguments are used instead of constructor fields because Android keeps a fragment's
     * arguments when it recreates the fragment.
     */
    public static GalleryListFragment newInstance(int position, String articlesUrl) {


        GalleryListFragment fragment = new GalleryListFragment();
        try {

            // These keys must match the ones read back in onCreate(Bundle).
            Bundle args = new Bundle();
            args.putString("urlArticles", articlesUrl);
            args.putInt("pagerPosition", position);
            fragment.setArguments(args);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return fragment;
    }


    /**
     * One RetryDialogListener serves both buttons and tells them apart by the button index.
     */
    private void showErrorDialog() {

        try {
            final RetryDialogListener retryListener = new RetryDialogListener(this);

            // The dialog is only built here; onStart() shows it when there is no connection.
            errorDialog = new AlertDialog.Builder(getActivity())

                    .setNegativeButton(R.string.no_connection_settings, retryListener)
                    .setPositiveButton(R.string.no_connection_try_again, retryListener)
                    .setTitle(getActivity()
                            .getResources().getString(R.string.no_connection_title))
                    .create();

            errorDialog.setOnDismissListener(new ErrorDismissListener(this));
            errorDialog.setOnCancelListener(new ErrorCancelListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Any earlier lookup is cancelled first, so only the most recently tapped article can reach
     * the player. The article tag is sent as video_md5, and VideoUrlCallback handles the reply.
     */
    void loadVideoUrl(Article article) {

        if (videoUrlTask != null) {
            videoUrlTask.cancel(true);
        }

        videoUrlTask = new UrlGetTask(getString(R.string.url_vbox_video), progressDialog, new VideoUrlCallback(this));

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("video_md5", article.getTag());
        map.put("action", "r_video_play");


        map.put("app_token", "YOUR_APP_TOKEN");
        videoUrlTask.execute(map);
    }


    /**
     * Cancelling any earlier ad request keeps two ad replies from each starting a player for the
     * same tap.
     */
    void loadVideoAd(VboxVideoItem videoItem)
    {
        if (adTask != null) {
            adTask.cancel(true);
        }

        // the video title field holds the ad url
        adTask = new UrlGetTask(videoItem.getVideoTitle(),
                progressDialog, new VideoAdCallback(this, videoItem));

        HashMap<String, String> params = new HashMap<String, String>();

        // No parameters are added; the ad url alone identifies the request.
        adTask.execute(params);
    }


    /**
     * A new adapter is built on every call, so a repeated call replaces the list contents rather
     * than adding to them.
     */
    void showArticles(Article[] news) {
        // sometimes null is passed
        if (news != null) {
            try {
                adapter = new ArticleGridAdapter(this, news);
                listView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    void startVideoPlayer(VboxVideoItem videoItem) {


        Intent video = new Intent(getActivity(), VideoPlayerActivity.class);


        // putExtra only accepts VboxVideoItem here because it is Serializable or Parcelable;
        // VideoPlayerActivity reads it back under the key "videoItem".
        video.putExtra("videoItem", videoItem);
        startActivity(video);

    }

    /**
     * On an inflation failure this returns null, and listView stays unset.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;
        try {

            rootView = inflater.inflate(R.layout.fragment_gallery_list, container, false);

            listView = (ListView) rootView.findViewById(R.id.galleries_listview);

        } catch (Exception e) {
            e.printStackTrace();
            rootView = null;
        }

        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            // errorDialog is built at the end of this method, and onStart() calls show() on it without a
            // null check.
            super.onCreate(savedInstanceState);

            // A missing key leaves the field at its default: 0 for pagerPosition and null for
            // articlesUrl.
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.containsKey("pagerPosition")) {
                    pagerPosition = bundle.getInt("pagerPosition");
                }
                if (bundle.containsKey("urlArticles")) {
                    articlesUrl = bundle.getString("urlArticles");
                }
            }

            imageLoader = new ImageLoader(getActivity());
            progressDialog = new ProgressDialog(getActivity());
            showErrorDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each resume sends one "open" analytics event with value 0; a failure here is only printed
     * and does not stop the fragment.
     */
    @Override
    public void onResume() {

        try {
            super.onResume();

            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_galleries), getString(R.string.ga_action_open),
                    getString(R.string.ga_label_none), (long) 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the feed, ad and video tasks stops downloads started for this screen once it
     * leaves the foreground, then a matching "close" event is sent.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();

            if (articlesTask != null) {
                articlesTask.cancel(true);
            }
            if (adTask != null) {
                adTask.cancel(true);
            }
            if (videoUrlTask != null) {
                videoUrlTask.cancel(true);
            }
            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_galleries), getString(R.string.ga_action_close),
                    getString(R.string.ga_label_none), (long) 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // Articles kept from an earlier start are shown again without a network request.
            if (articles != null) {
                showArticles(articles);
            } else {
                // With no connection, the dialog is shown and dialogPending is set;
                // RetryDialogListener later starts the load.
                if (ConnectionChecker.isConnected(getActivity())) {
                    loadArticles();
                } else {
                    errorDialog.show();
                    dialogPending = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The list view is detached and nulled, so a later onStart without a new onCreateView would
     * reach showArticles with no list view.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {

            // check if we have the view yet - sometimes this is fired
            // without the view having been created
            if (listView != null) {
                listView.setAdapter(null);
                listView = null;
            }
            // Drops the adapter and image loader. The articles array is kept for the next onStart().
            if (adapter != null) {
                adapter = null;
            }

            if (imageLoader != null) {
                imageLoader.clearViews();
                imageLoader = null;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
