/*
 * Shows the name of an unknown incoming caller by looking the number up through MgwModel. When an
 * incoming number is not in the device contacts, the receiver stores the number and context,
 * registers itself as an MgwModel listener and sends a GetMemberReq. onResponse matches a
 * one-member reply against the stored number and broadcasts the name, which CallService shows as
 * an overlay. Every later call-state event clears the pending lookup, removes the listener and
 * broadcasts a hide request. The two pending fields are the only state shared between the call
 * callbacks and onResponse.
 */
package com.obnefen.telenor.puremobile.who_is_calling;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;
import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;

import logging.AppLog;

import java.util.Date;

import calls.PhoneStateReceiver;

public class CallReceiver extends PhoneStateReceiver implements MgwModel.Listener
{
    /**
     * Number waiting for a member lookup. Null means no lookup is pending, and onResponse then
     * only unregisters.
     */
    private String pendingNumber;
    /**
     * Context used to broadcast the caller name once the reply arrives; it is set and cleared
     * together with pendingNumber.
     */
    private Context pendingContext;


    /**
     * Nothing is requested when the feature is unavailable or the number is found in contacts, so
     * known callers never get the overlay.
     */
    @Override
    protected void onIncomingCallReceived(final Context context, String number, Date start)
    {
        // abort if the feature is not available
        if(MgwModel.getInstance().isProFeatureAvailable() == false)
            return;

        // 8-digit numbers are treated as Danish numbers.
        if (number.length() == 8)
            number = "+45" + number;

        AppLog.debug("CallReceiver","onIncomingCallReceived: " + number);

        // The lookup uses the number after any +45 prefix was added; for "12345678" it looks up
        // "+4512345678".
        if(isNumberInContacts(context, number) == false)
        {
            AppLog.debug("CallReceiver", "Large PNI: " + MgwModel.getInstance().getStatus().isBlocked());

            // we need to determine the name of the outside caller
            GetMemberReq req = new GetMemberReq();
            req.addPhoneNumber(number);

            // The pending fields are set and the listener is added before sendRequest, so even a
            // reply that arrives at once finds the number it must match.
            if(!req.hasNoPhoneNumbers())
            {
                pendingNumber = number;
                pendingContext = context;

                MgwModel.getInstance().addListener(this);
                MgwModel.getInstance().sendRequest(req);
            }
        }
    }


    /**
     * Handles only a MembersResponse with exactly one member. Any other response leaves the
     * listener registered and the lookup pending until a reply matches or a call-state callback
     * stops observing.
     */
    @Override
    public void onResponse(MgwResponse response)
    {
        if (pendingNumber == null)
        {
            stopObserving();
            return;
        }

        if (response instanceof MembersResponse)
        {
            // did this response contain the member we are waiting for?
            MembersResponse members = (MembersResponse) response;
            if (members.getMembers().size() == 1)
            {
                // the response may arrive on any thread, so the overlay is shown from the main thread
                final Contact contact = members.getMembers().get(0);
                // This is an exact string match, so the address in the reply must have the same
                // prefixed form that was sent.
                if (pendingNumber.equals(contact.address))
                {
                    // Copied into a local variable because stopObserving below clears
                    // pendingContext before the posted Runnable runs.
                    final Context context = pendingContext;
                    new Handler(Looper.getMainLooper()).post(new Runnable()
                    {
                        @Override public void run()
                        {
                            AppLog.debug("CallReceiver","showIncomingCaller: " + contact.fullName);
                            showCallerOverlay(CallReceiver.this, context, contact.fullName);
                        }
                    });
                }

                // Runs for any one-member reply, matched or not, so a reply for another number
                // also ends the wait.
                stopObserving();
            }
        }
    }


    /**
     * Each call-state callback ends any pending lookup and hides the overlay, so a reply that
     * arrives after the call changes state is ignored.
     */
    @Override
    protected void onIncomingCallEnded(Context context, String number, Date start, Date end)
    {
        stopObserving();
        AppLog.debug("CallReceiver","onIncomingCallEnded: " + number);
        hideOverlay(context);
    }

    @Override
    protected void onIncomingCallAnswered(Context context, String number, Date start)
    {
        stopObserving();
        AppLog.debug("CallReceiver","onIncomingCallAnswered: " + number);
        hideOverlay(context);
    }

    @Override
    protected void onMissedCall(Context context, String number, Date start)
    {
        stopObserving();

        AppLog.debug("CallReceiver","onMissedCall: " + number);
        hideOverlay(context);
    }

    @Override
    protected void onOutgoingCallEnded(Context context, String number, Date start, Date end)
    {
        stopObserving();
        AppLog.debug("CallReceiver","onOutgoingCallEnded: " + number);
        hideOverlay(context);
    }

    @Override
    protected void onOutgoingCallStarted(Context context, String number, Date start)
    {
        stopObserving();
        AppLog.debug("CallReceiver","onOutgoingCallStarted: " + number);
        hideOverlay(context);
    }


    /**
     * Contact changes need no handling here, because the contacts check runs again on each
     * incoming call.
     */
    @Override
    public void onContactsChanged()
    {

    }


    /**
     * Broadcasts the overlay action with the extra set to boolean true, which the overlayReceiver
     * in CallService treats as a hide request.
     */
    private void hideOverlay(Context context)
    {
        AppLog.debug("CallReceiver","dismissIncomingCaller");

        Intent  intent = new Intent("com.obnefen.telenor.puremobile.action.caller.overlay");
        intent.putExtra("SHOW_WHO_IS_CALLING_OVERLAY_EXTRA_HIDE", true);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


    }


    private void stopObserving()
    {
        AppLog.debug("CallReceiver","removeAsObserver");

        pendingNumber = null;
        pendingContext = null;

        MgwModel.getInstance().removeListener(this);
    }


    /**
     * Uses the same extra key as hideOverlay, but with a String value. getBooleanExtra returns its
     * default for a non-boolean value, and getStringExtra returns null for a boolean, so the
     * receiver tells the two requests apart by type.
     */
    private void sendCallerName(Context context, String callerName)
    {
        Intent  intent = new Intent("com.obnefen.telenor.puremobile.action.caller.overlay");
        intent.putExtra("SHOW_WHO_IS_CALLING_OVERLAY_EXTRA_HIDE", callerName);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    static void showCallerOverlay(CallReceiver receiver, Context context, String callerName)
    {
        receiver.sendCallerName(context, callerName);
    }


    /**
     * Looks the number up through PhoneLookup, which also matches stored numbers in other formats.
     * Returns true when at least one row comes back, and false when none do or the query returns
     * null.
     */
    public boolean isNumberInContacts(Context context, String phoneNumber)
    {
        // The number is URI-encoded so that a leading + and other symbols survive as part of the
        // path.
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = {
                ContactsContract.Contacts._ID,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.DISPLAY_NAME};

        Cursor contactCursor = context.getContentResolver().query(contactUri, projection, null, null, null);
        if (contactCursor != null)
        {
            try {
                // boolean true if the phoneNumber given was found, otherwise false
                boolean isNumberInContacts = contactCursor.moveToFirst();
                if (isNumberInContacts)
                    return true;
            } finally {
                contactCursor.close();
            }
        }

        return false;
    }

}
