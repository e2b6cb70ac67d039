/*
 * Robolectric tests of the main screen as it comes from the local content server: its rows and
 * now-and-next schedule at fixed local hours, the analytics event of a headline swipe, the
 * no-connection dialog and the refresh menu. Schedule expectations are read from the sample
 * schedule file through App.show, so they hold on any weekday.
 */
package com.syralix.novamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;

import com.syralix.novamobile.model.ScheduleItem;
import com.syralix.novamobile.network.ArticleCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void launcherStartShowsMainScreenFromServer() throws Exception {
        // Local time is moved into the noon hour, so the 11:00 show is on air and the 14:00 one is
        // next.
        App.at(12);
        StartActivity activity = App.start().get();
        // A splash that closed with RESULT_OK leaves StartActivity running.
        assertFalse("the splash closed with RESULT_OK", activity.isFinishing());
        String screen = Launcher.describe(activity);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager_headlines)).getAdapter().getCount());
        assertTrue(screen, screen.contains("accents: [Chef of the year, Behind the scenes, Morning guests, Music awards]"));
        assertTrue(screen, screen.contains("shows: [Morning Show, Talk Tonight, Kitchen Stars]"));
        assertTrue(screen, screen.contains("serials: [City Hospital, The Family, Harbour Lights]"));
        assertTrue(screen, screen.contains("films: [The Long Road, Night Train, Summer Camp]"));
        assertTrue(screen, screen.contains("nova_play: [Full episode: Talk Tonight, Best of Kitchen Stars, City Hospital, episode 12]"));
        assertTrue(screen, screen.contains("nova: now 11:00 " + App.show("Nova", "11:00") + ", next 14:00 " + App.show("Nova", "14:00")));
        assertTrue(screen, screen.contains("novasport: now 11:00 " + App.show("Nova Sport", "11:00") + ", next 14:00 " + App.show("Nova Sport", "14:00")));
    }

    @Test
    public void swipingTheHeadlinesSendsTheLeadingViewEvent() throws Exception {
        StartActivity activity = App.start().get();
        // Clearing the log keeps start-up events out, so only the swipe's event can match.
        ShadowLog.clear();
        ((ViewPager) activity.findViewById(R.id.view_pager_headlines)).setCurrentItem(1);
        App.idle();
        // Matches the category and action of the event, with any label after them.
        String event = " event " + activity.getString(R.string.ga_category_leading) + "/" + activity.getString(R.string.ga_action_view) + "/";
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.contains(event)));
    }

    @Test
    public void lateInTheEveningTheShowBeforeMidnightIsOnAir() throws Exception {
        // Between 23:00 and midnight the 21:00 show is on air, and the next one falls after
        // midnight, at 00:30.
        App.at(23);
        ActivityController<StartActivity> controller = App.start();
        String screen = Launcher.describe(controller.get());
        assertTrue(screen, screen.contains("nova: now 21:00 " + App.show("Nova", "21:00") + ", next 00:30 " + App.show("Nova", "00:30")));

        // On a day without shows after midnight the last show stays on air, with none next.
        ArticleCache.scheduleItems.removeIf(item -> ((ScheduleItem) item).getTime().compareTo("06:00") < 0);
        // Stopping and restarting redraws the schedule from the trimmed shared list.
        controller.pause().stop().start().resume();
        App.idle();
        screen = Launcher.describe(controller.get());
        // An empty next slot prints as two spaces before the line end.
        assertTrue(screen, screen.contains("nova: now 21:00 " + App.show("Nova", "21:00") + ", next  \n"));
    }

    @Test
    public void offlineDialogOffersSettingsRetriesAndCloses() throws Exception {
        // The activity is built here without going through App.start; the server is started only
        // so the retry can load.
        App.server();
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        App.idle();
        AlertDialog dialog = App.dialog(activity, R.string.no_connection_title, 0);
        // Clears earlier starts so the next started intent is the one from the negative button.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue("still offline: the dialog stays", dialog.isShowing());
        // Once online, the same positive button loads the three headlines.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        App.waitFor(() -> activity.headlineArticles != null && activity.findViewById(R.id.view_pager_headlines) != null);
        assertEquals(3, activity.headlineArticles.size());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<StartActivity> offline = Robolectric.buildActivity(StartActivity.class).setup();
        App.idle();
        App.dialog(offline.get(), R.string.no_connection_title, 0);
        // Turned with nothing loaded, the screen asks again.
        ShadowDialog.reset();
        // ShadowDialog.reset above drops the first dialog from the shown list, so the dialog found
        // next is the one raised after recreation.
        offline.recreate();
        App.idle();
        // Cancelling the dialog with nothing loaded finishes the activity.
        App.dialog(offline.get(), R.string.no_connection_title, 0).cancel();
        App.idle();
        assertTrue(offline.get().isFinishing());
        // The network is restored for the tests that follow.
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    @Test
    public void menuRefreshReloadsMainScreen() throws Exception {
        StartActivity activity = App.start().get();
        int before = App.server.requests.size();
        // Clearing the list lets the wait see when the refresh has filled it again.
        activity.headlineArticles = null;
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        App.waitFor(() -> activity.headlineArticles != null);
        // Requests are counted only from before the refresh.
        assertTrue(App.requests(before, "GET /feeds/main") > 0);

        // Feeds without a schedule, twice: the screen is drawn again each time.
        Path empty = Files.createTempDirectory("empty");
        // The new root holds an empty feed, an empty RSS document and an empty schedule file.
        Files.createDirectories(empty.resolve("feeds"));
        Files.writeString(empty.resolve("feeds/main.xml"), "<feed></feed>");
        Files.writeString(empty.resolve("feeds/novaplay.xml"), "<rss></rss>");
        Files.writeString(empty.resolve("schedule.xml"), "");
        // The sample server is stopped first so the new one can bind the same port.
        App.server.stop();
        App.server = new ContentServer(empty, 8765);
        try {
            for (int i = 0; i < 2; i++) {
                // A refresh counts as redrawn when the headlines fragment is a different instance
                // from before.
                Object headlines = headlines(activity);
                activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
                App.waitFor(() -> headlines(activity) != headlines);
            }
        } finally {
            // The empty server is replaced by the sample one again on any exit, since the port and
            // App.server are shared with other tests.
            App.server.stop();
            App.server = null;
            App.server();
        }
    }

    private static Object headlines(StartActivity activity) {
        // The headlines fragment sits in MainFragment's child fragment manager, not in the
        // activity's.
        return activity.getSupportFragmentManager().findFragmentByTag("MainFragment").getChildFragmentManager().findFragmentById(R.id.frame_layout_headlines);
    }
}
