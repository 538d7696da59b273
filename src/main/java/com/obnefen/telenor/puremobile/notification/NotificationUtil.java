/*
 * Posts the contact-available notification and the who-is-calling notification, creates their
 * channels, and manages one-shot alarms for contacts that are absent until a known time.
 * scheduleAlarm keeps each alarm's PendingIntent in a static map keyed by contact address. That
 * lets cancelAlarm and hasPendingIntent find the alarm again within the same process. When an
 * alarm fires, the class gets the broadcast as a receiver and asks for a new check of that
 * contact.
 */
package com.obnefen.telenor.puremobile.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;
import androidx.core.app.NotificationCompat;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.NavigationDrawerActivity;
import com.obnefen.telenor.puremobile.contacts.details.ContactDetailsActivity;
import com.obnefen.telenor.puremobile.mgw.Contact;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import callforwarding.ContactActionHandler;

public class NotificationUtil extends BroadcastReceiver {

    private static int notificationCounter = 0;

    /**
     * The map is only in memory, so alarms set in an earlier process cannot be looked up or
     * cancelled through it.
     */
    static Map<String, PendingIntent> pendingIntents = new HashMap<>();

    static void showContactNotification(Context context, Contact contact) {
        // The contact is free now, so any alarm set for the end of an absence is cancelled and
        // does not trigger a second check.
        cancelAlarm(context, contact.address);

        // Create an intent that opens the contact's details

        Intent intent = new Intent(context, ContactDetailsActivity.class);

        intent.putExtra("com.obnefen.telenor.puremobile.extras.contact", contact.address);

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addNextIntent(intent);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Replaces the literal sequence %%s in the resource text with the contact's name. This is
        // plain text replacement, not format parsing.
        String text = context.getString(R.string.contact_available_body).replace("%%s", contact.fullName);

        // The channel id must match the one that createContactChannel registers.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "puremobileContactNotification")
                .setSmallIcon(R.drawable.notification_icon_app_logo)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.notification_caption))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setVibrate(new long[]{500, 300, 500});

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A new id for each notification means several contacts' notices are shown side by side
        // instead of replacing each other. The counter restarts at zero in a new process.
        notificationManager.notify(notificationCounter++, builder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String contactAddress = intent.getStringExtra("com.obnefen.telenor.puremobile.extras.contact");

        // Runs when an alarm from scheduleAlarm fires, carrying the address that scheduleAlarm
        // stored in the intent.
        new ContactActionHandler().requestCheck(context, contactAddress);
    }

    public static void createContactChannel(Context context) {
        // Notification channels exist only from Android O. Older versions need no channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.notification_channel_name);

            int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("puremobileContactNotification", name, importance);

            android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Called every time the notification is built. Registering an existing channel id again does
     * not add a second channel.
     */
    private static void createWhoIsCallingChannel(Context context) {
        CharSequence name = context.getString(R.string.notification_channel_who_is_calling_name);

        int importance = android.app.NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel("puremobileWhoIsCallingNotification", name, importance);

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.createNotificationChannel(channel);
    }

    public static PendingIntent getPendingIntent(Context context, String pniNumber) {
        return pendingIntents.get(pniNumber);
    }

    public static Notification buildWhoIsCallingNotification(Context context) {
        createWhoIsCallingChannel(context);

        Intent intent = new Intent(context, NavigationDrawerActivity.class);
        // Tapping the notification opens the main drawer activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = new Notification.Builder(context, "puremobileWhoIsCallingNotification");

        return builder.setContentTitle(context.getString(R.string.notification_caption))
                .setContentText(context.getString(R.string.calling_info_message))
                .setSmallIcon(R.drawable.notification_icon_app_logo)
                .setContentIntent(pendingIntent)
                .build();
    }

    public static boolean hasPendingIntent(Context context, String pniNumber) {
        return getPendingIntent(context, pniNumber) != null;
    }

    public static void cancelAlarm(Context context, String pniNumber) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent pending = getPendingIntent(context, pniNumber);

        // With no stored intent there is nothing to cancel. Otherwise the map entry is removed
        // before the alarm is cancelled.
        if (pending != null) {
            pendingIntents.remove(pniNumber);
            alarmManager.cancel(pending);
        }
    }

    public static void scheduleAlarm(Context context, Date date, Contact contact) {
        Intent intent = new Intent(context, NotificationUtil.class);
        intent.putExtra("com.obnefen.telenor.puremobile.extras.contact", contact.address);

        // Using the address hash as the request code keeps one contact's broadcast from replacing
        // another's.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, contact.address.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);

        // A second alarm for the same address replaces the stored intent.
        pendingIntents.put(contact.address, pendingIntent);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock milliseconds, which Date.getTime() gives, and wakes the
        // device when the alarm fires.
        manager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
    }
}
