/*
 * Selects the fifth day label's displayed text as the day, redraws the current channel's schedule
 * for that day, and highlights label index 4.
 */
package com.syralix.novamobile.articles;

import android.view.View;

class DayFiveClickListener implements View.OnClickListener {

    final ProgramFragment fragment;

    DayFiveClickListener(ProgramFragment programFragment) {

        fragment = programFragment;
    }

    @Override
    public void onClick(View v) {

        fragment.day = fragment.dayFiveLabel.getText() + "";

        fragment.showSchedule(fragment.channel, fragment.day);

        fragment.highlightDay(4);

    }

}
