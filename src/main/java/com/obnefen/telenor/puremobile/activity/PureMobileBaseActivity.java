/*
 * Base activity that logs lifecycle events and tracks in isResumed whether it is between onResume
 * and onPause.
 */
package com.obnefen.telenor.puremobile.activity;

import androidx.appcompat.app.AppCompatActivity;

import logging.AppLog;

public abstract class PureMobileBaseActivity extends AppCompatActivity {
    private static final String TAG = "PureMobileBaseActivity";

    /**
     * True from onResume until onPause; BackgroundSyncActivity checks it to ignore model responses
     * while paused.
     */
    protected boolean isResumed;

    @Override
    protected void onPause() {
        AppLog.debug(TAG, "onPause " + System.identityHashCode(this));
        super.onPause();
        this.isResumed = false;
    }

    @Override
    protected void onResume() {
        AppLog.debug(TAG, "onResume " + System.identityHashCode(this));
        super.onResume();
        this.isResumed = true;
    }

    @Override
    protected void onStop() {
        AppLog.debug(TAG, "onStop " + System.identityHashCode(this));
        super.onStop();
    }
}
