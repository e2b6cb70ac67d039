/*
 * Reports an OK tap to the host with the dialog's reminders and the positions still ticked in
 * selectedIndices.
 */
package com.syralix.novamobile.dialogs;

import android.content.DialogInterface;

class RemoveConfirmListener implements android.content.DialogInterface.OnClickListener {

	RemoveConfirmListener(ReminderListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.listener.onRemoveConfirmed(dialog, dialog.reminders, dialog.selectedIndices);
	}

	final ReminderListDialog dialog;
}
