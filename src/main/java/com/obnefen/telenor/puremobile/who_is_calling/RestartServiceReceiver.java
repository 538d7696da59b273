/*
 * Starts CallService again when a broadcast arrives, but only if the service is not already
 * running and the MgwModel pro feature is available. On API 26 and later it uses
 * startForegroundService, which CallService answers with startForeground.
 */
package com.obnefen.telenor.puremobile.who_is_calling;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obnefen.telenor.puremobile.mgw.MgwModel;

import logging.AppLog;

public class RestartServiceReceiver extends BroadcastReceiver
{
    /**
     * Scans the running services for one whose class name and package match the given class and
     * this app's package. Both outcomes are logged at error level.
     */
    public synchronized static boolean isServiceRunning(Class<?> serviceClass, Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(service.service.getClassName()) && context.getApplicationContext().getPackageName().equals(service.service.getPackageName()))
            {
                AppLog.error("RestartServiceReceiver", "Service already running");
                return true;
            }
        }

        AppLog.error("RestartServiceReceiver", "Service not running");
        return false;
    }

    @Override public void onReceive(Context context, Intent intent)
    {
        AppLog.info("RestartServiceReceiver", "onReceive START");

        // Both conditions must hold; otherwise only the START and END lines are logged.
        if (!isServiceRunning(CallService.class, context) && MgwModel.getInstance().isProFeatureAvailable())
        {
            Intent callIntent = new Intent(context.getApplicationContext(), CallService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                context.startForegroundService(callIntent);
            }
            else
            {
                context.startService(callIntent);
            }
            AppLog.info("RestartServiceReceiver", "onReceive STARTED SERVICE");
        }

        AppLog.info("RestartServiceReceiver", "onReceive END");
    }
}
