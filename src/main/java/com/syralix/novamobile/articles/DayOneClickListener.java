/*
 * First day label listener: takes the label's text as a String day, reloads the schedule for the
 * current channel, highlights day index 0.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class DayOneClickListener implements View.OnClickListener {
	final ProgramFragment fragment;

	DayOneClickListener(ProgramFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.day = fragment.dayOneLabel.getText() + "";
		fragment.showSchedule(fragment.channel, fragment.day);
		fragment.highlightDay(0);
	}
}
