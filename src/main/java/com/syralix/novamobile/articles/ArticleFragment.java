/*
 * One article page inside the pager: it lays the article out as a strip of tabs and shows the
 * selected tab's content in the child frame frameArticle. onStart() builds the tab list once. The
 * list holds a start tab wrapping the article itself, followed by the article's own tabs.
 * showTabs() then inflates one view per tab and shows the tab at selectedTab. Content goes through
 * showTabContent(): the tab whose url is "single" gets an ArticleDetailFragment, and any other tab
 * gets a GalleryListFragment. TabClickListener switches tabs, and a tab without articles is
 * fetched by UrlGetTask and filled in by TabFeedCallback, which then calls showTabContent().
 * selectedTab survives recreation through onSaveInstanceState(Bundle) and onCreate(Bundle).
 */
package com.syralix.novamobile.articles;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.model.Tab;
import com.syralix.novamobile.loader.UrlGetTask;
import com.syralix.novamobile.network.ArticleCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ArticleFragment extends Fragment {

	private com.syralix.novamobile.cache.ImageLoader imageLoader;

	private Article article;
	/**
	 * Tab objects in display order; each tab's position equals its index here and its child index
	 * in tabsLayout. Null until onStart() first builds it.
	 */
	private ArrayList tabs;
	/**
	 * Pager index read from the arguments, used as the key in ArticleCache.pageFragments and
	 * passed on to GalleryListFragment.
	 */
	private int position;
	/**
	 * Index of the highlighted tab, package-visible so TabClickListener can update it.
	 */
	int selectedTab;

	LinearLayout tabsLayout;
	private HorizontalScrollView tabsScroll;
	private UrlGetTask tabTask;
	private ProgressDialog progressDialog;
	
	private com.google.analytics.tracking.android.GoogleAnalytics analytics;
	private com.google.analytics.tracking.android.Tracker tracker;
	
	/**
	 * The article and pager position travel in the arguments so onCreate(Bundle) can read them
	 * back, also after the fragment is recreated.
	 */
	public static ArticleFragment newInstance(Article article, int position) {
		final ArticleFragment fragment = new ArticleFragment();
		try {
			final Bundle args = new Bundle();
			args.putParcelable("article", article);
			args.putInt("position", position);
			fragment.setArguments(args);
		} catch (Exception e){
			e.printStackTrace();
		}
		return fragment;
	}

	private void setupImageLoader() {
		try {
			imageLoader = new com.syralix.novamobile.cache.ImageLoader(getActivity());
			imageLoader.setTargetWidth(400);
			imageLoader.setTargetHeight(200);
			imageLoader.setPlaceholder(R.drawable.icon);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Positions line up with list order: for an article with three tabs the list holds four
	 * entries with positions 0 to 3, the start tab first. The article's own Tab objects are added
	 * as they are, with their positions overwritten. A null article leaves an empty list.
	 */
	private void buildTabs(Article article) {
		try {
			tabs = new ArrayList();
			if (article != null) {
				Tab start = new Tab();
				start.setUrl("single");
				start.setTabId("Начало");
				start.setArticles(new Article[] { article });
				start.setPosition(0);
	
				tabs.add(start);
	
				if (article.getTabs() != null) {
					for (int i = 0; i < article.getTabs().length; i++) {
						Tab child = article.getTabs()[i];
						child.setPosition(i + 1);
						tabs.add(child);
					}
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The string from getTitle() is handed to UrlGetTask as the address, and a null title starts
	 * no fetch. The result arrives in TabFeedCallback, bound to this tab.
	 */
	void loadTabContent(Tab tab) {
		if (tab != null) {
			try {
				String url = tab.getTitle();
				if (url != null) {
					tabTask = new UrlGetTask(url, progressDialog, new TabFeedCallback(this, tab));
					final HashMap<String, Object> arguments = new HashMap<String, Object>();
					tabTask.execute(arguments);
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	private void showTabs(ArrayList tabs) {
		try {
			// Clearing first keeps repeated onStart() calls from stacking duplicate tab views.
			tabsLayout.removeAllViews();
			if (tabs != null) {
				
				LayoutInflater inflater = getLayoutInflater((Bundle) null);
				for (Iterator it = tabs.iterator(); it.hasNext();) {
					Tab tab = (Tab) it.next();
					View v = inflater.inflate(R.layout.tab_item, null);
					TextView textTab = (TextView) v.findViewById(R.id.textTab);
					textTab.setText(tab.getTabId());
					// The tag carries the Tab so TabClickListener can read its position and
					// articles.
					v.setTag(tab);
					tabsLayout.addView(v);
					v.setOnClickListener(new TabClickListener(this));
				}
				
				// An article with no tabs of its own has only the start tab, so the strip is
				// hidden.
				if (tabs.size() > 1) {
					this.tabsScroll.setVisibility(View.VISIBLE);
				} else {
					this.tabsScroll.setVisibility(View.GONE);
				}
				
				// selectedTab may come from saved state, so the highlight and content are restored
				// from it rather than from the start tab.
				tabsLayout.getChildAt(this.selectedTab).setSelected(true);
				showTabContent((Tab) tabs.get(this.selectedTab));
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	void showTabContent(Tab tab) {
		if (tab != null) {
			try {
				Article[] articles = tab.getArticles();
				ArticleDetailFragment details = null;
				GalleryListFragment gallery = null;
				// A tab whose articles are not loaded yet shows nothing, whatever its kind;
				// TabFeedCallback calls back here once they are.
				if (articles == null || articles.length == 0) {
					return;
				}
				if (tab.getUrl().equals("single")) {
					if (articles[0] != null) {
						details = ArticleDetailFragment.newInstance(articles[0]);
						showFragment(details, "ArticleDetails", false);
					}
				} else {
					// Gallery tabs pass this page's pager position and the tab title; the tab's
					// loaded articles are not handed on.
					gallery = GalleryListFragment.newInstance(this.position, tab.getTitle());
					showFragment(gallery, "GalleriesList", false);
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		try {
			final View rootView = inflater.inflate(R.layout.fragment_articles_pager_item, container, false);
			this.tabsScroll = ((HorizontalScrollView) rootView.findViewById(R.id.hscrollTabs));
			tabsLayout = (LinearLayout) rootView.findViewById(R.id.linearTabs);
			return rootView;
		} catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		try {
			super.onCreate(bundle);
			final Bundle arguments = getArguments();
			if (arguments != null && arguments.containsKey("article")) {
				article = (Article) arguments.getParcelable("article");
			}
			if (arguments != null && arguments.containsKey("position")) {
				position = arguments.getInt("position");
			}
			setupImageLoader();
			
			// Defaults to the start tab. A "currentTab" saved by onSaveInstanceState(Bundle) overrides it.
			selectedTab = 0;
			// Shared with every UrlGetTask this page starts.
			progressDialog = new ProgressDialog(getActivity());
			if (bundle != null && bundle.containsKey("currentTab")) {
				selectedTab = bundle.getInt("currentTab");
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Replaces whatever is in frameArticle through the child fragment manager.
	 * commitAllowingStateLoss() lets a commit made after the state was saved go through instead of
	 * throwing. Both calls in this class pass false, so tab switches are not added to the back
	 * stack.
	 */
	public void showFragment(Fragment fragment, String tag, boolean addToStack) {
		try {
			if (addToStack) {
				getChildFragmentManager().beginTransaction().replace(R.id.frameArticle, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
			} else {
				getChildFragmentManager().beginTransaction().replace(R.id.frameArticle, fragment, tag).commitAllowingStateLoss();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Resets the Fragment's internal mChildFragmentManager field by reflection
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			// Unlike the other lifecycle methods here, a missing or inaccessible field is rethrown
			// as a RuntimeException rather than printed.
			throw new RuntimeException(e);
		} catch (IllegalAccessException f) {
			throw new RuntimeException(f);
		}
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
	        // onResume() sends an open event and onPause() a close event under the article
	        // category.
	        analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
	        tracker = analytics.getTracker(getString(R.string.ga_trackingId));
	        
	        tracker.sendEvent(getString(R.string.ga_category_article), getString(R.string.ga_action_open), getString(R.string.ga_label_none), (long)0);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		try {
			super.onPause();
	        if (imageLoader != null) {
				imageLoader.clearViews();
			}

			analytics = com.google.analytics.tracking.android.GoogleAnalytics.getInstance(getActivity());
	        tracker = analytics.getTracker(getString(R.string.ga_trackingId));
	        
			tracker.sendEvent(getString(R.string.ga_category_article), getString(R.string.ga_action_close), getString(R.string.ga_label_none), (long)0);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		try {
			super.onSaveInstanceState(bundle);
			// Read back by onCreate(Bundle) to restore the highlighted tab.
			bundle.putInt("currentTab", this.selectedTab);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		try {
			super.onStart();
			// Registers this page under its pager position in the map reset by
			// ArticlesPagerFragment. That map must be non-null at this point.
			ArticleCache.pageFragments.put(position, this);
			// Tabs are built only once. Later onStart() calls reuse them, together with any articles
			// already loaded into them.
			if (tabs == null){
				if (article != null) {
					buildTabs(article);
				}
			}
			// Also called when no tabs were built; showTabs() then only clears the strip.
			showTabs(tabs);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
}
