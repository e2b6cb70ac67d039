/*
 * Second day label listener: takes the label's text as a String day, reloads the schedule for the
 * current channel, highlights day index 1.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class DayTwoClickListener implements View.OnClickListener {
	final ProgramFragment fragment;

	DayTwoClickListener(ProgramFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.day = fragment.dayTwoLabel.getText() + "";
		fragment.showSchedule(fragment.channel, fragment.day);
		fragment.highlightDay(1);
	}
}
