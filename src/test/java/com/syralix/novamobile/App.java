package com.syralix.novamobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralix.novamobile.network.ArticleCache;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import contentserver.ContentServer;

/** Starts the app as the launcher does, against the stand-in content server. */
public class App {
    public static ContentServer server;

    public static synchronized ContentServer server() throws Exception {
        if (server == null) server = new ContentServer(Paths.get("stubs/data"), 8765);
        return server;
    }

    /** StartActivity from the launcher's intent, with its splash run until it closes. */
    public static ActivityController<StartActivity> start() throws Exception {
        server();
        // A new process: the shared lists start out not loaded.
        ArticleCache.schedule = ArticleCache.scheduleItems = ArticleCache.accents = ArticleCache.shows = ArticleCache.serials = ArticleCache.films = ArticleCache.news = null;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.syralix.novamobile", StartActivity.class.getName());
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, launch).create();
        ShadowActivity.IntentForResult splashIntent = shadowOf(controller.get()).getNextStartedActivityForResult();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent.intent).setup().get();
        controller.start().postCreate(null).resume().visible();
        waitFor(splash::isFinishing);
        shadowOf(controller.get()).receiveResult(splashIntent.intent, shadowOf(splash).getResultCode(), null);
        idle();
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    /** Moves the default time zone to where it is now between that hour and the next. */
    public static void at(int hour) {
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", ((hour - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 + 36) % 24 - 12)));
    }

    /** The title of the sample schedule's show on that channel today at that time. */
    public static String show(String channel, String time) throws Exception {
        return showOn(channel, LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), time);
    }

    /** The title of the sample schedule's show on that channel, weekday and time. */
    public static String showOn(String channel, String weekday, String time) throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/data/schedule.xml"))) {
            if (line.contains("<time>" + time + "</time><channel>" + channel + "</channel><weekday>" + weekday + "<")) {
                return line.replaceAll(".*<title>(.*)</title>.*", "$1");
            }
        }
        return null;
    }

    /** How many of the requests from that index on equal the given one. */
    public static int requests(int from, String request) {
        synchronized (server.requests) {
            return java.util.Collections.frequency(server.requests.subList(from, server.requests.size()), request);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for 20 seconds at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** The newest dialog showing with that title and that many list items (0: a message, no list). */
    public static android.app.AlertDialog dialog(android.content.Context context, int title, int items) throws Exception {
        android.app.AlertDialog[] found = new android.app.AlertDialog[1];
        waitFor(() -> {
            found[0] = null;
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (!(shown instanceof android.app.AlertDialog) || !shown.isShowing()) continue;
                android.app.AlertDialog alert = (android.app.AlertDialog) shown;
                boolean list = alert.getListView() != null && alert.getListView().getCount() > 0;
                if (context.getString(title).equals(String.valueOf(shadowOf(alert).getTitle()))
                        && (items == 0 ? !list : list && alert.getListView().getCount() == items)) {
                    found[0] = alert;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs a menu item of the activity. */
    public static void menu(StartActivity activity, int id) {
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(id));
        idle();
    }

    /** Waits until the grid shows that many tiles, then taps the one at index. */
    public static void tapTile(StartActivity activity, int count, int index) throws Exception {
        waitFor(() -> grid(activity) != null && grid(activity).getAdapter() != null && grid(activity).getAdapter().getCount() == count);
        grid(activity).getAdapter().getView(index, null, grid(activity)).performClick();
        idle();
    }

    public static android.widget.GridView grid(StartActivity activity) {
        return (android.widget.GridView) activity.findViewById(R.id.gridview_articles);
    }

    /** The article pager's "n/N", once it shows. */
    public static String pager(StartActivity activity) throws Exception {
        waitFor(() -> activity.findViewById(R.id.textIndicator) != null && ((TextView) activity.findViewById(R.id.textIndicator)).length() > 0);
        return ((TextView) activity.findViewById(R.id.textIndicator)).getText().toString();
    }

    /** Opens the article pager from the main screen's headline at index. */
    public static void tapHeadline(StartActivity activity, int index) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager_headlines);
        pager.setCurrentItem(index, false);
        idle();
        ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, index)).getView().performClick();
        idle();
    }

    /** The view of the article pager's page on show. */
    public static View page(StartActivity activity) throws Exception {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager_shows);
        waitFor(() -> ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView() != null);
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** The next activity the app starts, once it does. */
    public static Intent started(android.app.Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the TextViews under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
