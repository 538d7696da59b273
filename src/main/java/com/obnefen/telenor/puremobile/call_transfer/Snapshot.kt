package com.obnefen.telenor.puremobile.call_transfer

import androidx.annotation.Keep

@Keep
class Snapshot(@X1.e_2(name = "callState") val callStates: List<CallState>)
