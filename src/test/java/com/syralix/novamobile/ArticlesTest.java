/*
 * Robolectric tests that drive the started app through its article screens against the local
 * content server on port 8765, tapping views and checking the pager's "n/N" indicator, the intents
 * the app starts and the dialogs it shows. Each test starts from App.start, so the shared lists
 * are reloaded, and waits through App helpers because content arrives asynchronously.
 */
package com.syralix.novamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syralix.novamobile.model.VboxVideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The article pagers, the article page with its tabs and galleries, and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @Test
    public void pagersOpenAtTappedArticleAndMoveWithArrowsAndSwipes() throws Exception {
        StartActivity activity = App.start().get();
        ((ViewGroup) activity.findViewById(R.id.layout_accents)).getChildAt(1).performClick();
        // The accents row holds four articles; its second child opens the pager on the second one,
        // shown as "2/4".
        assertEquals("2/4", App.pager(activity));
        activity.findViewById(R.id.imageArrowRight).performClick();
        App.idle();
        assertEquals("3/4", App.pager(activity));
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager_shows)).setCurrentItem(0);
        // A swipe is imitated by moving the pager directly; the indicator follows, and on the
        // first page the left arrow is gone.
        App.idle();
        assertEquals("1/4", App.pager(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.imageArrowLeft).getVisibility());

        App.menu(activity, R.id.action_item_nova_news);
        // The news grid holds nine tiles, and the tile at index 4 opens the pager at "5/9", so the
        // pager spans the same nine articles.
        App.tapTile(activity, 9, 4);
        assertEquals("5/9", App.pager(activity));
        activity.findViewById(R.id.imageArrowLeft).performClick();
        App.idle();
        assertEquals("4/9", App.pager(activity));
    }

    @Test
    public void articleTabsShowDetailsListsGalleriesAndVideos() throws Exception {
        StartActivity activity = App.start().get();
        App.tapHeadline(activity, 0);
        assertEquals("1/3", App.pager(activity));
        View page = App.page(activity);
        // The page's texts appear only once the article's details have loaded, so the wait comes
        // before reading them.
        App.waitFor(() -> App.texts(page).contains("Election night results"));
        List<String> details = App.texts(page);
        assertTrue(details.toString(), details.containsAll(List.of("News Tonight", "Election night results", "Election night results: the story in short.")));

        ViewGroup tabs = (ViewGroup) page.findViewById(R.id.linearTabs);
        assertEquals(2, tabs.getChildCount());
        // The second tab lists the article's three galleries.
        tabs.getChildAt(1).performClick();
        App.waitFor(() -> page.findViewById(R.id.galleries_listview) != null
                && ((ListView) page.findViewById(R.id.galleries_listview)).getAdapter() != null);
        ListView list = (ListView) page.findViewById(R.id.galleries_listview);
        assertEquals(3, list.getAdapter().getCount());

        // The first gallery entry is a video: tapping it starts the player with a parcelled
        // VboxVideoItem whose ad has already been read from its VAST document.
        list.getAdapter().getView(0, null, list).performClick();
        Intent player = App.started(activity);
        VboxVideoItem video = player.getParcelableExtra("videoItem");
        assertEquals("http://127.0.0.1:8765/media/cup-final.mp4", video.getVideoId());
        assertEquals("http://127.0.0.1:8765/media/ad1.mp4", video.getAdItem().getMediaUrl());

        // The third entry is a photo gallery of four articles; tapping the last one opens the
        // pager at "4/4".
        list.getAdapter().getView(2, null, list).performClick();
        App.idle();
        App.waitFor(() -> page.findViewById(R.id.gridview_articles) != null
                && ((android.widget.GridView) page.findViewById(R.id.gridview_articles)).getAdapter() != null
                && ((android.widget.GridView) page.findViewById(R.id.gridview_articles)).getAdapter().getCount() == 4);
        android.widget.GridView gallery = (android.widget.GridView) page.findViewById(R.id.gridview_articles);
        gallery.getAdapter().getView(3, null, gallery).performClick();
        assertEquals("4/4", App.pager(activity));

        // Going back rebuilds the article page, so its view is fetched again instead of reusing
        // page.
        activity.getSupportFragmentManager().popBackStackImmediate();
        App.idle();
        View back = App.page(activity);
        App.waitFor(() -> back.findViewById(R.id.galleries_listview) != null
                && ((ListView) back.findViewById(R.id.galleries_listview)).getAdapter() != null);
        ListView again = (ListView) back.findViewById(R.id.galleries_listview);
        // From the rebuilt list, the second gallery opens the pager at "2/3".
        again.getAdapter().getView(1, null, again).performClick();
        App.idle();
        assertEquals("2/3", App.pager(activity));
    }

    @Test
    public void offlineTabListOffersSettingsAndTryAgain() throws Exception {
        StartActivity activity = App.start().get();
        App.tapHeadline(activity, 0);
        View page = App.page(activity);
        App.waitFor(() -> ((ViewGroup) page.findViewById(R.id.linearTabs)).getChildCount() == 2);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the tab's click shows the no-connection message instead of the
        // list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((ViewGroup) page.findViewById(R.id.linearTabs)).getChildAt(1).performClick();
        android.app.AlertDialog dialog = App.dialog(activity, R.string.no_connection_title, 0);
        // The negative button opens the system settings.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertEquals(android.provider.Settings.ACTION_SETTINGS, App.started(activity).getAction());
        // The network comes back before the positive button is pressed, so the retry loads the
        // three galleries.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitFor(() -> page.findViewById(R.id.galleries_listview) != null
                && ((ListView) page.findViewById(R.id.galleries_listview)).getAdapter() != null
                && ((ListView) page.findViewById(R.id.galleries_listview)).getAdapter().getCount() == 3);
    }

    @Test
    public void shareOffersArticleTitleAndLink() throws Exception {
        StartActivity activity = App.start().get();
        App.tapHeadline(activity, 0);
        View page = App.page(activity);
        App.waitFor(() -> page.findViewById(R.id.buttonShare) != null);
        page.findViewById(R.id.buttonShare).performClick();
        Intent chooser = App.started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the article title, a newline and its watch link.
        assertEquals("Election night results\nhttp://127.0.0.1:8765/watch/101", send.getStringExtra(Intent.EXTRA_TEXT));

        App.menu(activity, R.id.action_item_nova_news);
        // A news article opened from the grid shares in the same form.
        App.tapTile(activity, 9, 0);
        View news = App.page(activity);
        App.waitFor(() -> news.findViewById(R.id.buttonShare) != null);
        news.findViewById(R.id.buttonShare).performClick();
        send = App.started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Budget passes\nhttp://127.0.0.1:8765/watch/501", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
