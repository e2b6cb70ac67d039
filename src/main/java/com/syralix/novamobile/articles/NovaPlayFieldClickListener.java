package com.syralix.novamobile.articles;

import android.view.View;

class NovaPlayFieldClickListener implements View.OnClickListener {
	final ProgramFragment fragment;

	NovaPlayFieldClickListener(ProgramFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Selects the second day label. Concatenation makes a String, and highlightDay is
		// zero-based, so it takes 1.
		fragment.day = fragment.dayTwoLabel.getText() + "";
		fragment.showSchedule(fragment.channel, fragment.day);
		fragment.highlightDay(1);
	}
}
