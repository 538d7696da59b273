/*
 * Body of the singleStep POST: the active call's connection id plus the target number sent as
 * transferredTo.
 */
package com.obnefen.telenor.puremobile.network.requests

import com.squareup.moshi.Json

import com.obnefen.telenor.puremobile.call_transfer.ConnectionId

class SingleStepTransferRequest(
    @Json(name = "activeCall") private val activeCall: ConnectionId,
    @Json(name = "transferredTo") private val transferredTo: String
)
