/*
 * Host activities implement this to learn the outcome of the article selection dialog.
 */
package com.syralix.novamobile.dialogs;

import android.support.v4.app.DialogFragment;

import com.syralix.novamobile.model.Article;

import java.util.ArrayList;

/**
 * Listeners for article reminder selection dialog
 */

public interface ArticleSelectionListener {

	/**
	 * Called on OK; selected holds Integer positions into articles.
	 */
	void onArticlesSelected(DialogFragment dialogfragment, Article articles[], ArrayList selected);

	void onCancelled(DialogFragment dialogfragment);
}
