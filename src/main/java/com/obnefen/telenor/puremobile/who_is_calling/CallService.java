/*
 * Runs in the background to show and hide the caller overlay. onStartCommand moves the service to
 * the foreground on API 26 and later. After one second it registers a CallReceiver for phone-state
 * broadcasts and a local receiver for overlay requests, then repeats a logging tick every minute.
 * The local receiver hides the CallOverlay on a boolean extra, and inflates and shows a caller
 * view on a String extra. When the service is destroyed or its task is removed, it hides the
 * overlay and asks RestartServiceReceiver to start it again.
 */
package com.obnefen.telenor.puremobile.who_is_calling;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.notification.NotificationUtil;

import logging.AppLog;

import calls.CallOverlay;

public class CallService extends Service
{
    /**
     * Id of the ongoing notification passed to startForeground.
     */
    private final int NOTIFICATION_ID = 1335;
    private CallOverlay overlay;
    /**
     * Null until the first delayed run registers it.
     */
    private BroadcastReceiver callReceiver;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        overlay = new CallOverlay(this);
    }

    @Override
    public void onDestroy()
    {
        // unregister overlay broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(overlayReceiver);
        // Unregistered only when set, because registration waits for the first delayed run, which
        // may not have happened yet.
        if (callReceiver != null)
            unregisterReceiver(callReceiver);

        // remove the overlay popup
        overlay.hide();

        // make sure that if the service is killed, then restart it
        scheduleRestart();

        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        overlay.hide();
        // make sure that if the user task-kills the app, that the service will restart
        scheduleRestart();
    }

    /**
     * Schedules a broadcast to RestartServiceReceiver in 30 seconds and also sends one right away.
     */
    private void scheduleRestart()
    {
        Intent intent = new Intent(getApplicationContext(), RestartServiceReceiver.class);
        intent.setPackage(getPackageName());
        intent.setAction("CallServiceDestroyed");
        // The intent and request code are the same on every call, so a new alarm replaces one that
        // is still pending instead of adding a second. FLAG_IMMUTABLE is required on API 31 and
        // later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0x01, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME counts time since boot, including sleep, but does not wake the device,
        // so the broadcast fires at the first wake after 30 seconds.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 30000, pendingIntent);

        // we immediately send one broadcast without waiting for the alarm
        Intent intentBelt = new Intent(this, RestartServiceReceiver.class).setAction("CallServiceDestroyed");
        sendBroadcast(intentBelt);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A service started with startForegroundService, as RestartServiceReceiver does on API 26
        // and later, must call startForeground promptly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForegroundCompat();

        // Bound to the looper of the calling thread, which is the main thread for service
        // callbacks, so the Runnable and the receiver registration run there.
        final Handler handler = new Handler();

        // Each start posts a Runnable that reposts itself every minute. The receivers are
        // registered only once, because callReceiver is checked first.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // receivers are registered only on the service's first run, however often it is started
                if(callReceiver == null)
                {
                    callReceiver = new CallReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.PHONE_STATE");

                    registerReceiver(callReceiver, filter);

                    // register the overlay broadcast receiver that shows or hides the caller overlay
                    LocalBroadcastManager.getInstance(CallService.this).registerReceiver(overlayReceiver, new IntentFilter("com.obnefen.telenor.puremobile.action.caller.overlay"));
                }

                AppLog.debug("PureMobileCallService", "CallService running!");

                // run this code every minute
                handler.postDelayed(this, 1000 * 60);
            }

        }, 1000);

        // The system will not recreate the service after killing it; restarting is left to
        // scheduleRestart and RestartServiceReceiver.
        return START_NOT_STICKY;
    }

    private void startForegroundCompat()
    {
        // From API 34 a foreground service type must be given; data sync is the type passed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            startForeground(NOTIFICATION_ID, NotificationUtil.buildWhoIsCallingNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        else
            startForeground(NOTIFICATION_ID, NotificationUtil.buildWhoIsCallingNotification(this));
    }

    /**
     * Handles the overlay action: a boolean true extra hides the overlay, and a String extra shows
     * it with that name. The senders are hideOverlay and sendCallerName in CallReceiver.
     */
    private final BroadcastReceiver overlayReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getBooleanExtra("SHOW_WHO_IS_CALLING_OVERLAY_EXTRA_HIDE", false))
            {
                overlay.hide();
            }

            String callerName = intent.getStringExtra("SHOW_WHO_IS_CALLING_OVERLAY_EXTRA_HIDE");
            if(callerName != null)
            {
                showOverlay(callerName);
            }
        }
    };

    /**
     * Without the permission to draw over other apps, on API 23 and later, the name is dropped
     * silently.
     */
    private void showOverlay(String callerName)
    {
        // check for permission
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (Settings.canDrawOverlays(this) == false)
            {
                return;
            }
        }

        // Inflated with a null parent because the view is handed to CallOverlay, not attached to a
        // layout.
        View view = LayoutInflater.from(this).inflate(R.layout.incoming_caller_view, null);

        // Replaces the literal text "%%s1" in the string resource instead of using String.format,
        // so the name is inserted verbatim.
        String text = getString(R.string.who_is_calling_caller_identified).replace("%%s1", callerName);

        ((TextView) view.findViewById(R.id.miniNotificationText)).setText(text);

        overlay.show(view);
    }
}
