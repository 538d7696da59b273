/*
 * Decides whether two CallState values describe the same call, and holds two string constants,
 * contactNumber and result.
 */
package com.obnefen.telenor.puremobile.call_transfer;

import java.util.Objects;

public abstract class CallTransferUtils {

    public static final String CONTACT_NUMBER = "contactNumber";
    public static final String CALL_TRANSFER_RESULT = "result";

    public static final boolean isSameCall(CallState first, CallState second) {
        return isSameConnection(first, second);
    }

    /**
     * All four checks must pass: receiving device id and call id (null-safe through
     * Objects.equals), state compared with !=, and calling device id. A change of state alone
     * makes the same connection count as a different call.
     */
    private static final boolean isSameConnection(CallState first, CallState second) {
        if (!Objects.equals(first.getConnectionId().getReceivingDeviceId(), second.getConnectionId().getReceivingDeviceId())) {
            return false;
        }
        if (!Objects.equals(first.getConnectionId().getCallId(), second.getConnectionId().getCallId())) {
            return false;
        }
        if (first.getState() != second.getState()) {
            return false;
        }
        if (!Objects.equals(first.getCallingDeviceId(), second.getCallingDeviceId())) {
            return false;
        }
        return true;
    }

}
