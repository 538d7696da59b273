package com.obnefen.telenor.puremobile.call_transfer

import androidx.annotation.Keep

@Keep
class ConnectionId(
        @X1.e_2(name = "callId") val callId: String,
        @X1.e_2(name = "deviceId") val receivingDeviceId: String
)
