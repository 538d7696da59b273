package calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns the phone's call state broadcasts (PHONE_STATE, NEW_OUTGOING_CALL) into the events of a call:
 * an incoming call is received, then answered and ended, or missed; an outgoing call is started and ended.
 * The state is static, as the system may hand each broadcast to a new receiver.
 */
public abstract class PhoneStateReceiver extends BroadcastReceiver
{
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static Date callStartTime;
    private static boolean isIncoming;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction()))
        {
            savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }

        String stateName = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        int state;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateName))
            state = TelephonyManager.CALL_STATE_RINGING;
        else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateName))
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        else if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateName))
            state = TelephonyManager.CALL_STATE_IDLE;
        else
            return;

        // Since Android 9 each state comes twice, and only the broadcast to apps that may read the
        // call log carries the number: a ringing call waits for that one.
        if (state == TelephonyManager.CALL_STATE_RINGING && number == null)
            return;

        onCallStateChanged(context, state, number);
    }

    private void onCallStateChanged(Context context, int state, String number)
    {
        if (state == lastState)
            return;

        switch (state)
        {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallReceived(context, number, callStartTime);
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                // off hook without ringing first: an outgoing call
                isIncoming = lastState == TelephonyManager.CALL_STATE_RINGING;
                callStartTime = new Date();
                if (isIncoming)
                    onIncomingCallAnswered(context, savedNumber, callStartTime);
                else
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                if (lastState == TelephonyManager.CALL_STATE_RINGING)
                    onMissedCall(context, savedNumber, callStartTime);
                else if (isIncoming)
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                else
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                break;
        }
        lastState = state;
    }

    protected abstract void onIncomingCallReceived(Context context, String number, Date start);

    protected abstract void onIncomingCallAnswered(Context context, String number, Date start);

    protected abstract void onIncomingCallEnded(Context context, String number, Date start, Date end);

    protected abstract void onMissedCall(Context context, String number, Date start);

    protected abstract void onOutgoingCallStarted(Context context, String number, Date start);

    protected abstract void onOutgoingCallEnded(Context context, String number, Date start, Date end);
}
