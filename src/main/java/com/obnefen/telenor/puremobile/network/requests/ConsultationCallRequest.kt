/*
 * Body of the consultationCall POST. The consulted device is sent under the JSON key
 * transferredTo, not under its property name.
 */
package com.obnefen.telenor.puremobile.network.requests

import com.squareup.moshi.Json

import com.obnefen.telenor.puremobile.call_transfer.ConnectionId

class ConsultationCallRequest(
    @Json(name = "existingCall") private val existingCall: ConnectionId,
    @Json(name = "transferredTo") private val consultedDevice: String,
)
