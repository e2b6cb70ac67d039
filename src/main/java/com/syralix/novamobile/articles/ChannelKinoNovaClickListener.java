/*
 * Kino Nova logo listener for ProgramFragment: stores that string as channel, reloads the schedule
 * for it and the current day, highlights logo 2.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;

class ChannelKinoNovaClickListener implements View.OnClickListener {
	final ProgramFragment fragment;

	ChannelKinoNovaClickListener(ProgramFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.channel = fragment.getString(R.string.kino_nova);
		fragment.showSchedule(fragment.channel, fragment.day);
		fragment.highlightLogo(2);
	}
}
