/*
 * Builds and posts a reminder notification when a broadcast arrives carrying a parcelable
 * "reminder" extra. The notification is posted under the reminder's own notification id, so a
 * later broadcast with the same id replaces the earlier one, and tapping it opens StartActivity.
 * Sound and vibration follow two default shared preferences, each on when unset.
 */
package com.syralix.novamobile.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.syralix.novamobile.R;
import com.syralix.novamobile.StartActivity;
import com.syralix.novamobile.model.ReminderNotification;

public class ScheduleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as the one a missing extra causes at getNotificationId, is caught
        // and only printed, so no notification is posted.
        try {
            ReminderNotification rn = intent.getParcelableExtra("reminder");
            int id = rn.getNotificationId();

            PendingIntent contentIntent =
                    PendingIntent.getActivity(context, 0, new Intent(context, StartActivity.class), PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    context)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(context.getString(R.string.notification_show))
                    .setContentText(rn.getReminder().getTitle() + " - " + rn.getMessage())
                    .setContentIntent(contentIntent);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

            // Both keys default to true, so a fresh install gets sound and vibration.
            boolean sound = sp.getBoolean("pref_notify_sound", true);
            boolean vibrate = sp.getBoolean("pref_notify_vibrate", true);

            if (sound) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder.setSound(uri);
            }

            if (vibrate) {
                // Pattern reads as wait 0 ms, vibrate 300 ms, pause 0 ms.
                mBuilder.setVibrate(new long[]{0, 300, 0});
            }

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(id, mBuilder.build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
