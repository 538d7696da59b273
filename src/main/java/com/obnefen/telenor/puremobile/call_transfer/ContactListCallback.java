/*
 * Takes an updated list of call states in a single call.
 */
package com.obnefen.telenor.puremobile.call_transfer;

import java.util.List;

public interface ContactListCallback {
    void onCallStatesChanged(List<CallState> callStates);
}
