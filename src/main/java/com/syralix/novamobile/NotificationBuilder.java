/*
 * Turns fetched reminders into timed notifications. Each ArticleReminder is matched by id against
 * every entry of ArticleCache.schedule, and the matching entry's date and time build a trigger
 * Calendar. For each enabled lead-time preference (5 or 15 minutes, or 1, 12 or 24 hours before),
 * a ReminderNotification is created when that moment is still in the future. The collected list
 * goes to StartActivity.saveNotificationsToDb even when it is empty. ArticleCache.schedule must
 * already be filled when onRemindersFetched runs.
 */
package com.syralix.novamobile;

import android.util.Log;

import com.syralix.novamobile.loader.RemindersCallback;
import com.syralix.novamobile.model.ArticleReminder;
import com.syralix.novamobile.model.ReminderNotification;
import com.syralix.novamobile.model.ScheduleItem;
import com.syralix.novamobile.network.ArticleCache;

import java.util.ArrayList;
import java.util.Calendar;

class NotificationBuilder implements RemindersCallback {
    final StartActivity activity;

    NotificationBuilder(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemindersFetched(ArrayList results) {
        // A null results list skips both building and saving; only the end marker is logged.
        if (results != null) {
            ArrayList<ReminderNotification> saveList = new ArrayList<>();
            for (int i = 0; i < results.size(); i++) {
                ArticleReminder reminder = (ArticleReminder) results.get(i);
                // Every schedule entry is scanned. A reminder whose id matches several entries
                // yields notifications for each one, and a reminder that matches none yields
                // nothing.
                for (int j = 0; j < ArticleCache.schedule.size(); j++) {
                    ScheduleItem scheduleItem = (ScheduleItem) ArticleCache.schedule.get(j);
                    if (reminder.getArticleId() == scheduleItem.getScheduleId()) {
                        // The date comes from getDate as year-month-day and the time from
                        // getTime as hour:minute, for example "20:30".
                        String[] scheduleDateTokens = scheduleItem.getDate().split("-");
                        String[] scheduleTimeTokens = scheduleItem.getTime().split(":");

                        // now is read once per matched entry, and every lead time for that entry
                        // is compared against the same instant.
                        Calendar now = Calendar.getInstance();

                        Calendar triggerCal = Calendar.getInstance();
                        // Resetting to epoch zero before set() leaves the milliseconds at zero, so
                        // trigger times fall on whole seconds.
                        triggerCal.setTimeInMillis(0);
                        // Calendar months are zero-based, so a month token of 3 becomes month 2
                        // (March). A token that is not an integer makes parseInt throw
                        // NumberFormatException.
                        triggerCal.set(Integer.parseInt(scheduleDateTokens[0]), Integer.parseInt(scheduleDateTokens[1]) - 1, Integer.parseInt(scheduleDateTokens[2]), Integer.parseInt(scheduleTimeTokens[0]), Integer.parseInt(scheduleTimeTokens[1]), 0);

						/* Process and add notifications to save to database */
                        if (activity.preferences.getBoolean("pref_notify_5_min", false)) {
                            // Each lead-time block runs only when its preference is true, and
                            // every preference defaults to false. Cloning keeps triggerCal
                            // unchanged for the blocks that follow.
                            Calendar nCal = (Calendar) triggerCal.clone();
                            nCal.add(Calendar.MINUTE, -5);

                            long triggerMillis = nCal.getTimeInMillis();
                            // Lead times already in the past are dropped. For an event at 20:30
                            // checked at 20:20, the 5-minute notice at 20:25 is kept, but the
                            // 15-minute one at 20:15 is not.
                            if (nCal.after(now)) {
                                ReminderNotification reminderNotification = new ReminderNotification();
                                reminderNotification.setReminder(reminder);
                                reminderNotification.setTriggerTime(triggerMillis);
                                String message = activity.getString(R.string.after_5min);
                                reminderNotification.setMessage(message);
                                saveList.add(reminderNotification);

                            }
                        }
                        if (activity.preferences.getBoolean("pref_notify_15_min", false)) {
                            Calendar nCal = (Calendar) triggerCal.clone();
                            nCal.add(Calendar.MINUTE, -15);

                            long triggerMillis = nCal.getTimeInMillis();
                            if (nCal.after(now)) {
                                ReminderNotification reminderNotification = new ReminderNotification();
                                reminderNotification.setReminder(reminder);
                                reminderNotification.setTriggerTime(triggerMillis);
                                String message = activity.getString(R.string.after_15min);
                                reminderNotification.setMessage(message);
                                saveList.add(reminderNotification);
                            }
                        }
                        if (activity.preferences.getBoolean("pref_notify_1_hour", false)) {
                            Calendar nCal = (Calendar) triggerCal.clone();
                            // add() carries into the larger fields, so 00:30 minus one hour
                            // becomes 23:30 of the previous day.
                            nCal.add(Calendar.HOUR_OF_DAY, -1);

                            long triggerMillis = nCal.getTimeInMillis();
                            if (nCal.after(now)) {
                                ReminderNotification reminderNotification = new ReminderNotification();
                                reminderNotification.setReminder(reminder);
                                reminderNotification.setTriggerTime(triggerMillis);
                                String message = activity.getString(R.string.after_1hour);
                                reminderNotification.setMessage(message);
                                saveList.add(reminderNotification);
                            }
                        }
                        if (activity.preferences.getBoolean("pref_notify_12_hour", false)) {
                            Calendar nCal = (Calendar) triggerCal.clone();
                            nCal.add(Calendar.HOUR_OF_DAY, -12);

                            long triggerMillis = nCal.getTimeInMillis();
                            if (nCal.after(now)) {
                                ReminderNotification reminderNotification = new ReminderNotification();
                                reminderNotification.setReminder(reminder);
                                reminderNotification.setTriggerTime(triggerMillis);
                                String message = activity.getString(R.string.after_12hours);
                                reminderNotification.setMessage(message);
                                saveList.add(reminderNotification);
                            }
                        }
                        if (activity.preferences.getBoolean("pref_notify_24_hour", false)) {
                            Calendar nCal = (Calendar) triggerCal.clone();
                            nCal.add(Calendar.HOUR_OF_DAY, -24);

                            long triggerMillis = nCal.getTimeInMillis();
                            if (nCal.after(now)) {
                                ReminderNotification reminderNotification = new ReminderNotification();
                                reminderNotification.setReminder(reminder);
                                reminderNotification.setTriggerTime(triggerMillis);
                                String message = activity.getString(R.string.after_24hours);
                                reminderNotification.setMessage(message);
                                saveList.add(reminderNotification);
                            }
                        }
                    }
                }
            }

            // Saving happens once per callback, with the notifications from all reminders
            // together.
            activity.saveNotificationsToDb(saveList);
        }
        if (StartActivity.logEnabled) {
            Log.e("StartActivitycreateNotifications", "end");
        }
    }
}
