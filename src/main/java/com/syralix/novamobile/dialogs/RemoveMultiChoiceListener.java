/*
 * Adds or removes a position in the reminder list dialog's selectedIndices as each checkbox is
 * ticked or unticked.
 */
package com.syralix.novamobile.dialogs;

import android.content.DialogInterface;

class RemoveMultiChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener {

	RemoveMultiChoiceListener(ReminderListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		if (isChecked) {
			this.dialog.selectedIndices.add(Integer.valueOf(which));
		} else if (this.dialog.selectedIndices.contains(which)) {
			// An Integer argument removes the entry by value, not by index.
			this.dialog.selectedIndices.remove(Integer.valueOf(which));
		}
	}

	final ReminderListDialog dialog;
}
