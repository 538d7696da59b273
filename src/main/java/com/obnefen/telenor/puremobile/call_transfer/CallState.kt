/*
 * Moshi-mapped entry for one call: its connection id, its endpoint device and its connection
 * state, read from JSON.
 */
package com.obnefen.telenor.puremobile.call_transfer

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
open class CallState(
        @Json(name = "callIdentifier") val connectionId: ConnectionId,
        @Json(name = "endpointDevice") val callingDeviceId: String,
        @Json(name = "connectionState") val state: State
)
