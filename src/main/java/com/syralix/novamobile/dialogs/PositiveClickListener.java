/*
 * Reports an OK tap to the host with the dialog's articles and the positions in selectedIndices at
 * that moment.
 */
package com.syralix.novamobile.dialogs;

import android.content.DialogInterface;

class PositiveClickListener implements android.content.DialogInterface.OnClickListener {

	PositiveClickListener(ArticleReminderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.listener.onArticlesSelected(this.dialog, this.dialog.articles, this.dialog.selectedIndices);
	}

	final ArticleReminderDialog dialog;
}
