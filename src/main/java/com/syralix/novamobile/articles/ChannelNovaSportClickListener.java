/*
 * Nova Sport logo listener for ProgramFragment: stores that string as channel, reloads the
 * schedule for it and the current day, and highlights logo 4; lint's newer-API check is suppressed
 * on onClick.
 */
package com.syralix.novamobile.articles;

import android.annotation.SuppressLint;
import android.view.View;

import com.syralix.novamobile.R;

class ChannelNovaSportClickListener implements View.OnClickListener {
	final ProgramFragment fragment;

	ChannelNovaSportClickListener(ProgramFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		fragment.channel = fragment.getString(R.string.nova_sport);
		fragment.showSchedule(fragment.channel, fragment.day);
		fragment.highlightLogo(4);
	}
}
