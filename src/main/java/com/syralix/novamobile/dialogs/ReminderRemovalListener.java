/*
 * Host activities implement this to learn the outcome of the reminder list dialog.
 */
package com.syralix.novamobile.dialogs;

import android.support.v4.app.DialogFragment;

import com.syralix.novamobile.model.ArticleReminder;

import java.util.ArrayList;

/**
 * Listeners for reminder removal dialog
 */

public interface ReminderRemovalListener {

	/**
	 * Called on OK; selected holds Integer positions of the reminders still ticked.
	 */
	void onRemoveConfirmed(DialogFragment dialogfragment, ArticleReminder articles[], ArrayList selected);
	
	void onRemoveCancelled(DialogFragment dialogfragment);
}
