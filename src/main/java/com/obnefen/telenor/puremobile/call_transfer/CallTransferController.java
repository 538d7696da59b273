package com.obnefen.telenor.puremobile.call_transfer;

public interface CallTransferController {
    enum TransferStep {
        SELECTING_CONTACT,           // Initial state
        PERFORMED_TRANSFER,           // transfer has been performed
        PERFORMED_CONSULTATION_CALL,  // Second call in progress
        HUNG_UP_A,                 // call A has been disconnected
        HUNG_UP_C                   // call C has been disconnected
    }

    void onNumberChosen(String contactName, String number);

    void onPerformTransfer(ConnectionId ckta, String externalNumber);

    void onConsultationCall(ConnectionId ckta, String number);

    void onContactSelected(String contactName, String number);

    void onConsultationStarted(ConnectionId a, ConnectionId b );

    void onHangUp(ConnectionId id, boolean isT);

    TransferStep getState();

    void onCallsMerged(ConnectionId a, ConnectionId b );
}
