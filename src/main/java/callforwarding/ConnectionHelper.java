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
            intent.getAction().equals("");
            boolean hasConnection = hasConnectivity(context);
            if (hasConnection != connected) {
                connected = hasConnection;
                notifyListeners(connected);
            }
        }
    }

    private ConnectivityManager connectivityManager;

    private boolean connected;

    private NetworkType classifyNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (!PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return NetworkType.NETWORK_UNKNOWN;
        }

        switch (telephonyManager.getNetworkType()) {
            case 1: // GPRS
            case 2: // EDGE
            case 4: // CDMA
            case 7: // 1xRTT
            case 11: // iDen
                return NetworkType.NETWORK_2G;
            case 3: // UMTS
            case 5: // EvDo rev.0
            case 6: // EvDo rev.A
            case 8: // HSDPA
            case 9: // HSUPA
            case 10: // HSPA
            case 12: // EvDo rev.B
            case 14: // eHRPD
            case 15: // HSPA+
            case 17: // TD-SCDMA
                return NetworkType.NETWORK_3G;
            case 13: // LTE
            case 19: // LTE CA
            case 20: // NR (5G)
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
        if (!anInfo.isAvailable()) {
            return false;
        }
        if (!anInfo.isConnected()) {
            return false;
        }

        switch (anInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE: // MOBILE
            {
                NetworkType networkType = classifyNetworkType(context);
                switch (networkType) {
                    case NETWORK_3G:
                    case NETWORK_4G:
                        return true;
                    default:
                        return false;
                }
            }
            case 7: // BLUETOOTH PAN
                return false;
            default:
                return true; // WIFI, WiMax, Ethernet, whatever here
        }
    }

    private ConnectionHelper(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    }

    public static ConnectionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionHelper(context);
        }
        return instance;
    }

    public void addListener(ConnectivityListener listener) {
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
        if (receiver == null) {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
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
