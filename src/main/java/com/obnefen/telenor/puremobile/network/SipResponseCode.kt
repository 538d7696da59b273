package com.obnefen.telenor.puremobile.network

import androidx.annotation.Keep

@Keep
enum class SipResponseCode(val code: Int) {
    OK(200),
    INVALID_SIP(462), // Not a valid SIP number
    SIP_IN_USE(461)
}
