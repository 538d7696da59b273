package com.obnefen.telenor.puremobile.activity;

/**
 * Host that keeps a list of {@link com.obnefen.telenor.puremobile.activity.BackSyncTask}s to be run by a background
 * sync, and reports the connection state.
 */
public interface BackSyncHost {
    void addActiveSync(BackSyncTask sync);

    void removeActiveSync(BackSyncTask sync);

    void wakeBackSync();

    public boolean isConnected();
}
