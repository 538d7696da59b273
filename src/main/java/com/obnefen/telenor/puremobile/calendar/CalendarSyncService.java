/*
 * Runs one scheduleSync pass each time it is started; binding returns null, and START_NOT_STICKY
 * means the system doesn't restart it after killing it.
 */
package com.obnefen.telenor.puremobile.calendar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CalendarSyncService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CalendarSyncBackground.scheduleSync(this);
        return START_NOT_STICKY;
    }

}
