package com.syralix.novamobile.dialogs;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syralix.novamobile.database.ReminderDatabase;
import com.syralix.novamobile.model.ArticleReminder;

/**
 * Checks each article against the reminders table in the background, marking the ones already
 * saved as checked and selected.
 */
public class CheckRemindersTask extends AsyncTask<Void, Integer, Void> {
	final ArticleReminderDialog dialog;
	private ReminderDatabase database;
	private ProgressDialog progressDialog;
	
	public CheckRemindersTask(ArticleReminderDialog dialog, 
			ReminderDatabase database, ProgressDialog progressDialog) {
		this.dialog = dialog;
		this.database = database;
		this.progressDialog = progressDialog;
	}
	
	/**
	 * An exception ends the loop early, and articles not yet reached keep their default flags. The
	 * saved ones are marked through onProgressUpdate, on the UI thread that the list's taps use.
	 */
	protected Void loadReminders(Void... unused) {
		try {
			for (int i = 0; i < dialog.articles.length; i++) {
				// The key is built from the article with the same articleId, name and type fields
				// used when saving.
				ArticleReminder currentReminder = new ArticleReminder(dialog.articles[i]);
				if (database.reminderExists("reminders", currentReminder.getArticleId(),
						currentReminder.getName(), currentReminder.getType())) {
					publishProgress(Integer.valueOf(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			super.onPostExecute(result);
			// progressDialog may be null, and only a dialog that is showing gets dismissed.
			if (progressDialog != null) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		try {
			int i = values[0].intValue();
			// An item the user has ticked already is in the selection once.
			if (!dialog.checkedItems[i]) {
				dialog.checkedItems[i] = true;
				// Indices added here are reported on OK even if the user never touches them.
				dialog.selectedIndices.add(values[0]);
				((android.app.AlertDialog) dialog.getDialog()).getListView().setItemChecked(i, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadReminders(params);
	}

	@Override
	protected void onPreExecute() {
		try {
			super.onPreExecute();
			if (progressDialog != null) {
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
