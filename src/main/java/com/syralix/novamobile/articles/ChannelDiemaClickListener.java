/*
 * Diema logo listener for ProgramFragment: stores the Diema string as channel, reloads the
 * schedule for that channel and current day, highlights logo 1.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;

class ChannelDiemaClickListener implements View.OnClickListener {
	final ProgramFragment fragment;

	ChannelDiemaClickListener(ProgramFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.channel = fragment.getString(R.string.diema);
		fragment.showSchedule(fragment.channel, fragment.day);
		fragment.highlightLogo(1);
	}
}
