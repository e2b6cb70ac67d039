/*
 * Shows the headline articles in a swipeable pager with a line indicator. onCreate reads the list
 * from the arguments and builds the static ImageLoader that HeadlineFragment pages use, with a 700
 * by 350 target. onCreateView builds a HeadlinesPagerAdapter on the child fragment manager and
 * ties the indicator to the pager. Each page selection sends a view event to Google Analytics, and
 * onPause clears and drops the shared loader.
 */
package com.syralix.novamobile.articles;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.syralix.novamobile.R;
import com.syralix.novamobile.cache.ImageLoader;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;

public class HeadlinesPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Set from the "articles" argument in onCreate, which runs before onCreateView creates the
     * adapter that reads its size.
     */
    ArrayList articles;
    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    /**
     * This field is static so HeadlineFragment pages can reach it. It is replaced each time
     * onCreate(Bundle) runs and nulled in onPause(), so readers must check for null.
     */
    public static ImageLoader imageLoader;
    private GoogleAnalytics analytics;
    private Tracker tracker;


    /**
     * Elements are stored as parcelables, so each must be Parcelable; onCreate reads them back
     * under the "articles" key.
     */
    public static HeadlinesPagerFragment newInstance(ArrayList articles) {
        HeadlinesPagerFragment newHeadlinesPagerFragment = new HeadlinesPagerFragment();

        try {
            Bundle args = new Bundle();
            args.putParcelableArrayList("articles", articles);
            newHeadlinesPagerFragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newHeadlinesPagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_headlines_viewpager, container, false);
            pager = (ViewPager) view.findViewById(R.id.view_pager_headlines);
            // The child fragment manager ties the page fragments to this fragment rather than to
            // the Activity.
            pagerAdapter = new HeadlinesPagerAdapter(this, getChildFragmentManager());
            pager.setAdapter(pagerAdapter);

            LinePageIndicator currentIndicator = (LinePageIndicator) view.findViewById(R.id.indicator_headlines);
            currentIndicator.setViewPager(pager);
            // The indicator holds the pager's listener, so page changes reach this fragment through it.
            currentIndicator.setOnPageChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            Bundle args = getArguments();
            if (args != null) {
                if (args.containsKey("articles")) {
                    articles = args.getParcelableArrayList("articles");
                }
            }

            // A new loader replaces whatever the static field held, so pages use the loader of the
            // pager fragment created last.
            imageLoader = new ImageLoader(getActivity());
            imageLoader.setPlaceholder(R.drawable.icon);

            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            // The 700 by 350 target is set only when the window manager is available.
            if (wm != null) {
                wm.getDefaultDisplay();
                imageLoader.setTargetWidth(700);
                imageLoader.setTargetHeight(350);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Sends one event per page selection with a value of zero; the page index itself is
            // not sent.
            analytics = GoogleAnalytics.getInstance(getActivity());
            tracker = analytics.getTracker(getString(R.string.ga_trackingId));
            tracker.sendEvent(
                    getString(R.string.ga_category_leading),
                    getString(R.string.ga_action_view),
                    getString(R.string.ga_label_none),
                    0l);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // releases the shared image loader.
    @Override
    public void onPause() {
        super.onPause();
        // The null check skips clearing when no loader is set, for example after an earlier
        // onPause with no new onCreate since. Pages check for null and then skip their image.
        if (imageLoader != null) {
            imageLoader.clearViews();
            imageLoader = null;
        }
    }
}
