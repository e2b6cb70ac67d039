package com.syralix.novamobile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.syralix.widget.MediaController2;
import com.syralix.widget.MediaPlayerControl;
import com.syralix.novamobile.loader.UrlGetTask;
import com.syralix.novamobile.model.VboxAdItem;
import com.syralix.novamobile.model.VboxVideoItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays an optional pre-roll ad and then the content video through one MediaPlayer, and is the
 * control target for MediaController2. When the ad item has a non-empty media url it is urls[0]
 * and the content is urls[1]; otherwise the content is urls[0].
 */
public class VideoPlayerActivity extends Activity implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, MediaPlayerControl {
    /**
     * Media player for the video
     */
    MediaPlayer mediaPlayer;
    /**
     * Index of the currently played url
     */
    int urlIndex;
    /**
     * Holds the URL's to play. The first URL is the ad URL (if any), the second is the video URL
     */
    private ArrayList urls = new ArrayList<String>();
    /**
     * Surface view to render the video on
     */
    SurfaceView surfaceView;
    /**
     * Skip ad view
     */
    TextView skipView;
    /**
     * Video item passed in the intent
     */
    VboxVideoItem videoItem;
    /**
     * Stores video play time state on resume etc.
     */
    private int videoStartTime;
    /**
     * Currently playing ad?
     */
    boolean adPlaying;
    /**
     * Surface holder
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Custom media controller
     */
    MediaController2 mediaController;
    /**
     * Background tasks for loading the individual ad notification URLs
     */
    private UrlGetTask prerollLoadTask;
    private UrlGetTask impressionLoadTask;
    private UrlGetTask startAdLoadTask;
    private UrlGetTask skipLoadTask;
    private UrlGetTask firstQuartileLoadTask;
    /**
     * Background task for keeping track of ad progress
     */
    AdProgressTask adProgressTask;
    /**
     * For Google Analytics
     */
    private GoogleAnalytics analytics;
    /**
     * For Google Analytics
     */
    private Tracker tracker;
    /**
     * Playback snapshot for when the activity is stopped and resumed
     */
    private PlaybackSnapshot playbackSnapshot;
    private UrlGetTask pauseAdLoadTask;
    private UrlGetTask resumeLoadTask;
    private UrlGetTask midpointLoadTask;
    private UrlGetTask thirdQuartileLoadTask;

    /**
     * Restarts the ad countdown from elapsedSeconds. The countdown lasts 8 seconds unless the ad
     * item gives a positive skip length, which then replaces it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void startProgressTracking(int elapsedSeconds) {
        // Set the total ad overlay seconds
        int totalSeconds = 8;
        // Total seconds specified in the ad item?
        if (videoItem != null && videoItem.getAdItem() != null && videoItem.getAdItem().getSkipSeconds() > 0) {
            totalSeconds = videoItem.getAdItem().getSkipSeconds();
        }
        // Cancel old task
        if (adProgressTask != null) {
            // Only one ticker may run, because two would each publish and advance the countdown.
            adProgressTask.cancel(true);
            adProgressTask = null;
        }
        // Start new
        adProgressTask = new AdProgressTask(this, elapsedSeconds, totalSeconds, videoItem.getAdItem());
        // From Honeycomb on, execute() runs tasks one at a time. The ticker never finishes on its
        // own, so it uses the pool to avoid blocking the notification requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            adProgressTask.execute();
        }
    }

    /**
     * Loads the start ad notification url
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void loadStartAd(VboxAdItem adItem) {
        // Sends the ad start notification and does nothing when there is no start url. Each call
        // replaces the field, so onStop can cancel only the latest request.
        String url = adItem.getStartUrl();
        if (url != null) {
            startAdLoadTask = new UrlGetTask(url, null, new PlaybackStartAdCallback(this));
        } else {
            return;
        }
        // Start the task
        HashMap parameters = new HashMap();
        // Pool execution keeps this request from waiting behind the endless ad progress ticker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            startAdLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            startAdLoadTask.execute(parameters);
        }
    }

    /**
     * Loads the pause ad notification url when a user pauses the ad
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void loadPauseAd(VboxAdItem adItem) {
        // Reached from pause() while the ad plays. It does nothing without a pause url.
        String url = adItem.getPauseUrl();
        if (url != null) {
            pauseAdLoadTask = new UrlGetTask(url, null, new PauseAdCallback(this));
        } else {
            return;
        }
        // Start the task
        HashMap parameters = new HashMap();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            pauseAdLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            pauseAdLoadTask.execute(parameters);
        }
    }

    /**
     * Loads the resume ad notification url when a user resumes a paused ad
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void loadResumeAd(VboxAdItem adItem) {
        // Reached from start() when a paused ad resumes. It does nothing without a resume url.
        String url = adItem.getResumeUrl();
        if (url != null) {
            resumeLoadTask = new UrlGetTask(url, null, new ResumeAdCallback(this));
        } else {
            return;
        }
        // Start the task
        HashMap parameters = new HashMap();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            resumeLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            resumeLoadTask.execute(parameters);
        }
    }

    /**
     * Loads the first quartile ad notification url when the user reaches 25 percent of the ad
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void loadFirstQuartileAd(VboxAdItem adItem) {
        // Called from AdProgressTask on the UI thread the first time the ad passes 25 percent of
        // its duration.
        String url = adItem.getFirstQuartileUrl();
        if (url != null) {
            firstQuartileLoadTask = new UrlGetTask(adItem.getFirstQuartileUrl(), null, new FirstQuartileAdCallback(this));
        } else {
            return;
        }
        // Start the task
        HashMap parameters = new HashMap();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstQuartileLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            firstQuartileLoadTask.execute(parameters);
        }
    }

    /**
     * Loads the midpoint ad notification url when the user reaches 50 percent of the ad
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void loadMidpointAd(VboxAdItem adItem) {
        // Called from AdProgressTask the first time the ad passes 50 percent.
        String url = adItem.getMidpointUrl();
        if (url != null) {
            midpointLoadTask = new UrlGetTask(adItem.getMidpointUrl(), null, new MidpointAdCallback(this));
        } else {
            return;
        }
        // Start the task
        HashMap parameters = new HashMap();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            midpointLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            midpointLoadTask.execute(parameters);
        }
    }

    /**
     * Loads the third quartile ad notification url when the user reaches 75 percent of the ad
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void loadThirdQuartileAd(VboxAdItem adItem) {
        // Called from AdProgressTask the first time the ad passes 75 percent.
        String url = adItem.getThirdQuartileUrl();
        if (url != null) {
            thirdQuartileLoadTask = new UrlGetTask(adItem.getThirdQuartileUrl(), null, new ThirdQuartileAdCallback(this));
        } else {
            return;
        }
        // Start the task
        HashMap parameters = new HashMap();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            thirdQuartileLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            thirdQuartileLoadTask.execute(parameters);
        }
    }

    /**
     * Loads the ad skip notification url when the user skips an ad
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void loadSkipAd(VboxAdItem adItem) {
        // Run skip url callbacks
        String url = adItem.getSkipUrl();
        // Called from SkipClickListener after playback has moved on from the ad.
        if (url != null) {
            skipLoadTask = new UrlGetTask(adItem.getSkipUrl(), null, new SkipAdCallback(this));
        } else {
            return;
        }
        // Start the task
        HashMap parameters = new HashMap();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            skipLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            skipLoadTask.execute(parameters);
        }
    }

    /**
     * Loads the ad impression url when the user arrives at an ad
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void loadImpressionAd(VboxAdItem adItem) {
        // Run impression url callbacks
        String url = adItem.getImpressionUrl();
        // Called from startAdPlayback, so the impression is sent again each time the ad is
        // prepared, including after a stop and resume.
        if (url != null) {
            impressionLoadTask = new UrlGetTask(adItem.getImpressionUrl(), null, new ImpressionAdCallback(this));
        } else {
            return;
        }
        // Start the task
        HashMap parameters = new HashMap();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            impressionLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            impressionLoadTask.execute(parameters);
        }
    }

    /**
     * Starts ad playback
     */
    private void startAdPlayback(boolean showController) {
        // Marks the ad as playing before the controller is bound, so canPause and canSeekForward
        // already report false when the controller first shows.
        adPlaying = true;
        if (showController) {
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView((RelativeLayout) findViewById(R.id.video_container));
        }
        // Start video
        mediaPlayer.start();
        mediaPlayer.seekTo(videoStartTime);
        mediaController.show();
        // Start ad progress tracking
        int position = mediaPlayer.getCurrentPosition() / 1000;
        startProgressTracking(position);
        // Show the skip view
        skipView.setVisibility(View.VISIBLE);
        // Load ad impression
        VboxAdItem adItem = videoItem.getAdItem();
        loadImpressionAd(adItem);
        // Run start ad callbacks if the playback hasn't been started
        if (position == 0) {
            loadStartAd(adItem);
        }
    }

    /**
     * Loads the notification url for a finished pre-roll ad
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void loadPrerollAd(VboxAdItem item) {
        // Called from PlaybackCompletionListener only when the pre-roll ends naturally, not when
        // it is skipped.
        String url = item.getCompleteUrl();
        if (url != null) {
            prerollLoadTask = new UrlGetTask(url, null, new PrerollAdCallback(this));
        } else {
            return;
        }
        // Start the task
        HashMap parameters = new HashMap();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            prerollLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            prerollLoadTask.execute(parameters);
        }
    }

    /**
     * Starts content video playback
     */
    private void startContentPlayback(boolean showController) {
        // Replaces the ad's VideoClickListener so that taps on the content show the controller
        // instead of opening the ad link.
        adPlaying = false;
        surfaceView.setOnClickListener(new ControllerClickListener(this));
        if (showController) {
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView((RelativeLayout) findViewById(R.id.video_container));
        }
        mediaController.hide();
        // Start video
        mediaPlayer.start();
        mediaPlayer.seekTo(videoStartTime);
    }

    /**
     * Advances to the next url in the list and prepares it for playback.
     * The method deals with playing the main video content as well as the ad before it.
     */
    final void playNextUrl() {
        // Reset video start time
        videoStartTime = 0;
        // Advance to the next url in the list
        urlIndex++;
        // Past the last url nothing happens, and the player stays on the finished content.
        // prepareAsync ends in onPrepared, which picks ad or content by urlIndex. Failures are
        // only printed.
        if (urlIndex < urls.size()) {
            // Reset the player
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            // Initialize the next url
            String nextUrl = (String) urls.get(urlIndex);
            try {
                mediaPlayer.setDataSource(this, Uri.parse(nextUrl));
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialize the video player from intent data
     */
    private void loadUrls() {
        // Builds at most two entries, the ad media url and then the videoId, skipping null or
        // empty ones. With neither, the list is empty and the urls.get in onCreate throws, which
        // is caught there.
        urlIndex = 0;
        videoItem = getIntent().getParcelableExtra("videoItem");
        if (videoItem != null) {
            // Add the ad url before the actual video url
            VboxAdItem adItem = videoItem.getAdItem();
            if (adItem != null) {
                String prerollUrl = adItem.getMediaUrl();
                if (prerollUrl != null && !prerollUrl.equals("")) {
                    urls.add(prerollUrl);
                }
            }
            // Add the video url
            String videoUrl = videoItem.getVideoId();
            if (videoUrl != null && !videoUrl.equals("")) {
                urls.add(videoUrl);
            }
        }
    }

    /**
     * Adds event listeners to the video player
     */
    private void bindListeners() {
        skipView.setOnClickListener(new SkipClickListener(this));
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
        surfaceView.setOnClickListener(new VideoClickListener(this));
    }

    /**
     * Seeks are ignored during the ad, so the controller can't move past it.
     */
    @Override
    public void seekTo(int pos) {
        if (!adPlaying) {
            mediaPlayer.seekTo(pos);
        }
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    @Override
    public boolean canSeekBackward() {
        // Reports true during the ad too, but seekTo still ignores the request.
        return true;
    }

    @Override
    public boolean canPause() {
        return !adPlaying;
    }

    @Override
    public boolean canSeekForward() {
        return !adPlaying;
    }

    @Override
    public int getBufferPercentage() {
        // No buffering level is reported.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        int pos = 0;
        try {
            if (mediaPlayer != null) {
                pos = mediaPlayer.getCurrentPosition();
            } else if (playbackSnapshot != null) {
                pos = playbackSnapshot.position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pos;
    }

    @Override
    public int getDuration() {
        int duration = 0;
        try {
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
            } else if (playbackSnapshot != null) {
                duration = playbackSnapshot.duration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
        if (adPlaying) {
            if (adProgressTask != null) {
                adProgressTask.cancel(true);
            }
            if (videoItem != null) {
                loadPauseAd(videoItem.getAdItem());
            }
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            if (adPlaying) {
                int position = mediaPlayer.getCurrentPosition() / 1000;
                startProgressTracking(position);
                if (videoItem != null) {
                    loadResumeAd(videoItem.getAdItem());
                }
            }
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onControllerHidden() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // Store video start time, from the snapshot once onStop has released the player
            videoStartTime = getCurrentPosition();
            outState.putInt("videoStartTime", videoStartTime);
            outState.putInt("urlIndex", urlIndex);
            outState.putParcelable("videoItem", videoItem);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                // Restore playback state
                if (savedInstanceState.containsKey("videoStartTime")) {
                    videoStartTime = savedInstanceState.getInt("videoStartTime");
                }
                if (savedInstanceState.containsKey("urlIndex")) {
                    urlIndex = savedInstanceState.getInt("urlIndex");
                }
                if (savedInstanceState.containsKey("videoItem")) {
                    videoItem = savedInstanceState.getParcelable("videoItem");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_player);
        // The urls are rebuilt from the intent first. The restored urlIndex then picks the entry,
        // so a restore during content loads the content url directly.
        loadUrls();
        adPlaying = false;
        skipView = findViewById(R.id.textSkip);
        surfaceView = findViewById(R.id.videoSurface);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        mediaPlayer = new MediaPlayer();
        mediaController = new MediaController2(this);
        bindListeners();
        // Load state?
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("videoStartTime")) {
                videoStartTime = savedInstanceState.getInt("videoStartTime");
            }
            if (savedInstanceState.containsKey("urlIndex")) {
                urlIndex = savedInstanceState.getInt("urlIndex");
            }
            if (savedInstanceState.containsKey("videoItem")) {
                videoItem = savedInstanceState.getParcelable("videoItem");
            }
        }
        // Initialize the first url
        try {
            String firstUrl = (String) urls.get(urlIndex);
            mediaPlayer.setDataSource(this, Uri.parse(firstUrl));
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                bindListeners();
                String url = (String) urls.get(urlIndex);
                mediaPlayer.setDataSource(this, Uri.parse(url));
                mediaPlayer.setOnPreparedListener(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_video), getString(R.string.ga_action_open), getString(R.string.ga_label_none), 0L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Release media player
            if (mediaPlayer != null) {
                playbackSnapshot = new PlaybackSnapshot(this);
                playbackSnapshot.duration = mediaPlayer.getDuration();
                playbackSnapshot.position = mediaPlayer.getCurrentPosition();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Cancel ad tracking
            if (adProgressTask != null) {
                adProgressTask.cancel(true);
            }
            // Cancel pre-load jobs
            if (prerollLoadTask != null) {
                prerollLoadTask.cancel(true);
            }
            if (startAdLoadTask != null) {
                startAdLoadTask.cancel(true);
            }
            if (pauseAdLoadTask != null) {
                pauseAdLoadTask.cancel(true);
            }
            if (firstQuartileLoadTask != null) {
                firstQuartileLoadTask.cancel(true);
            }
            if (midpointLoadTask != null) {
                midpointLoadTask.cancel(true);
            }
            if (thirdQuartileLoadTask != null) {
                thirdQuartileLoadTask.cancel(true);
            }
            if (resumeLoadTask != null) {
                resumeLoadTask.cancel(true);
            }
            if (skipLoadTask != null) {
                skipLoadTask.cancel(true);
            }
            if (impressionLoadTask != null) {
                impressionLoadTask.cancel(true);
            }
            // Close tracker
            analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_video), getString(R.string.ga_action_close), getString(R.string.ga_label_none), 0L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the url associated with the pre-roll ad item
     */
    final void openAdLink() {
        // Acts only on a non-empty click-through url. pause() runs first, so the ad stops and the
        // pause notification is sent before the browser opens.
        VboxAdItem adItem = videoItem.getAdItem();
        if (adItem != null) {
            String url = adItem.getClickThroughUrl();
            if (url != null && !url.equals("")) {
                // Pause playback
                pause();
                // Open URL
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mediaController.show();
        return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without a url the player has no data source to prepare.
        if (mediaPlayer != null && !urls.isEmpty()) {
            mediaPlayer.setDisplay(holder);
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VboxAdItem adItem = videoItem.getAdItem();
        if (urlIndex == 0 && adItem != null
                && adItem.getMediaUrl() != null
                && !adItem.getMediaUrl().equals("")) {
            startAdPlayback(true);
        } else {
            startContentPlayback(true);
        }
    }
}
