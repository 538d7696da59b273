package com.obnefen.telenor.puremobile.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.network.AppSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.mgw.MgwStubServer;

/** Starts the app from its launcher as Android does, on a device with Wi-Fi, against the backend replacement. */
final class Launcher {

    private Launcher() {
    }

    /** Stores the demo account as the sign-up leaves it. */
    static void storeAccount() {
        PureMobileApplication.getPreferences().edit().putString("user.number", "+4520000001")
                .putString("user.password", "demo1234").putInt("APP_VERSION_AT_SIGN_IN", 1).commit();
    }

    static ActivityController<NavigationDrawerActivity> launch() throws Exception {
        MgwStubServer.ensureStarted();
        setWifi(true);
        ActivityController<NavigationDrawerActivity> controller = Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        announceConnectivity(); // as Android gives the sticky connectivity broadcast to a new receiver
        return controller;
    }

    /** Launches with the stored account and waits until the app has logged in and shows its first page. */
    static NavigationDrawerActivity launchSignedIn() throws Exception {
        storeAccount();
        NavigationDrawerActivity activity = launch().get();
        AppSession.waitUntil(() -> MgwModel.getInstance().getStatus().isSessionValid() && shownPage(activity) != null);
        return activity;
    }

    static void setWifi(boolean connected) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    static void announceConnectivity() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /** The page the drawer activity shows. */
    static Fragment shownPage(NavigationDrawerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
