package com.obnefen.telenor.puremobile.call_transfer;

import M2.l_2;

public abstract class CallTransferUtils {

    public static final String CONTACT_NUMBER = "contactNumber";
    public static final String CALL_TRANSFER_RESULT = "result";

    public static final boolean isSameCall(CallState first, CallState second) {
        return isSameConnection(first, second);
    }

    private static final boolean isSameConnection(CallState first, CallState second) {
        if (!l_2.a(first.getConnectionId().getReceivingDeviceId(), second.getConnectionId().getReceivingDeviceId())) {
            return false;
        }
        if (!l_2.a(first.getConnectionId().getCallId(), second.getConnectionId().getCallId())) {
            return false;
        }
        if (first.getState() != second.getState()) {
            return false;
        }
        if (!l_2.a(first.getCallingDeviceId(), second.getCallingDeviceId())) {
            return false;
        }
        return true;
    }

}
