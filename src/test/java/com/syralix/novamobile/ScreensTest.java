/*
 * Clicks through StartActivity's main screen, the overview grids, search and the programme under
 * Robolectric, against the app's test server. It checks the pager's position label, which feed a
 * Refresh requests, and the programme's rows. Reloads are detected by recording the server's
 * request count first and then counting matching requests made after that point. The programme
 * test fixes the clock at noon, so its on-air and now/next rows are predictable.
 */
package com.syralix.novamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The overview screens, search, the programme and the main screen's tiles. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void overviewsFromMoreLinksAndMenuOpenPagerAtTappedTile() throws Exception {
        StartActivity activity = App.start().get();
        activity.findViewById(R.id.textview_shows_more).performClick();
        // The grid has 4 tiles; tapping index 3 opens the pager at "4/4". The label is the
        // one-based position over the tile count.
        App.tapTile(activity, 4, 3);
        assertEquals("4/4", App.pager(activity));
        // Two pops leave the pager and then the overview, back to the main screen, before the next
        // more link is used.
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.getSupportFragmentManager().popBackStackImmediate();
        App.idle();
        activity.findViewById(R.id.textview_nova_play_more).performClick();
        // The Nova Play overview has 3 tiles, so index 1 shows "2/3".
        App.tapTile(activity, 3, 1);
        assertEquals("2/3", App.pager(activity));

        // Each menu overview has its own count (accents 4, news 9, serials 3, films 3), and the
        // label is always the index plus one over that count.
        App.menu(activity, R.id.action_item_accents);
        App.tapTile(activity, 4, 1);
        assertEquals("2/4", App.pager(activity));
        App.menu(activity, R.id.action_item_nova_news);
        App.tapTile(activity, 9, 2);
        assertEquals("3/9", App.pager(activity));
        App.menu(activity, R.id.action_item_serials);
        App.tapTile(activity, 3, 0);
        assertEquals("1/3", App.pager(activity));
        App.menu(activity, R.id.action_item_films);
        App.tapTile(activity, 3, 2);
        assertEquals("3/3", App.pager(activity));
    }

    @Test
    public void menuRefreshReloadsEachOverview() throws Exception {
        StartActivity activity = App.start().get();
        // The two arrays are parallel: the menu item at index i must reload the feed at index i.
        int[] items = {R.id.action_item_accents, R.id.action_item_nova_news, R.id.action_item_films};
        String[] feeds = {"GET /feeds/accents", "GET /feeds/novanews", "GET /feeds/films"};
        for (int i = 0; i < items.length; i++) {
            App.menu(activity, items[i]);
            // Waiting for the grid's adapter makes sure Refresh acts on a loaded overview, not on
            // the main screen.
            App.waitFor(() -> App.grid(activity) != null && App.grid(activity).getAdapter() != null);
            int before = App.server.requests.size();
            App.menu(activity, R.id.action_refresh);
            // The lambda needs an effectively final value, and i changes, so the feed is copied
            // into a local first.
            String feed = feeds[i];
            App.waitFor(() -> App.requests(before, feed) > 0);
        }
    }

    private static void refreshReloadsMainScreen(StartActivity activity) throws Exception {
        int before = App.server.requests.size();
        App.menu(activity, R.id.action_refresh);
        App.waitFor(() -> App.requests(before, "GET /feeds/main") > 0);
    }

    @Test
    public void homeAndBackFromOverviewsReturnToMainScreenWhoseRefreshReloadsIt() throws Exception {
        StartActivity activity = App.start().get();
        App.menu(activity, R.id.action_item_accents);
        // Home from an overview returns to the main screen, and its Refresh then asks for the main
        // feed.
        App.menu(activity, android.R.id.home);
        refreshReloadsMainScreen(activity);

        App.menu(activity, R.id.action_item_accents);
        App.menu(activity, R.id.action_item_nova_news);
        // Back from the second overview lands on the main screen, not on the first overview.
        activity.onBackPressed();
        App.idle();
        refreshReloadsMainScreen(activity);

        App.menu(activity, R.id.action_item_accents);
        App.menu(activity, R.id.action_item_nova_news);
        activity.onQueryTextSubmit("morning");
        App.idle();
        activity.onBackPressed();
        App.idle();
        // Back from a search opened over the overviews leaves exactly one back stack entry, and
        // Refresh still reloads the main feed.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        refreshReloadsMainScreen(activity);
    }

    @Test
    public void searchShowsResultsOrNoResultsText() throws Exception {
        StartActivity activity = App.start().get();
        activity.onQueryTextSubmit("morning");
        App.waitFor(() -> App.grid(activity) != null && App.grid(activity).getAdapter() != null);
        // Each result tile's texts are collected in order, so the comparison checks both which
        // tiles appear and their order.
        List<String> tiles = App.texts(App.grid(activity).getAdapter().getView(0, null, App.grid(activity)));
        tiles.addAll(App.texts(App.grid(activity).getAdapter().getView(1, null, App.grid(activity))));
        assertEquals(2, App.grid(activity).getAdapter().getCount());
        assertEquals(Arrays.asList("Morning guests", "Morning Show"), tiles);

        activity.onQueryTextSubmit("nothing like this");
        // A query with no match shows the no-results view, which appears asynchronously, hence the
        // wait.
        App.waitFor(() -> activity.findViewById(R.id.textNoSearchResults).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_search_results), ((TextView) activity.findViewById(R.id.textNoSearchResults)).getText().toString());
    }

    @Test
    public void programmeSwitchesChannelAndDayAndMarksShowOnAir() throws Exception {
        App.at(12);
        org.robolectric.android.controller.ActivityController<StartActivity> controller = App.start();
        StartActivity activity = controller.get();
        activity.findViewById(R.id.image_program_logo_diema).performClick();
        App.idle();
        List<String> today = App.texts(activity.findViewById(R.id.layout_program_schedule));
        // The list's texts alternate time and title, so 14 texts are seven shows, and texts 4 and
        // 5 are the third show's time and title.
        assertEquals("11:00", today.get(4));
        assertEquals(App.show("Diema", "11:00"), today.get(5));
        assertEquals(14, today.size());
        android.view.ViewGroup list = (android.view.ViewGroup) activity.findViewById(R.id.layout_program_schedule);
        // At noon the third row, the 11:00 show, carries the border_grey background that marks the
        // show on air.
        assertEquals(activity.getResources().getColor(R.color.border_grey),
                ((android.graphics.drawable.ColorDrawable) list.getChildAt(2).getBackground()).getColor());

        activity.findViewById(R.id.text_day_3).performClick();
        activity.findViewById(R.id.image_logo_5).performClick();
        App.idle();
        String day3 = ((TextView) activity.findViewById(R.id.text_day_3)).getText().toString();
        List<String> rows = App.texts(activity.findViewById(R.id.layout_program_schedule));
        // After picking day 3 and logo 5, the first show's title is Nova Sport's 06:00 programme
        // for that day's label.
        assertEquals(App.showOn("Nova Sport", day3, "06:00"), rows.get(1));
        assertEquals(14, rows.size());

        // The programme's Refresh replaces the week; the main screen's now/next stay today's.
        java.util.ArrayList week = com.syralix.novamobile.network.ArticleCache.schedule;
        App.menu(activity, R.id.action_refresh);
        // The comparison is by reference, so it detects the cached list being replaced rather than
        // changed in place.
        App.waitFor(() -> com.syralix.novamobile.network.ArticleCache.schedule != week);
        // After the refresh the cache holds 5 * 7 * 7 = 245 items.
        assertEquals(5 * 7 * 7, com.syralix.novamobile.network.ArticleCache.schedule.size());
        activity.getSupportFragmentManager().popBackStackImmediate();
        App.idle();
        String screen = Launcher.describe(activity);
        // Although day 3 was shown last, the main screen still gives noon's now (11:00) and next
        // (14:00) for today.
        assertTrue(screen, screen.contains("nova: now 11:00 " + App.show("Nova", "11:00") + ", next 14:00 " + App.show("Nova", "14:00")));

        // Saved and recreated while an overview covers it, the programme keeps its channel.
        activity.findViewById(R.id.image_program_logo_diema).performClick();
        App.menu(activity, R.id.action_item_accents);
        // The activity is recreated while the accents overview covers the programme; Back then
        // shows the programme restored with Diema's list.
        controller.recreate();
        controller.get().onBackPressed();
        App.idle();
        List<String> restored = App.texts(controller.get().findViewById(R.id.layout_program_schedule));
        assertEquals(14, restored.size());
        assertEquals(App.show("Diema", "11:00"), restored.get(5));
    }

    @Test
    public void mainScreenTilesOpenPagerAtTheirArticle() throws Exception {
        StartActivity activity = App.start().get();
        int[] rows = {R.id.layout_accents, R.id.layout_shows, R.id.layout_serials, R.id.layout_films, R.id.layout_nova_play};
        // Clicking child 1 of each row opens its second article, so every label starts with 2;
        // accents and shows have 4 tiles, the rest 3.
        String[] expected = {"2/4", "2/4", "2/3", "2/3", "2/3"};
        for (int i = 0; i < rows.length; i++) {
            ((android.view.ViewGroup) activity.findViewById(rows[i])).getChildAt(1).performClick();
            assertEquals(expected[i], App.pager(activity));
            activity.getSupportFragmentManager().popBackStackImmediate();
            App.idle();
        }
    }
}
