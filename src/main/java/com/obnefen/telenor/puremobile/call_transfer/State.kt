/*
 * Connection states a call can report, matched to JSON by constant name.
 */
package com.obnefen.telenor.puremobile.call_transfer

import androidx.annotation.Keep

@Keep
enum class State {
    callDelivered,
    callEstablished,
    callEstablishedHeld
}
