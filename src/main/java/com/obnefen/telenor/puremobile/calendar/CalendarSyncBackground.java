/*
 * Keeps calendar sync running in the background. scheduleSync checks login and the sync setting,
 * arms or cancels a repeating alarm, then runs a sync. The alarm fires back into this receiver,
 * whose onReceive calls scheduleSync again. The static pendingIntent and alarmScheduled are shared
 * by every caller in the process, and they start over as null and false when the process restarts.
 */
package com.obnefen.telenor.puremobile.calendar;

import a2.CalendarSyncManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.obnefen.telenor.puremobile.mgw.MgwModel;

import logging.AppLog;

public class CalendarSyncBackground extends BroadcastReceiver{
    /**
     * Created once and reused, so that cancel targets the same PendingIntent the alarm was set
     * with.
     */
    private static PendingIntent pendingIntent;
    /**
     * Guards against arming the alarm twice; only a cancel (minutes 0) clears it, so later calls
     * with 3 do nothing while it is true.
     */
    private static boolean alarmScheduled;


    public static void scheduleSync(Context context) {
        try {
            if (MgwModel.getInstance().getStatus().isLoggedIn()) {
                CalendarSyncManager syncManager = CalendarSyncManager.getInstance();
                if (syncManager.isSyncEnabled(context)) {
                    // Sync enabled: a 3-minute repeating alarm is armed, then one sync runs now.
                    scheduleAlarm(context.getApplicationContext(), 3);
                    syncManager.sync(context, context.getContentResolver());
                } else {
                    // Sync disabled: the alarm is cancelled, but a sync still runs now.
                    scheduleAlarm(context.getApplicationContext(), 0);
                    syncManager.sync(context, context.getContentResolver());
                }
            }
        } catch (Exception e) {
            Log.e("CalendarSyncBackground", e.getMessage(), e);
        }
    }

    private static void scheduleAlarm(Context context, int minutes) {
        AppLog.log("CalendarSyncBackground", "scheduleExecutionLater in " + minutes);
        if (pendingIntent == null) {
            // The alarm is delivered as a broadcast, so it has to target this receiver
            Intent intent = new Intent(context, CalendarSyncBackground.class);
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (minutes == 0){
            // Cancel
            mgr.cancel(pendingIntent);
            alarmScheduled = false;
        } else {
            if (!alarmScheduled) {
                alarmScheduled = true;
                // give the alarm manager some time-slack to optimize usage of alarm.
                final long alarmInterval = minutes * 60000L;
                mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + alarmInterval, alarmInterval, pendingIntent);
            }
        }
    }


    public static void rescheduleIfNeeded(Context context) {
        if (MgwModel.getInstance().getStatus().isLoggedIn() && CalendarSyncManager.getInstance().isSyncEnabled(context)) {
            scheduleAlarm(context.getApplicationContext(), 3);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.log("CalendarSyncBackground", "onReceive");
        // On each alarm the alarm is already armed, so this mostly runs the sync; in a fresh
        // process the flag is false and the alarm is armed again.
        scheduleSync(context);
    }
}
