/*
 * Keeps the article dialog's selectedIndices in step with checkbox taps.
 */
package com.syralix.novamobile.dialogs;

import android.content.DialogInterface;

class MultiChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener {

	MultiChoiceListener(ArticleReminderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		if (isChecked) {
			this.dialog.selectedIndices.add(Integer.valueOf(which));
		} else if (this.dialog.selectedIndices.contains(which)) {
			// Passing an Integer removes the entry by value, not by its position in the list.
			this.dialog.selectedIndices.remove(Integer.valueOf(which));
		}
	}

	final ArticleReminderDialog dialog;
}
