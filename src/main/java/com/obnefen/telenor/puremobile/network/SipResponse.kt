/*
 * Linked sip number inside a SIP reply; a missing sipNumber field fails parsing.
 */
package com.obnefen.telenor.puremobile.network

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
open class SipResponse(
    @Json(name = "sipNumber") val sipNumber: String
)
