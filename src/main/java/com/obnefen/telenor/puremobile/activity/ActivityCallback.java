/*
 * Declares a single onRefresh hook for asking an implementer to refresh.
 */
package com.obnefen.telenor.puremobile.activity;

public interface ActivityCallback {
    public void onRefresh();
}
