/*
 * Moshi-mapped wrapper holding the call-state list under the "callState" key.
 */
package com.obnefen.telenor.puremobile.call_transfer

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
class Snapshot(@Json(name = "callState") val callStates: List<CallState>)
