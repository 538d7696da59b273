/*
 * Asks the user for consent to handle phone numbers and records it in shared preferences under one
 * key. grantConsent sets both an in-memory flag and the stored preference. hasConsent reads only
 * the preference, which defaults to false, while showPermissionDialog checks only the in-memory
 * flag.
 */
package callforwarding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;

public abstract class CallPermissionHelper {

    private static boolean consentGiven;

    public static void showPermissionDialog(Context context, DialogInterface.OnClickListener onAccept, DialogInterface.OnClickListener onReject) {
        if (consentGiven) {
            return;
        }
        // The dialog cannot be dismissed by back or by an outside touch, so it closes only through
        // the accept or reject listener.
        new AlertDialog.Builder(context)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setPositiveButton(context.getString(R.string.consent_accept), onAccept)
                .setNegativeButton(context.getString(R.string.consent_reject), onReject)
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
