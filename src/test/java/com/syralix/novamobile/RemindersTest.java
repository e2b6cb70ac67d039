/*
 * Drives show reminders through the real activities under Robolectric and checks what ends up in
 * ReminderDatabase and in the shadow AlarmManager. Shows are chosen, or current reminders
 * unticked, from menu dialogs, and the notification settings are read back. The helpers read saved
 * article ids, confirm a dialog, build reminder records and list the scheduled alarms. The two
 * scheduling tests fix the clock at noon, turn on notifications 15 minutes ahead, and work out the
 * expected number of alarms from the schedule file with ahead(). Alarms are then compared with
 * that count both in the shadow and in the database's alarm rows.
 */
package com.syralix.novamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.syralix.novamobile.database.ReminderDatabase;
import com.syralix.novamobile.loader.ReminderAlarmTask;
import com.syralix.novamobile.model.ArticleReminder;
import com.syralix.novamobile.model.ReminderNotification;
import com.syralix.novamobile.notifications.ScheduleReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Reminders of shows, the notification settings, alarms and notifications. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * The database is opened on the same application context the activities use, so rows they
     * write are visible to the test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ReminderDatabase database = new ReminderDatabase(context);

    private List<Integer> savedIds() {
        List<Integer> ids = new ArrayList<Integer>();
        // getAllReminders returns plain Objects, each cast to ArticleReminder; the order of the
        // ids follows the database's order, which the list comparisons depend on.
        for (Object reminder : database.getAllReminders()) ids.add(((ArticleReminder) reminder).getArticleId());
        return ids;
    }

    private static void ok(AlertDialog dialog) {
        // Idling after the click lets the dialog's work and any activity it starts finish before
        // the test looks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    private static ArticleReminder reminder(int articleId, String name) {
        ArticleReminder reminder = new ArticleReminder();
        reminder.setArticleId(articleId);
        reminder.setName(name);
        reminder.setType("Shows");
        return reminder;
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // The list holds the alarms currently set with the shadow AlarmManager, so its size tells
        // how many the app has set and not cancelled.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void chosenShowsAreSavedOnceAndUntickedOnesRemoved() throws Exception {
        StartActivity activity = App.start().get();
        App.menu(activity, R.id.action_item_remind_shows);
        // The dialog offers four shows. The saved ids show that item n maps to article 201 + n:
        // clicking items 0 and 2 saves 201 and 203.
        AlertDialog choose = App.dialog(activity, R.string.select_show, 4);
        shadowOf(choose).clickOnItem(0);
        shadowOf(choose).clickOnItem(2);
        ok(choose);
        // Confirming the choice opens NotificationsActivity.
        assertEquals(NotificationsActivity.class.getName(), App.started(activity).getComponent().getClassName());
        assertEquals(List.of(201, 203), savedIds());

        App.menu(activity, R.id.action_item_remind_shows_bell);
        AlertDialog again = App.dialog(activity, R.string.select_show, 4);
        App.idle();
        // Reopened from the bell item, the dialog ticks the saved shows. Clicking item 0 unticks
        // 201 and clicking 3 ticks 204, leaving 203 and 204; 203 is kept once, not saved again.
        assertTrue(again.getListView().isItemChecked(0) && again.getListView().isItemChecked(2));
        shadowOf(again).clickOnItem(0);
        shadowOf(again).clickOnItem(3);
        ok(again);
        App.started(activity);
        assertEquals(List.of(203, 204), savedIds());
    }

    @Test
    public void currentRemindersRemoveUntickedOnesWithTheirAlarms() throws Exception {
        // Two reminders are written straight to the database, then one alarm row each, an hour
        // from now. This way the menu later finds reminders that already have alarms.
        database.insertReminders(new ArrayList<Object>(List.of(reminder(201, "Morning Show"), reminder(203, "Kitchen Stars"))));
        ArrayList<Object> saved = new ArrayList<Object>();
        for (Object r : database.getAllReminders()) {
            ReminderNotification alarm = new ReminderNotification();
            alarm.setReminder((ArticleReminder) r);
            alarm.setTime(System.currentTimeMillis() + 3600000);
            alarm.setTimeAfter("in 1 hour");
            saved.add(alarm);
        }
        database.saveAlarms(saved);
        // With false, the task sets a system alarm for each saved row; setting runs off the main
        // thread, so the test waits until the shadow holds two.
        new ReminderAlarmTask(context, database.getAllAlarms(), false).execute();
        App.waitFor(() -> alarms().size() == 2);
        // Set again with a new message, an alarm carries the new one.
        ReminderNotification moved = (ReminderNotification) database.getAllAlarms().get(0);
        moved.setTimeAfter("in 5 minutes");
        new ReminderAlarmTask(context, new ArrayList<Object>(List.of(moved)), false).execute();
        App.waitFor(() -> alarms().stream().anyMatch(alarm -> "in 5 minutes".equals(((ReminderNotification)
                shadowOf(alarm.operation).getSavedIntent().getParcelableExtra("reminder")).getMessage())));
        // Setting an existing reminder again replaces its alarm instead of adding one, so the
        // count stays at two.
        assertEquals(2, alarms().size());

        StartActivity activity = App.start().get();
        App.menu(activity, R.id.action_item_remind_current);
        // The current dialog lists reminders by name, all ticked. Unticking Morning Show and
        // confirming deletes its reminder and its alarm row, leaving 203 and one alarm row.
        AlertDialog current = App.dialog(activity, R.string.current, 2);
        assertEquals("Morning Show", current.getListView().getAdapter().getItem(0));
        assertTrue(current.getListView().isItemChecked(0) && current.getListView().isItemChecked(1));
        shadowOf(current).clickOnItem(0);
        ok(current);
        assertEquals(NotificationsActivity.class.getName(), App.started(activity).getComponent().getClassName());
        assertEquals(List.of(203), savedIds());
        assertEquals(1, database.getAllAlarms().size());

        App.menu(activity, R.id.action_item_remind_current_bell);
        AlertDialog last = App.dialog(activity, R.string.current, 1);
        shadowOf(last).clickOnItem(0);
        ok(last);
        App.waitFor(() -> savedIds().isEmpty() && alarms().size() == 1);
        assertEquals(0, database.getAllAlarms().size());

        App.menu(activity, R.id.action_item_remind_current);
        // With nothing saved, the current dialog has no items and shows the no-reminders message
        // instead.
        assertEquals(activity.getString(R.string.message_no_reminders_set), shadowOf(App.dialog(activity, R.string.current, 0)).getMessage().toString());
    }

    /** With notifications on 15 minutes ahead, at noon: how many of the show's airings still get a notice (today's after midnight airs tomorrow). */
    private static long ahead(int scheduleId) throws Exception {
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        return Files.readAllLines(Paths.get("stubs/data/schedule.xml")).stream()
                .filter(line -> line.contains("<scheduleId>" + scheduleId + "<") && (!line.contains(today)
                        || line.compareTo(line.replaceAll("<time>[^<]*", "<time>06:00")) < 0 || line.compareTo(line.replaceAll("<time>[^<]*", "<time>13:59")) > 0))
                .count();
    }

    private void notifyAtNoon() {
        // The clock is set to noon before the prefs are written. commit writes them synchronously,
        // so the activity reads both flags on.
        App.at(12);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_notify", true).putBoolean("pref_notify_15_min", true).commit();
    }

    @Test
    public void showSavedWhileNotificationsAreOnGetsItsAlarmsWhenTheSettingsAreLeftUnchanged() throws Exception {
        notifyAtNoon();
        StartActivity activity = App.start().get();
        App.menu(activity, R.id.action_item_remind_shows);
        AlertDialog choose = App.dialog(activity, R.string.select_show, 4);
        shadowOf(choose).clickOnItem(0);
        ok(choose);
        org.robolectric.android.controller.ActivityController<NotificationsActivity> settings =
                Robolectric.buildActivity(NotificationsActivity.class, App.started(activity)).setup();
        assertTrue(((CheckBoxPreference) settings.get().findPreference("pref_notify")).isChecked());
        assertTrue(((CheckBoxPreference) settings.get().findPreference("pref_notify_15_min")).isChecked());
        // Sound is never set here, yet its box is ticked, so it is on by default.
        assertTrue(((CheckBoxPreference) settings.get().findPreference("pref_notify_sound")).isChecked());
        // Pausing the settings screen with nothing changed is what sets the saved show's alarms.
        // The wait expects as many system alarms and alarm rows as ahead(201) counts.
        settings.pause();
        long ahead = ahead(201);
        App.waitFor(() -> alarms().size() == ahead && database.getAllAlarms().size() == ahead);
    }

    @Test
    public void alarmsForRemindedShowsPostNotificationsThatOpenTheApp() throws Exception {
        notifyAtNoon();
        database.insertReminders(new ArrayList<Object>(List.of(reminder(201, "Morning Show"))));
        App.start();
        // Reminders inserted straight into the database get their alarms through
        // refreshAfterUpdate, not through the settings screen.
        StartActivity.refreshAfterUpdate();
        long ahead = ahead(201);
        App.waitFor(() -> alarms().size() == ahead && database.getAllAlarms().size() == ahead);

        // The first alarm's saved intent is handed to ScheduleReceiver directly, as if the alarm
        // had fired.
        Intent fired = shadowOf(alarms().get(0).operation).getSavedIntent();
        new ScheduleReceiver().onReceive(context, fired);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.notification_show), shadowOf(notification).getContentTitle());
        // The notification text is the reminder's name, a dash and the 15-minute string. It opens
        // StartActivity, and it has a sound and the vibration pattern 0, 300, 0.
        assertEquals("Morning Show - " + context.getString(R.string.after_15min), shadowOf(notification).getContentText());
        assertEquals(StartActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(notification.sound != null && java.util.Arrays.equals(new long[] {0, 300, 0}, notification.vibrate));
    }
}
