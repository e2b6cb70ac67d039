/*
 * Shows a multi-choice list of article titles so the user can pick which ones get reminders.
 * newInstance puts the articles in the arguments bundle, onCreate reads them back, and onAttach
 * requires the host activity to implement ArticleSelectionListener. onCreateDialog resets the
 * selection, builds the list and starts CheckRemindersTask, which ticks articles that already have
 * a stored reminder. selectedIndices is shared by that task, MultiChoiceListener and the OK
 * handler, which passes it to the host.
 */
package com.syralix.novamobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.syralix.novamobile.R;
import com.syralix.novamobile.database.ReminderDatabase;
import com.syralix.novamobile.model.Article;

import java.util.ArrayList;

/**
 * Displays a dialog with a list of articles to be selected for 
 * setting reminders
 */
public class ArticleReminderDialog extends DialogFragment {
	Article articles[];
	/**
	 * Integer positions into articles; recreated on each onCreateDialog.
	 */
	ArrayList selectedIndices;
	ArticleSelectionListener listener;
	/**
	 * CheckRemindersTask sets these flags on the UI thread as its background check finds them.
	 */
	boolean checkedItems[];
	private ProgressDialog progressDialog;

	/**
	 * Load current reminders from DB to check and highlight corresponding items
	 */
	private void checkReminders() {
		try {
			ReminderDatabase db = new ReminderDatabase(getActivity());
			// The task reads checkedItems, selectedIndices and the dialog, so onCreateDialog must
			// create them before this runs.
			CheckRemindersTask task = new CheckRemindersTask(this, db, progressDialog);
			task.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Create an instance of ArticleReminderDialog
	 */
	public static ArticleReminderDialog newInstance(Article arrArticles[]) {
		ArticleReminderDialog dialog = new ArticleReminderDialog();
		
		try {
			Bundle args = new Bundle();
			args.putParcelableArray("articles", arrArticles);
			dialog.setArguments(args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dialog;
	}

	/**
	 * Get the String titles of the Article array to display
	 */
	private String[] getTitles(Article articles[]) {
		String result[] = new String[articles.length];
		for (int i = 0; i < articles.length; i++)
			result[i] = articles[i].getTitle();

		return result;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (ArticleSelectionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException((new StringBuilder(String.valueOf(activity.toString()))).append(" must implement DialogListener").toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Bundle args = getArguments();
			// Without that key articles stays null and onCreateDialog shows no list; a missing
			// bundle throws, and the error is only printed.
			if (args.containsKey("articles"))
				articles = (Article[]) args.getParcelableArray("articles");
			
			progressDialog = new ProgressDialog(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		selectedIndices = new ArrayList();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
		try {
			builder.setTitle(R.string.select_show);
			builder.setPositiveButton(R.string.ok, new PositiveClickListener(this));
			builder.setNegativeButton(R.string.cancel, new NegativeClickListener(this));
			if (articles != null) {
				checkedItems = new boolean[articles.length];
				// The task's ticks arrive through onProgressUpdate on this same thread, so they
				// run only after onCreateDialog has returned and the dialog exists.
				checkReminders();
				builder.setMultiChoiceItems(getTitles(articles), checkedItems, new MultiChoiceListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.create();
	}

}
