/*
 * Displays one article passed in through the fragment arguments and lets the user start its video.
 * newInstance stores the article, onCreate reads it and builds the image loader and progress
 * dialog, onCreateView looks up the views, and onStart fills them through bindArticle, so binding
 * depends on both earlier steps. Tapping the play icon calls requestVideoPlay, whose
 * VboxVideoCallback either goes through loadVideoAd and VboxAdCallback or calls openPlayer
 * directly. onResume and onPause send open and close analytics events, and onPause also cancels
 * both requests.
 */
package com.syralix.novamobile.articles;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.syralix.novamobile.R;
import com.syralix.novamobile.VideoPlayerActivity;
import com.syralix.novamobile.cache.ImageLoader;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.model.VboxVideoItem;
import com.syralix.novamobile.loader.UrlGetTask;
import com.syralix.novamobile.util.ViewUtils;

import java.util.HashMap;

/**
 * Shows the details of a single article, with optional video playback and sharing.
 */
public class ArticleDetailFragment extends Fragment {
    /**
     * Set only in onCreate from the "article" argument; when the argument is missing it stays
     * null, bindArticle throws on its first read inside its own try, and no view is filled.
     */
    private Article article;

    /**
     * Created in onCreate for 400 by 200 images with the app icon as placeholder; bindArticle uses
     * it for the article image.
     */
    private ImageLoader imageLoader;
    /**
     * At most one video lookup is tracked: requestVideoPlay cancels the stored task before
     * replacing it, and onPause cancels whatever is stored.
     */
    private UrlGetTask videoRequest;
    /**
     * Same rule as videoRequest, kept by loadVideoAd for the ad lookup.
     */
    private UrlGetTask adRequest;
    /**
     * A single dialog, built in onCreate and handed to both the video task and the ad task.
     */
    private ProgressDialog progressDialog;

    /**
     * Both analytics fields are fetched again on every onResume and onPause instead of being
     * reused.
     */
    private GoogleAnalytics analytics;
    private Tracker tracker;

    /**
     * Filled by onCreateView and null until then; bindArticle writes into these views.
     */
    private TextView showNameView;
    private TextView subtitleView;
    private TextView nameView;
    private TextView dateView;
    private TextView timeView;
    private ImageView articleImage;
    private ImageView playIconView;
    private Button novaPlayButton;
    private Button shareButton;
    private TextView articleView;
    private FrameLayout videoFrame;

    /**
     * Wraps the article in a Bundle under "article", the key onCreate reads back; if building the
     * arguments fails, the error is printed and the fragment is returned without them.
     */
    public static ArticleDetailFragment newInstance(Article article){
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        try {
            Bundle args = new Bundle();
            args.putParcelable("article", article);

            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Any failure while creating or sizing the loader is printed, which can leave imageLoader null
     * or only partly set up.
     */
    private void initImageLoader() {
        try {
            imageLoader = new ImageLoader(getActivity());
            imageLoader.setTargetWidth(400);
            imageLoader.setTargetHeight(200);
            imageLoader.setPlaceholder(R.drawable.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fetches the ad for the video; the callback opens the player afterwards.
    void loadVideoAd(VboxVideoItem vboxVideoItem) {
        // The earlier ad task is cancelled before the field is replaced, so only the newest ad
        // lookup is tracked.
        if (adRequest != null) {
            adRequest.cancel(true);
        }
        // The video item's title string is passed as the task's URL, and the callback keeps the
        // same item so it can attach the parsed ad to it.
        adRequest = new UrlGetTask(vboxVideoItem.getVideoTitle(), progressDialog, new VboxAdCallback(this, vboxVideoItem));
        // No request parameters are sent for the ad lookup.
        HashMap<String, String> params = new HashMap<String, String>();
        adRequest.execute(params);
    }

    /**
     * Starts VideoPlayerActivity with the item under the extra "videoItem"; reached from
     * VboxVideoCallback when no ad lookup is needed and from VboxAdCallback whether or not an ad
     * was found.
     */
    void openPlayer(VboxVideoItem videoItem) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra("videoItem", videoItem);
        startActivity(intent);
    }

    /**
     * Called from ArticleVideoClickListener; sends the article's tag as "video_md5" with the
     * "r_video_play" action and the app token, and VboxVideoCallback handles the reply.
     */
    void requestVideoPlay(Article item) {
        if (videoRequest != null) {
            videoRequest.cancel(true);
        }
        videoRequest = new UrlGetTask(getString(R.string.url_vbox_video), progressDialog, new VboxVideoCallback(this));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("video_md5", item.getTag());
        params.put("action", "r_video_play");
        params.put("app_token", "APP_TOKEN_PLACEHOLDER");
        videoRequest.execute(params);
    }

    /**
     * Fills each view from one article field and hides the view with GONE when that field is null;
     * every step shares one try, so an exception stops binding there and leaves later views
     * untouched.
     */
    private void bindArticle(Article item) {
        try {
            if (item.getUpdatedDate() != null) {
                showNameView.setText(item.getUpdatedDate());
            } else {
                showNameView.setVisibility(View.GONE);
            }
            if (item.getThumbnailUrl() != null) {
                subtitleView.setText(item.getThumbnailUrl());
            } else {
                subtitleView.setVisibility(View.GONE);
            }
            if (item.getCategory() != null) {
                nameView.setText(item.getCategory());
            } else {
                nameView.setVisibility(View.GONE);
            }
            if (item.getTitle() != null) {
                dateView.setText(item.getTitle());
            } else {
                dateView.setVisibility(View.GONE);
            }
            if (item.getSummary() != null) {
                timeView.setText(item.getSummary());
            } else {
                timeView.setVisibility(View.GONE);
            }
            // A null or empty tag marks an article without video. With a tag, the play icon keeps
            // its visibility and gets a listener that calls requestVideoPlay.
            if (item.getTag() != null && !item.getTag().equals("")) {
                if (item.getImageUrl() != null) {
                    articleImage.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(item.getImageUrl(), articleImage);
                } else {
                    articleImage.setVisibility(View.GONE);
                    // With a tag but no image URL, the image is hidden and the loader's
                    // placeholder is set to the app icon again.
                    imageLoader.setPlaceholder(R.drawable.icon);
                }
                playIconView.setOnClickListener(new ArticleVideoClickListener(this, item));
            } else {
                playIconView.setVisibility(View.GONE);
                // Example: tag "" with image URL null hides the play icon, the image and the whole
                // video frame; with a non-null image URL the frame stays and the image is loaded.
                if (item.getImageUrl() != null) {
                    articleImage.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(item.getImageUrl(), articleImage);
                } else {
                    articleImage.setVisibility(View.GONE);
                    videoFrame.setVisibility(View.GONE);
                }
            }
            // The play button gets its listener only when the author is non-null; otherwise it is
            // hidden.
            if (item.getAuthor() != null) {
                novaPlayButton.setOnClickListener(new NovaPlayButtonClickListener(this));
            } else {
                novaPlayButton.setVisibility(View.GONE);
            }

            // The share listener receives the whole article; the button is shown only when the
            // video URL is non-null.
            if (item.getVideoUrl() != null) {
                shareButton.setOnClickListener(new ArticleShareClickListener(this, item));
            } else {
                shareButton.setVisibility(View.GONE);
            }

            // The published-date text is parsed as HTML, ViewUtils.limitLines then gets a limit of
            // 3, and LinkMovementMethod lets links in the resulting spans respond to taps.
            if (item.getPublishedDate() != null) {
                articleView.setText(Html.fromHtml(item.getPublishedDate()));
                ViewUtils.limitLines(articleView, 3);
                articleView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                articleView.setVisibility(View.GONE);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inflates the details layout without attaching it to the container and keeps each child view
     * in a field for bindArticle; if inflation or a lookup fails, null is returned and the
     * fragment has no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = null;
        try {
            rootView = inflater.inflate(R.layout.fragment_articles_details, container, false);

            showNameView = (TextView) rootView.findViewById(R.id.textShowName);
            subtitleView = (TextView) rootView.findViewById(R.id.textSubtitle);
            nameView = (TextView) rootView.findViewById(R.id.textName);
            dateView = (TextView) rootView.findViewById(R.id.textDate);
            timeView = (TextView) rootView.findViewById(R.id.textTime);
            articleImage = (ImageView) rootView.findViewById(R.id.imageArticle);
            playIconView = (ImageView) rootView.findViewById(R.id.imagePlayIcon);
            novaPlayButton = (Button) rootView.findViewById(R.id.buttonNovaPlay);
            shareButton = (Button) rootView.findViewById(R.id.buttonShare);
            articleView = (TextView) rootView.findViewById(R.id.textArticle);
            videoFrame = (FrameLayout) rootView.findViewById(R.id.frameArticleVideo);
        } catch (Exception e){
            e.printStackTrace();
            rootView = null;
        }

        return rootView;
    }

    /**
     * The article is read only when the arguments hold the "article" key; the loader and dialog
     * are created even when it is missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null && args.containsKey("article")){
                article = args.getParcelable("article");
            }
            initImageLoader();
            progressDialog = new ProgressDialog(getActivity());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a tab-open event whose category, action and label come from string resources, with
     * value 0.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            analytics = GoogleAnalytics.getInstance((getActivity()));
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_tab), getString(R.string.ga_action_open), getString(R.string.ga_label_none), 0L);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The null checks let this run before any request was made; an exception in an earlier step
     * skips the cancels and the close event after it.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            if (imageLoader != null) {
                imageLoader.clearViews();
            }
            if (videoRequest != null) {
                videoRequest.cancel(true);
            }
            if (adRequest != null) {
                adRequest.cancel(true);
            }
            analytics = GoogleAnalytics.getInstance((getActivity()));
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_tab), getString(R.string.ga_action_close), getString(R.string.ga_label_none), 0L);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds on every start, so the views are filled again whenever the fragment comes back from
     * being stopped.
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
            bindArticle(article);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
