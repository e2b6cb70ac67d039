/*
 * Sixth day label listener: takes the label's text as a String day, reloads the schedule for the
 * current channel, highlights day index 5.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class DaySixClickListener implements View.OnClickListener {
	final ProgramFragment fragment;

	DaySixClickListener(ProgramFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.day = fragment.daySixLabel.getText() + "";
		fragment.showSchedule(fragment.channel, fragment.day);
		fragment.highlightDay(5);
	}
}
