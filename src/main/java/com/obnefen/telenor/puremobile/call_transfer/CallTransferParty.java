/*
 * Wraps one call's CallState and tells whether that call's receiving device is the logged-in
 * user's own number.
 */
package com.obnefen.telenor.puremobile.call_transfer;

import java.util.Objects;

import app.contacts.ContactsHelper;

import com.obnefen.telenor.puremobile.mgw.MgwModel;

public final class CallTransferParty {
    private final CallState state;

    public CallTransferParty(CallState state) {
        this.state = state;
    }

    public final CallState getState() {
        return state;
    }

    /**
     * Both numbers are normalized and have every '+' removed, so a plus on only one side doesn't
     * cause a mismatch.
     */
    public final boolean isReceivingDeviceSelf() {
        String myNumber = MgwModel.getInstance().getStatus().getNumber();
        String myNumberWithoutPlus = ContactsHelper.normalizePhoneNumber(myNumber);
        myNumberWithoutPlus = myNumberWithoutPlus.replace("+", "");

        String deviceIdWithoutPlus = ContactsHelper.normalizePhoneNumber(state.getConnectionId().getReceivingDeviceId());
        deviceIdWithoutPlus = deviceIdWithoutPlus.replace("+", "");
        return Objects.equals(deviceIdWithoutPlus, myNumberWithoutPlus);
    }
}
