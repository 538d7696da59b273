/*
 * Places phone calls through the system call intent and reports whether a call transfer looks
 * possible. One shared instance is reached through getInstance, and callNumber simply delegates to
 * dial.
 */
package callforwarding;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.obnefen.telenor.puremobile.activity.OutgoingCallInterceptor;
import com.obnefen.telenor.puremobile.mgw.MgwModel;

import logging.AppLog;

public class CallManager {

    private static CallManager instance = new CallManager();
    /**
     * Starts an ACTION_CALL for the number. Without the CALL_PHONE permission, or with a null
     * number, it returns without doing anything. A missing handling activity is logged rather than
     * thrown, so callers get no sign of failure.
     */
    public void dial(Context context, String phoneNumber) {
        if (!PermissionHelper.hasPermission(context, Manifest.permission.CALL_PHONE)) {
            return;
        }
        if (phoneNumber == null) {
            return;
        }
        Uri uri = Uri.parse("tel:" + phoneNumber);
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(uri);
            AppLog.log("CallTransferPossible", "Calling " + uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("CallTransferPossible", "Calling " + uri, e);
        }
    }

    public static CallManager getInstance() {
        return instance;
    }


    public void callNumber(Context context, String to) {
        dial(context, to);
    }

    public boolean isCallTransferProbable() {
        boolean hasProductCallTransfer = MgwModel.getInstance().isCallForwardingEnabled();
        boolean incomingCallActive = OutgoingCallInterceptor.isIncoming();
        boolean outgoingCallActive = OutgoingCallInterceptor.isOutgoing();
        // True only when an incoming call and an outgoing call are both active and the product has
        // call forwarding enabled; all three inputs are logged.
        boolean isProbable = incomingCallActive && outgoingCallActive && hasProductCallTransfer;
        AppLog.log("CallTransferPossible",
                "isCallTransferProbable: incomingCallActive=" + incomingCallActive + ", outgoingCallActive=" +
                        outgoingCallActive + ", hasProductCallTransfer=" + hasProductCallTransfer);
        return isProbable;
    }
}
