/*
 * A base fragment that listens to MgwModel and registers with the host activity's back sync only
 * while resumed, subscribing in onResume and unsubscribing in onPause. Model responses are posted
 * to the UI thread and handed to the subclass's updateUi. The host activity must implement
 * BackSyncHost, because both sync methods cast to it.
 */
package com.obnefen.telenor.puremobile.mgw;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.activity.BackSyncHost;
import com.obnefen.telenor.puremobile.activity.BackSyncTask;

import logging.AppLog;

public abstract class MgwBaseFragment extends Fragment implements MgwModel.Listener, BackSyncTask {
    protected final String TAG = getClass().getSimpleName();
    protected MgwModel mgwModel;
    protected AuthSession authState;
    protected boolean activeSync = true;

    /**
     * Registers as a listener and active sync task, then wakes the sync so data arrives without
     * waiting.
     */
    private void startSync() {
        AppLog.log(TAG, "startSync");
        mgwModel.addListener(this);
        ((BackSyncHost) getActivity()).addActiveSync(this);
        ((BackSyncHost) getActivity()).wakeBackSync();
    }

    private void stopSync() {
        AppLog.log(TAG, "stopSync");
        mgwModel.removeListener(this);
        ((BackSyncHost) getActivity()).removeActiveSync(this);
    }
    /**
     * The model and status are cached here, before onResume uses mgwModel in startSync.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mgwModel = MgwModel.getInstance();
        authState = mgwModel.getStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopSync();
    }

    @Override
    public final void onResponse(final MgwResponse response) {
        // Responses that arrive while the fragment is detached are dropped instead of touching a
        // missing activity.
        if(isAdded()) { getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUi(response);
            }
        }); }

    }

    protected abstract void updateUi(MgwResponse response);

    @Override
    public void onContactsChanged(){
    };

    @Override
    public void onResume() {
        super.onResume();
        startSync();
    }

    /**
     * Hidden views use GONE, so they also give up their layout space.
     */
    public void setViewVisible(View v, boolean visible) {
        if (!visible) v.setVisibility(View.GONE);
        else v.setVisibility(View.VISIBLE);
    }

    public void onContentChanged(){
    }

    public void setActiveSync(boolean isActiveSync) {
        this.activeSync = isActiveSync;
    }
}
