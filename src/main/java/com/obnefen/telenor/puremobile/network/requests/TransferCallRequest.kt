/*
 * Body of the transferCall PUT, carrying the held and active connection ids under their JSON keys.
 */
package com.obnefen.telenor.puremobile.network.requests

import com.squareup.moshi.Json

import com.obnefen.telenor.puremobile.call_transfer.ConnectionId

class TransferCallRequest(
    @Json(name = "heldCall") private val heldCall: ConnectionId,
    @Json(name = "activeCall") private val activeCall: ConnectionId
)
