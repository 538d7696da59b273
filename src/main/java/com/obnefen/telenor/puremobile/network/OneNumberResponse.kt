/*
 * Reply of the SIP endpoints: a status plus a response that may be absent.
 */
package com.obnefen.telenor.puremobile.network

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
open class OneNumberResponse(
    @Json(name = "returnStatus") val returnStatus: ReturnStatus,
    @Json(name = "response") val response: SipResponse?
)
