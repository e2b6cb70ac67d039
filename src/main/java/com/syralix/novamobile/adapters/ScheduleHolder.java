/*
 * Holds a schedule row's container, whose background marks the current entry, and its time and
 * title views.
 */
package com.syralix.novamobile.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

class ScheduleHolder
{
    final ScheduleAdapter adapter;
    public LinearLayout layout;
    public TextView timeText;
    public TextView showText;

    ScheduleHolder( ScheduleAdapter adapter )
    {
        this.adapter = adapter;
    }

}
