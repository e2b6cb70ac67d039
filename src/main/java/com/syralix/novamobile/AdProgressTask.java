package com.syralix.novamobile;

import android.os.AsyncTask;

import com.syralix.novamobile.model.VboxAdItem;

/**
 * Counts ad seconds on a worker thread. On the UI thread it sends each quartile notification once
 * and updates the skip countdown.
 */
class AdProgressTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Outer context.
     */
    final VideoPlayerActivity context;
    /**
     * Total ad overlay seconds
     */
    private int totalSeconds;
    /**
     * Flag that is true when we have reached 25% of the ad's play time
     */
    private boolean reached25Percent;
    /**
     * Flag that is true when we have reached 50% of the ad's play time
     */
    private boolean reached50Percent;
    /**
     * Flag that is true when we have reached 75% of the ad's play time
     */
    private boolean reached75Percent;
    /**
     * Seconds elapsed since the start of the ad
     */
    int elapsedSeconds;
    /**
     * Ad item used for the callbacks
     */
    private VboxAdItem adItem;

    public AdProgressTask(VideoPlayerActivity context, int elapsedSeconds, int totalSeconds, VboxAdItem adItem) {
        this.context = context;
        this.elapsedSeconds = elapsedSeconds;
        this.totalSeconds = totalSeconds;
        this.adItem = adItem;
        this.reached25Percent = false;
        this.reached50Percent = false;
        this.reached75Percent = false;

        // Quartiles already passed when the task is built are marked as reached, so a resumed ad
        // does not resend them. For example, 6 s into a 20000 ms ad gives 0.3, which marks only 25
        // percent.
        try {
            int videoDuration = context.getDuration();
            float playedRatio = 0;
            if (this.elapsedSeconds != 0) {
                // Elapsed seconds / video duration in seconds
                playedRatio = (this.elapsedSeconds * 1000) / (float) videoDuration;
            }
            if (playedRatio >= 0.25) {
                this.reached25Percent = true;
            }
            if (playedRatio >= 0.5) {
                this.reached50Percent = true;
            }
            if (playedRatio >= 0.75) {
                this.reached75Percent = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        Thread thread = new Thread(new ProgressTicker(this));
        // run() executes the ticker on this worker thread, so doInBackground returns only after
        // the task is cancelled.
        thread.run();
        return null;
    }

    /**
     * Publishes the elapsed seconds to the UI thread
     */
    void publishElapsedSeconds(int seconds) {
        publishProgress(seconds);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        // Fetch ad and video progress ratios
        int secondsElapsed = progress[0];
        // For example, 8 total seconds with 3 elapsed leaves 5 for the skipAfter text.
        int secondsRemaining = totalSeconds - secondsElapsed;
        // The quartiles follow the player's duration in milliseconds, not totalSeconds.
        int videoDuration = context.getDuration();
        float playedRatio = 0;
        if (secondsElapsed != 0) {
            // Elapsed seconds / video duration in seconds
            playedRatio = (secondsElapsed * 1000) / (float) videoDuration;
        }

        // Reached 25%?
        if (!reached25Percent && playedRatio >= 0.25) {
            reached25Percent = true;
            context.loadFirstQuartileAd(adItem);
        }
        // Reached 50%?
        if (!reached50Percent && playedRatio >= 0.5) {
            reached50Percent = true;
            context.loadMidpointAd(adItem);
        }
        // Reached 75%?
        if (!reached75Percent && playedRatio >= 0.75) {
            reached75Percent = true;
            context.loadThirdQuartileAd(adItem);
        }

        // Update skip overlay
        if (secondsRemaining <= 0) {
            context.skipView.setEnabled(true);
            context.skipView.setText(context.getString(R.string.skip));
        } else {
            String skipText = new StringBuilder(context.getString(R.string.skipAfter)).append(" ").append(secondsRemaining).toString();
            context.skipView.setText(skipText);
        }
    }
}
