/*
 * Sets or cancels one AlarmManager alarm per reminder on a worker thread, each aimed at
 * ScheduleReceiver with the reminder attached as an extra. The cancel flag chosen at construction
 * decides, for the whole list, whether alarms are set at their trigger time or cancelled. No
 * result or callback is produced, and doInBackground returns null.
 */
package com.syralix.novamobile.loader;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syralix.novamobile.model.ReminderNotification;
import com.syralix.novamobile.notifications.ScheduleReceiver;

import java.util.ArrayList;

public class ReminderAlarmTask extends AsyncTask {
    private Context context;
    private ArrayList reminders;
    private boolean cancel;

    public ReminderAlarmTask(Context context, ArrayList reminders, boolean cancel) {
        this.context = context;
        this.reminders = reminders;
        this.cancel = cancel;
    }

    protected Void scheduleAlarms(Void... param) {
        try {
            // An exception on one reminder ends the loop, so the reminders after it are neither
            // set nor cancelled.
            for (int i = 0; i < this.reminders.size(); i++) {
                Intent intent = new Intent(this.context, ScheduleReceiver.class);
                ReminderNotification reminder = (ReminderNotification)this.reminders.get(i);
                intent.putExtra("reminder", reminder);
                // PendingIntent matching ignores extras, so the notification id used as request
                // code keeps each reminder's alarm distinct and lets a cancel run find it; a
                // reminder set again carries its new extras.
                PendingIntent pi = PendingIntent.getBroadcast(this.context, reminder.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
                if (!this.cancel) {
                    // RTC_WAKEUP reads the trigger time as wall-clock milliseconds since the epoch
                    // and wakes the device when the alarm fires.
                    am.set(AlarmManager.RTC_WAKEUP, reminder.getTriggerTime(), pi);
                } else {
                    am.cancel(pi);
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void onCancelled() {
        try {
            super.onCancelled();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected Object doInBackground(Object... param) {
        // The task is started with no arguments. A non-null argument cannot be stored in a Void
        // array, so copyOf would throw ArrayStoreException.
        return scheduleAlarms(java.util.Arrays.copyOf(param, param.length, Void[].class));
    }
}
