/*
 * Pages through a list of articles with a ViewPager, one ArticleFragment per article through
 * ArticlesPagerAdapter. onCreate(Bundle) reads the list and the selected article from the
 * arguments and turns the selection into currentIndex. onStart() creates a new adapter and moves
 * to currentIndex. onPageSelected(int) keeps currentIndex, the two arrows and the "n/total"
 * indicator in step with the shown page. The arrow listeners read currentIndex and pagerAdapter,
 * and the adapter reads articles, so those fields are package-visible.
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
import com.syralix.novamobile.network.ArticleCache;

import java.util.ArrayList;
import java.util.HashMap;

public class ArticlesPagerFragment extends Fragment implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	private ImageView arrowLeft;
	private ImageView arrowRight;
	private TextView indicator;
	
	ViewPager viewPager;

	ArrayList articles;
	ArticlesPagerAdapter pagerAdapter;
	int currentIndex;
	private Article selectedArticle;
	
	private com.google.analytics.tracking.android.GoogleAnalytics analytics;
	private com.google.analytics.tracking.android.Tracker tracker;

	/**
	 * Matches by article id rather than by object. Example: ids [a, b, c] with b selected gives 1;
	 * an id not in the list gives 0, the first page.
	 */
	private int indexOfSelectedArticle(){
		final String articleId = selectedArticle.getArticleId();
		for (int i = 0; i < articles.size(); i++){
			if (((Article) articles.get(i)).getArticleId().equals(articleId)){
				return i;
			}
		}
		return 0;
	}

	public static ArticlesPagerFragment newInstance(ArrayList articles, Article selectedArticle) {
		final ArticlesPagerFragment fragment = new ArticlesPagerFragment();
		try {
			final Bundle args = new Bundle();
			args.putParcelableArrayList("articles", articles);
			args.putParcelable("selectedArticle", selectedArticle);
			fragment.setArguments(args);
		} catch (Exception e){
			e.printStackTrace();
		}
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			final View rootView = inflater.inflate(R.layout.fragment_show_viewpager, container, false);
	        this.viewPager = ((ViewPager) rootView.findViewById(R.id.view_pager_shows));
	        this.indicator = ((TextView) rootView.findViewById(R.id.textIndicator));
	        this.arrowLeft = ((ImageView) rootView.findViewById(R.id.imageArrowLeft));
	        this.arrowRight = ((ImageView) rootView.findViewById(R.id.imageArrowRight));
	        this.arrowRight.setOnClickListener(new NextArrowClickListener(this));
	        this.arrowLeft.setOnClickListener(new PreviousArrowClickListener(this));
	        this.viewPager.setOnPageChangeListener(this);
	        return rootView;
		} catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onCreate(Bundle bundle) {
		try {
			super.onCreate(bundle);
			((StartActivity) getActivity()).hideRefreshAction();
			final Bundle args = getArguments();
			if (args != null) {
				if (args.containsKey("articles")) {
					articles = args.getParcelableArrayList("articles");
				}
				if (args.containsKey("selectedArticle")) {
					selectedArticle = (Article) args.getParcelable("selectedArticle");
				}
			}
			
			// Must run after the arguments are read, since it walks articles and selectedArticle.
			this.currentIndex = indexOfSelectedArticle();
			
			// Each new pager starts with an empty map, and every ArticleFragment page adds itself
			// under its position in its onStart().
			ArticleCache.pageFragments = new HashMap();
			
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Example with 3 articles: position 0 hides the left arrow and shows "1/3", and position 2
	 * hides the right arrow and shows "3/3". With a single article both arrows are hidden.
	 */
	@Override
	public void onPageSelected(int position) {
		try {
			if (position == 0) {
				this.arrowLeft.setVisibility(View.GONE);
			} else {
				this.arrowLeft.setVisibility(View.VISIBLE);
			}

			if (position + 1 == this.articles.size()) {
				this.arrowRight.setVisibility(View.GONE);
			} else {
				this.arrowRight.setVisibility(View.VISIBLE);
			}

			final String text = Integer.toString(position + 1) + "/" + Integer.toString(this.articles.size());
			this.indicator.setText(text);

			// The arrow listeners step from currentIndex, and onStart() restores the page from it.
			this.currentIndex = position;
		} catch ( Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}
	
	@Override
	public void onResume() {
		try {
			super.onResume();
			// When no selected article was passed, the event category ends with a single space
			// instead of a URL.
			String details = " ";
	        if (selectedArticle != null){
	        	details = selectedArticle.getUrl();
	        } 

			analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
	        tracker = analytics.getTracker(getString(R.string.ga_trackingId));
	        
	        tracker.sendEvent(getString(R.string.ga_category_articles_overview) + " - " + details, getString(R.string.ga_action_open), getString(R.string.ga_label_none), (long)0);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		try {
			super.onPause();
			String details = " ";
	        if (selectedArticle != null){
	        	details = selectedArticle.getUrl();
	        } 

			analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
	        tracker = analytics.getTracker(getString(R.string.ga_trackingId));
			
			tracker.sendEvent(getString(R.string.ga_category_articles_overview) + " - " + details, getString(R.string.ga_action_close), getString(R.string.ga_label_none), (long)0);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onStart() {
		try {
			super.onStart();
	        // Runs before the adapter is set, so the arrows and indicator already match the
	        // restored page.
	        this.onPageSelected(currentIndex);
	        // A new adapter on each start, built on the child fragment manager so the pages are
	        // nested in this fragment.
	        pagerAdapter = new ArticlesPagerAdapter(this, getChildFragmentManager());
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(currentIndex);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the refresh action again, pairing with hideRefreshAction() in onCreate(Bundle).
	 */
	@Override
	public void onStop() {
		try {
			super.onStop();
			((StartActivity) getActivity()).showRefreshAction();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
}
