/*
 * Reports a Cancel tap on the article dialog to the host's onCancelled; the selection is not
 * passed on.
 */
package com.syralix.novamobile.dialogs;

import android.content.DialogInterface;

class NegativeClickListener implements android.content.DialogInterface.OnClickListener {

	NegativeClickListener(ArticleReminderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.listener.onCancelled(this.dialog);
	}

	final ArticleReminderDialog dialog;
}
