/*
 * Starts the app through App.start and prints what its main screen shows: the texts of each
 * headline page, of five content rows, of the program day title and of now and next for five
 * channels. describe is also used by MainScreenTest to check the screen as one string.
 */
package com.syralix.novamobile;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: StartActivity as the launcher starts it, under Robolectric, against the stand-in
 * content server; prints what the main screen shows. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        System.out.println(describe(App.start().get()));
    }

    static String describe(StartActivity activity) {
        StringBuilder out = new StringBuilder("Headlines:\n");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager_headlines);
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each page is made current and the looper idled so the pager has built that page's
            // fragment view before it is read.
            pager.setCurrentItem(i, false);
            App.idle();
            View page = ((Fragment) adapter.instantiateItem(pager, i)).getView();
            out.append("  ").append(App.texts(page)).append('\n');
        }
        for (String row : new String[] {"accents", "shows", "serials", "films", "nova_play"}) {
            // Rows are looked up by resource name, "layout_" plus the row.
            out.append(row).append(": ").append(App.texts(activity.findViewById(id(activity, "layout_" + row)))).append('\n');
        }
        out.append(App.texts(activity.findViewById(R.id.text_program_title_day))).append('\n');
        for (String channel : new String[] {"nova", "diema", "kinonova", "diemafamily", "novasport"}) {
            out.append(channel).append(": now ").append(line(activity, channel, "")).append(", next ").append(line(activity, channel, "_next")).append('\n');
        }
        return out.toString();
    }

    static String line(StartActivity activity, String channel, String suffix) {
        // Takes the first text under the time view and the show view; an empty slot gives "" + " "
        // + "", a lone space.
        return App.texts(activity.findViewById(id(activity, "text_time_" + channel + suffix))).get(0) + " "
                + App.texts(activity.findViewById(id(activity, "text_current_show_" + channel + suffix))).get(0);
    }

    static int id(StartActivity activity, String name) {
        // Resolves an id by its name at run time, so the names need not be written as R.id
        // constants.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
