/*
 * Status block holding the numeric responseCode returned by the SIP service.
 */
package com.obnefen.telenor.puremobile.network

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
open class ReturnStatus(
    @Json(name = "responseCode") val responseCode: Int,
)
