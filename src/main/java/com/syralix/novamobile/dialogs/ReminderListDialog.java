/*
 * Lists the saved reminders by name with every item checked, so the user unticks the ones to keep
 * before confirming removal. The reminders travel through the arguments bundle, and the host
 * activity must implement ReminderRemovalListener. The OK button passes the reminders along with
 * the positions still in selectedIndices.
 */
package com.syralix.novamobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.syralix.novamobile.R;
import com.syralix.novamobile.model.ArticleReminder;

import java.util.ArrayList;

public class ReminderListDialog extends DialogFragment {
	ArticleReminder reminders[];
	ArrayList selectedIndices;
	ReminderRemovalListener listener;

	public static ReminderListDialog newInstance(ArticleReminder arrReminders[]) {
		ReminderListDialog dialog = new ReminderListDialog();
		try {
			Bundle args = new Bundle();
			// Stored under "articles", the same key that onCreate reads.
			args.putParcelableArray("articles", arrReminders);
			dialog.setArguments(args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dialog;
	}

	private String[] getTitles(ArticleReminder reminders[]) {
		String result[] = new String[reminders.length];
		for (int i = 0; i < reminders.length; i++)
			result[i] = reminders[i].getName();

		return result;
	}

	/**
	 * Every box starts ticked, matching selectedIndices, which onCreateDialog fills with every
	 * position.
	 */
	private boolean[] createCheckedState(int count) {
		boolean arrChecked[] = new boolean[count];
		
		for (int i = 0; i < arrChecked.length; i ++)
			arrChecked[i] = true;
		
		return arrChecked;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (ReminderRemovalListener) activity;
		} catch (ClassCastException e) {
			// A host that does not implement ReminderRemovalListener fails here, with the activity
			// named in the message.
			throw new ClassCastException((new StringBuilder(String.valueOf(activity.toString()))).append(" must implement DialogListener").toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Bundle args = getArguments();
			if (args.containsKey("articles"))
				reminders = (ArticleReminder[]) args.getParcelableArray("articles");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Recreated each time the dialog is built, so earlier taps are not carried over.
		selectedIndices = new ArrayList();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);
		try {
			builder.setTitle(R.string.current);
			builder.setPositiveButton(R.string.ok, new RemoveConfirmListener(this));
			builder.setNegativeButton(R.string.cancel, new RemoveCancelListener(this));
			// With no reminders a message replaces the list, selectedIndices stays empty, and OK
			// reports nothing selected.
			if (reminders != null && reminders.length > 0) {
				for (int i = 0; i < reminders.length; i++)
					selectedIndices.add(Integer.valueOf(i));

				builder.setMultiChoiceItems(getTitles(reminders), createCheckedState(reminders.length), new RemoveMultiChoiceListener(this));
			} else {
				builder.setMessage(R.string.message_no_reminders_set);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.create();
	}

}
