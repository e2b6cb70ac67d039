/*
 * Runs the app's main screen: it swaps overview, search and article fragments into one frame, and
 * routes options-menu choices to screens, reminder dialogs and feed downloads. Back navigation
 * uses backStackCount and transIdentifiers together, so one back press can skip a run of overview
 * screens. Reminder work runs through async tasks that get a ReminderDatabase, usually
 * progressDialog, and a handler object built around this activity. Navigation state and the
 * article lists are saved in onSaveInstanceState and read back in onCreate under the same keys. A
 * static reference to the last created instance lets refreshAfterUpdate reach it.
 */
package com.syralix.novamobile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.syralix.novamobile.articles.AccentsFragment;
import com.syralix.novamobile.articles.ArticlesOverviewFragment;
import com.syralix.novamobile.articles.MainFragment;
import com.syralix.novamobile.articles.NewsOverviewFragment;
import com.syralix.novamobile.articles.SearchResultsFragment;
import com.syralix.novamobile.database.ReminderDatabase;
import com.syralix.novamobile.dialogs.ArticleReminderDialog;
import com.syralix.novamobile.dialogs.ArticleSelectionListener;
import com.syralix.novamobile.dialogs.ReminderListDialog;
import com.syralix.novamobile.dialogs.ReminderRemovalListener;
import com.syralix.novamobile.loader.ClearAlarmsTask;
import com.syralix.novamobile.loader.FetchAlarmsTask;
import com.syralix.novamobile.loader.FetchRemindersTask;
import com.syralix.novamobile.loader.ReminderAlarmTask;
import com.syralix.novamobile.loader.RemoveRemindersTask;
import com.syralix.novamobile.loader.SaveAlarmsTask;
import com.syralix.novamobile.loader.SaveScheduleTask;
import com.syralix.novamobile.loader.UrlGetTask;
import com.syralix.novamobile.model.Article;
import com.syralix.novamobile.model.ArticleCollection;
import com.syralix.novamobile.model.ArticleReminder;
import com.syralix.novamobile.network.ArticleCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts every screen in R.id.main_frame. backStackCount counts overview fragments (accents, news,
 * category overview) opened one after another. Only their transaction ids go to transIdentifiers;
 * the search results and article screens are added to the back stack without raising that count.
 */
public class StartActivity extends ActionBarActivity implements SearchView.OnQueryTextListener, ArticleSelectionListener, ReminderRemovalListener {

	/**
	 * Number of overview screens opened since the last reset to 0, which happens on Home or when
	 * the back stack returns to MainFragment; saved under the key "articlesLoaded".
	 */
	private int backStackCount;
	private final int[] logoResIds = { R.drawable.logo_nova, R.drawable.logo_diema, R.drawable.logo_kinonova, R.drawable.logo_diemafamily, R.drawable.logo_novasport };
	/**
	 * Saved and restored through the instance-state bundle as parcelable lists; null until
	 * restored or assigned.
	 */
	public ArrayList headlineArticles;
	public ArrayList accentArticles;
	public ArrayList showArticles;
	public ArrayList serialArticles;
	public ArrayList filmArticles;
	public ArrayList novaPlayArticles;

	/**
	 * Tag of the screen now in main_frame; the refresh action uses it to decide what to reload.
	 */
	private String currentFragmentTag;
	/**
	 * Raw list of Integer back stack ids of overview transactions in commit order; the newest
	 * overview is last.
	 */
	private ArrayList transIdentifiers = new ArrayList();
	private Menu optionsMenu;
	/**
	 * Shared by loadSchedule and updateScheduleAndCreateNotifications; only loadSchedule cancels
	 * the previous task first.
	 */
	private UrlGetTask scheduleTask;
	/**
	 * Created in onCreate and handed to the tasks started from user actions; the notification
	 * tasks get null in its place.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Default shared preferences, read for "pref_notify".
	 */
	SharedPreferences preferences;
	private UrlGetTask feedTask;


	/**
	 * Replaces whatever is in main_frame and, when asked, pushes a back stack entry named by the
	 * tag. Only tags ending in "OverviewFragment" record their id, which is why search and article
	 * screens don't affect the back-skip in onBackPressed. If anything throws, the exception is
	 * printed and currentFragmentTag keeps its old value.
	 */
	public void showFragment(Fragment fragment, String tag, boolean addtoBackStack) {
		try {
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.main_frame, fragment, tag);
			transaction.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			if (addtoBackStack) transaction.addToBackStack(tag);
			// Allowing state loss means a call after onSaveInstanceState does not throw; the
			// returned id is the back stack entry id when addToBackStack ran, otherwise a negative
			// number.
			int tranId = transaction.commitAllowingStateLoss();
			// remember an overview's transaction id so onBackPressed can pop back to it
			if (addtoBackStack && tag.endsWith("OverviewFragment")) transIdentifiers.add(tranId);
			// Updated for every screen shown here, including ones that are not counted.
			this.currentFragmentTag = tag;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCancelled(android.support.v4.app.DialogFragment dialog) {

	}


	/**
	 * Splits the dialog's articles by index: checked holds Integer indexes, and contains(n) boxes
	 * n so it matches them. For example, 4 articles with checked [1, 3] put articles 1 and 3 in
	 * alarmSet and 0 and 2 in notificationSet.
	 */
	@Override
	public void onArticlesSelected(android.support.v4.app.DialogFragment dialog, Article[] articles, ArrayList checked) {
		try {
			if (StartActivity.logEnabled) Log.e("StartActivityonDialogPositiveClick", "begin");
			ArrayList notificationSet = new ArrayList();
			ArrayList alarmSet = new ArrayList();
			// A fresh database object is built for each task here and in the other reminder
			// methods.
			ReminderDatabase database = new ReminderDatabase(this);
			for (int n = 0; n < articles.length; n++) {
				ArticleReminder reminder = new ArticleReminder(articles[n]);
				if (checked.contains(n)) {
					alarmSet.add(reminder);
				} else {
					notificationSet.add(reminder);
				}
			}
			ArticleCollection collection = new ArticleCollection();
			collection.setReminders(notificationSet);
			collection.setAlarmReminders(alarmSet);
			// If any article is ticked, the whole collection (both lists) goes through
			// SaveScheduleTask. With none ticked, only the plain reminders go to RemoveRemindersTask,
			// which also runs with an empty list when articles is empty.
			if (alarmSet.size() > 0) {
				new SaveScheduleTask(database, progressDialog, new SaveScheduleHandler(this)).execute(collection);
			} else {
				new RemoveRemindersTask(database, progressDialog, new ReminderListHandler(this)).execute(notificationSet);
			}
			if (StartActivity.logEnabled) Log.e("StartActivityonDialogPositiveClick", "end");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Reads stored reminders and passes them to NotificationBuilder; null goes where other callers
	 * pass progressDialog.
	 */
	public void createNotifications() {
		try {
			if (StartActivity.logEnabled) Log.e("StartActivitycreateNotifications", "begin");
			final FetchRemindersTask notificationCreationTask;
			ReminderDatabase database = new ReminderDatabase(this);
			notificationCreationTask = new FetchRemindersTask(database, null, new NotificationBuilder(this));
			notificationCreationTask.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Keeps only the reminders whose index is not in checked, and saves the kept ones through
	 * RemoveRemindersTask with a handler that knows the kept and total counts.
	 */
	@Override
	public void onRemoveConfirmed(android.support.v4.app.DialogFragment dialog, ArticleReminder[] currentReminders, ArrayList checked) {
		try {
			ArrayList notCancel = new ArrayList();
			ReminderDatabase database = new ReminderDatabase(this);
			for (int n = 0; n < currentReminders.length; n++) {
				ArticleReminder reminder = new ArticleReminder(currentReminders[n]);
				if (!checked.contains(n)) {
					notCancel.add(reminder);
				}
			}
			if (notCancel.size() > 0) {
				// For example, 5 reminders with 2 ticked give 3 kept of a total of 5.
				int keptCount = notCancel.size();
				int total = currentReminders.length;
				new RemoveRemindersTask(database, progressDialog, new ReminderRoutingHandler(this, keptCount, total)).execute(notCancel);
			} else {
				// Every reminder was ticked, so no task runs and the notification settings screen
				// opens instead; with zero reminders nothing happens.
				if (currentReminders.length > 0) openNotifications();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	@Override
	public void onRemoveCancelled(android.support.v4.app.DialogFragment dialog) {

	}


	/**
	 * On a fresh start it shows the splash screen for request code 1 and puts MainFragment at the
	 * bottom of the back stack, so onBackPressed can finish when that entry is popped. On a
	 * restore it reads back the values written by onSaveInstanceState.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			getSupportActionBar().setHomeButtonEnabled(true);
			currentFragmentTag = "";
			if (savedInstanceState == null) {
				// Request code 1 is matched in onActivityResult, where a cancelled splash closes
				// this activity.
				startActivityForResult(new Intent(this, SplashActivity.class), 1);
				MainFragment mainFragment = MainFragment.newInstance();
				android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(R.id.main_frame, mainFragment, "MainFragment");
				transaction.addToBackStack("MainFragment");
				// commit only schedules the transaction, so it runs after setContentView below has
				// created main_frame.
				transaction.commit();
				currentFragmentTag = "MainFragment";
				showFirstStartHint();
			} else {
				// Count, ids and tag are restored only together; if either key is absent, all
				// three keep their initial values.
				if (savedInstanceState.containsKey("articlesLoaded") && savedInstanceState.containsKey("transIdentifiers")) {
					backStackCount = savedInstanceState.getInt("articlesLoaded");
					transIdentifiers = savedInstanceState.getIntegerArrayList("transIdentifiers");
					currentFragmentTag = savedInstanceState.getString("lastFragment");
				}
				if (savedInstanceState.containsKey("articleHeadlines")) {
					headlineArticles = savedInstanceState.getParcelableArrayList("articleHeadlines");
				}
				if (savedInstanceState.containsKey("articleAccents")) {
					accentArticles = savedInstanceState.getParcelableArrayList("articleAccents");
				}
				if (savedInstanceState.containsKey("articleShows")) {
					showArticles = savedInstanceState.getParcelableArrayList("articleShows");
				}
				if (savedInstanceState.containsKey("articleSerials")) {
					serialArticles = savedInstanceState.getParcelableArrayList("articleSerials");
				}
				if (savedInstanceState.containsKey("articleFilms")) {
					filmArticles = savedInstanceState.getParcelableArrayList("articleFilms");
				}
				if (savedInstanceState.containsKey("articlesNovaPlay")) {
					novaPlayArticles = savedInstanceState.getParcelableArrayList("articlesNovaPlay");
				}

			}
			setContentView(R.layout.activity_main);
			progressDialog = new ProgressDialog(this);
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			// Each new instance replaces the static reference, so refreshAfterUpdate always
			// reaches the latest one.
			appContext = this;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Last StartActivity created; null before the first onCreate.
	 */
	private static Context appContext;
	/**
	 * Replaced by a new empty list each time a "current reminders" menu item is chosen.
	 */
	ArrayList remindersList;




	/**
	 * Starts the alarm-clearing task and then the schedule refresh on the latest instance. Both
	 * calls only start async tasks. If appContext is still null, the call on it throws and the
	 * catch prints it.
	 */
	public static void refreshAfterUpdate() {
		try {
			StartActivity startActivity = (StartActivity)appContext;
			startActivity.clearNotifications();
			startActivity.updateScheduleAndCreateNotifications();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public static boolean isLoading;


	public static boolean isRefreshing;


	public static boolean isPaused;


	/**
	 * Reads the saved reminders and hands them to ReminderSyncHandler.
	 */
	private void loadCurrentReminders() {
		try {
			ReminderDatabase database = new ReminderDatabase(this);
			new FetchRemindersTask(database, progressDialog, new ReminderSyncHandler(this)).execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * With flags 0 the named entry stays and only the entries above it are popped.
	 */
	private void popBackStackTo(String fragmentTag, int flags) {
		try {
			getSupportFragmentManager().popBackStack(fragmentTag, flags);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Converts the raw list to an Article array; a non-Article element makes toArray throw, which
	 * is caught and printed.
	 */
	void showArticlesDialog(ArrayList articles) {
		try {
			ArticleReminderDialog.newInstance((Article[])articles.toArray(new Article[articles.size()])).show(getSupportFragmentManager(), "ArticlesListDialog");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	void applyArticleList(ArrayList articlesList, boolean apply) {
		try {
			new ReminderAlarmTask(this, articlesList, apply).execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	void showRemindersDialog(ArticleReminder[] articles) {
		try {
			ReminderListDialog.newInstance(articles).show(getSupportFragmentManager(), "CurrentListDialog");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}




	/**
	 * Read and written by other code through this getter and setBackStackCount.
	 */
	public int getBackStackCount() {
		return backStackCount;
	}


	final void openNotifications() {
		try {
			startActivity(new Intent(this, NotificationsActivity.class));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public String getCurrentFragmentTag() {
		return currentFragmentTag;
	}


	/**
	 * Only the splash request (code 1) is handled: RESULT_OK continues and RESULT_CANCELED
	 * finishes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
				case 1:
					switch (resultCode) {
						// Any other result code or request code is ignored.
						case RESULT_OK:
							break;
						case RESULT_CANCELED:
							finish();
							break;
					}
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * The superclass first pops the top entry. If that leaves the stack empty, the activity
	 * finishes; otherwise the new top names the current screen. When more than one overview was
	 * opened in a row, the whole run is popped at once.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			android.support.v4.app.FragmentManager fragMgr = getSupportFragmentManager();
			if (fragMgr.getBackStackEntryCount() == 0) {
				finish();
			} else {
				// Top entry after the superclass pop.
				android.support.v4.app.FragmentManager.BackStackEntry bse = fragMgr.getBackStackEntryAt(fragMgr.getBackStackEntryCount() - 1);
				currentFragmentTag = bse.getName();
				if (bse.getName().equals("MainFragment")) {
					backStackCount = 0;
				}
				// more than one overview opened in a row: pop back past all of them
				if (backStackCount > 1) {
					// Example: Main, then overviews with ids 5, 6 and 7 give transIdentifiers [5,
					// 6, 7] and a count of 3. Back pops 7, then index 3 - 3 = 0 picks id 5, and
					// the inclusive pop also removes 5 and 6, leaving MainFragment.
					int transactionId = (Integer)transIdentifiers.get(transIdentifiers.size() - backStackCount);
					fragMgr.popBackStackImmediate(transactionId, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
					// After the inclusive pop the remaining top entry gives the tag.
					currentFragmentTag = fragMgr.getBackStackEntryAt(fragMgr.getBackStackEntryCount() - 1).getName();
					backStackCount = 0;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Tags are compared with the localized strings. A cached ArticleCache list opens the dialog at
	 * once; otherwise the full feed is downloaded and its handler takes over. Any other tag does
	 * nothing.
	 */
	private void loadFeedList(String listTag) {
		try {
			if (StartActivity.logEnabled) Log.e("StartActivitygetArticlesListData", "begin");
			if (listTag.equals(getString(R.string.shows))) {
				if (ArticleCache.shows != null) {
					showArticlesDialog(ArticleCache.shows);
				} else {
					feedTask = new UrlGetTask(getString(R.string.url_feed_shows_full), progressDialog, new TvShowsLoadHandler(this));
					// If execute takes varargs, as AsyncTask's does, the cast makes null one
					// HashMap argument rather than a null argument array.
					feedTask.execute((HashMap) null);
				}
			} else if (listTag.equals(getString(R.string.serials))) {
				if (ArticleCache.serials != null) {
					showArticlesDialog(ArticleCache.serials);
				} else {
					feedTask = new UrlGetTask(getString(R.string.url_feed_serials_full), progressDialog, new TvSeriesLoadHandler(this));
					feedTask.execute((HashMap) null);
				}
			} else if (listTag.equals(getString(R.string.films))) {
				if (ArticleCache.films != null) {
					showArticlesDialog(ArticleCache.films);
				} else {
					feedTask = new UrlGetTask(getString(R.string.url_feed_films_full), progressDialog, new TvMoviesLoadHandler(this));
					feedTask.execute((HashMap) null);
				}
			}
			if (StartActivity.logEnabled) Log.e("StartActivitygetArticlesListData", "end");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Clears stored alarms and lets ClearNotificationsHandler act on the result.
	 */
	public void clearNotifications() {
		try {
			if (StartActivity.logEnabled) Log.e("StartActivityclearNotifications", "begin");
			ReminderDatabase database = new ReminderDatabase(this);
			new ClearAlarmsTask(database, progressDialog, new ClearNotificationsHandler(this)).execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Gates every Log.e call in this class; the shown code never changes it from true.
	 */
	static boolean logEnabled = true;
	/**
	 * Downloads the schedule only when "pref_notify" is true; a missing preference counts as
	 * false. It runs without a progress dialog and ScheduleTextHandler takes the text.
	 */
	private void updateScheduleAndCreateNotifications() {
		try {
			if (StartActivity.logEnabled) Log.e("StartActivityupdateScheduleAndCreateNotifications", "begin");
			if (preferences.getBoolean("pref_notify", false)) {
				scheduleTask = new UrlGetTask(getString(R.string.url_feed_schedule), null, new ScheduleTextHandler(this));
				scheduleTask.execute((HashMap) null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * cancel(true) asks any earlier schedule load to stop before the new one starts, so the
	 * refresh action doesn't run two loads side by side.
	 */
	private void loadSchedule() {
		try {
			if (scheduleTask != null) {
				scheduleTask.cancel(true);
			}
			scheduleTask = new UrlGetTask(getString(R.string.url_feed_schedule), progressDialog, new ProgramsLoadHandler(this));
			scheduleTask.execute((HashMap) null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Reads stored alarms and passes them to RetrieveNotificationsHandler, with no progress
	 * dialog.
	 */
	final void retrieveNotifications() {
		try {
			if (StartActivity.logEnabled) Log.e("StartActivityretrieveNotifications", "begin");
			ReminderDatabase database = new ReminderDatabase(this);
			new FetchAlarmsTask(database, null, new RetrieveNotificationsHandler(this)).execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * While the oldCacheCleared flag reads false, each fresh start shows the first-start message
	 * and runs the cache cleanup task.
	 */
	private void showFirstStartHint() {
		try {
			if (!isOldCacheCleared()) {
				Toast.makeText(this, getString(R.string.messageFirstStart), Toast.LENGTH_LONG).show();
				new OldCacheCleanupTask(this).execute();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * getPreferences uses this activity's own preferences file, not the default file held in
	 * preferences. A missing key or an exception both give false.
	 */
	private boolean isOldCacheCleared() {
		boolean cleared;
		cleared = false;
		try {
			SharedPreferences prefs = getPreferences(MODE_PRIVATE);
			cleared = prefs.getBoolean(getString(R.string.oldCacheCleared), false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cleared;
	}


	/**
	 * The count goes up after showFragment even when showFragment caught an exception.
	 */
	private void showAccents() {
		try {
			showFragment(AccentsFragment.newInstance(), "AccentsOverviewFragment", true);
			backStackCount++;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	private void showNews() {
		try {
			showFragment(NewsOverviewFragment.newInstance(), "NewsOverviewFragment", true);
			backStackCount++;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	private void showOverview(String categoryTag) {
		try {
			showFragment(ArticlesOverviewFragment.newInstance(categoryTag), "ArticlesOverviewFragment", true);
			backStackCount++;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Stores the given notifications and lets SaveNotificationsHandler handle the outcome, with no
	 * progress dialog.
	 */
	void saveNotificationsToDb(ArrayList notifications) {
		try {
			if (StartActivity.logEnabled) Log.e("StartActivitysaveNotificationsToDB", "begin");
			ReminderDatabase database = new ReminderDatabase(this);
			new SaveAlarmsTask(database, null, new SaveNotificationsHandler(this)).execute(notifications);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Keeps the menu for the refresh-group toggles and onQueryTextSubmit, and points the search
	 * view at this activity's searchable info and query listener.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			optionsMenu = menu;
			getMenuInflater().inflate(R.menu.main, menu);
			SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
			SearchView searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
			searchView.setOnQueryTextListener(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return super.onCreateOptionsMenu(menu);
	}

	// Called before the activity is destroyed
	@Override
	protected void onDestroy() {
		// Starts the cache clearing task after the superclass has torn down the activity.
		try {
			super.onDestroy();
			new ClearCacheTask(this).execute();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * The bell and plain reminder items come in pairs that do the same thing. Any exception falls
	 * back to the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		try {
			switch (item.getItemId()) {
				case R.id.action_play:
					startActivity(new Intent(this, LiveStreaming.class));
					result = true;
					break;
				case R.id.action_item_accents:
					showAccents();
					result = true;
					break;
				case R.id.action_item_nova_news:
					showNews();
					result = true;
					break;
				case R.id.action_item_shows:
					showOverview(getString(R.string.shows));
					result = true;
					break;
				case R.id.action_item_serials:
					showOverview(getString(R.string.serials));
					result = true;
					break;
				case R.id.action_item_films:
					showOverview(getString(R.string.films));
					result = true;
					break;
				case R.id.action_item_nova_play:
					showOverview(getString(R.string.nova_play));
					result = true;
					break;
				case R.id.action_item_remind_current_bell:
					// Replaced with an empty list before the reminders are fetched again.
					remindersList = new ArrayList();
					loadCurrentReminders();
					result = true;
					break;
				case R.id.action_item_remind_settings_bell:
					openNotifications();
					result = true;
					break;
				case R.id.action_item_remind_shows_bell:
					loadFeedList(getString(R.string.shows));
					result = true;
					break;
				case R.id.action_item_remind_serials_bell:
					loadFeedList(getString(R.string.serials));
					result = true;
					break;
				case R.id.action_item_remind_films_bell:
					loadFeedList(getString(R.string.films));
					result = true;
					break;
				case R.id.action_item_remind_settings:
					openNotifications();
					result = true;
					break;
				case R.id.action_item_remind_current:
					remindersList = new ArrayList();
					loadCurrentReminders();
					result = true;
					break;
				case R.id.action_item_remind_shows:
					loadFeedList(getString(R.string.shows));
					result = true;
					break;
				case R.id.action_item_remind_serials:
					loadFeedList(getString(R.string.serials));
					result = true;
					break;
				case R.id.action_item_remind_films:
					loadFeedList(getString(R.string.films));
					result = true;
					break;
				case R.id.action_refresh:
					// Refresh goes to the fragment matching currentFragmentTag; a missing fragment
					// or a wrong type throws and is caught below.
					if (currentFragmentTag.equals("MainFragment")) {
						((MainFragment)getSupportFragmentManager().findFragmentByTag("MainFragment")).loadFeeds();
					}
					if (currentFragmentTag.equals("AccentsOverviewFragment")) {
						((AccentsFragment)getSupportFragmentManager().findFragmentByTag("AccentsOverviewFragment")).loadFeed();
					}
					if (currentFragmentTag.equals("ArticlesOverviewFragment")) {
						((ArticlesOverviewFragment)getSupportFragmentManager().findFragmentByTag("ArticlesOverviewFragment")).reload();
					}
					if (currentFragmentTag.equals("NewsOverviewFragment")) {
						((NewsOverviewFragment)getSupportFragmentManager().findFragmentByTag("NewsOverviewFragment")).fetchArticles();
					}
					// The program schedule is reloaded here rather than by a fragment.
					if (currentFragmentTag.equals("ProgramsFragment")) {
						loadSchedule();
					}
					result = true;
					break;
				// Pops back to MainFragment and resets the count; transIdentifiers keeps its old
				// ids, since onBackPressed reads only the newest ones.
				case android.R.id.home:
					popBackStackTo("MainFragment", 0);
					currentFragmentTag = "MainFragment";
					backStackCount = 0;
					result = true;
					break;
				default:
					result = super.onOptionsItemSelected(item);
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}




	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning false leaves typing to the SearchView's default handling.
		return false;
	}


	@Override
	@SuppressLint("NewApi")
	public boolean onQueryTextSubmit(String query) {
		// Clears and collapses the search view, then shows results on the back stack without
		// raising backStackCount. Returning false lets the SearchView run its default action too.
		try {
			SearchView searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(optionsMenu.findItem(R.id.action_search));
			searchView.setQuery("", false);
			searchView.setIconified(true);
			showFragment(SearchResultsFragment.newInstance(query), "SearchFragment", true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	// Called after onStart when the activity is moved to the foreground
	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Hook to save the UI state easily.
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// The keys must match the ones onCreate reads. A null article list is stored as null and
		// comes back as null.
		try {
			savedInstanceState.putInt("articlesLoaded", backStackCount);
			savedInstanceState.putIntegerArrayList("transIdentifiers", transIdentifiers);
			savedInstanceState.putString("lastFragment", currentFragmentTag);
			savedInstanceState.putParcelableArrayList("articleHeadlines", headlineArticles);
			savedInstanceState.putParcelableArrayList("articleAccents", accentArticles);
			savedInstanceState.putParcelableArrayList("articleShows", showArticles);
			savedInstanceState.putParcelableArrayList("articleSerials", serialArticles);
			savedInstanceState.putParcelableArrayList("articleFilms", filmArticles);
			savedInstanceState.putParcelableArrayList("articlesNovaPlay", novaPlayArticles);
			super.onSaveInstanceState(savedInstanceState);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Called after onCreate when the activity becomes visible
	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Analytics tracking starts here and stops in onStop, so the two calls stay paired.
			com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}


	public void setBackStackCount(int value) {
		backStackCount = value;
	}


	/**
	 * Does nothing until onCreateOptionsMenu has stored the menu; showRefreshAction below works
	 * the same way.
	 */
	public void hideRefreshAction() {
		try {
			if (optionsMenu != null) optionsMenu.setGroupVisible(R.id.action_group_refresh, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void showRefreshAction() {
		try {
			if (optionsMenu != null) optionsMenu.setGroupVisible(R.id.action_group_refresh, true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	@Override
	protected void onStop() {
		try {
			super.onStop();
			com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


}
