package com.obnefen.telenor.puremobile.call_transfer;

public interface CallTransferController {
    enum TransferStep {
        SELECTING_CONTACT,           // Initial state
        PERFORMED_TRANSFER,           // transfer has been performed
        PERFORMED_CONSULTATION_CALL,  // Second call in progress
        HUNG_UP_A,                 // call A has been disconnected
        HUNG_UP_C                   // call C has been disconnected
    }

    void onTransferFailed(String nameA, String nameC);

    void onPerformTransfer(ConnectionId connectionId, String number);

    void onConsultationCall(ConnectionId connectionId, String number);

    void onTransferSucceeded(String nameA, String nameC);

    void onAlternateCall(ConnectionId heldCall, ConnectionId activeCall);

    void onHangUp(ConnectionId connectionId, boolean hangUpOnIncoming);

    TransferStep getState();

    void onCallsMerged(ConnectionId heldCall, ConnectionId activeCall);
}
