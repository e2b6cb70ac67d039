/*
 * Shows a list of articles as swipeable pages that open on a chosen article, with left and right
 * arrows and an "n/total" indicator. newInstance stores the list and the selected article in the
 * arguments, onCreate reads them back, and onCreateView builds the pager, finds the selected
 * article's index by id and wires the arrows. onPageSelected keeps the arrows, the indicator and
 * the shared position field in step with the current page, and the arrow listeners read that field
 * to move one page. The host's refresh action is hidden on create and shown again on stop, and
 * resume and pause each send an analytics event tagged with the article URL.
 */
package com.syralix.novamobile.articles;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.model.Article;

import java.util.ArrayList;

public class NewsPagerFragment extends Fragment implements android.support.v4.view.ViewPager.OnPageChangeListener {

    /**
     * Raw list of Article objects from the arguments; NewsPagerAdapter uses its size as the page
     * count and casts each element.
     */
    ArrayList articles;

    private Article article;

    ViewPager viewPager;
    private ImageView arrowLeft;
    private ImageView arrowRight;
    private TextView indicator;

    /**
     * Index of the current page, written by onPageSelected and read by the arrow listeners; it
     * outlives the view, so a recreated view reopens on this page.
     */
    int position;

    private com.google.analytics.tracking.android.GoogleAnalytics analytics;
    private com.google.analytics.tracking.android.Tracker tracker;

    /**
     * Stays non-null once the first view is built, which onCreateView uses to tell a first view
     * from a later one.
     */
    android.support.v4.view.PagerAdapter adapter;

    /**
     * Requires article and articles from onCreate, and matches by article id rather than by object
     * identity.
     */
    private int findSelectedIndex() {

        final String selectedId = article.getArticleId();

        for (int i = 0; i < articles.size(); i++) {
            if (((Article) articles.get(i)).getArticleId()
                    .equals(selectedId)) {

                return i;
            }
        }

        // No id matched, so the pager opens on the first page.
        return 0;
    }

    /**
     * Both values travel in the arguments bundle under "articles" and "selectedArticle", and
     * onCreate(Bundle) reads them back under the same keys.
     */
    public static NewsPagerFragment newInstance(ArrayList articles,
            Article article) {

        NewsPagerFragment fragment = new NewsPagerFragment();

        try {
            Bundle args = new Bundle();
            args.putParcelableArrayList("articles", articles);
            args.putParcelable("selectedArticle", article);

            fragment.setArguments(args);

        } catch (Exception e) {

            // On failure the fragment has no arguments, and onCreate leaves articles and article
            // null.
            e.printStackTrace();
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        try {
            View view = inflater.inflate(
                    R.layout.fragment_show_viewpager, container, false);

            viewPager = (ViewPager) view.findViewById(R.id.view_pager_shows);

            indicator = (TextView) view.findViewById((R.id.textIndicator));

            arrowLeft = (ImageView) view.findViewById((R.id.imageArrowLeft));
            arrowRight = (ImageView) view.findViewById((R.id.imageArrowRight));

            arrowRight.setOnClickListener(new NextNewsClickListener(this));

            arrowLeft.setOnClickListener(new PreviousNewsClickListener(this));

            viewPager.setOnPageChangeListener(this);

            // Runs before the index search, so on a first view it uses the field's default of 0;
            // later page changes arrive through the listener registered above.
            onPageSelected(position);

            // A position from an earlier view (the adapter exists) is kept. Only the first view
            // runs the id search, which returns 0 when the selection is the first article.
            if (adapter == null)
                position = findSelectedIndex();

            adapter = new NewsPagerAdapter(this, getChildFragmentManager());

            viewPager.setAdapter(adapter);

            viewPager.setCurrentItem(position);

            return view;

        } catch (Exception e) {

            e.printStackTrace();

            return null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            // The host is then cast to StartActivity to hide its refresh action, and onStop shows
            // it again; a host of another type throws there, and the catch below ends onCreate
            // before the arguments are read.
            super.onCreate(savedInstanceState);

            ((StartActivity) getActivity()).hideRefreshAction();

            Bundle args = getArguments();
            if (args != null) {

                if (args.containsKey("articles")) {
                    articles = args
                            .getParcelableArrayList("articles");
                }

                if (args.containsKey("selectedArticle")) {
                    article = (Article) args
                            .getParcelable("selectedArticle");
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {

        try {
            // With 5 articles, page 0 hides the left arrow and shows "1/5", and page 4 hides the
            // right arrow and shows "5/5"; a single article hides both arrows.
            if (position == 0) {

                arrowLeft
                .setVisibility(View.GONE);
            } else {

                arrowLeft
                .setVisibility(View.VISIBLE);
            }

            if (position + 1 == articles.size()) {

                arrowRight
                .setVisibility(View.GONE);
            } else {

                arrowRight
                .setVisibility(View.VISIBLE);
            }

            String indicatorText = Integer.toString((position + 1)) + "/"
                                   + Integer.toString(articles.size());

            indicator.setText(indicatorText);

            this.position = position;

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        try {
            super.onResume();

            // The event category is the overview category text followed by the article URL, or by
            // a single space when article is null; the value sent is 0.
            String articleTitle = " ";

            if (article != null)
                articleTitle = article.getUrl();

            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());

            tracker = analytics
                    .getTracker(getString(R.string.ga_trackingId));

            tracker.sendEvent(getString(R.string.ga_category_articles_overview)
                    + articleTitle, getString(R.string.ga_action_open),
                    getString(R.string.ga_label_none), 0l);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {

        try {
            super.onPause();

            String articleTitle = " ";

            if (article != null)
                articleTitle = article.getUrl();

            analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());

            tracker = analytics
                    .getTracker(getString(R.string.ga_trackingId));

            // Same event shape as in onResume(), with the close action.
            tracker.sendEvent(getString(R.string.ga_category_articles_overview)
                    + articleTitle, getString(R.string.ga_action_close),
                    getString(R.string.ga_label_none), 0l);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {

        try {
            // Undoes the hiding done in onCreate, using the same cast to StartActivity.
            super.onStop();

            ((StartActivity) getActivity()).showRefreshAction();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
