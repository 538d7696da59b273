/*
 * Polls the presence of phone numbers that were handed in by start intents until each contact is
 * free or has a known end time. Each number is stored with the time it was added. The check
 * runnable sends one presence request for every pending number and then reschedules itself,
 * waiting longer the older the newest request is. Replies from MgwModel are handled on the main
 * looper, where they drop numbers, post an availability notification or set an alarm for when an
 * absence ends. When nothing is left to poll, or the newest request is over two hours old, the
 * service clears its state and stops itself.
 */
package com.obnefen.telenor.puremobile.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;
import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;

import logging.AppLog;
import presence.PresenceIconProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CheckIfMemberIsAvailableService extends Service implements MgwModel.Listener {

    private NotificationManager notificationManager;
    private MgwModel presenceService;

    private final IBinder binder = new LocalBinder();
    /**
     * A resource id is used as the notification id, and onDestroy cancels it.
     */
    private int notificationId = R.string.notification_caption;

    /**
     * On the main looper, so the check runnable and the response handling touch pendingNumbers on
     * the same thread as the lifecycle callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each number to the SystemClock.elapsedRealtime() value from when it was last requested.
     * That clock counts time since boot, including sleep.
     */
    private Map<String, Long> pendingNumbers = new HashMap<>();
    /**
     * Set by onStartCommand and cleared by stopChecking. Replies that arrive while it is false are
     * ignored.
     */
    private boolean checking = false;

    Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            AppLog.debug("CheckIfMemberIsAvailabl", "Ran runnable");
            checkPending();
        }
    };

    public class LocalBinder extends Binder {
        public Set<String> getPendingNumbers() {
            // Returns the map's live key view, not a snapshot.
            return pendingNumbers.keySet();
        }
    }

    private long computeCheckDelay() {
        // The delay depends only on the newest entry, so adding a number brings every number back
        // to fast polling. For example, if the newest was added 20 minutes ago, 1,200,000 ms is at
        // least 900,000 and below 7,200,000, so the wait is 10 minutes.
        if (!pendingNumbers.isEmpty()) {
            // Find the largest value (most recent timestamp)
            long lastSeen = Collections.max(pendingNumbers.values());
            long elapsed = SystemClock.elapsedRealtime() - lastSeen;

            // Less than 5 minutes, wait 15 seconds
            if (elapsed < 300000) {
                return 15 * 1000;
            }

            // More than 5 minutes, wait 60 seconds
            else if (elapsed < 15 * 60 * 1000) {
                return 60 * 1000;
            }

            // More than 15 minutes, wait 10 minutes
            else if (elapsed < 2 * 60 * 60 * 1000) {
                return 10 * 60 * 1000;
            } else {
                AppLog.debug("CheckIfMemberIsAvailabl", "Contact has been busy for more than 2 hours, stop checking");
                return -1;
            }
        } else {
            // A negative result tells scheduleNextCheck to stop the service.
            return -1;
        }
    }

    private void scheduleNextCheck() {
        long delay = computeCheckDelay();

        if (delay < 0) {
            stopChecking();
        } else {
            // Removing first keeps at most one check queued, even when onStartCommand and the
            // runnable both reschedule.
            handler.removeCallbacks(checkRunnable);
            handler.postDelayed(checkRunnable, delay);
        }
    }

    private void removeNumber(String number) {
        pendingNumbers.remove(number);
    }

    private void sendPresenceRequest() {
        GetMemberReq request = new GetMemberReq();

        // Every pending number goes into a single request.
        for (String pendingNumber : pendingNumbers.keySet()) {
            request.addPhoneNumber(MgwRequest.formatNumber(pendingNumber));
        }

        presenceService.sendRequest(request);
    }

    private void checkPending() {
        // Sends a request right away and then schedules the next one. With an empty map, only the
        // queued check is cancelled.
        if (!pendingNumbers.isEmpty()) {
            sendPresenceRequest();
            scheduleNextCheck();
        } else {
            cancelScheduledCheck();
        }
    }

    private void cancelScheduledCheck() {
        handler.removeCallbacks(checkRunnable);
    }

    private void stopChecking() {
        checking = false;

        cancelScheduledCheck();

        // Clearing drops every pending number, not only the one that timed out.
        pendingNumbers.clear();

        stopSelf();
    }

    @Override
    public void onResponse(final MgwResponse response) {
        if (checking) {
            // The listener can be called off the main thread. Posting moves the map access onto
            // the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (response instanceof MembersResponse) {
                        for (Contact contact : ((MembersResponse) response).getMembers()) {
                            String address = contact.address;

                            // Replies are matched against the stored key exactly as it arrived in
                            // the intent. Contacts not being polled are skipped.
                            if (pendingNumbers.keySet().contains(address)) {
                                Context applicationContext = getApplicationContext();

                                switch (contact.presence) {
                                    case IDLE:
                                        AppLog.debug("CheckIfMemberIsAvailabl", "Member " + contact.fullName + " is free!");
                                        // The number leaves polling before the notification is
                                        // shown.
                                        removeNumber(address);

                                        NotificationUtil.showContactNotification(CheckIfMemberIsAvailableService.this, contact);

                                        break;
                                    case LUNCH_HHMM:
                                    case BUSY_HHMM:
                                    case APPOINTMENT_IN_CALENDAR:
                                        AppLog.debug("CheckIfMemberIsAvailabl", "Member " + contact.fullName + " is in a meeting" +
                                                " until " + PresenceIconProvider.formatTime(CheckIfMemberIsAvailableService.this, contact.absenceEnd));
                                        removeNumber(address);
                                        // The number stops being polled, and the alarm at
                                        // absenceEnd asks for a new check through
                                        // NotificationUtil.onReceive.
                                        NotificationUtil.scheduleAlarm(applicationContext, contact.absenceEnd, contact);
                                        break;
                                    case BUSY:
                                        AppLog.debug("CheckIfMemberIsAvailabl", "Member " + contact.fullName + " is in a call");
                                        // BUSY and NO_PRESENCE_VISIBLE keep the number, so polling
                                        // goes on with the current delay.
                                        break;
                                    case NO_PRESENCE_VISIBLE:
                                        break;
                                    default:
                                        AppLog.debug("CheckIfMemberIsAvailabl", "Member " + contact.fullName + " is " + contact.presence.toString());
                                        // Any other presence ends polling for the number without a
                                        // notification.
                                        removeNumber(address);
                                        break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onContactsChanged() {
        // We don't care
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        presenceService = MgwModel.getInstance();
        presenceService.addListener(this);

        scheduleNextCheck();
    }

    @Override
    public void onDestroy() {
        // Cancel the notification.
        notificationManager.cancel(notificationId);
        presenceService.removeListener(this);
        cancelScheduledCheck();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY_COMPATIBILITY the system may deliver a null intent. In that case
        // nothing is added and no check is started.
        if (intent != null) {
            AppLog.debug("CheckIfMemberIsAvailabl", "Received start id " + startId + ": " + intent);

            Bundle extras = intent.getExtras();

            String pniNumber = extras.getString("pniNumber");

            // Adding a number that is already pending overwrites its time, which resets its
            // back-off.
            pendingNumbers.put(pniNumber, SystemClock.elapsedRealtime());

            checking = true;

            // Starts a request at once instead of waiting for the next scheduled check.
            checkPending();
        } else {
            AppLog.debug("CheckIfMemberIsAvailabl", "received startCommand with null intent");
        }

        return START_STICKY_COMPATIBILITY;
    }
}
