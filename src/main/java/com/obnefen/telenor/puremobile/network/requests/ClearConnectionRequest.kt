/*
 * Body of the clearConnection PUT, naming the single connection to end under
 * connectionToBeCleared.
 */
package com.obnefen.telenor.puremobile.network.requests

import com.squareup.moshi.Json

import com.obnefen.telenor.puremobile.call_transfer.ConnectionId

class ClearConnectionRequest(
    @Json(name = "connectionToBeCleared") private val connectionToBeCleared: ConnectionId
)
