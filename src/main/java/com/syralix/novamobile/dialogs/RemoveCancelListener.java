/*
 * Reports a Cancel tap on the reminder list dialog to the host's onRemoveCancelled, passing no
 * selection.
 */
package com.syralix.novamobile.dialogs;

import android.content.DialogInterface;

class RemoveCancelListener implements android.content.DialogInterface.OnClickListener {

	RemoveCancelListener(ReminderListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.listener.onRemoveCancelled(this.dialog);
	}

	final ReminderListDialog dialog;
}
