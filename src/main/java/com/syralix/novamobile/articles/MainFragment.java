/*
 * Builds the app's home screen: a headline pager, a row of accent articles, the current and next
 * programme on five channels, and four more article rows, each with a link to a fuller overview.
 * The article lists are read from the hosting StartActivity and the schedule from the static
 * ArticleCache.scheduleItems. onStart shows them through showContent when all are present;
 * otherwise it starts loadFeeds when a connection exists, or shows the connection dialog. onCreate
 * must run first because it sets the image loader and the tile size, and onCreateView must run
 * before onStart because every fill method writes into the views it looks up. Schedule lookups
 * match entries by channel text and compare their "HH:mm" start times with the clock, moving
 * entries from the night start onward to the next day.
 */
package com.syralix.novamobile.articles;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.SplashActivity;
import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.cache.ImageLoader;
import com.syralix.novamobile.loader.MultiHttpGetTask;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.model.ScheduleItem;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.network.ConnectionChecker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Holds view references and helpers only; the content lives on StartActivity and ArticleCache, so
 * a recreated fragment can show what is already loaded without fetching again.
 */
public class MainFragment extends Fragment {
    private TextView programDayTitle;
    private TextView novaTime;
    private ImageLoader imageLoader;
    private LinearLayout serialsLayout;
    private LinearLayout filmsLayout;
    private LinearLayout novaPlayLayout;
    private ProgressBar leadingProgress;
    private ProgressBar accentsProgress;
    private ProgressBar showsProgress;
    private ProgressBar seriesProgress;
    private ProgressBar filmsProgress;
    private ProgressBar novaPlayProgress;
    /**
     * Built once in onCreate by createConnectionDialog and shown by onStart when data is missing
     * and there is no connection; it stays null if building it failed.
     */
    Dialog connectionDialog;
    /**
     * Set by onStart right after it shows the connection dialog.
     */
    boolean dialogPending;
    private View rootView;
    ScrollView scrollView;
    /**
     * Smaller screen side in pixels, measured once in onCreate by getMinScreenSize; the fill
     * methods divide it by 3 or 4 to get square image tiles.
     */
    private int screenSize;
    private com.google.analytics.tracking.android.GoogleAnalytics analytics;
    private com.google.analytics.tracking.android.Tracker tracker;
    private TextView diemaTime;
    private TextView kinoNovaTime;
    private TextView diemaFamilyTime;
    private TextView novaSportTime;
    private TextView novaCurrentShow;
    private TextView diemaCurrentShow;
    private TextView kinoNovaCurrentShow;
    private TextView diemaFamilyCurrentShow;
    private TextView novaSportCurrentShow;
    private TextView novaNextTime;
    private TextView diemaNextTime;
    private TextView kinoNovaNextTime;
    private TextView diemaFamilyNextTime;
    private TextView novaSportNextTime;
    private TextView novaNextCurrentShow;
    private TextView diemaNextCurrentShow;
    private TextView kinoNovaNextCurrentShow;
    private TextView diemaFamilyNextCurrentShow;
    private TextView novaSportNextCurrentShow;
    private ImageView novaLogo;
    private ImageView diemaLogo;
    private ImageView kinoNovaLogo;
    private ImageView diemaFamilyLogo;
    private ImageView novaSportLogo;
    private LinearLayout accentsLayout;
    private LinearLayout showsLayout;
    /**
     * Handed to each MultiHttpGetTask that loadFeeds creates.
     */
    ProgressDialog progressDialog;
    /**
     * The feed download started last, if any; loadFeeds cancels it before replacing it, and
     * onPause cancels it unless StartActivity.isLoading is set.
     */
    private MultiHttpGetTask feedTask;
    private TextView accentsMoreView;
    private TextView programMoreView;
    private TextView showsMoreView;
    private TextView serialsMoreView;
    private TextView filmsMoreView;
    private TextView novaPlayMoreView;

    /**
     * Maps Calendar.DAY_OF_WEEK for the device's current date and default time zone to the
     * matching weekday string resource; each of the seven values has its own case.
     */
    String getWeekdayName() {
        String todaysWeekday = "";
        Calendar now = Calendar.getInstance();
        int weekday = now.get(Calendar.DAY_OF_WEEK);
        switch (weekday) {
            case Calendar.MONDAY:
                todaysWeekday = getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                todaysWeekday = getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                todaysWeekday = getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                todaysWeekday = getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                todaysWeekday = getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                todaysWeekday = getString(R.string.saturday);
                break;
            case Calendar.SUNDAY:
                todaysWeekday = getString(R.string.sunday);
                break;
        }
        return todaysWeekday;
    }
    /**
     * Returns the smaller of the display's width and height in pixels, which does not depend on
     * orientation. API 13 and later use Display.getSize, older versions the deprecated getWidth
     * and getHeight. A missing WindowManager or any exception gives 400. Example: a 1080 by 1920
     * display gives 1080.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private int getMinScreenSize() {
        int minScreenSize;
        try {
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width;
            int height;
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Point size = new Point();
                    display.getSize(size);
                    width = size.x;
                    height = size.y;
                } else {
                    width = display.getWidth();
                    height = display.getHeight();
                }
            } else {
                width = 400;
                height = 400;
            }
            minScreenSize = Math.min(width, height);
        } catch (Exception e) {
            e.printStackTrace();
            minScreenSize = 400;
        }
        return minScreenSize;
    }
    /**
     * Builds the no-connection dialog but does not show it. Both buttons share one
     * SettingsDialogListener, to which Android passes the pressed button's id as which, and
     * dismissal and cancellation each get their own listener holding this fragment. On an
     * exception connectionDialog keeps its earlier value.
     */
    private void createConnectionDialog() {
        try {
            DialogInterface.OnClickListener buttonListener = new SettingsDialogListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            connectionDialog = builder.setNegativeButton(
                    R.string.no_connection_settings, buttonListener).setPositiveButton(
                    R.string.no_connection_try_again, buttonListener).setTitle(
                    getResources().getString(R.string.no_connection_title)).create();
            connectionDialog.setOnDismissListener(new DismissListener(this));
            connectionDialog.setOnCancelListener(new CancelListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fills every section from data already loaded, then closes the splash screen. Each fill
     * method catches its own exceptions, so a failure in one section still lets the later sections
     * and finishSplash run.
     */
    final void showContent() {
        try {
            showLeadingFragment();
            fillAccents();
            fillSchedule();
            fillShows();
            fillSerials();
            fillFilms();
            fillNovaPlay();
            SplashActivity.finishSplash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a new HeadlinesPagerFragment, built from StartActivity.headlineArticles, into the
     * headlines frame as a child fragment, replacing one left by an earlier onStart.
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state, at the cost that the change can be lost when that state is restored.
     */
    private void showLeadingFragment() {
        try {
            Fragment leadingFragment = HeadlinesPagerFragment.newInstance(((StartActivity) getActivity()).headlineArticles);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout_headlines, leadingFragment);
            transaction.commitAllowingStateLoss();
            leadingProgress.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the accent row. Earlier item views are removed first, so calling it again on each
     * onStart does not duplicate items. When accentArticles is null the row stays empty and its
     * progress bar keeps showing.
     */
    private void fillAccents() {
        try {
            accentsLayout.removeAllViews();
            if (((StartActivity) getActivity()).accentArticles != null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // Integer division drops the remainder: a screenSize of 1000 gives 333-pixel
                // tiles, and 1080 gives 360.
                int side = screenSize / 3;
                // Set before each row because all rows share this one ImageLoader.
                imageLoader.setPlaceholder(R.drawable.icon);
                for (int i = 0; i < ((StartActivity) getActivity()).accentArticles.size(); i++) {
                    // Inflating with a null parent returns the item unattached, so addView below
                    // attaches it, and layout params from the item's root element are not applied.
                    View view = inflater.inflate(R.layout.accent_item, null, false);
                    ImageView accentImage = (ImageView) view.findViewById(R.id.image_accent);
                    TextView accentTitle = (TextView) view.findViewById(R.id.text_accent);
                    imageLoader.displayImageWithSize(
                            ((Article) ((StartActivity) getActivity()).accentArticles.get(i)).getImageUrl(),
                            accentImage, side, side);
                    accentTitle.setText(((Article) ((StartActivity) getActivity()).accentArticles.get(i)).getTitle());
                    accentsLayout.addView(view);
                    // The listener receives the item's position i in accentArticles.
                    view.setOnClickListener(new ArticleClickListener(this, i));
                }
                accentsProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes today's weekday title and, for each of five channels, the programme on air now and
     * the one after it. Channel keys are string resources compared with ScheduleItem.getChannel,
     * so the two texts must match exactly.
     */
    private void fillSchedule() {
        try {
            // The title follows the device clock, not a date from the schedule data.
            String today = getWeekdayName();
            programDayTitle.setText(today);

            String novaKey = getString(R.string.nova);
            String diemaKey = getString(R.string.diema);
            String kinoNovaKey = getString(R.string.kino_nova);
            String diemaFamilyKey = getString(R.string.diema_family);
            String novaSportKey = getString(R.string.nova_sport);

            // Each finder call scans the whole schedule and calls isAiringNow, which rescans it
            // for the night start, so these ten calls take time quadratic in the schedule's
            // length.
            ScheduleItem novaCurrentItem = findCurrentItem(novaKey);
            ScheduleItem diemaCurrentItem = findCurrentItem(diemaKey);
            ScheduleItem kinoNovaCurrentItem = findCurrentItem(kinoNovaKey);
            ScheduleItem diemaFamilyCurrentItem = findCurrentItem(diemaFamilyKey);
            ScheduleItem novaSportCurrentItem = findCurrentItem(novaSportKey);

            ScheduleItem novaNextItem = findNextItem(novaKey);
            ScheduleItem diemaNextItem = findNextItem(diemaKey);
            ScheduleItem kinoNovaNextItem = findNextItem(kinoNovaKey);
            ScheduleItem diemaFamilyNextItem = findNextItem(diemaFamilyKey);
            ScheduleItem novaSportNextItem = findNextItem(novaSportKey);

            // A finder returns null only while ArticleCache.scheduleItems is null, so these checks
            // skip the update just in that case; with a schedule but no match, the views get the
            // values of an empty ScheduleItem.
            if (novaCurrentItem != null) {
                novaTime.setText(novaCurrentItem.getTime());
                novaCurrentShow.setText(novaCurrentItem.getTitle());
            }
            if (diemaCurrentItem != null) {
                diemaTime.setText(diemaCurrentItem.getTime());
                diemaCurrentShow.setText(diemaCurrentItem.getTitle());
            }
            if (kinoNovaCurrentItem != null) {
                kinoNovaTime.setText(kinoNovaCurrentItem.getTime());
                kinoNovaCurrentShow.setText(kinoNovaCurrentItem.getTitle());
            }
            if (diemaFamilyCurrentItem != null) {
                diemaFamilyTime.setText(diemaFamilyCurrentItem.getTime());
                diemaFamilyCurrentShow.setText(diemaFamilyCurrentItem.getTitle());
            }
            if (novaSportCurrentItem != null) {
                novaSportTime.setText(novaSportCurrentItem.getTime());
                novaSportCurrentShow.setText(novaSportCurrentItem.getTitle());
            }

            if (novaNextItem != null) {
                novaNextTime.setText(novaNextItem.getTime());
                novaNextCurrentShow.setText(novaNextItem.getTitle());
            }
            if (diemaNextItem != null) {
                diemaNextTime.setText(diemaNextItem.getTime());
                diemaNextCurrentShow.setText(diemaNextItem.getTitle());
            }
            if (kinoNovaNextItem != null) {
                kinoNovaNextTime.setText(kinoNovaNextItem.getTime());
                kinoNovaNextCurrentShow.setText(kinoNovaNextItem.getTitle());
            }
            if (diemaFamilyNextItem != null) {
                diemaFamilyNextTime.setText(diemaFamilyNextItem.getTime());
                diemaFamilyNextCurrentShow.setText(diemaFamilyNextItem.getTitle());
            }
            if (novaSportNextItem != null) {
                novaSportNextTime.setText(novaSportNextItem.getTime());
                novaSportNextCurrentShow.setText(novaSportNextItem.getTitle());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rebuild as fillAccents for showArticles, using the show_item layout and a
     * ShowsFeedClickListener that carries the position.
     */
    private void fillShows() {
        try {
            showsLayout.removeAllViews();
            if (((StartActivity) getActivity()).showArticles != null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // A quarter of screenSize, so a 1080-pixel side gives 270-pixel tiles.
                int side = screenSize / 4;
                imageLoader.setPlaceholder(R.drawable.icon);
                for (int i = 0; i < ((StartActivity) getActivity()).showArticles.size(); i++) {
                    View view = inflater.inflate(R.layout.show_item, null, false);
                    ImageView accentImage = (ImageView) view.findViewById(R.id.image_show);
                    TextView accentTitle = (TextView) view.findViewById(R.id.text_show);
                    imageLoader.displayImageWithSize(
                            ((Article) ((StartActivity) getActivity()).showArticles.get(i)).getImageUrl(), accentImage, side, side);
                    accentTitle.setText(((Article) ((StartActivity) getActivity()).showArticles.get(i)).getTitle());
                    showsLayout.addView(view);
                    view.setOnClickListener(new ShowsFeedClickListener(this, i));
                }
                showsProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rebuild for serialArticles into serialsLayout; its progress bar is seriesProgress.
     */
    private void fillSerials() {
        try {
            serialsLayout.removeAllViews();
            if (((StartActivity) getActivity()).serialArticles != null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                int side = screenSize / 4;
                imageLoader.setPlaceholder(R.drawable.icon);
                for (int i = 0; i < ((StartActivity) getActivity()).serialArticles.size(); i++) {
                    View view = inflater.inflate(R.layout.show_item, null, false);
                    ImageView accentImage = (ImageView) view.findViewById(R.id.image_show);
                    TextView accentTitle = (TextView) view.findViewById(R.id.text_show);
                    imageLoader.displayImageWithSize(((Article) ((StartActivity) getActivity()).serialArticles.get(i)).getImageUrl(),
                            accentImage, side, side);
                    accentTitle.setText(((Article) ((StartActivity) getActivity()).serialArticles.get(i)).getTitle());
                    serialsLayout.addView(view);
                    view.setOnClickListener(new SerialsFeedClickListener(this, i));
                }
                seriesProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rebuild for filmArticles into filmsLayout, with a FilmsFeedClickListener per item.
     */
    private void fillFilms() {
        try {
            filmsLayout.removeAllViews();
            if (((StartActivity) getActivity()).filmArticles != null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                int side = screenSize / 4;
                imageLoader.setPlaceholder(R.drawable.icon);
                for (int i = 0; i < ((StartActivity) getActivity()).filmArticles.size(); i++) {
                    View view = inflater.inflate(R.layout.show_item, null, false);
                    ImageView accentImage = (ImageView) view.findViewById(R.id.image_show);
                    TextView accentTitle = (TextView) view.findViewById(R.id.text_show);
                    imageLoader.displayImageWithSize(((Article) ((StartActivity) getActivity()).filmArticles.get(i)).getImageUrl(),
                            accentImage, side, side);
                    accentTitle.setText(((Article) ((StartActivity) getActivity()).filmArticles.get(i)).getTitle());
                    filmsLayout.addView(view);
                    view.setOnClickListener(new FilmsFeedClickListener(this, i));
                }
                filmsProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rebuild for novaPlayArticles, except that each item gets a FeaturedClickListener.
     */
    private void fillNovaPlay() {
        try {
            novaPlayLayout.removeAllViews();
            if (((StartActivity) getActivity()).novaPlayArticles != null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                int side = screenSize / 4;
                imageLoader.setPlaceholder(R.drawable.icon);
                for (int i = 0; i < ((StartActivity) getActivity()).novaPlayArticles.size(); i++) {
                    View view = inflater.inflate(R.layout.show_item, null, false);
                    ImageView accentImage =
                            (ImageView) view.findViewById(R.id.image_show);
                    TextView accentTitle =
                            (TextView) view.findViewById(R.id.text_show);
                    imageLoader.displayImageWithSize(
                            ((Article) ((StartActivity) getActivity()).novaPlayArticles.get(i)).getImageUrl(),
                            accentImage, side, side);
                    accentTitle.setText(((Article) ((StartActivity) getActivity()).novaPlayArticles.get(i)).getTitle());
                    novaPlayLayout.addView(view);
                    view.setOnClickListener(new FeaturedClickListener(this, i));
                }
                novaPlayProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows AccentsFragment through StartActivity.showFragment under the tag
     * AccentsOverviewFragment, then adds one to the counter that StartActivity keeps through
     * getBackStackCount and setBackStackCount.
     */
    final void openAccentsOverview() {
        try {
            Fragment fragment = AccentsFragment.newInstance();
            ((StartActivity) getActivity()).showFragment(fragment, "AccentsOverviewFragment", true);
            ((StartActivity) getActivity()).setBackStackCount(((StartActivity) getActivity()).getBackStackCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Attaches the click handlers. It must run after onCreateView has found the views, since each
     * one is dereferenced here. Each channel logo gets its own programme listener, and each row's
     * "more" text gets its own listener holding this fragment.
     */
    private void setClickListeners() {
        novaLogo.setOnClickListener(new NovaProgramsClickListener(this));
        diemaLogo.setOnClickListener(new DiemaProgramsClickListener(this));
        kinoNovaLogo.setOnClickListener(new KinoNovaProgramsClickListener(this));
        diemaFamilyLogo.setOnClickListener(new DiemaFamilyProgramsClickListener(this));
        novaSportLogo.setOnClickListener(new NovaSportProgramsClickListener(this));
        // The accents "more" link opens the accents overview; the other rows open the articles
        // overview for their category.
        accentsMoreView.setOnClickListener(new AccentsClickListener(this));
        programMoreView.setOnClickListener(new ProgramClickListener(this));
        showsMoreView.setOnClickListener(new ShowsClickListener(this));
        serialsMoreView.setOnClickListener(new SerialsClickListener(this));
        filmsMoreView.setOnClickListener(new FilmsClickListener(this));
        novaPlayMoreView.setOnClickListener(new NovaPlayClickListener(this));
    }

    // Index of the channel's first programme starting between 00:00 and 06:00,
    // where the schedule passes into the next day.
    private int findNightStartIndex(String channel) {
        // The scan starts at index 1, so an entry at index 0 is never taken as the night start.
        int index;
        for (index = 1; index < ArticleCache.scheduleItems.size(); index++) {
            if (((ScheduleItem) ArticleCache.scheduleItems.get(index)).getChannel().equals(channel)) {
                // The hour is the text before the first colon of the time, for example 01
                // from "01:30".
                int hour = Integer.parseInt(((ScheduleItem) ArticleCache.scheduleItems.get(index)).getTime().split(":")[0]);
                // Example: entries at 22:00, 23:30 and 01:30 for a channel, with the 01:30 one at
                // index 7, give 7, since 22 and 23 are not below 6.
                if (hour < 6 && hour >= 0) {
                    return index;
                }
            }
        }
        // With no such entry the result lies past every valid index, so isAiringNow moves no entry
        // to the next day.
        index = ArticleCache.scheduleItems.size() + 1;
        return index;
    }

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        try {
            fragment.setArguments(new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    // Returns the last article in the list with the same id, or the given article if none matches.
    Article findMatchingArticle(ArrayList list, Article article) {
        Article match = article;
        for (int i = 0; i < list.size(); i++) {
            if (((Article) list.get(i)).getArticleId().equals(article.getArticleId())) {
                match = (Article) list.get(i);
            }
        }
        return match;
    }

    // True if the programme at the given index is on air now, judged by its start time
    // and the start time of the following entry.
    private boolean isAiringNow(int index, String channel) {
        // Recomputed on every call from the current ArticleCache.scheduleItems.
        int nightStart = findNightStartIndex(channel);
        String startTime = ((ScheduleItem) ArticleCache.scheduleItems.get(index)).getTime();
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        // The time is read as "HH:mm" text. A time without a colon or digits throws, and
        // fillSchedule's catch then leaves the remaining schedule views unchanged.
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
        // start is today at the entry's hour and minute, with seconds and milliseconds kept from
        // the current time; an entry at or after the night start moves one day ahead.
        start.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":")[1]));
        if (index >= nightStart) {
            start.add(Calendar.DAY_OF_YEAR, 1);
        }
        // The channel's last entry has no follower to end it, so it counts as airing from its
        // start onward.
        if (index < ArticleCache.scheduleItems.size() - 1 && ((ScheduleItem) ArticleCache.scheduleItems.get(index + 1)).getChannel().equals(channel)) {
            String endTime = ((ScheduleItem) ArticleCache.scheduleItems.get(index + 1)).getTime();
            Calendar end = Calendar.getInstance();
            end.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTime.split(":")[0]));
            end.set(Calendar.MINUTE, Integer.parseInt(endTime.split(":")[1]));
            // The next entry starts after midnight, so the show ends on the next day.
            if (index + 1 >= nightStart) {
                end.add(Calendar.DAY_OF_YEAR, 1);
            }
            // Example: at 23:40, with a 23:00 entry followed by a 01:30 entry at the night start,
            // start is today 23:00 and end is tomorrow 01:30, so the show counts as on air; at
            // 22:50 now is before start and it does not.
            if (now.before(end) && !now.before(start)) {
                return true;
            }
        } else if (now.after(start)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null only when the schedule is null. Otherwise it starts from a fresh ScheduleItem
     * and keeps the last entry of the channel that isAiringNow accepts, so when entries overlap
     * the later one wins, and with no match the fresh item comes back.
     */
    private ScheduleItem findCurrentItem(String channel) {
        ScheduleItem item;
        if (ArticleCache.scheduleItems == null) {
            item = null;
        } else {
            item = new ScheduleItem();
            for (int i = 0; i < ArticleCache.scheduleItems.size(); i++) {
                ScheduleItem candidate = (ScheduleItem) ArticleCache.scheduleItems.get(i);
                if (candidate.getChannel().equals(channel) && isAiringNow(i, channel)) {
                    item = candidate;
                }
            }
        }
        return item;
    }

    /**
     * Same null rule as findCurrentItem. The "next" item is the list entry right after the one
     * airing now, when it is of the same channel.
     */
    private ScheduleItem findNextItem(String channel) {
        // Returns the follower of the last airing entry that isAiringNow accepts, so with several
        // matches the later one wins.
        ScheduleItem item;
        if (ArticleCache.scheduleItems == null) {
            item = null;
        } else {
            // Without a match this fresh ScheduleItem is what comes back.
            item = new ScheduleItem();
            // The loop stops one short of the end so that get(i + 1) stays in range; the final
            // list entry is therefore never tested as the current one here.
            for (int i = 0; i < ArticleCache.scheduleItems.size() - 1; i++) {
                if (((ScheduleItem) ArticleCache.scheduleItems.get(i)).getChannel().equals(channel) && isAiringNow(i, channel)
                        && ((ScheduleItem) ArticleCache.scheduleItems.get(i + 1)).getChannel().equals(channel)) {
                    item = (ScheduleItem) ArticleCache.scheduleItems.get(i + 1);
                }
            }
        }
        return item;
    }

    /**
     * Opens ArticlesOverviewFragment for the given feed key under the tag ArticlesOverviewFragment
     * and adds one to StartActivity's back stack counter, as openAccentsOverview does.
     */
    void openArticlesOverview(String feed) {
        try {
            ArticlesOverviewFragment fragment = ArticlesOverviewFragment.newInstance(feed);
            ((StartActivity) getActivity()).showFragment(fragment, "ArticlesOverviewFragment", true);
            ((StartActivity) getActivity()).setBackStackCount(((StartActivity) getActivity()).getBackStackCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one background download of the main feed URL and the novaplay feed URL, replacing any
     * earlier download; the ScheduleResponseListener holding this fragment receives the result.
     * Failures while starting are only printed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void loadFeeds() {
        try {
            if (feedTask != null) {
                // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the
                // replaced task does not deliver its results; true also allows its thread to be
                // interrupted.
                feedTask.cancel(true);
            }
            String[] urls = {getString(R.string.url_feed_main),
                    getString(R.string.url_feed_novaplay)};
            feedTask = new MultiHttpGetTask(urls, progressDialog, new ScheduleResponseListener(this));
            // From API 11 the pool executor lets this task run alongside other AsyncTasks instead
            // of queuing behind them on the default serial executor; older versions already run
            // execute on a pool.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The cast makes the null a single HashMap argument to the varargs call rather
                // than a null array.
                feedTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (HashMap) null);
            } else {
                feedTask.execute((HashMap) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout without attaching it to the container, looks up every view the fill
     * methods write into, then wires the click handlers. Any exception returns null, leaving the
     * fragment without a view; later fill calls then fail inside their own catches.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view;
        try {
            super.onCreateView(inflater, group, bundle);
            // Passing the container with false gives the new view the container's layout params
            // but leaves attaching it to the fragment manager.
            rootView = inflater.inflate(R.layout.fragment_main, group, false);
            scrollView = (ScrollView) rootView.findViewById(R.id.scroll_main);
            accentsMoreView = (TextView) rootView.findViewById(R.id.textview_accents_more);
            programMoreView = (TextView) rootView.findViewById(R.id.textview_program_more);
            showsMoreView = (TextView) rootView.findViewById(R.id.textview_shows_more);
            serialsMoreView = (TextView) rootView.findViewById(R.id.textview_serials_more);
            filmsMoreView = (TextView) rootView.findViewById(R.id.textview_films_more);
            novaPlayMoreView = (TextView) rootView.findViewById(R.id.textview_nova_play_more);
            programDayTitle = (TextView) rootView.findViewById(R.id.text_program_title_day);
            novaTime = (TextView) rootView.findViewById(R.id.text_time_nova);
            novaCurrentShow = (TextView) rootView.findViewById(R.id.text_current_show_nova);
            diemaTime = (TextView) rootView.findViewById(R.id.text_time_diema);
            diemaCurrentShow = (TextView) rootView.findViewById(R.id.text_current_show_diema);
            kinoNovaTime = (TextView) rootView.findViewById(R.id.text_time_kinonova);
            kinoNovaCurrentShow = (TextView) rootView.findViewById(R.id.text_current_show_kinonova);
            diemaFamilyTime = (TextView) rootView.findViewById(R.id.text_time_diemafamily);
            diemaFamilyCurrentShow = (TextView) rootView.findViewById(R.id.text_current_show_diemafamily);
            novaSportTime = (TextView) rootView.findViewById(R.id.text_time_novasport);
            novaSportCurrentShow = (TextView) rootView.findViewById(R.id.text_current_show_novasport);
            novaNextTime = (TextView) rootView.findViewById(R.id.text_time_nova_next);
            novaNextCurrentShow = (TextView) rootView.findViewById(R.id.text_current_show_nova_next);
            diemaNextTime = (TextView) rootView.findViewById(R.id.text_time_diema_next);
            diemaNextCurrentShow = (TextView) rootView.findViewById(R.id.text_current_show_diema_next);
            kinoNovaNextTime = (TextView) rootView.findViewById(R.id.text_time_kinonova_next);
            kinoNovaNextCurrentShow = (TextView) rootView.findViewById(R.id.text_current_show_kinonova_next);
            diemaFamilyNextTime = (TextView) rootView.findViewById(R.id.text_time_diemafamily_next);
            diemaFamilyNextCurrentShow = (TextView) rootView.findViewById(R.id.text_current_show_diemafamily_next);
            novaSportNextTime = (TextView) rootView.findViewById(R.id.text_time_novasport_next);
            novaSportNextCurrentShow = (TextView) rootView.findViewById(R.id.text_current_show_novasport_next);
            novaLogo = (ImageView) rootView.findViewById(R.id.image_program_logo_nova);
            diemaLogo = (ImageView) rootView.findViewById(R.id.image_program_logo_diema);
            kinoNovaLogo = (ImageView) rootView.findViewById(R.id.image_program_logo_kinonova);
            diemaFamilyLogo = (ImageView) rootView.findViewById(R.id.image_program_logo_diemafamily);
            novaSportLogo = (ImageView) rootView.findViewById(R.id.image_program_logo_novasport);
            accentsLayout = (LinearLayout) rootView.findViewById(R.id.layout_accents);
            showsLayout = (LinearLayout) rootView.findViewById(R.id.layout_shows);
            serialsLayout = (LinearLayout) rootView.findViewById(R.id.layout_serials);
            filmsLayout = (LinearLayout) rootView.findViewById(R.id.layout_films);
            novaPlayLayout = (LinearLayout) rootView.findViewById(R.id.layout_nova_play);
            leadingProgress = (ProgressBar) rootView.findViewById(R.id.progressLeading);
            accentsProgress = (ProgressBar) rootView.findViewById(R.id.progressAccents);
            showsProgress = (ProgressBar) rootView.findViewById(R.id.progressShows);
            seriesProgress = (ProgressBar) rootView.findViewById(R.id.progressSeries);
            filmsProgress = (ProgressBar) rootView.findViewById(R.id.progressFilms);
            novaPlayProgress = (ProgressBar) rootView.findViewById(R.id.progressNovaPlay);
            // Must come after the lookups above, since setClickListeners dereferences the views
            // found there.
            setClickListeners();
            view = rootView;
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            // The dialog, the image loader and screenSize are set here, before onCreateView and
            // onStart, which rely on them.
            createConnectionDialog();
            imageLoader = new ImageLoader(getActivity());
            // Measured once; since it is the smaller side, a later rotation would give the same
            // value anyway.
            screenSize = getMinScreenSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Sends an open event under the main category on every resume, with the value 0.
            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_main), getString(R.string.ga_action_open),
                    getString(R.string.ga_label_none), Long.valueOf(0L));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Sends a close event under the tab category on every pause; the open event in
            // onResume uses a different category.
            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(getString(R.string.ga_category_tab), getString(R.string.ga_action_close),
                    getString(R.string.ga_label_none), Long.valueOf(0L));
            // Releases the loader created together with the fragment. The feed task is left
            // running while StartActivity.isLoading is set.
            if (imageLoader != null) {
                imageLoader.clearViews();
            }
            if (feedTask != null && !StartActivity.isLoading) {
                feedTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the scroll position when the fragment is recreated from saved state.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        try {
            super.onActivityCreated(bundle);
            if (bundle != null) {
                // A missing key gives null for the array and 0 for the height; only a present
                // array triggers the scroll.
                int[] scrollPosition = bundle.getIntArray("scrollPosition");
                int scrollHeight = bundle.getInt("scrollHeight");
                if (scrollPosition != null) {
                    // Posting defers the scroll to a later message on the main thread, after this
                    // lifecycle call returns, so the content has had a chance to be laid out
                    // before ScrollToRunnable scrolls it.
                    scrollView.post(new ScrollToRunnable(this, scrollPosition, scrollHeight));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every start, so returning to the screen redraws it from the stored lists.
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
            // All six article lists on StartActivity and the schedule must be non-null; a single
            // null one falls through to fetching or to the dialog.
            if (((StartActivity) getActivity()).headlineArticles != null && ((StartActivity) getActivity()).accentArticles != null
                    && ArticleCache.scheduleItems != null && ((StartActivity) getActivity()).showArticles != null
                    && ((StartActivity) getActivity()).serialArticles != null && ((StartActivity) getActivity()).filmArticles != null
                    && ((StartActivity) getActivity()).novaPlayArticles != null) {
                showContent();
            } else if (ConnectionChecker.isConnected(getActivity())) {
                loadFeeds();
            } else {
                // If createConnectionDialog failed, connectionDialog is null here, the exception
                // is caught below, and the screen stays empty.
                connectionDialog.show();
                dialogPending = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
