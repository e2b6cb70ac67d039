/*
 * Lists a day's schedule entries as rows of start time and title, and can give the entry on air
 * now a grey background. The constructor works out lateNightIndex once: the first entry after
 * index 0 whose hour is below 6. isCurrentShow treats that entry and every later one as starting
 * on the next calendar day. When highlighting is on, getView calls isCurrentShow on every bind and
 * compares the clock with the entry's start and the next entry's start.
 */
package com.syralix.novamobile.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralix.novamobile.R;
import com.syralix.novamobile.model.ScheduleItem;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * List adapter for a day's schedule. Each item's time is its start as "H:mm", and
 * items run in broadcast order, crossing midnight once.
 */
public class ScheduleAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Must not be null, because the constructor calls size on it outside any try; each element is
     * cast to ScheduleItem when read.
     */
    private ArrayList items;
    private boolean highlightCurrent;
    /**
     * For start times 18:00, 22:30, 0:15 and 2:00 this is 2, so the 0:15 and 2:00 entries are
     * placed on the next day.
     */
    private int lateNightIndex;

    public ScheduleAdapter( Context context, ArrayList items, boolean highlightCurrent )
    {
        this.context = context;
        this.items = items;
        this.highlightCurrent = highlightCurrent;
        computeLateNightIndex();
    }

    // finds the first entry (after the first one) that starts between 0:00 and 5:59
    private void computeLateNightIndex()
    {
        // Without such an entry no index is reached, as in MainFragment.findNightStartIndex.
        lateNightIndex = items.size() + 1;
        try
        {
            // The loop starts at 1, so the opening entry is never counted as after midnight even
            // when its hour is below 6.
            for ( int i = 1; i < items.size(); i++ )
            {
                // Only the text before the first colon is parsed; a non-numeric hour throws
                // NumberFormatException, which leaves lateNightIndex at size plus one.
                if (Integer.parseInt( ((ScheduleItem) items.get( i )).getTime().split( ":" )[0])
                                < 6
                        && Integer.parseInt( ((ScheduleItem) items.get( i )).getTime().split( ":" )[0])
                        >= 0 )
                {
                    lateNightIndex = i;
                    return;
                }

            }
        }
        catch ( Exception e )
        {
            // A time without a numeric hour ends the search at that entry.
            e.printStackTrace();
        }
    }


    /**
     * An entry is current when its start, moved a day ahead from lateNightIndex on, is at or
     * before now and the next entry's start is strictly after now. The last entry counts as
     * current once its start has passed, and any parse error gives false.
     */
    private boolean isCurrentShow( int index )
    {
        boolean currentShow = false;

        try
        {
            String timeString = ((ScheduleItem) items.get( index )).getTime();

            Calendar beginTime = Calendar.getInstance();
            Calendar nextTime;

            Calendar currentTime = Calendar.getInstance();
            beginTime.set( Calendar.HOUR_OF_DAY,
                    Integer.parseInt( timeString.split( ":" )[0]) );
            beginTime.set( Calendar.MINUTE,
                    Integer.parseInt( timeString.split( ":" )[1]) );

            if ( index >= lateNightIndex ) // the show starts after midnight, so it's the next day
            {
                beginTime.add( Calendar.DAY_OF_YEAR, 1 );
            }

            if ( index < items.size() - 1 )
            {
                timeString = ((ScheduleItem) items.get( index + 1 )).getTime();
                nextTime = Calendar.getInstance();
                nextTime.set( Calendar.HOUR_OF_DAY,
                        Integer.parseInt( timeString.split( ":" )[0]) );
                nextTime.set( Calendar.MINUTE,
                        Integer.parseInt( timeString.split( ":" )[1]) );

                if ( index + 1 >= lateNightIndex ) // the next show starts after midnight, so it's the next day
                {
                    nextTime.add( Calendar.DAY_OF_YEAR, 1 );
                }

                // With 22:30 at index 1, 0:15 at index 2 and lateNightIndex 2, at 23:10 the start
                // is 22:30 today and the end is 0:15 tomorrow, so index 1 is current.
                if ( currentTime.before( nextTime ) && !currentTime.before( beginTime ) )
                {
                    currentShow = true;
                }
            } else
            {
                // With no following entry there is no end bound, so any moment strictly after the
                // start counts.
                if ( currentTime.after( beginTime ) )
                {
                    currentShow = true;
                }
            }
        }
        catch ( java.lang.Exception e )
        {
            e.printStackTrace();
        }

        return currentShow;
    }

    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem( int position )
    {
        return items != null ? items.get( position ) : null;
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        View v = null;
        ScheduleHolder holder;

        try
        {
            // The item is read before inflation, so a bad position or element throws before a row
            // is built and v stays null for the return.
            ScheduleItem item = (ScheduleItem) items.get( position );

            if ( convertView == null )
            {
                LayoutInflater li = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                v = li.inflate( R.layout.program_schedule_item, parent, false );
                holder = new ScheduleHolder( ScheduleAdapter.this );
                holder.layout = (LinearLayout) v.findViewById( R.id.layout_schedule_item );
                holder.timeText = (TextView) v.findViewById( R.id.text_time_schedule_item );
                holder.showText = (TextView) v.findViewById( R.id.text_current_show_schedule_item );

                v.setTag( holder );
            }
            else
            {
                v = convertView;
                holder = (ScheduleHolder) v.getTag();
            }

            // The check runs on every bind, so the current entry is worked out again on each
            // scroll or refresh, and a recycled row loses an earlier highlight.
            if ( highlightCurrent && isCurrentShow( position ) )
            {
                holder.layout.setBackgroundColor( context.getResources().getColor( R.color.border_grey ) );
            }
            else
            {
                holder.layout.setBackgroundColor( Color.TRANSPARENT );
            }

            holder.timeText.setText( item.getTime() );
            holder.showText.setText( item.getTitle() );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }

        return v;
    }

}
