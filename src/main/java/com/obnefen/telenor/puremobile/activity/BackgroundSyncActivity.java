/*
 * Base activity that runs a background thread polling registered BackSyncTask objects, slides a
 * notification bar in when offline or after a server error, and holds the call forwarding settings
 * being edited. onResume registers the activity as an MgwModel listener and a connectivity
 * listener and starts the sync thread, and onPause undoes all three, so model callbacks and new
 * sync threads are tied to the resumed state. Model responses arrive in onResponse: a GET response
 * replaces the edited forwarding body, a SET response triggers a fresh GET, and an error raises
 * the notification bar. The edited body survives recreation through the saved-instance Bundle
 * under the key currentForwardingEdition.
 */
package com.obnefen.telenor.puremobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.forwarding.ConditionalConfigurationFragment;
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.AuthSession;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingResponse;
import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetCurrentCallforwardingReq;
import com.obnefen.telenor.puremobile.mgw.req.GetCurrentCallforwardingResponse;
import com.obnefen.telenor.puremobile.mgw.req.SetCurrentCallforwardingReq;
import com.obnefen.telenor.puremobile.mgw.req.SetCurrentCallforwardingResponse;

import java.util.ArrayList;
import java.util.List;

import logging.AppLog;
import callforwarding.AnimationFactory;
import callforwarding.ConnectionHelper;
import callforwarding.ConnectivityListener;

/**
 * Base class for Activities that share a listener for connection
 * changes and run a background thread which periodically asks the
 * registered {@link com.obnefen.telenor.puremobile.activity.BackSyncTask}s
 * to update the local model, but only while the user is logged in.
 *
 */
public abstract class BackgroundSyncActivity extends PureMobileBaseActivity implements BackSyncHost, ConnectivityListener, MgwModel.Listener, ConditionalConfigurationFragment.ForwardingEditActivityCallback {

    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getName();

    /**
     * Monitor the sync thread waits on; wakeBackSync resets lastBackSyncSeqNo under it and
     * notifies it to cut the 3-second wait short.
     */
    private final Object backSyncMutex = new Object();

    /**
     * Tasks run in registration order on each sync pass; a task added twice runs twice per pass,
     * and remove drops only its first occurrence.
     */
    private volatile List<BackSyncTask> activeSync = new ArrayList<BackSyncTask>();

    /**
     * Last known connectivity, set in onResume and onConnectionChanged; it picks the notification
     * bar text and backs both isConnected and isOnline.
     */
    private boolean connected;
    private ConnectionHelper connectionHelper;
    private TextView notificationBarTextView;
    private Animation notificationBarUpAnimation, notificationBarDownAnimation;
    private FrameLayout containerView;
    private TranslateAnimation containerUpAnimation, containerDownAnimation;

    /**
     * Model request count recorded at the end of the last sync pass; a new pass runs only once the
     * completed-request count has reached it, and 0 lets the next pass run regardless of pending
     * requests.
     */
    private long lastBackSyncSeqNo = 0;
    /**
     * Current sync thread, or null when stopped; only read and written inside the synchronized
     * startBackSync and stopBackSync.
     */
    private BackSyncThread backSync = null;
    /**
     * Uptime in milliseconds when the bar was last shown for offline or error; hiding is held off
     * for 4 seconds after it.
     */
    private long latestErrorAt = 0;

    /**
     * Forwarding settings being edited, shared with the forwarding fragment through getRequestBody
     * and saveRequestBody; onCreate fills it with a restored or empty body.
     */
    private CallForwardingRequestBody currentForwardingEdition;

    /**
     * Ignores the activity argument; the path is only written to the debug log through
     * trackPageView.
     */
    public static void trackActivityPageView(Activity activity, String path) {
        trackPageView(path);
    }

    public static void trackPageView(String path) {
        AppLog.debug("ActivityWithBgSync", "trackPageView " + path);
    }

    @Override
    public void addActiveSync(BackSyncTask sync) {
        activeSync.add(sync);
    }

    @Override
    public CallForwardingRequestBody getRequestBody() {
        return currentForwardingEdition;
    }

    @Override
    public void removeActiveSync(BackSyncTask sync) {
        activeSync.remove(sync);
    }

    @Override
    public void onResponse(MgwResponse response) {
        // Only proceed if activity is resumed.
        if (!isResumed) {
            return;
        }
        // An ErrorResponse shows the bar with server-error text, or with no-connection text if
        // currently offline.
        if (response instanceof ErrorResponse) {
            showNotificationBar(true);
        } else if (response instanceof GetCurrentCallforwardingResponse) {
            // Overwrites the edited body with a copy built from the server's current forwarding
            // state, so any local edits not yet sent are replaced.
            CallForwardingResponse callForwarding = ((GetCurrentCallforwardingResponse) response).callForwarding;
            currentForwardingEdition = new CallForwardingRequestBody(callForwarding);
            AppLog.debug("callforwardstuff", "GET " + callForwarding.busyActive + " " + callForwarding.noAnswerActive + " " + callForwarding.notReachableActive + " " + callForwarding.unconditionalActive);
        } else if (response instanceof SetCurrentCallforwardingResponse) {
            // After a successful SET, requests the current forwarding for the logged-in number;
            // that answer returns here as a GetCurrentCallforwardingResponse and refreshes
            // currentForwardingEdition.
            MgwModel model = MgwModel.getInstance();
            AuthSession loginUser = model.getStatus();
            model.sendRequest(new GetCurrentCallforwardingReq(loginUser.getNumber()));
        } else {
            // Any other response counts as success: the hidden container is revealed if online,
            // and the bar is asked to hide.
            if (connected && containerView.getVisibility() == View.GONE) {
                containerView.setVisibility(View.VISIBLE);
            }
            showNotificationBar(false);
        }
    }

    @Override
    public void wakeBackSync() {
        synchronized (backSyncMutex) {
            // Reset sequence number, so we'll sync even if nothing has happened lately.
            lastBackSyncSeqNo = 0;
            // Wakes the sync thread from its 3-second wait so the next pass is queued right away.
            backSyncMutex.notifyAll();
        }
    }

    @Override
    public void saveRequestBody(CallForwardingRequestBody currentForwardingEdition, boolean allowToSave) {
        // Always stores the body locally, but sends a SET only when allowToSave is true; the
        // resulting SetCurrentCallforwardingResponse then triggers a re-read in onResponse.
        this.currentForwardingEdition = currentForwardingEdition;
        if (allowToSave) {
            MgwModel model = MgwModel.getInstance();
            AuthSession loginUser = model.getStatus();
            model.sendRequest(new SetCurrentCallforwardingReq(loginUser.getNumber(), currentForwardingEdition));
            AppLog.debug("callforwardstuff", "SET " + currentForwardingEdition.isBusyActive() + " " + currentForwardingEdition.isNoAnswerActive() + " " + currentForwardingEdition.isNotReachableActive() + " " + currentForwardingEdition.isUnconditionalActive());
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onContactsChanged() {}

    public boolean isOnline() {
        return connected;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug(TAG, "onActivityResult in activity, invoking super to delegate to fragments, requestCode=" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        AppLog.debug(TAG, "onAttachFragment " + System.identityHashCode(this));
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreate " + System.identityHashCode(this));
        // Restores the edited body from saved state; on first launch or when none was saved, an
        // empty body is used instead.
        currentForwardingEdition = CallForwardingRequestBody.fromBundle("currentForwardingEdition", savedInstanceState);
        if (currentForwardingEdition == null) {
            currentForwardingEdition = new CallForwardingRequestBody();
        }

        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        // Receiver is registered on the application context, so it is tied to the application
        // rather than this activity instance.
        connectionHelper = ConnectionHelper.getInstance(getApplicationContext());
        connectionHelper.registerReceiver(getApplicationContext());
        notificationBarTextView = findViewById(R.id.notification_bar);
        containerView = findViewById(R.id.container);
        // Subclass layouts must contain both a notification_bar and a container view, otherwise
        // creation fails with IllegalStateException.
        if (notificationBarTextView == null || containerView == null) {
            throw new IllegalStateException();
        }

        // Must follow the view lookups, since the container animations are built for
        // containerView.
        initAnimations();
    }

    @Override
    protected void onDestroy() {
        AppLog.debug(TAG, "onDestroy " + System.identityHashCode(this));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The sync thread only sees the stop flag after its current wait ends, so one more pass
        // can still be posted to the UI thread.
        MgwModel.getInstance().removeListener(this);
        stopBackSync();
        connectionHelper.removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MgwModel.getInstance().addListener(this);
        startBackSync();
        connectionHelper.addListener(this);
        // Reads connectivity directly, because changes while paused were not delivered once the
        // listener was removed.
        setConnected(connectionHelper.hasConnectivity(this));
        invalidateOptionsMenu();
        // Shows the bar if offline; otherwise hides it, unless an error was shown within the last
        // 4 seconds.
        showNotificationBar(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only saved when non-null; onCreate falls back to a fresh body when the key is absent.
        if (currentForwardingEdition != null) {
            currentForwardingEdition.saveToBundle("currentForwardingEdition", outState);
        }
    }

    @Override
    protected void onStart() {
        AppLog.debug(TAG, "onStart " + System.identityHashCode(this));
        super.onStart();
    }

    @Override
    public CallForwardingResponse findConflictingRule(CallForwardingRequestBody request, int calltype) {
        return null;
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        setConnected(isConnected);
        // MgwBaseFragment instances get the new state so they can show or hide the container view.
        notifyFragments(connected);
        showNotificationBar(false);
    }

    protected abstract int getLayoutResId();

    /**
     * Shows the notification bar when offline or on error, otherwise hides it.
     */
    protected void showNotificationBar(final boolean errorState) {
        // Posted to the UI thread so callers on any thread can request a bar update.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((!connected) || (errorState)) {
                    // Every offline or error call restarts the 4-second hold-off, even when the
                    // bar is already visible.
                    latestErrorAt = SystemClock.uptimeMillis();
                    if (!connected) {
                        notificationBarTextView.setText(getString(R.string.notification_no_connection));
                    } else {
                        notificationBarTextView.setText(getString(R.string.notification_server_error));
                    }
                    // Animates only when the bar was hidden, so repeated errors do not replay the
                    // slide-down.
                    if (notificationBarTextView.getVisibility() == View.GONE) {
                        notificationBarTextView.setVisibility(View.VISIBLE);
                        // animate down
                        notificationBarTextView.startAnimation(notificationBarDownAnimation);
                        containerView.startAnimation(containerDownAnimation);
                    }
                } else {
                    // don't animate if last error occurred less than four seconds ago
                    if (SystemClock.uptimeMillis() - latestErrorAt > 4000 && notificationBarTextView.getVisibility() == View.VISIBLE) {
                        // animate up
                        notificationBarTextView.startAnimation(notificationBarUpAnimation);
                        containerView.startAnimation(containerUpAnimation);
                    }
                }
            }
        });
    }

    private void notifyFragments(boolean visible) {
        // Only MgwBaseFragment instances among the support fragment manager's current fragments
        // are told; other fragments are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment each : fragments) {
            if (each instanceof MgwBaseFragment) {
                ((MgwBaseFragment) each).setViewVisible(containerView, visible);
            }
        }
    }

    private void initAnimations() {
        notificationBarDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        notificationBarUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        // Only the slide-up sets the bar to GONE, once it ends; for the slide-down the bar is made
        // VISIBLE before the animation starts.
        notificationBarUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                notificationBarTextView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        // Both container animations use the notification bar height, with the two offset arguments
        // swapped between up and down.
        containerUpAnimation = AnimationFactory.createTranslateAnimation(containerView, (int) getResources().getDimension(R.dimen.notification_bar_height), 0);
        containerDownAnimation = AnimationFactory.createTranslateAnimation(containerView, 0, (int) getResources().getDimension(R.dimen.notification_bar_height));
    }

    private void setConnected(boolean isConnected) {
        this.connected = isConnected;
    }

    /**
     * The null check keeps this activity to one sync thread between a start and the matching stop.
     */
    private synchronized void startBackSync() {
        if (backSync == null) {
            backSync = new BackSyncThread();
            backSync.start();
        }
    }

    private synchronized void stopBackSync() {
        if (backSync != null) {
            // Only flags the thread and drops the reference, so a later start can create a new
            // thread before the old one has exited.
            backSync.stopRequested = true;
            backSync = null;
        }
    }

    /**
     * Loops until stopRequested is set, waking every 3 seconds or on wakeBackSync and posting each
     * pass to the UI thread, where the tasks run.
     */
    private class BackSyncThread extends Thread {

        /**
         * Volatile so a stop set from the UI thread is seen by the loop.
         */
        private volatile boolean stopRequested;

        @Override
        public void run() {
            while (stopRequested == false) {
                try {
                    synchronized (backSyncMutex) {
                        // Returns after 3000 ms or when wakeBackSync notifies, releasing the
                        // monitor while waiting.
                        backSyncMutex.wait(3000);
                        if (activeSync != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MgwModel model = MgwModel.getInstance();
                                    // Runs only when a user is logged in and every request counted
                                    // at the last pass has completed; e.g. if the last pass
                                    // recorded 7, passes are skipped while 6 have completed and
                                    // resume at 7.
                                    if (model.getCompletedRequestCount() >= lastBackSyncSeqNo && model.isLoggedIn()) {
                                        for (BackSyncTask syncTask : activeSync) {
                                            syncTask.performSync();
                                        }
                                        // Recorded after the tasks ran, so it includes requests
                                        // they just sent and the next pass waits for those to
                                        // finish.
                                        lastBackSyncSeqNo = model.getRequestCount();
                                    } else {
                                        AppLog.info(TAG, "Skipping background sync as queue still holds entries from last sync.");
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupted wait, is logged and the loop carries
                    // on.
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
    }
}
