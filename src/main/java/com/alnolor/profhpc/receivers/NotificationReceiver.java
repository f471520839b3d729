/*
 * Decides on each alarm whether a reminder is wanted today and, if so, posts a notification that
 * reopens the app at its splash screen. The settings_info preferences hold a regular switch that
 * defaults to on, and a custom switch that counts only when today's day flag is also set.
 */
package com.alnolor.profhpc.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alnolor.profhpc.activities.SplashActivity;

import java.util.Calendar;

import posture.correction.pro.R;

/**
 * Receives the reminder alarm (request code 3) and posts a reminder to train. The alarm itself
 * repeats whatever is chosen, so this is where the switches and the chosen days are honoured.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "training_reminders";
    /**
     * Ordered so that Calendar.DAY_OF_WEEK minus one indexes it: Sunday is 1, giving 0, and
     * Saturday is 7, giving 6. The names must match the notification_<day> keys.
     */
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = context.getSharedPreferences("settings_info", Context.MODE_PRIVATE);
        String today = DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        boolean regularReminder = preferences.getBoolean("isNotificationOn", true);
        // Example: on a Monday, custom on and notification_monday true posts a reminder even with
        // the regular switch off.
        boolean customReminder = preferences.getBoolean("isCustomNotificationOn", false)
                && preferences.getBoolean("notification_" + today, false);
        if (!regularReminder && !customReminder)
            return;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating one with an existing ID again does not
        // add a second channel, so it is done on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent openApp = new Intent(context, SplashActivity.class);
        // NEW_TASK is required when starting an activity from outside one, and CLEAR_TASK makes
        // the splash the only screen of the task.
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The fixed ID 3 makes a new reminder replace an earlier one that is still showing, rather
        // than stack beside it.
        manager.notify(3, builder.build());
    }
}
