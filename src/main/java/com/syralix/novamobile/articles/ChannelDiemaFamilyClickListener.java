/*
 * Diema Family logo listener for ProgramFragment: stores that string as channel, reloads the
 * schedule for it and the current day, highlights logo 3.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;

class ChannelDiemaFamilyClickListener implements View.OnClickListener {
	final ProgramFragment fragment;

	ChannelDiemaFamilyClickListener(ProgramFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.channel = fragment.getString(R.string.diema_family);
		fragment.showSchedule(fragment.channel, fragment.day);
		fragment.highlightLogo(3);
	}
}
