/*
 * Shows one parsed Article in a detail layout and starts video playback for it. newInstance stores
 * the article and position in the argument Bundle, onCreate reads them back and prepares the image
 * loader, onCreateView binds the views, and onStart fills them through showArticle, so the view
 * lookups must finish before onStart. Tapping the thumbnail runs requestVideo; its
 * VideoResponseListener either plays the result or calls requestAd, whose AdResponseListener then
 * calls playVideo to open VideoPlayerActivity. videoTask and adTask each hold at most one request:
 * a new request cancels the previous one, and onPause cancels both.
 */
package com.syralix.novamobile.articles;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.VideoPlayerActivity;
import com.syralix.novamobile.cache.ImageLoader;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.model.VboxVideoItem;
import com.syralix.novamobile.loader.UrlGetTask;

import java.util.HashMap;

public class NewsDetailFragment extends Fragment {
    private Article article;
    private ImageView articleImage;
    private TextView articleText;
    private VideoView videoView;
    private ImageView thumbImage;
    /**
     * Latest video lookup; each requestVideo call cancels it if set and replaces it.
     */
    private UrlGetTask videoTask;
    /**
     * Latest ad request; requestAd replaces it the same way requestVideo replaces videoTask.
     */
    private UrlGetTask adTask;
    private HorizontalScrollView tabScroll;
    private LinearLayout tabLayout;
    private TextView showName, subtitle, name, date, time;
    private Button novaPlayButton, shareButton;
    private TextView moreText;
    private ImageView playIcon;
    private ProgressDialog progressDialog;
    private com.google.analytics.tracking.android.Tracker tracker;
    private com.google.analytics.tracking.android.GoogleAnalytics analytics;
    private int position;
    private ImageLoader imageLoader;

    /**
     * The "article" and "position" keys written here are the ones onCreate(Bundle) reads back through
     * getArguments().
     */
    public static NewsDetailFragment newInstance(Article article, int position) {
        NewsDetailFragment f;

        f = new NewsDetailFragment();
        // Any exception here is only printed, and the fragment is returned without arguments, so
        // onCreate then leaves article null.
        try {
            Bundle args = new Bundle();
            args.putParcelable("article", article);
            args.putInt("position", position);
            f.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Images are requested at 400 by 200 with the app icon as placeholder; if the ImageLoader
     * constructor throws, the error is printed and imageLoader stays null, so later displayImage
     * calls throw inside showArticle's catch.
     */
    private void initImageLoader() {
        try {
            this.imageLoader = new ImageLoader(getActivity());
            this.imageLoader.setTargetWidth(400);
            this.imageLoader.setTargetHeight(200);
            this.imageLoader.setPlaceholder(R.drawable.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void requestVideo(Article article) {
        // A tap while an earlier lookup is pending cancels that one first, so only the newest
        // result is tracked.
        if (this.videoTask != null) {
            this.videoTask.cancel(true);
        }
        this.videoTask = new UrlGetTask(getString(R.string.url_vbox_video), this.progressDialog, new VideoResponseListener(this));
        HashMap<String, String> params = new HashMap<>();
        // The lookup key is the article tag, sent as video_md5 along with a fixed action name and
        // app token.
        params.put("video_md5", article.getTag());
        params.put("action", "r_video_play");
        params.put("app_token", "YOUR_APP_TOKEN");
        this.videoTask.execute(new HashMap[]{params});
    }

    void requestAd(VboxVideoItem video) {
        if (this.adTask != null) {
            this.adTask.cancel(true);
        }
        // The video item's getVideoTitle value is used as the request URL here, with an empty
        // parameter map; the listener keeps the video so it can be played once the ad response
        // arrives.
        this.adTask = new UrlGetTask(video.getVideoTitle(), this.progressDialog, new AdResponseListener(this, video));
        this.adTask.execute(new HashMap[]{new HashMap()});
    }

    /**
     * A null article makes the first getter call throw; the catch prints it and leaves every view
     * as it was inflated.
     */
    private void showArticle(Article article) {
        try {
            // Each text view is filled from one getter or hidden when that getter returns null:
            // showName from getUpdatedDate, subtitle from getThumbnailUrl, name from getCategory,
            // date from getTitle and time from getSummary.
            if (article.getUpdatedDate() != null) {
                this.showName.setText(article.getUpdatedDate());
            } else {
                this.showName.setVisibility(View.GONE);
            }
            if (article.getThumbnailUrl() != null) {
                this.subtitle.setText(article.getThumbnailUrl());
            } else {
                this.subtitle.setVisibility(View.GONE);
            }
            if (article.getCategory() != null) {
                this.name.setText(article.getCategory());
            } else {
                this.name.setVisibility(View.GONE);
            }
            if (article.getTitle() != null) {
                this.date.setText(article.getTitle());
            } else {
                this.date.setVisibility(View.GONE);
            }
            if (article.getSummary() != null) {
                this.time.setText(article.getSummary());
            } else {
                this.time.setVisibility(View.GONE);
            }
            // A null or empty caption counts as a plain article: the video widgets are hidden and
            // the image, if there is one, goes to the large articleImage.
            if (article.getCaption() == null || article.getCaption().equals("")) {
                this.videoView.setVisibility(View.GONE);
                this.thumbImage.setVisibility(View.GONE);
                this.playIcon.setVisibility(View.GONE);
                if (article.getImageUrl() != null) {
                    this.imageLoader.displayImage(article.getImageUrl(), this.articleImage);
                } else {
                    this.articleImage.setVisibility(View.GONE);
                }
            } else {
                // With a caption, the image goes to the thumbnail instead, and tapping it starts
                // requestVideo through NewsVideoClickListener.
                this.articleImage.setVisibility(View.GONE);
                // playIcon and videoView are not touched in this branch, and a missing image URL
                // leaves the thumbnail clickable without a loaded image.
                if (article.getImageUrl() != null) {
                    this.imageLoader.displayImage(article.getImageUrl(), this.thumbImage);
                }
                this.thumbImage.setOnClickListener(new NewsVideoClickListener(this, article));
            }
            // With an author, the play button stays visible with a listener that does nothing;
            // without one, the button is hidden.
            if (article.getAuthor() != null) {
                this.novaPlayButton.setOnClickListener(new EmptyClickListener(this));
            } else {
                this.novaPlayButton.setVisibility(View.GONE);
            }
            // The share button is offered only when getVideoUrl is non-null, and its listener
            // receives the article.
            if (article.getVideoUrl() != null) {
                this.shareButton.setOnClickListener(new ShareButtonClickListener(this, article));
            } else {
                this.shareButton.setVisibility(View.GONE);
            }
            if (article.getPublishedDate() != null) {
                // The inner fromHtml turns escaped markup into real tags and the outer one renders
                // those tags, so a body stored as "&lt;b&gt;Hi&lt;/b&gt;" first becomes
                // "<b>Hi</b>" and then bold Hi.
                this.articleText.setText(Html.fromHtml(Html.fromHtml(article.getPublishedDate()).toString()));
                Linkify.addLinks(this.articleText, 3);
                // LinkMovementMethod lets the link spans added by Linkify and by the HTML respond
                // to taps.
                this.articleText.setMovementMethod(LinkMovementMethod.getInstance());
                // Returning here skips the hide below, which is reached only when there is no body
                // text.
                return;
            }
            this.articleText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VideoPlayerActivity receives the item under the "videoItem" extra, including any ad
     * AdResponseListener attached.
     */
    void playVideo(VboxVideoItem video) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putExtra("videoItem", video);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = null;
        // If inflating or any view lookup fails, the error is printed and null is returned, so the
        // fragment has no view.
        try {
            view = inflater.inflate(R.layout.fragment_news_details, container, false);
            this.tabScroll = (HorizontalScrollView) view.findViewById(R.id.scrollTabs);
            this.tabLayout = (LinearLayout) view.findViewById(R.id.linearTabs);
            this.showName = (TextView) view.findViewById(R.id.textShowName);
            this.subtitle = (TextView) view.findViewById(R.id.textSubtitle);
            this.name = (TextView) view.findViewById(R.id.textName);
            this.date = (TextView) view.findViewById(R.id.textDate);
            this.time = (TextView) view.findViewById(R.id.textTime);
            this.articleImage = (ImageView) view.findViewById(R.id.imageArticle);
            this.thumbImage = (ImageView) view.findViewById(R.id.imageArticleThumb);
            this.playIcon = (ImageView) view.findViewById(R.id.imagePlayIcon);
            this.videoView = (VideoView) view.findViewById(R.id.videoArticle);
            this.novaPlayButton = (Button) view.findViewById(R.id.buttonNovaPlay);
            this.shareButton = (Button) view.findViewById(R.id.buttonShare);
            this.articleText = (TextView) view.findViewById(R.id.textArticle);
            this.moreText = (TextView) view.findViewById(R.id.text_novanews_more);
            // The footer text gets LinkMovementMethod so links inside it can be tapped.
            this.moreText.setMovementMethod(LinkMovementMethod.getInstance());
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
            Bundle args = getArguments();
            // Each key is checked on its own, so a missing one leaves its field at null or 0.
            if (args != null && args.containsKey("article")) {
                this.article = (Article) args.getParcelable("article");
            }
            if (args != null && args.containsKey("position")) {
                this.position = args.getInt("position");
            }
            // The loader is built here so it exists before onStart calls showArticle.
            initImageLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Each resume sends one open event in the news category with value 0; onPause sends
            // the matching close event.
            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_news), getString(R.string.ga_action_open),
                    getString(R.string.ga_label_none), Long.valueOf(0L));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Views are cleared and both requests cancelled before the close event is sent; all
            // steps share one try, so a failure in one skips the rest.
            if (this.imageLoader != null) {
                this.imageLoader.clearViews();
            }
            if (this.videoTask != null) {
                this.videoTask.cancel(true);
            }
            if (this.adTask != null) {
                this.adTask.cancel(true);
            }
            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_news), getString(R.string.ga_action_close),
                    getString(R.string.ga_label_none), Long.valueOf(0L));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment refills the views, but views hidden
        // earlier stay hidden because showArticle never makes a view visible again.
        showArticle(this.article);
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
