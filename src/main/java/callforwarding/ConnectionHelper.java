/*
 * Decides whether the device has a usable data connection and tells registered listeners when that
 * answer changes. A process-wide instance holds the ConnectivityManager. registerReceiver installs
 * a receiver for connectivity broadcasts, which recomputes the answer and notifies listeners only
 * when it flips. Listeners can be added only after registerReceiver. Mobile links count only when
 * classified as 3G or 4G, Bluetooth never counts, and every other connected type does.
 */
package callforwarding;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Iterator;

public class ConnectionHelper {

    private static ConnectionHelper instance;

    private ConnectivityReceiver receiver;

    /**
     * Keeps listeners in insertion order and compares each new reading with the outer class's
     * connected field, which starts false.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        private ArrayList listeners;

        public ConnectivityReceiver() {
            listeners = new ArrayList();
        }

        private void add(ConnectivityListener listener) {
            listeners.add(listener);
        }

        private void remove(ConnectivityListener listener) {
            listeners.remove(listener);
        }


        private void notifyListeners(boolean connected) {
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                ((ConnectivityListener) it.next()).onConnectionChanged(connected);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: connected is false and WiFi comes up, so hasConnection is true, the field
            // flips and every listener gets true. A second broadcast while WiFi is still up
            // notifies nobody.
            boolean hasConnection = hasConnectivity(context);
            if (hasConnection != connected) {
                connected = hasConnection;
                notifyListeners(connected);
            }
        }
    }

    private ConnectivityManager connectivityManager;

    private boolean connected;

    /**
     * Maps the telephony network type to a coarse generation. Without READ_PHONE_STATE it returns
     * unknown before querying the type, and any unlisted code also falls through to unknown.
     */
    private NetworkType classifyNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (!PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return NetworkType.NETWORK_UNKNOWN;
        }

        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case 19: // LTE CA
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_4G;
            default:
                break;
        }
        return NetworkType.NETWORK_UNKNOWN;
    }

    private boolean hasActiveNetwork(Context context) {
        for (NetworkInfo anInfo : connectivityManager.getAllNetworkInfo()) {
            if (isUsableNetwork(context, anInfo)) {
                return true;
            }
        }
        return false;
    }

    private boolean isUsableNetwork(Context context, NetworkInfo anInfo) {
        // A network must be both available and connected before its type is looked at.
        if (!anInfo.isAvailable()) {
            return false;
        }
        if (!anInfo.isConnected()) {
            return false;
        }

        switch (anInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
            {
                // A mobile link on 2G, or of unknown generation, is treated as no connection.
                NetworkType networkType = classifyNetworkType(context);
                switch (networkType) {
                    case NETWORK_3G:
                    case NETWORK_4G:
                        return true;
                    default:
                        return false;
                }
            }
            case ConnectivityManager.TYPE_BLUETOOTH:
                return false;
            default:
                return true; // WIFI, WiMax, Ethernet, whatever here
        }
    }

    private ConnectionHelper(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The context is used only on the first call, to look up the connectivity service; later calls
     * return the same instance whatever context they pass.
     */
    public static ConnectionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionHelper(context);
        }
        return instance;
    }

    public void addListener(ConnectivityListener listener) {
        // Before registerReceiver has run, the listener is dropped without error.
        if (receiver != null) {
            receiver.add(listener);
        }
    }

    private enum NetworkType {
        NETWORK_2G,
        NETWORK_3G,
        NETWORK_4G,
        NETWORK_UNKNOWN
    }

    public boolean hasConnectivity(Context context) {
        return hasActiveNetwork(context);
    }

    public void registerReceiver(Context context) {
        // Repeated calls register only once, because the receiver is created and registered only
        // while the field is still null.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new ConnectivityReceiver();
            context.registerReceiver(receiver, filter);
        }
    }

    public void removeListener(ConnectivityListener listener) {
        if (receiver != null) {
            receiver.remove(listener);
        }
    }
}
