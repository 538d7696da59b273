/*
 * Moshi-mapped call id and device id that together identify one connection.
 */
package com.obnefen.telenor.puremobile.call_transfer

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
class ConnectionId(
        @Json(name = "callId") val callId: String,
        @Json(name = "deviceId") val receivingDeviceId: String
)
