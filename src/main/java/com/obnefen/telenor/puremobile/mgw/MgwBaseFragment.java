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

    private void startSync() {
        AppLog.log(TAG, "startSync");
        mgwModel.addListener(this);
        ((BackSyncHost) v()).addActiveSync(this);
        ((BackSyncHost) v()).wakeBackSync();
    }

    private void stopSync() {
        AppLog.log(TAG, "stopSync");
        mgwModel.removeListener(this);
        ((BackSyncHost) v()).removeActiveSync(this);
    }
    @Override public void H0(Bundle savedInstanceState) {
        super.H0(savedInstanceState);
        mgwModel = MgwModel.getInstance();
        authState = mgwModel.getStatus();
    }

    @Override
    public void X0() {
        super.X0();
        stopSync();
    }

    @Override
    public final void onResponse(final MgwResponse response) {
        if(q0()) { v().runOnUiThread(new Runnable() {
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
    public void c1() {
        super.c1();
        startSync();
    }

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
