package com.obnefen.telenor.puremobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.contacts.ContactsSearchFragment;
import com.obnefen.telenor.puremobile.network.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import callforwarding.CallPermissionHelper;
import callforwarding.ConnectionHelper;
import stubs.host.ContactsProviderStandIn;
import stubs.mgw.MgwStubServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectionAndSyncTest {

    /** The presence text of the contact row that shows the name. */
    private static String presenceOf(View view, String name) {
        // On a text view showing the name, it climbs the parents until one contains a presenceText
        // view, which is the row holding both.
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            View row = view;
            while (row.findViewById(R.id.presenceText) == null) {
                row = (View) row.getParent();
            }
            return ((TextView) row.findViewById(R.id.presenceText)).getText().toString();
        }
        // Otherwise it searches the children depth first and returns the first match. A leaf that
        // is not the name gives null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = presenceOf(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theShownPageFollowsPresenceInTheBackgroundAndALostConnectionShowsTheBar() throws Exception {
        MgwStubServer.ensureStarted().account("+4520000001").versionOfApp = "Pro"; // a paid account sees presence
        CallPermissionHelper.grantConsent();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // The row gives the caller's number, the current time in milliseconds and the missed-call
        // type.
        ContactsProviderStandIn.calls.add(new Object[] {"+4520000002", System.currentTimeMillis(), CallLog.Calls.MISSED_TYPE});
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, CallLog.AUTHORITY);
        NavigationDrawerActivity activity = Launcher.launchSignedIn();
        ((ContactsSearchFragment) Launcher.shownPage(activity)).selectTab(1, false); // the recent calls
        View page = activity.findViewById(R.id.container);
        // The row first shows Busy. Polling until that text appears shows that the background sync
        // has filled it in.
        AppSession.waitUntil(() -> "Busy".equals(presenceOf(page, "Bo Hansen")));

        // Setting presence to 0 on the server must reach the open page with no user action, where
        // it shows as Available.
        MgwStubServer.ensureStarted().account("+4520000002").presence = 0;
        AppSession.waitUntil(() -> "Available".equals(presenceOf(page, "Bo Hansen")));

        Launcher.setWifi(false);
        // The change is announced after it is made, and the bar is polled because it updates
        // asynchronously.
        Launcher.announceConnectivity();
        TextView bar = activity.findViewById(R.id.notification_bar);
        AppSession.waitUntil(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.notification_no_connection), bar.getText().toString());

        // Mobile data on 5G is a connection
        Application app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is granted before the network type is set. NETWORK_TYPE_NR together
        // with a connected mobile NetworkInfo models a 5G data link.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(ConnectionHelper.getInstance(app).hasConnectivity(app));
    }
}
