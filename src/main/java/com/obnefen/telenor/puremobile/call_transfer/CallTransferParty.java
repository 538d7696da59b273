package com.obnefen.telenor.puremobile.call_transfer;

import M2.l_2;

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

    public final boolean isReceivingDeviceSelf() {
        String myNumber = MgwModel.getInstance().getUserInfo().getMyNumber();
        String myNumberWithoutPlus = ContactsHelper.normalizePhoneNumber(myNumber);
        myNumberWithoutPlus = e4.l_2.t(myNumberWithoutPlus, "+", "", false, 4, null);

        String sdeviceId = ContactsHelper.normalizePhoneNumber(state.getConnectionId().getReceivingDeviceId());
        sdeviceId = e4.l_2.t(sdeviceId, "+", "", false, 4, null);
        return l_2.a(sdeviceId, myNumberWithoutPlus);
    }
}
