/*
 * Opens videos in VideoPlayerActivity with Robolectric's media player standing in for the device,
 * and follows the ad tracking requests on the test server until the content takes over. play
 * registers each media file as lasting four seconds, builds the activity from the intent the app
 * started, and calls surfaceCreated by hand. The controller is static, so a test can recreate the
 * player it last built. The last test checks the address LiveStreaming builds for the live stream,
 * and the dialog it shows on a media error.
 */
package com.syralix.novamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Videos with their pre-roll ad, and the live stream. Robolectric's media player is the device. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * These URLs must equal the ones the app loads, since the shadow media player finds the
     * registered info by data source.
     */
    private static final String MEDIA = "http://127.0.0.1:8765/media/";
    private static ActivityController<VideoPlayerActivity> controller;

    private static DataSource source(String name) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(MEDIA + name));
    }

    /** Opens the player the app asked for and lets the surface come up. */
    private static VideoPlayerActivity play(Intent intent, String... media) throws Exception {
        for (String name : media) {
            // MediaInfo(4000, 0) means a 4000 ms duration and no preparation delay; the four
            // seconds are why idling for five seconds plays the ad to its end.
            ShadowMediaPlayer.addMediaInfo(source(name), new ShadowMediaPlayer.MediaInfo(4000, 0));
        }
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity player = controller.get();
        // No real surface is ever created under Robolectric, so the callback is invoked directly
        // to start playback.
        player.surfaceCreated(player.surfaceView.getHolder());
        App.idle();
        return player;
    }

    private static void waitForRequest(String request) throws Exception {
        App.waitFor(() -> App.server.requests.contains(request));
    }

    /** The play icon of the headline "Cup final tonight", whose video has a skippable ad. */
    private static VideoPlayerActivity playCupFinal() throws Exception {
        StartActivity activity = App.start().get();
        App.tapHeadline(activity, 2);
        View page = App.page(activity);
        App.waitFor(() -> page.findViewById(R.id.imagePlayIcon) != null);
        // Requests are cleared just before the play click, so later checks and counts from index 0
        // see only what playback sent.
        App.server.requests.clear();
        page.findViewById(R.id.imagePlayIcon).performClick();
        VideoPlayerActivity player = play(App.started(activity), "ad1.mp4", "cup-final.mp4");
        return player;
    }

    /** A finger's tap: a touch down and up. */
    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same moment and point make one tap on the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        App.idle();
    }

    @Test
    public void articleVideoPlaysAdWithPingsSkipAndClickThroughThenContent() throws Exception {
        VideoPlayerActivity player = playCupFinal();
        // Playback first sends the vbox request for the ad's video id, then plays ad1.mp4 as the
        // first data source.
        assertTrue(App.server.requests.contains("GET /vbox/video?video_md5=v-ad-1&app_token=APP_TOKEN_PLACEHOLDER&action=r_video_play"));
        assertTrue(player.isAdPlaying());
        assertEquals(source("ad1.mp4"), shadowOf(player.mediaPlayer).getDataSource());
        App.waitFor(() -> player.skipView.getText().toString().startsWith("Skip ad in"));
        tap(player.skipView);
        // While the countdown text shows, the skip view ignores taps.
        assertTrue("a tap during the countdown leaves the ad on", player.isAdPlaying() && player.skipView.getVisibility() == View.VISIBLE);
        waitForRequest("GET /track/impression");
        waitForRequest("GET /track/start");
        waitForRequest("GET /track/firstQuartile");
        waitForRequest("GET /track/midpoint");
        waitForRequest("GET /track/thirdQuartile");

        // Clicking the surface during the ad opens the click-through with ACTION_VIEW and pauses
        // the ad, which sends the pause ping; start() resumes it and sends resume.
        player.surfaceView.performClick();
        assertEquals(Intent.ACTION_VIEW, App.started(player).getAction());
        waitForRequest("GET /track/pause");
        player.start();
        waitForRequest("GET /track/resume");
        // Skip works only once the text reads "Skip ad". The tap sends exactly one skip ping,
        // switches to cup-final.mp4 and hides the view, and no complete ping is sent.
        App.waitFor(() -> player.skipView.isEnabled() && player.skipView.getText().toString().equals("Skip ad"));
        tap(player.skipView);
        waitForRequest("GET /track/skip");
        App.waitFor(() -> !player.isAdPlaying() && player.mediaPlayer.isPlaying());
        assertEquals(source("cup-final.mp4"), shadowOf(player.mediaPlayer).getDataSource());
        assertEquals(View.GONE, player.skipView.getVisibility());
        assertEquals(1, App.requests(0, "GET /track/skip"));
        assertFalse(App.server.requests.contains("GET /track/complete"));
    }

    @Test
    public void adPlayedToTheEndSendsCompleteThenPlaysContent() throws Exception {
        VideoPlayerActivity player = playCupFinal();
        assertFalse(App.server.requests.contains("GET /track/complete"));
        // Idling five seconds lets the four-second ad finish, which sends complete and then starts
        // the content.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        waitForRequest("GET /track/complete");
        App.waitFor(() -> !player.isAdPlaying() && player.mediaPlayer.isPlaying());
        assertEquals(source("cup-final.mp4"), shadowOf(player.mediaPlayer).getDataSource());

        // Turned during the content (the state saved after onStop), it goes on with the content.
        controller.recreate();
        // The recreated player resumes the content's data source, not the ad's.
        assertEquals(source("cup-final.mp4"), shadowOf(controller.get().mediaPlayer).getDataSource());
    }

    @Test
    public void eachAdPingTestsItsOwnUrl() throws Exception {
        App.server();
        com.syralix.novamobile.model.VboxAdItem ad = new com.syralix.novamobile.model.VboxAdItem();
        // The query part makes this URL differ from the real first-quartile ping, so a matching
        // request can only come from this call. The activity is built without an intent.
        ad.setFirstQuartileUrl("http://127.0.0.1:8765/track/firstQuartile?no-impression");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        player.loadFirstQuartileAd(ad);
        waitForRequest("GET /track/firstQuartile?no-impression");
    }

    @Test
    public void newsVideoWithoutAdPlaysContentAtOnce() throws Exception {
        StartActivity activity = App.start().get();
        App.menu(activity, R.id.action_item_nova_news);
        // The news overview has 9 tiles. Its first article's thumbnail opens a video with only the
        // content file registered.
        App.tapTile(activity, 9, 0);
        View page = App.page(activity);
        App.waitFor(() -> page.findViewById(R.id.imageArticleThumb) != null);
        page.findViewById(R.id.imageArticleThumb).performClick();
        VideoPlayerActivity player = play(App.started(activity), "budget-report.mp4");
        App.waitFor(() -> player.mediaPlayer.isPlaying());
        assertFalse(player.isAdPlaying());
        assertEquals(source("budget-report.mp4"), shadowOf(player.mediaPlayer).getDataSource());
    }

    @Test
    public void liveStreamPlaysAddressBuiltFromServersAndShowsMediaErrors() throws Exception {
        StartActivity activity = App.start().get();
        App.menu(activity, R.id.action_play);
        LiveStreaming stream = Robolectric.buildActivity(LiveStreaming.class, App.started(activity)).setup().get();
        VideoView video = (VideoView) stream.findViewById(R.id.surface_view);
        App.waitFor(() -> shadowOf(video).getVideoURIString() != null);
        // The test recomputes the stream code with LiveStreaming.md5 over the no_connection string
        // joined to the host, and does not hard-code the hash. The address is the email string
        // followed by that code.
        String code = LiveStreaming.md5(stream.getString(R.string.no_connection) + "-127.0.0.1");
        assertEquals("rtsp://127.0.0.1:8554/live/" + stream.getString(R.string.email) + code, shadowOf(video).getVideoURIString());

        // Calling the error listener with MEDIA_ERROR_SERVER_DIED shows a dialog whose message is
        // the matching string resource.
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(stream.getString(R.string.media_error_server_died), shadowOf(dialog).getMessage().toString());
    }
}
