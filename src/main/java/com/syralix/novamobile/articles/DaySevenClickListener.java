/*
 * Seventh day label listener: takes the label's text as a String day, reloads the schedule for the
 * current channel, highlights zero-based day index 6.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class DaySevenClickListener implements View.OnClickListener {
	final ProgramFragment fragment;

	DaySevenClickListener(ProgramFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.day = fragment.daySevenLabel.getText() + "";
		fragment.showSchedule(fragment.channel, fragment.day);
		fragment.highlightDay(6);
	}
}
