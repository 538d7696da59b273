/*
 * Tracks phone call phases from system broadcasts using static flags shared by every receiver
 * instance. NEW_OUTGOING_CALL marks the call as outgoing. Any other action reads the
 * TelephonyManager call state: RINGING records the ringing flag and number, OFFHOOK after ringing
 * marks an answered incoming call, and IDLE clears everything. Each change to the incoming or
 * outgoing flag notifies listeners with the phase computed by currentPhase.
 */
package com.obnefen.telenor.puremobile.activity;

import logging.AppLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class OutgoingCallInterceptor extends BroadcastReceiver
{

    public enum CallPhase {
        IDLE, RINGING, INCOMING, OUTGOING
    };


    /**
     * The list is static, so listeners outlive the short-lived receiver instances; they are
     * notified in insertion order.
     */
    private static ArrayList<OnIncomingCallListener> listeners = new ArrayList<>();

    public interface OnIncomingCallListener
    {
        void onCallPhaseChanged(CallPhase callPhase);
    }

    private static String incomingNumber;
    private static boolean ringing;
    private static boolean incoming;
    private static boolean outgoing;


    public static CallPhase currentPhase() {
        // Incoming takes priority over outgoing, and outgoing over ringing; for example, ringing
        // and incoming both true gives INCOMING.
        return incoming ? CallPhase.INCOMING : outgoing ? CallPhase.OUTGOING : ringing ? CallPhase.RINGING : CallPhase.IDLE;
    }

    public static boolean isIncoming()
    {
        return incoming;
    }
    public static boolean isOutgoing()
    {
        return outgoing;
    }

    private void notifyListeners()
    {
        CallPhase phase = currentPhase();
        for(OnIncomingCallListener listener : listeners)
        {
            listener.onCallPhaseChanged(phase);
        }
    }

    private void setIncoming(boolean newIncoming)
    {
        incoming = newIncoming;
        notifyListeners();
    }

    private void setOutgoing(boolean newOutgoing)
    {
        outgoing = newOutgoing;
        notifyListeners();
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts without an action are ignored.
        if (intent.getAction() == null)
            return;

        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
        {
            // Clearing ringing keeps a later OFFHOOK from being taken as an answered incoming
            // call.
            ringing = false;

            //We can now log the call as outgoing call, if we want to
            AppLog.error("CallOInterceptor", "onCallStateChanged Intercepted outgoing call. Number dialed was " + intent.getStringExtra("android.intent.extra.PHONE_NUMBER"));
            setOutgoing(true);
        }
        else
        {
            //The call was incoming. Now we just have to handle an answered/unanswered call.
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            switch (telephony.getCallState())
            {
                case TelephonyManager.CALL_STATE_IDLE:
                    // IDLE notifies twice, once after outgoing is cleared and once after incoming
                    // is cleared, each time with the phase at that moment.
                    setOutgoing(false);
                    if (ringing)
                        AppLog.error("CallOInterceptor", "onCallStateChanged incoming IDLE");
                    ringing = false;
                    setIncoming(false);

                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    // Here we might be able to extract the phone number
                    ringing = true;
                    // Ringing does not notify listeners; the RINGING phase is seen only through
                    // currentPhase.
                    incomingNumber = intent.getStringExtra("incoming_number");
                    AppLog.error("CallOInterceptor", "onCallStateChanged RINGING :" +incomingNumber);
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //The call was answered
                    if (ringing) {

                        AppLog.error("CallOInterceptor", "onCallStateChanged incoming ACCEPT :"+incomingNumber);
                        setIncoming(true);
                    }
                    break;

                default:
                    break;
            }

        }

        AppLog.info("CallOInterceptor", "onCallStateChanged, incoming=" + incoming + " outgoing=" + outgoing);


    }
}
