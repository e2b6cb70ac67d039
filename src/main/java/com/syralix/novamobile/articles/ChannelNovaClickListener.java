/*
 * Selects the Nova channel on a logo tap: it stores the channel on the fragment, redraws that
 * channel's schedule for the current day, and highlights logo 0.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;

class ChannelNovaClickListener implements View.OnClickListener {

    final ProgramFragment fragment;

    ChannelNovaClickListener(ProgramFragment programFragment) {

        fragment = programFragment;
    }

    @Override
    public void onClick(View v) {

        fragment.channel = fragment.getString(R.string.nova);

        fragment.showSchedule(fragment.channel, fragment.day);

        fragment.highlightLogo(0);

    }

}
