package callforwarding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.obnefen.telenor.puremobile.PureMobileApplication;

public abstract class CallPermissionHelper {

    private static boolean consentGiven;

    public static void showPermissionDialog(Context context, DialogInterface.OnClickListener onAccept, DialogInterface.OnClickListener onReject) {
        if (consentGiven) {
            return;
        }
        new android.app.AlertDialog.Builder(context)
                .setTitle(2131755216)
                .setMessage(2131755215)
                .setPositiveButton(context.getString(2131755214), onAccept)
                .setNegativeButton(context.getString(2131755202), onReject)
                .setCancelable(false)
                .show();
    }

    public static void grantConsent() {
        consentGiven = true;
        SharedPreferences.Editor editor = PureMobileApplication.getPreferences().edit();
        editor.putBoolean("pref.consent.phone_number_handling", true);
        editor.apply();
    }

    public static boolean hasConsent() {
        return PureMobileApplication.getPreferences().getBoolean("pref.consent.phone_number_handling", false);
    }
}
