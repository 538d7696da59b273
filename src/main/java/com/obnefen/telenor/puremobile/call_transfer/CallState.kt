package com.obnefen.telenor.puremobile.call_transfer

import androidx.annotation.Keep

@Keep
open class CallState(
        @X1.e_2(name = "callIdentifier") val connectionId: ConnectionId,
        @X1.e_2(name = "endpointDevice") val callingDeviceId: String,
        @X1.e_2(name = "connectionState") val state: State
)
