/*
 * Single-method unit of work that BackgroundSyncActivity runs on the UI thread during each
 * background sync pass.
 */
package com.obnefen.telenor.puremobile.activity;

public interface BackSyncTask {

    void performSync();
}
