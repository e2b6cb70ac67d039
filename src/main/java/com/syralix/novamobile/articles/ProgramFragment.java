/*
 * Shows a TV schedule for one of five channels on one of seven days starting today, picked by
 * tapping channel logos and day labels. onCreate chooses the channel (the argument, else the Nova
 * string) and today's day name, lets saved state override both, and copies the shared cached
 * schedule. onCreateView binds the views, attaches one listener per logo and label, and writes the
 * day names. onStart and setSchedule redraw through showSchedule, and the package's click
 * listeners write channel or day directly before calling showSchedule and a highlight method.
 * Filtering, highlighting and the today flag all compare display strings, so day names, label
 * texts and item fields must match exactly.
 */
package com.syralix.novamobile.articles;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.adapters.ScheduleAdapter;
import com.syralix.novamobile.network.ArticleCache;
import com.syralix.novamobile.model.ScheduleItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ProgramFragment extends Fragment {

    /**
     * Package-visible so each day listener can read its label's displayed text as the new day.
     */
    TextView dayOneLabel;
    TextView dayTwoLabel;
    TextView dayThreeLabel;
    TextView dayFourLabel;
    TextView dayFiveLabel;
    TextView daySixLabel;
    TextView daySevenLabel;

    private ImageView logoOne;
    private ImageView logoTwo;
    private ImageView logoThree;
    private ImageView logoFour;
    private ImageView logoFive;

    /**
     * Logo indexes 0 to 4 follow the order used by selectChannel and highlightLogo.
     */
    private ImageView logos[];

    /**
     * Index i shows the weekday i days after today, filled by setupDayLabels.
     */
    private TextView[] dayLabels;

    private LinearLayout scheduleLayout;

    /**
     * Raw list of ScheduleItem; it stays null until onCreate copies the cache (only when arguments
     * exist) or setSchedule supplies one.
     */
    private ArrayList schedule;

    /**
     * Display strings for the selected channel and day name; onSaveInstanceState writes both under
     * "program" and "day" when its host check passes.
     */
    String channel;
    String day;

    private com.google.analytics.tracking.android.Tracker tracker;
    private com.google.analytics.tracking.android.GoogleAnalytics analytics;

    /**
     * Writes seven consecutive day names starting today, so if today is Wednesday the labels read
     * Wednesday through Tuesday. Only a label whose name equals day gets the light grey
     * background, which is how a restored day shows as selected; other labels are not changed
     * here.
     */
    @SuppressLint("NewApi")
    private void setupDayLabels() {

        try {

            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            for (int i = 0; i < dayLabels.length; i++) {

                String dayName = dayName(cal.get(Calendar.DAY_OF_WEEK));

                dayLabels[i].setText(dayName);

                if (dayName.equals(day)) {

                    // setBackground exists from API 16 (Jelly Bean), and older versions need
                    // setBackgroundDrawable; both highlight methods use the same split.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        dayLabels[i].setBackgroundDrawable(new ColorDrawable(getActivity()
                                .getResources().getColor(R.color.light_grey)));
                    } else {
                        dayLabels[i].setBackground(new ColorDrawable(getActivity()
                                .getResources().getColor(R.color.light_grey)));
                    }
                }
                // Adding to DATE wraps Saturday to Sunday, so seven steps cover each weekday once.
                cal.add(Calendar.DATE, 1);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The channel name goes under "program", which onCreate(Bundle) reads to pick the initial channel.
     */
    public static ProgramFragment newInstance(String type) {

        ProgramFragment fragment = new ProgramFragment();

        try {
            Bundle args = new Bundle();
            args.putString("program", type);
            fragment.setArguments(args);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * Gives each of the five logos and seven labels its own listener holding this fragment, such
     * as ChannelNovaClickListener for logo one and DayFiveClickListener for the fifth label; the
     * views must be bound first.
     */
    private void setListeners() {

        logoOne.setOnClickListener(new ChannelNovaClickListener(this));

        logoTwo.setOnClickListener(new ChannelDiemaClickListener(this));

        logoThree.setOnClickListener(new ChannelKinoNovaClickListener(this));

        logoFour.setOnClickListener(new ChannelDiemaFamilyClickListener(this));

        logoFive.setOnClickListener(new ChannelNovaSportClickListener(this));

        dayOneLabel.setOnClickListener(new DayOneClickListener(this));

        dayTwoLabel.setOnClickListener(new DayTwoClickListener(this));

        dayThreeLabel.setOnClickListener(new DayThreeClickListener(this));

        dayFourLabel.setOnClickListener(new DayFourClickListener(this));

        dayFiveLabel.setOnClickListener(new DayFiveClickListener(this));

        daySixLabel.setOnClickListener(new DaySixClickListener(this));

        daySevenLabel.setOnClickListener(new DaySevenClickListener(this));
    }

    /**
     * Rebuilds the list for the given channel and day. It keeps items whose getChannel() equals
     * the channel and whose getWeekday() equals the day, as exact string matches.
     */
    void showSchedule(String channel, String day) {

        try {
            // Clearing first keeps repeated calls from stacking old rows.
            scheduleLayout.removeAllViews();

            ArrayList dayList = new ArrayList();

            // Example: from items (Nova, Monday), (Nova, Tuesday) and (Diema, Monday), the
            // arguments Nova and Monday keep only the first item.
            for (int i = 0; i < schedule.size(); i++) {

                if (((ScheduleItem) schedule.get(i)).getChannel()
                        .equals(channel)) {

                    if (day.equals(((ScheduleItem) schedule.get(i))
                            .getWeekday())) {

                        dayList.add((ScheduleItem) schedule.get(i));
                    }
                }
            }

            // Getting todays date..
            Calendar cal = Calendar.getInstance();

            // True only when the requested day name equals today's name; it is handed to
            // ScheduleAdapter with the filtered list.
            boolean today = day.equals(dayName(cal.get(Calendar.DAY_OF_WEEK)));

            ScheduleAdapter adapter = new ScheduleAdapter(getActivity(), dayList, today);

            for (int i = 0; i < adapter.getCount(); i++) {

                // Each row is built with no recycled view and no parent and is added straight to
                // the LinearLayout, so every matching item is inflated at once.
                View item = adapter.getView(i, null, null);

                scheduleLayout.addView(item);
            }

            // Keeps the logo highlight in step with channel, for example after saved state
            // restores a channel other than Nova.
            selectChannel(channel);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Gives the logo at position a light grey background and every other logo white; a position
     * outside 0 to 4 turns all logos white.
     */
    @SuppressLint("NewApi")
    void highlightLogo(int position) {

        try {
            for (int i = 0; i < this.logos.length; i++) {

                if (i == position) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        this.logos[i].setBackgroundDrawable(new ColorDrawable(getActivity()
                                .getResources().getColor(R.color.light_grey)));
                    } else {
                        this.logos[i].setBackground(new ColorDrawable(getActivity()
                                .getResources().getColor(R.color.light_grey)));
                    }

                } else {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        this.logos[i]
                                .setBackgroundDrawable(new ColorDrawable(getActivity()
                                        .getResources()
                                        .getColor(R.color.white)));
                    } else {
                        this.logos[i].setBackground(new ColorDrawable(getActivity()
                                .getResources().getColor(R.color.white)));
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Maps the five channel strings to logo indexes 0 to 4; a channel that matches none leaves the
     * highlight unchanged.
     */
    private void selectChannel(String channel) {

        try {
            if (channel.equals(getString(R.string.nova))) {

                highlightLogo(0);

            } else if (channel.equals(getString(R.string.diema))) {

                highlightLogo(1);

            } else if (channel.equals(getString(R.string.kino_nova))) {

                highlightLogo(2);

            } else if (channel.equals(getString(R.string.diema_family))) {

                highlightLogo(3);

            } else if (channel.equals(getString(R.string.nova_sport))) {

                highlightLogo(4);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Marks the label at position light grey and resets the rest to the bounds drawable rather
     * than to white; position indexes dayLabels, so 4 is the fifth day.
     */
    @SuppressLint("NewApi")
    void highlightDay(int position) {

        try {
            for (int i = 0; i < dayLabels.length; i++) {

                if (i == position) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        dayLabels[i].setBackgroundDrawable(new ColorDrawable(getActivity()
                                .getResources().getColor(R.color.light_grey)));
                    } else {
                        dayLabels[i].setBackground(new ColorDrawable(getActivity()
                                .getResources().getColor(R.color.light_grey)));
                    }

                } else {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        dayLabels[i].setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.bounds));
                    } else {
                        dayLabels[i].setBackground(getResources().getDrawable(
                                R.drawable.bounds));
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Takes a Calendar.DAY_OF_WEEK value; any other value yields an empty string. Results must
     * match the label texts for filtering and highlighting to agree.
     */
    private String dayName(int day) {

        String dayName = "";

        switch (day) {

        case Calendar.SUNDAY:

            dayName = getString(R.string.sunday);

            break;

        case Calendar.MONDAY:

            dayName = getString(R.string.monday);

            break;

        case Calendar.TUESDAY:

            dayName = getString(R.string.tuesday);

            break;

        case Calendar.WEDNESDAY:

            dayName = getString(R.string.wednesday);

            break;

        case Calendar.THURSDAY:

            dayName = getString(R.string.thursday);

            break;

        case Calendar.FRIDAY:

            dayName = getString(R.string.friday);

            break;

        case Calendar.SATURDAY:

            dayName = getString(R.string.saturday);

            break;
        }

        return dayName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        try {
            View view = inflater.inflate(R.layout.fragment_program, container,
                    false);

            logoOne = (ImageView) view.findViewById(R.id.image_logo_1);

            logoTwo = (ImageView) view.findViewById(R.id.image_logo_2);

            logoThree = (ImageView) view.findViewById(R.id.image_logo_3);

            logoFour = (ImageView) view.findViewById(R.id.image_logo_4);

            logoFive = (ImageView) view.findViewById(R.id.image_logo_5);

            // Array order must match the indexes passed to highlightLogo and used by
            // selectChannel.
            logos = new ImageView[] { logoOne, logoTwo, logoThree, logoFour,
                    logoFive };

            dayOneLabel = (TextView) view.findViewById(R.id.text_day_1);

            dayTwoLabel = (TextView) view.findViewById(R.id.text_day_2);

            dayThreeLabel = (TextView) view.findViewById(R.id.text_day_3);

            dayFourLabel = (TextView) view.findViewById(R.id.text_day_4);

            dayFiveLabel = (TextView) view.findViewById(R.id.text_day_5);

            daySixLabel = (TextView) view.findViewById(R.id.text_day_6);

            daySevenLabel = (TextView) view.findViewById(R.id.text_day_7);

            // Array order matches the index the day listeners pass to highlightDay, as
            // DayFiveClickListener passes 4.
            dayLabels = new TextView[] { dayOneLabel, dayTwoLabel,
                    dayThreeLabel, dayFourLabel, dayFiveLabel, daySixLabel,
                    daySevenLabel };

            scheduleLayout = (LinearLayout) view
                    .findViewById(R.id.layout_program_schedule);

            setListeners();

            // Runs after onCreate has set day, since it highlights the label with that name.
            setupDayLabels();

            return view;

        } catch (Exception e) {

            e.printStackTrace();

            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);

            // Defaults that apply before the arguments and saved state are read: the Nova channel
            // and today's day name.
            channel = getString(R.string.nova);

            Calendar cal = Calendar.getInstance();

            day = dayName(cal.get(Calendar.DAY_OF_WEEK));

            Bundle args = getArguments();
            if (args != null) {

                // A copy of the shared cached list, so later additions to or removals from that
                // list do not reach this fragment; the items themselves are the same objects.
                schedule = new ArrayList(ArticleCache.schedule);

                if (args.containsKey("program")) {
                    channel = args.getString("program");
                }
            }

            // Saved state wins over arguments, and a missing key keeps that value.
            if (savedInstanceState != null) {

                channel = savedInstanceState.getString("program", channel);
                day = savedInstanceState.getString("day", day);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Takes the given list without copying and redraws at once, so it needs onCreateView to have
     * bound the views; before that, the redraw throws inside showSchedule and is caught there.
     */
    public void setSchedule(ArrayList schedule) {

        try {
            this.schedule = schedule;

            showSchedule(channel, day);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        try {

            super.onResume();

            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());

            tracker = analytics
                    .getTracker(getString(R.string.ga_trackingId));

            // Sends an open event for the program category with value 0; onPause() sends the matching
            // close event.
            tracker.sendEvent(getString(R.string.ga_category_program),
                    getString(R.string.ga_action_open),
                    getString(R.string.ga_label_none), 0l);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {

        try {
            super.onPause();

            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());

            tracker = analytics
                    .getTracker(getString(R.string.ga_trackingId));

            // Same Tracker lookup as onResume, sending the close action instead.
            tracker.sendEvent(getString(R.string.ga_category_program),
                    getString(R.string.ga_action_close),
                    getString(R.string.ga_label_none), 0l);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        try {
            super.onSaveInstanceState(outState);

            // State is written only when the host reports "ProgramsFragment" as its current tag;
            // otherwise a restored fragment falls back to the arguments and defaults from
            // onCreate.
            if (((StartActivity) getActivity())
                    .getCurrentFragmentTag().equals(
                            "ProgramsFragment")) {

                outState.putString("program", channel);
                outState.putString("day", day);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {

        try {

            super.onStart();

            // Redraws on every start, so the list and the today flag are rebuilt after returning
            // from the background, and the highlighted logo follows channel.
            showSchedule(channel, day);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {

        super.onStop();
    }
}
